/*
 * Specialises the shared catalog view model for movies by supplying the VOD fetchers, a movie's id
 * and name, and a category's movie list, and adds metadata enrichment and adding favourites. init
 * starts the load through a coroutine launcher, and MoviesTask calls the base loadCategories or
 * loadItems depending on its kind. When a category is shown, a worker is launched with its movies.
 * MovieEnrichTask runs enrichMovie for one movie, which merges the fetched metadata into both the
 * full item list and the displayed category items. MoviesUiState holds the screen state and passes
 * its static copy to maskCopy.
 */
package com.torbevio.cbplayer.feature.movies

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.CoroutineLaunchers
import app.compose.SuspendAction
import app.compose.SuspendWorker
import app.compose.MovieItem
import app.compose.PlayerService
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import com.torbevio.cbplayer.feature.catalog.CatalogUiState
import com.torbevio.cbplayer.feature.catalog.CatalogViewModel
import com.torbevio.cbplayer.feature.catalog.maskCopy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Movies: the VOD categories and movies of the stored catalog, a category's movies (with the PIN
 * for adult categories), search, favourites and the metadata of the movies shown.
 */
class MoviesViewModel(playerService: PlayerService, favoritesRepository: FavoritesRepository, context: Context) :
    CatalogViewModel<MoviesUiState, MovieItem>(MoviesUiState(), playerService, favoritesRepository, context,
        FavoriteType.MOVIE, "Erro ao carregar filmes") {

    /**
     * Subclass init runs after the base constructor, so the state the load writes to already
     * exists.
     */
    init { load() }

    override fun load() {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, null, 12), 3)
    }

    /**
     * Categories and movies come from the player service's VOD calls.
     */
    override suspend fun fetchCategories() = playerService.getVodCategories()
    override suspend fun fetchItems() = playerService.getVodMovies()
    /**
     * A movie is identified by its stream id, the same key enrichMovie matches on.
     */
    override fun idOf(item: MovieItem) = item.streamId
    override fun nameOf(item: MovieItem) = item.title

    /** The category's movies (SuspendAction 11). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun itemsOf(categoryId: String) = CoroutineLaunchers.withContext(Dispatchers.Default,
        SuspendAction(this, categoryId, null, 11) as suspend CoroutineScope.() -> Any?) as List<MovieItem>

    /** Then their metadata, one request per movie (SuspendWorker 25). */
    @Suppress("UNCHECKED_CAST")
    override fun onCategoryShown(items: List<MovieItem>) {
        // Runs in the view model scope and is not awaited, so the category is shown before its
        // metadata arrives, and the work stops when the view model is cleared.
        viewModelScope.launch(block = SuspendWorker(items, this, 25) as suspend CoroutineScope.() -> Unit)
    }

    internal suspend fun enrichMovie(movie: MovieItem) {
        // A null info from the service leaves the movie as it was.
        val info = playerService.getVodInfo(movie.streamId) ?: return
        // Each field takes the fetched value only when it is non-null: info with plot "X" and a
        // null rating replaces the plot and keeps the movie's rating.
        val enriched = movie.copy(
            plot = info.plot ?: movie.plot, genre = info.genre ?: movie.genre, rating = info.rating ?: movie.rating,
            backdropUrl = info.backdropUrl ?: movie.backdropUrl
        )
        // Data-class equality skips both list updates when the fetched values changed nothing.
        if (enriched == movie) return
        // Every item with this stream id is replaced in the full list, not only the first.
        items = items.map { if (it.streamId == movie.streamId) enriched else it }
        // The read of state and the write of its copy happen under one lock on the flow, so two
        // enrichments that both take the lock cannot overwrite each other's item.
        synchronized(mutableUiState) {
            val s = state
            state = s.copy(categoryItems = s.categoryItems.map { if (it.streamId == movie.streamId) enriched else it })
        }
    }

    /** Adds the movie to the favourites of the current server. */
    @Suppress("UNCHECKED_CAST")
    fun addFavorite(movie: MovieItem) {
        viewModelScope.launch {
            // With no current server URL nothing is added and no message is shown.
            val serverUrl = playerService.currentServerUrl() ?: return@launch
            (SuspendWorker(movie, serverUrl, this@MoviesViewModel, 24) as suspend CoroutineScope.() -> Unit).invoke(this)
            // The ids are reread only after the worker returns, so the new movie already shows as
            // a favourite.
            state = state.copy(favoriteIds = favoriteIds(), message = "Adicionado aos favoritos")
        }
    }

    companion object {
        /**
         * Static accessors for code outside the class that needs the state flow or the full item
         * list.
         */
        @JvmStatic fun mutableUiState(vm: MoviesViewModel): MutableStateFlow<MoviesUiState> = vm.mutableUiState
        @JvmStatic fun movieItems(vm: MoviesViewModel): Iterable<MovieItem> = vm.items
    }
}

