package com.torbevio.cbplayer.feature.catalog

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.CategoryItem
import app.compose.ParentalControl
import app.compose.PlayerService
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the movies and series screens' states (MoviesUiState, SeriesUiState) share, in the same field positions. */
interface CatalogUiState<I> {
    val categories: List<CategoryItem>
    val isLoading: Boolean
    val selectedCategoryId: String?
    val error: String?
    val searchQuery: String?
    val searchResults: List<I>
    val showSearch: Boolean
    val totalCount: Int
    val favoriteIds: Set<Int>
    val showFavorites: Boolean
    val lockedCategoryIds: Set<String>
    val pinCategoryId: String?
    val showPinDialog: Boolean
    val unlockedCategoryIds: Set<String>
    val message: String?
    val pinError: Boolean
    val serverUrl: String?
    val isEmpty: Boolean
    val categoryItems: List<I>
    val scrollTarget: Int?
}

/**
 * The mask copy of a data class state (the static copy of MoviesUiState and SeriesUiState, which
 * SuspendAction 12 and 19 call): field i of [s] stays when bit i of [mask] is set, else values[i] is taken.
 */
fun <S : Any> maskCopy(s: S, mask: Int, vararg values: Any?): S {
    val type = s.javaClass
    val fields = Array(values.size) { i -> if (mask and (1 shl i) != 0) type.getMethod("component${i + 1}").invoke(s) else values[i] }
    @Suppress("UNCHECKED_CAST")
    return type.constructors.first { it.parameterCount == values.size }.newInstance(*fields) as S
}

/** Positions, in the states, of the fields [CatalogViewModel.change] sets, in its parameters' order. */
private val CHANGED = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 15, 16, 17, 18, 19, 20, 22, 23, 24, 26)

/**
 * The movies and series view models: the stored catalog's categories and items, a category's items
 * (with the PIN for adult categories), search and the favourites' ids.
 */
