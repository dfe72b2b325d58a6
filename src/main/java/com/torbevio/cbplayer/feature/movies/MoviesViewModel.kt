package com.torbevio.cbplayer.feature.movies

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.CoroutineLaunchers
import app.compose.SuspendAction
import app.compose.SuspendWorker
import app.compose.MovieItem
import app.compose.MutableUiFlow
import app.compose.ParentalControl
import app.compose.PlayerService
import app.compose.StateFlowHolderImpl
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Movies: the VOD categories and movies of the stored catalog, a category's movies (with the PIN
 * for adult categories), search, favourites and the metadata of the movies shown.
 */
class MoviesViewModel(
    private val playerService: PlayerService,
    val favoritesRepository: FavoritesRepository,
    private val context: Context
) : ViewModel() {
    private val holder = StateFlowHolderImpl(MoviesUiState())
    @Suppress("UNCHECKED_CAST")
    val mutableUiState = holder as MutableStateFlow<MoviesUiState>
    val uiState: StateFlow<MoviesUiState> get() = mutableUiState

    /** Every movie of the catalog, as MoviesTask 3 loaded it. */
    var movieItems: List<MovieItem> = emptyList()
        private set

    private var state: MoviesUiState
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    init { load() }

    /** Publishes the loading state and starts the category and movie loaders. */
    fun load() {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, null, 12), 3)
    }

    internal suspend fun loadCategories() {
        try {
            val categories = playerService.getVodCategories()
            state = state.copy(
                categories = categories, serverUrl = playerService.currentServerUrl(),
                lockedCategoryIds = categories.filter { ParentalControl.isAdult(it.name) }.map { it.categoryId }.toSet()
            )
        } catch (e: Exception) {
            state = state.copy(isLoading = false, error = e.message ?: "Erro ao carregar categorias")
        }
    }

    internal suspend fun loadMovies() {
        try {
            movieItems = playerService.getVodMovies()
            val favoriteIds = favoriteIds()
            state = state.copy(
                movies = movieItems, totalCount = movieItems.size, favoriteIds = favoriteIds, isLoading = false,
                isEmpty = movieItems.isEmpty()
            )
            state.selectedCategoryId?.let { showCategory(it) }
        } catch (e: Exception) {
            state = state.copy(isLoading = false, error = e.message ?: "Erro ao carregar filmes")
        }
    }

    private suspend fun favoriteIds(): Set<Int> = playerService.currentServerUrl()?.let { url ->
        favoritesRepository.getFavorites(url).filter { it.type == FavoriteType.MOVIE }.map { it.streamId }.toSet()
    } ?: emptySet()

    /** Shows the movies of a category; a locked one first asks for the PIN. */
    fun selectCategory(categoryId: String) {
        if (categoryId in state.lockedCategoryIds && categoryId !in state.unlockedCategoryIds) {
            state = state.copy(pinCategoryId = categoryId, showPinDialog = true, pinError = false)
            return
        }
        state = state.copy(selectedCategoryId = categoryId, showFavorites = false)
        viewModelScope.launch { showCategory(categoryId) }
    }

    /** The category's movies (SuspendAction 11), then their metadata, one request per movie (SuspendWorker 25). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun showCategory(categoryId: String) {
        val items = CoroutineLaunchers.withContext(Dispatchers.Default,
            SuspendAction(this, categoryId, null, 11) as suspend CoroutineScope.() -> Any?) as List<MovieItem>
        if (state.selectedCategoryId != categoryId) return
        state = state.copy(categoryItems = items, isEmpty = items.isEmpty(), scrollTarget = 0)
        viewModelScope.launch(block = SuspendWorker(items, this, 25) as suspend CoroutineScope.() -> Unit)
    }

    internal suspend fun enrichMovie(movie: MovieItem) {
        val info = playerService.getVodInfo(movie.streamId) ?: return
        val enriched = movie.copy(
            plot = info.plot ?: movie.plot, genre = info.genre ?: movie.genre, rating = info.rating ?: movie.rating,
            backdropUrl = info.backdropUrl ?: movie.backdropUrl
        )
        if (enriched == movie) return
        movieItems = movieItems.map { if (it.streamId == movie.streamId) enriched else it }
        synchronized(holder) {
            val s = state
            state = s.copy(categoryItems = s.categoryItems.map { if (it.streamId == movie.streamId) enriched else it })
        }
    }

    fun showFavorites() {
        val s = state
        state = s.copy(showFavorites = true, selectedCategoryId = null, categoryItems = movieItems.filter { it.streamId in s.favoriteIds })
    }

    /** Unlocks the category waiting for the PIN when [pin] is right. */
    fun submitPin(pin: String): Boolean {
        val categoryId = state.pinCategoryId ?: return false
        if (!ParentalControl.checkPin(context, pin)) {
            state = state.copy(pinError = true)
            return false
        }
        state = state.copy(unlockedCategoryIds = state.unlockedCategoryIds + categoryId, showPinDialog = false, pinCategoryId = null)
        selectCategory(categoryId)
        return true
    }

    fun dismissPin() { state = state.copy(showPinDialog = false, pinCategoryId = null, pinError = false) }

    fun showSearch(show: Boolean) { state = state.copy(showSearch = show, searchQuery = null, searchResults = emptyList()) }

    fun search(query: String) {
        state = state.copy(searchQuery = query, searchResults = if (query.isBlank()) emptyList()
            else movieItems.filter { it.title.contains(query, ignoreCase = true) })
    }

    /** Adds the movie to the favourites of the current server. */
    @Suppress("UNCHECKED_CAST")
    fun addFavorite(movie: MovieItem) {
        viewModelScope.launch {
            val serverUrl = playerService.currentServerUrl() ?: return@launch
            (SuspendWorker(movie, serverUrl, this@MoviesViewModel, 24) as suspend CoroutineScope.() -> Unit).invoke(this)
            state = state.copy(favoriteIds = favoriteIds(), message = "Adicionado aos favoritos")
        }
    }

    companion object {
        @JvmStatic fun mutableUiState(vm: MoviesViewModel): MutableUiFlow = vm.holder
        @JvmStatic fun movieItems(vm: MoviesViewModel): Iterable<MovieItem> = vm.movieItems
    }
}

