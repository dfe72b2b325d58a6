package com.torbevio.cbplayer.feature.series

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.CoroutineLaunchers
import app.compose.SuspendAction
import app.compose.MutableUiFlow
import app.compose.ParentalControl
import app.compose.PlayerService
import app.compose.SeriesItem
import app.compose.StateFlowHolderImpl
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Series: the series categories and series of the stored catalog, a category's series (PIN for adult ones), search, favourites. */
class SeriesViewModel(
    private val playerService: PlayerService,
    val favoritesRepository: FavoritesRepository,
    private val context: Context
) : ViewModel() {
    private val holder = StateFlowHolderImpl(SeriesUiState())
    @Suppress("UNCHECKED_CAST")
    val mutableUiState = holder as MutableStateFlow<SeriesUiState>
    val uiState: StateFlow<SeriesUiState> get() = mutableUiState

    /** Every series of the catalog, as SeriesTask 3 loaded it. */
    var seriesItems: List<SeriesItem> = emptyList()
        private set

    private var state: SeriesUiState
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    init { load() }

    /** Publishes the loading state and starts the category and series loaders. */
    fun load() {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, null, 19), 3)
    }

    internal suspend fun loadCategories() {
        try {
            val categories = playerService.getSeriesCategories()
            state = state.copy(
                categories = categories, serverUrl = playerService.currentServerUrl(),
                lockedCategoryIds = categories.filter { ParentalControl.isAdult(it.name) }.map { it.categoryId }.toSet()
            )
        } catch (e: Exception) {
            state = state.copy(isLoading = false, error = e.message ?: "Erro ao carregar categorias")
        }
    }

    internal suspend fun loadSeries() {
        try {
            seriesItems = playerService.getVodSeries()
            val favoriteIds = playerService.currentServerUrl()?.let { url ->
                favoritesRepository.getFavorites(url).filter { it.type == FavoriteType.SERIES }.map { it.streamId }.toSet()
            } ?: emptySet()
            state = state.copy(
                series = seriesItems, totalCount = seriesItems.size, favoriteIds = favoriteIds, isLoading = false,
                isEmpty = seriesItems.isEmpty()
            )
            state.selectedCategoryId?.let { showCategory(it) }
        } catch (e: Exception) {
            state = state.copy(isLoading = false, error = e.message ?: "Erro ao carregar séries")
        }
    }

    /** Shows the series of a category; a locked one first asks for the PIN. */
    fun selectCategory(categoryId: String) {
        if (categoryId in state.lockedCategoryIds && categoryId !in state.unlockedCategoryIds) {
            state = state.copy(pinCategoryId = categoryId, showPinDialog = true, pinError = false)
            return
        }
        state = state.copy(selectedCategoryId = categoryId, showFavorites = false)
        viewModelScope.launch { showCategory(categoryId) }
    }

    /** The category's series (SuspendAction 18). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun showCategory(categoryId: String) {
        val items = CoroutineLaunchers.withContext(Dispatchers.Default,
            SuspendAction(this, categoryId, null, 18) as suspend CoroutineScope.() -> Any?) as List<SeriesItem>
        if (state.selectedCategoryId != categoryId) return
        state = state.copy(categoryItems = items, isEmpty = items.isEmpty(), scrollTarget = 0)
    }

    fun showFavorites() {
        val s = state
        state = s.copy(showFavorites = true, selectedCategoryId = null, categoryItems = seriesItems.filter { it.seriesId in s.favoriteIds })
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
            else seriesItems.filter { it.name.contains(query, ignoreCase = true) })
    }

    /** Adds the series to the favourites of the current server. */
    fun addFavorite(series: SeriesItem) {
        viewModelScope.launch {
            try {
                val serverUrl = playerService.currentServerUrl() ?: return@launch
                favoritesRepository.addFavorite(FavoriteItem(series.seriesId, FavoriteType.SERIES, series.name, series.coverUrl, serverUrl = serverUrl))
                state = state.copy(favoriteIds = state.favoriteIds + series.seriesId, message = "Adicionado aos favoritos")
            } catch (e: Exception) {
                e.message
            }
        }
    }

    companion object {
        @JvmStatic fun mutableUiState(vm: SeriesViewModel): MutableUiFlow = vm.holder
        @JvmStatic fun seriesItems(vm: SeriesViewModel): Iterable<SeriesItem> = vm.seriesItems
    }
}

/** Loader of the series screen: kind 2 the categories, kind 3 the series and favourites. */
class SeriesTask(private val vm: SeriesViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 2) vm.loadCategories() else vm.loadSeries()
}

/**
 * UI state of the series screen. SuspendAction case 19 replaces it through the static [copy]: one
 * value per field, and the mask keeps field i when bit i is set.
 */
data class SeriesUiState(
    val categories: List<CategoryItem> = emptyList(),
    val series: List<SeriesItem> = emptyList(),
    val isLoading: Boolean = false,
    val selectedCategoryId: String? = null,
    val error: String? = null,
    val searchQuery: String? = null,
    val searchResults: List<SeriesItem> = emptyList(),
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
    val selectedSeries: SeriesItem? = null,
    val serverUrl: String? = null,
    val isEmpty: Boolean = false,
    val categoryItems: List<SeriesItem> = emptyList(),
    val focusedSeries: SeriesItem? = null,
    val scrollTarget: Int? = null,
    val isCategoryLoading: Boolean = false
) {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: SeriesUiState,
            categories: Any?, series: Any?, isLoading: Boolean, selectedCategoryId: Any?, error: Any?, searchQuery: Any?, searchResults: Any?, showSearch: Boolean, isSearching: Boolean, visibleCount: Int, totalCount: Int, favoriteIds: Any?, showFavorites: Boolean, isLoadingMore: Boolean, isRefreshing: Boolean, lockedCategoryIds: Any?, pinCategoryId: Any?, showPinDialog: Boolean, unlockedCategoryIds: Any?, message: Any?, pinError: Boolean, selectedSeries: Any?, serverUrl: Any?, isEmpty: Boolean, categoryItems: Any?, focusedSeries: Any?, scrollTarget: Any?, isCategoryLoading: Boolean,
            mask: Int
        ): SeriesUiState {
            fun keep(i: Int) = mask and (1 shl i) != 0
            return SeriesUiState(
                if (keep(0)) s.categories else categories as List<CategoryItem>,
                if (keep(1)) s.series else series as List<SeriesItem>,
                if (keep(2)) s.isLoading else isLoading,
                if (keep(3)) s.selectedCategoryId else selectedCategoryId as String?,
                if (keep(4)) s.error else error as String?,
                if (keep(5)) s.searchQuery else searchQuery as String?,
                if (keep(6)) s.searchResults else searchResults as List<SeriesItem>,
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
                if (keep(21)) s.selectedSeries else selectedSeries as SeriesItem?,
                if (keep(22)) s.serverUrl else serverUrl as String?,
                if (keep(23)) s.isEmpty else isEmpty,
                if (keep(24)) s.categoryItems else categoryItems as List<SeriesItem>,
                if (keep(25)) s.focusedSeries else focusedSeries as SeriesItem?,
                if (keep(26)) s.scrollTarget else scrollTarget as Int?,
                if (keep(27)) s.isCategoryLoading else isCategoryLoading
            )
        }
    }
}