abstract class CatalogViewModel<S : CatalogUiState<I>, I : Any>(
    initial: S,
    protected val playerService: PlayerService,
    val favoritesRepository: FavoritesRepository,
    private val context: Context,
    private val favoriteType: FavoriteType,
    private val itemsError: String
) : ViewModel() {
    val mutableUiState = MutableStateFlow(initial)
    val uiState: StateFlow<S> get() = mutableUiState

    /** Every item of the catalog, as the loader of kind 3 loaded it. */
    var items: List<I> = emptyList()
        protected set

    protected var state: S
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    /** Publishes the loading state and starts the category and item loaders. */
    abstract fun load()
    protected abstract suspend fun fetchCategories(): List<CategoryItem>
    protected abstract suspend fun fetchItems(): List<I>
    /** The category's items, through the first commit's SuspendAction case. */
    protected abstract suspend fun itemsOf(categoryId: String): List<I>
    protected abstract fun idOf(item: I): Int
    abstract fun nameOf(item: I): String
    protected open fun onCategoryShown(items: List<I>) {}

    /** [this] state with the given fields changed; items null keeps the state's list of all items. */
    protected fun S.change(
        categories: List<CategoryItem> = this.categories, items: List<I>? = null, isLoading: Boolean = this.isLoading,
        selectedCategoryId: String? = this.selectedCategoryId, error: String? = this.error, searchQuery: String? = this.searchQuery,
        searchResults: List<I> = this.searchResults, showSearch: Boolean = this.showSearch, totalCount: Int = this.totalCount,
        favoriteIds: Set<Int> = this.favoriteIds, showFavorites: Boolean = this.showFavorites,
        lockedCategoryIds: Set<String> = this.lockedCategoryIds, pinCategoryId: String? = this.pinCategoryId,
        showPinDialog: Boolean = this.showPinDialog, unlockedCategoryIds: Set<String> = this.unlockedCategoryIds,
        message: String? = this.message, pinError: Boolean = this.pinError, serverUrl: String? = this.serverUrl,
        isEmpty: Boolean = this.isEmpty, categoryItems: List<I> = this.categoryItems, scrollTarget: Int? = this.scrollTarget
    ): S {
        val values = arrayOfNulls<Any?>(28)
        listOf(categories, items, isLoading, selectedCategoryId, error, searchQuery, searchResults, showSearch, totalCount,
            favoriteIds, showFavorites, lockedCategoryIds, pinCategoryId, showPinDialog, unlockedCategoryIds, message, pinError,
            serverUrl, isEmpty, categoryItems, scrollTarget).forEachIndexed { k, v -> values[CHANGED[k]] = v }
        val keep = CHANGED.fold(-1) { mask, i -> mask and (1 shl i).inv() } or (if (items == null) 2 else 0)
        return maskCopy(this, keep, *values)
    }

    internal suspend fun loadCategories() {
        try {
            val categories = fetchCategories()
            // Asked before the state is read: the item loader may change the state meanwhile.
            val serverUrl = playerService.currentServerUrl()
            state = state.change(
                categories = categories, serverUrl = serverUrl,
                lockedCategoryIds = categories.filter { ParentalControl.isAdult(it.name) }.map { it.categoryId }.toSet()
            )
        } catch (e: Exception) {
            state = state.change(isLoading = false, error = e.message ?: "Erro ao carregar categorias")
        }
    }

    internal suspend fun loadItems() {
        try {
            items = fetchItems()
            val favoriteIds = favoriteIds()
            state = state.change(items = items, totalCount = items.size, favoriteIds = favoriteIds, isLoading = false, isEmpty = items.isEmpty())
            state.selectedCategoryId?.let { showCategory(it) }
        } catch (e: Exception) {
            state = state.change(isLoading = false, error = e.message ?: itemsError)
        }
    }

    protected suspend fun favoriteIds(): Set<Int> = playerService.currentServerUrl()?.let { url ->
        favoritesRepository.getFavorites(url).filter { it.type == favoriteType }.map { it.streamId }.toSet()
    } ?: emptySet()

    /** Shows the items of a category; a locked one first asks for the PIN. */
    fun selectCategory(categoryId: String) {
        if (categoryId in state.lockedCategoryIds && categoryId !in state.unlockedCategoryIds) {
            state = state.change(pinCategoryId = categoryId, showPinDialog = true, pinError = false)
            return
        }
        state = state.change(selectedCategoryId = categoryId, showFavorites = false)
        viewModelScope.launch { showCategory(categoryId) }
    }

    private suspend fun showCategory(categoryId: String) {
        val items = itemsOf(categoryId)
        if (state.selectedCategoryId != categoryId) return
        state = state.change(categoryItems = items, isEmpty = items.isEmpty(), scrollTarget = 0)
        onCategoryShown(items)
    }

    fun showFavorites() {
        val s = state
        state = s.change(showFavorites = true, selectedCategoryId = null, categoryItems = items.filter { idOf(it) in s.favoriteIds })
    }

    /** Unlocks the category waiting for the PIN when [pin] is right. */
    fun submitPin(pin: String): Boolean {
        val categoryId = state.pinCategoryId ?: return false
        if (!ParentalControl.checkPin(context, pin)) {
            state = state.change(pinError = true)
            return false
        }
        state = state.change(unlockedCategoryIds = state.unlockedCategoryIds + categoryId, showPinDialog = false, pinCategoryId = null)
        selectCategory(categoryId)
        return true
    }

    fun dismissPin() { state = state.change(showPinDialog = false, pinCategoryId = null, pinError = false) }

    fun showSearch(show: Boolean) { state = state.change(showSearch = show, searchQuery = null, searchResults = emptyList()) }

    fun search(query: String) {
        state = state.change(searchQuery = query, searchResults = if (query.isBlank()) emptyList()
            else items.filter { nameOf(it).contains(query, ignoreCase = true) })
    }
}