/** Loader of the movies screen: kind 2 the categories, kind 3 the movies and favourites. */
class MoviesTask(private val vm: MoviesViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 2) vm.loadCategories() else vm.loadMovies()
}

/** Loads one movie's metadata (get_vod_info) into the list (SuspendWorker case 25 starts one per movie). */
class MovieEnrichTask(private val vm: MoviesViewModel, private val movie: MovieItem, c: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try { vm.enrichMovie(movie) } catch (e: Exception) { e.message }
    }
}

/**
 * UI state of the movies screen. SuspendAction case 12 replaces it through the static [copy]: one
 * value per field, and the mask keeps field i when bit i is set.
 */
data class MoviesUiState(
    val categories: List<CategoryItem> = emptyList(),
    val movies: List<MovieItem> = emptyList(),
    val isLoading: Boolean = false,
    val selectedCategoryId: String? = null,
    val error: String? = null,
    val searchQuery: String? = null,
    val searchResults: List<MovieItem> = emptyList(),
    val showSearch: Boolean = false,
    val isSearching: Boolean = false,
    val visibleCount: Int = 0,
    val totalCount: Int = 0,
    val favoriteIds: Set<Int> = emptySet(),
    val showFavorites: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val lockedCategoryIds: Set<String> = emptySet(),
    val pinCategoryId: String? = null,
    val showPinDialog: Boolean = false,
    val unlockedCategoryIds: Set<String> = emptySet(),
    val message: String? = null,
    val pinError: Boolean = false,
    val selectedMovie: MovieItem? = null,
    val serverUrl: String? = null,
    val isEmpty: Boolean = false,
    val categoryItems: List<MovieItem> = emptyList(),
    val focusedMovie: MovieItem? = null,
    val scrollTarget: Int? = null,
    val isCategoryLoading: Boolean = false
) {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: MoviesUiState,
            categories: Any?, movies: Any?, isLoading: Boolean, selectedCategoryId: Any?, error: Any?, searchQuery: Any?, searchResults: Any?, showSearch: Boolean, isSearching: Boolean, visibleCount: Int, totalCount: Int, favoriteIds: Any?, showFavorites: Boolean, isLoadingMore: Boolean, isRefreshing: Boolean, lockedCategoryIds: Any?, pinCategoryId: Any?, showPinDialog: Boolean, unlockedCategoryIds: Any?, message: Any?, pinError: Boolean, selectedMovie: Any?, serverUrl: Any?, isEmpty: Boolean, categoryItems: Any?, focusedMovie: Any?, scrollTarget: Any?, isCategoryLoading: Boolean,
            mask: Int
        ): MoviesUiState {
            fun keep(i: Int) = mask and (1 shl i) != 0
            return MoviesUiState(
                if (keep(0)) s.categories else categories as List<CategoryItem>,
                if (keep(1)) s.movies else movies as List<MovieItem>,
                if (keep(2)) s.isLoading else isLoading,
                if (keep(3)) s.selectedCategoryId else selectedCategoryId as String?,
                if (keep(4)) s.error else error as String?,
                if (keep(5)) s.searchQuery else searchQuery as String?,
                if (keep(6)) s.searchResults else searchResults as List<MovieItem>,
                if (keep(7)) s.showSearch else showSearch,
                if (keep(8)) s.isSearching else isSearching,
                if (keep(9)) s.visibleCount else visibleCount,
                if (keep(10)) s.totalCount else totalCount,
                if (keep(11)) s.favoriteIds else favoriteIds as Set<Int>,
                if (keep(12)) s.showFavorites else showFavorites,
                if (keep(13)) s.isLoadingMore else isLoadingMore,
                if (keep(14)) s.isRefreshing else isRefreshing,
                if (keep(15)) s.lockedCategoryIds else lockedCategoryIds as Set<String>,
                if (keep(16)) s.pinCategoryId else pinCategoryId as String?,
                if (keep(17)) s.showPinDialog else showPinDialog,
                if (keep(18)) s.unlockedCategoryIds else unlockedCategoryIds as Set<String>,
                if (keep(19)) s.message else message as String?,
                if (keep(20)) s.pinError else pinError,
                if (keep(21)) s.selectedMovie else selectedMovie as MovieItem?,
                if (keep(22)) s.serverUrl else serverUrl as String?,
                if (keep(23)) s.isEmpty else isEmpty,
                if (keep(24)) s.categoryItems else categoryItems as List<MovieItem>,
                if (keep(25)) s.focusedMovie else focusedMovie as MovieItem?,
                if (keep(26)) s.scrollTarget else scrollTarget as Int?,
                if (keep(27)) s.isCategoryLoading else isCategoryLoading
            )
        }
    }
}
