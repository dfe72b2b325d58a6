/*
 * Specialises CatalogViewModel for series. It supplies the series calls of PlayerService, the
 * series id and name as an item's identity and label, the SERIES favourite type and the error
 * text. Loading starts at construction through CoroutineLaunchers with SuspendAction 19. A single
 * category's series come from SuspendAction 18, run on Dispatchers.Default. addFavorite writes to
 * FavoritesRepository first and updates the state only after that write. SeriesTask routes a
 * loader kind to the matching base load. SeriesUiState implements CatalogUiState, and its static
 * copy hands everything to maskCopy.
 */
package com.torbevio.cbplayer.feature.series

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.CoroutineLaunchers
import app.compose.SuspendAction
import app.compose.PlayerService
import app.compose.SeriesItem
import com.torbevio.cbplayer.core.favorites.FavoriteItem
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

/** Series: the series categories and series of the stored catalog, a category's series (PIN for adult ones), search, favourites. */
class SeriesViewModel(playerService: PlayerService, favoritesRepository: FavoritesRepository, context: Context) :
    CatalogViewModel<SeriesUiState, SeriesItem>(SeriesUiState(), playerService, favoritesRepository, context,
        FavoriteType.SERIES, "Erro ao carregar séries") {

    /**
     * Kotlin runs this block after the CatalogViewModel constructor, so the base's services and
     * initial state already exist when load starts.
     */
    init { load() }

    override fun load() {
        // The work is launched in viewModelScope, so it is cancelled when the view model is
        // cleared.
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, null, 19), 3)
    }

    /**
     * These four overrides bind the base class's hooks to the series calls of PlayerService and to
     * SeriesItem's seriesId and name.
     */
    override suspend fun fetchCategories() = playerService.getSeriesCategories()
    override suspend fun fetchItems() = playerService.getVodSeries()
    override fun idOf(item: SeriesItem) = item.seriesId
    override fun nameOf(item: SeriesItem) = item.name

    /** The category's series (SuspendAction 18). */
    @Suppress("UNCHECKED_CAST")
    override suspend fun itemsOf(categoryId: String) = CoroutineLaunchers.withContext(Dispatchers.Default,
        SuspendAction(this, categoryId, null, 18) as suspend CoroutineScope.() -> Any?) as List<SeriesItem>

    /** Adds the series to the favourites of the current server. */
    fun addFavorite(series: SeriesItem) {
        // Runs in viewModelScope, so leaving the screen cancels a write that has not finished.
        viewModelScope.launch {
            try {
                // With no current server the favourite is skipped silently: nothing is written and
                // no message is shown.
                val serverUrl = playerService.currentServerUrl() ?: return@launch
                // Each favourite is stored with the current server's URL, so the same seriesId
                // saved on two servers makes two separate entries.
                favoritesRepository.addFavorite(FavoriteItem(series.seriesId, FavoriteType.SERIES, series.name, series.coverUrl, serverUrl = serverUrl))
                // favoriteIds is a set, so adding a series that is already a favourite leaves it
                // unchanged, although the message is still set.
                state = state.copy(favoriteIds = state.favoriteIds + series.seriesId, message = "Adicionado aos favoritos")
            } catch (e: Exception) {
                // Any exception from the server lookup or the write is discarded here. The state
                // keeps its old favoriteIds and no message is shown.
                e.message
            }
        }
    }

    companion object {
        /**
         * These static accessors give outside callers the base's mutable state flow and its items
         * list, which code outside the class cannot otherwise reach.
         */
        @JvmStatic fun mutableUiState(vm: SeriesViewModel): MutableStateFlow<SeriesUiState> = vm.mutableUiState
        @JvmStatic fun seriesItems(vm: SeriesViewModel): Iterable<SeriesItem> = vm.items
    }
}

/** Loader of the series screen: kind 2 the categories, kind 3 the series and favourites. */
class SeriesTask(private val vm: SeriesViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Kind 2 loads categories. Any other value, not only 3, falls to loadItems.
     */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 2) vm.loadCategories() else vm.loadItems()
}

/**
 * UI state of the series screen. SuspendAction case 19 replaces it through the static [copy]: one
 * value per field, and the mask keeps field i when bit i is set.
 */
data class SeriesUiState(
    override val categories: List<CategoryItem> = emptyList(),
    val series: List<SeriesItem> = emptyList(),
    override val isLoading: Boolean = false,
    override val selectedCategoryId: String? = null,
    override val error: String? = null,
    override val searchQuery: String? = null,
    override val searchResults: List<SeriesItem> = emptyList(),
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
    val selectedSeries: SeriesItem? = null,
    override val serverUrl: String? = null,
    override val isEmpty: Boolean = false,
    override val categoryItems: List<SeriesItem> = emptyList(),
    val focusedSeries: SeriesItem? = null,
    override val scrollTarget: Int? = null,
    val isCategoryLoading: Boolean = false
) : CatalogUiState<SeriesItem> {
    companion object {
        /**
         * Takes one slot for each of the 28 fields and passes them on untyped. Bits 0 to 27 of the
         * Int mask are the only ones that map to a field.
         */
        @JvmStatic
        fun copy(
            s: SeriesUiState,
            categories: Any?, series: Any?, isLoading: Boolean, selectedCategoryId: Any?, error: Any?, searchQuery: Any?, searchResults: Any?, showSearch: Boolean, isSearching: Boolean, visibleCount: Int, totalCount: Int, favoriteIds: Any?, showFavorites: Boolean, isLoadingMore: Boolean, isRefreshing: Boolean, lockedCategoryIds: Any?, pinCategoryId: Any?, showPinDialog: Boolean, unlockedCategoryIds: Any?, message: Any?, pinError: Boolean, selectedSeries: Any?, serverUrl: Any?, isEmpty: Boolean, categoryItems: Any?, focusedSeries: Any?, scrollTarget: Any?, isCategoryLoading: Boolean,
            mask: Int
        ): SeriesUiState {
            // The slots are passed in the same order as the constructor's fields, because bit i
            // refers to field i. Moving one argument would put its value into the wrong field.
            return maskCopy(s, mask, categories, series, isLoading, selectedCategoryId, error, searchQuery, searchResults, showSearch, isSearching, visibleCount, totalCount, favoriteIds, showFavorites, isLoadingMore, isRefreshing, lockedCategoryIds, pinCategoryId, showPinDialog, unlockedCategoryIds, message, pinError, selectedSeries, serverUrl, isEmpty, categoryItems, focusedSeries, scrollTarget, isCategoryLoading)
        }
    }
}