/** Loader of the movies screen: kind 2 the categories, kind 3 the movies and favourites. */
class MoviesTask(private val vm: MoviesViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 2 loads the movies.
     */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 2) vm.loadCategories() else vm.loadItems()
}

/** Loads one movie's metadata (get_vod_info) into the list (SuspendWorker case 25 starts one per movie). */
class MovieEnrichTask(private val vm: MoviesViewModel, private val movie: MovieItem, c: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from this movie's request is caught here, so the movie stays unchanged and
        // the failure does not propagate to the coroutine running the task.
        try { vm.enrichMovie(movie) } catch (e: Exception) { e.message }
    }
}

/**
 * UI state of the movies screen. SuspendAction case 12 replaces it through the static [copy]: one
 * value per field, and the mask keeps field i when bit i is set.
 */
data class MoviesUiState(
    override val categories: List<CategoryItem> = emptyList(),
    val movies: List<MovieItem> = emptyList(),
    override val isLoading: Boolean = false,
    override val selectedCategoryId: String? = null,
    override val error: String? = null,
    override val searchQuery: String? = null,
    override val searchResults: List<MovieItem> = emptyList(),
    override val showSearch: Boolean = false,
    val isSearching: Boolean = false,
    val visibleCount: Int = 0,
    override val totalCount: Int = 0,
    override val favoriteIds: Set<Int> = emptySet(),
    override val showFavorites: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    override val lockedCategoryIds: Set<String> = emptySet(),
    override val pinCategoryId: String? = null,
    override val showPinDialog: Boolean = false,
    override val unlockedCategoryIds: Set<String> = emptySet(),
    override val message: String? = null,
    override val pinError: Boolean = false,
    val selectedMovie: MovieItem? = null,
    override val serverUrl: String? = null,
    override val isEmpty: Boolean = false,
    override val categoryItems: List<MovieItem> = emptyList(),
    val focusedMovie: MovieItem? = null,
    override val scrollTarget: Int? = null,
    val isCategoryLoading: Boolean = false
) : CatalogUiState<MovieItem> {
    companion object {
        @JvmStatic
        fun copy(
            s: MoviesUiState,
            categories: Any?, movies: Any?, isLoading: Boolean, selectedCategoryId: Any?, error: Any?, searchQuery: Any?, searchResults: Any?, showSearch: Boolean, isSearching: Boolean, visibleCount: Int, totalCount: Int, favoriteIds: Any?, showFavorites: Boolean, isLoadingMore: Boolean, isRefreshing: Boolean, lockedCategoryIds: Any?, pinCategoryId: Any?, showPinDialog: Boolean, unlockedCategoryIds: Any?, message: Any?, pinError: Boolean, selectedMovie: Any?, serverUrl: Any?, isEmpty: Boolean, categoryItems: Any?, focusedMovie: Any?, scrollTarget: Any?, isCategoryLoading: Boolean,
            mask: Int
        ): MoviesUiState {
            // The arguments are passed to maskCopy in the order of the constructor's fields, and
            // maskCopy does all of the mask handling.
            return maskCopy(s, mask, categories, movies, isLoading, selectedCategoryId, error, searchQuery, searchResults, showSearch, isSearching, visibleCount, totalCount, favoriteIds, showFavorites, isLoadingMore, isRefreshing, lockedCategoryIds, pinCategoryId, showPinDialog, unlockedCategoryIds, message, pinError, selectedMovie, serverUrl, isEmpty, categoryItems, focusedMovie, scrollTarget, isCategoryLoading)
        }
    }
}
