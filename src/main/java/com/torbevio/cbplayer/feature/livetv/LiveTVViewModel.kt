/*
 * Drives the live TV screen: it loads categories and channels from the stored catalog, tracks the
 * current account's live favourites and locks adult categories behind a PIN. Every change goes
 * through the private state property, which reads and writes the single flow value, so each update
 * is a copy of the latest state. init starts the load through a coroutine launcher, and LiveTvTask
 * calls loadCategories or loadChannels depending on its kind. selectCategory checks the locked and
 * unlocked sets before showing channels, and submitPin unlocks a category and then calls
 * selectCategory again.
 */
package com.torbevio.cbplayer.feature.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.ChannelEntry
import app.compose.FavoritesLocalStore
import app.compose.ChannelRepository
import app.compose.CoroutineLaunchers
import app.compose.FavoriteSource
import app.compose.ParentalControl
import app.compose.SuspendAction
import app.compose.SuspendWorker
import com.torbevio.cbplayer.core.cache.UserLiveFavorites
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** A live channel to keep among the favourites of one server key (account). */
data class FavoriteChannel(val name: String, val iconUrl: String?, val serverKey: String, val channelId: Int)

/** The live favourites of the live favourites store, by server key. */
class FavoriteChannels(private val store: FavoritesLocalStore) {
    suspend fun isFavorite(channelId: Int, serverKey: String) = store.isFavorite(channelId, serverKey)
    suspend fun remove(channelId: Int, serverKey: String) = store.remove(channelId, serverKey)
    /**
     * A missing icon is stored as an empty string, and every entry is tagged as live.
     */
    suspend fun add(favorite: FavoriteChannel) =
        store.add(FavoriteSource(favorite.serverKey, favorite.channelId, "live", favorite.name, favorite.iconUrl ?: ""))
    /**
     * Reads one store snapshot; a server key with no entry yields the default instance and
     * therefore an empty set.
     */
    suspend fun ids(serverKey: String): Set<Int> = store.dataStore.data.first()
        .getFavoritesByUserOrDefault(serverKey, UserLiveFavorites.getDefaultInstance()).itemsList.map { it.itemId }.toSet()
}

/** Live TV channel list: categories and channels from the stored catalog, favourites, the PIN lock. */
class LiveTVViewModel(
    private val channelRepository: ChannelRepository,
    private val accountsStore: AccountsStore,
    favoritesLocalStore: FavoritesLocalStore,
    private val context: android.content.Context
) : ViewModel() {
    /**
     * Public so that the companion accessor and uiState can expose it; state below is the
     * shorthand used inside the class.
     */
    val mutableUiState = MutableStateFlow(LiveTvUiState())
    val uiState: StateFlow<LiveTvUiState> get() = mutableUiState
    val favoriteChannels = FavoriteChannels(favoritesLocalStore)
    /**
     * The account id used as the favourites key; it is empty before loadChannels runs or when
     * there is no current account.
     */
    var currentServerKey: String = ""
        private set

    /**
     * Reading and assigning go straight to the flow's value, so every assignment is published to
     * collectors immediately.
     */
    private var state: LiveTvUiState
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    init { load() }

    /** Publishes the loading state and starts the category and channel loaders (SuspendAction case 9). */
    fun load() {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendAction(this, null, 9), 3)
    }

    internal suspend fun loadCategories() {
        try {
            val categories = channelRepository.liveCategories()
            // Locked ids are the categories whose names ParentalControl flags as adult, computed
            // once per load.
            state = state.copy(
                categories = categories, isLoadingCategories = false,
                lockedCategoryIds = categories.filter { ParentalControl.isAdult(it.name) }.map { it.categoryId }.toSet()
            )
        } catch (e: Exception) {
            // Keeps any categories already present and stores the message, or a fixed text when it
            // has none.
            state = state.copy(isLoadingCategories = false, error = e.message ?: "Erro ao carregar categorias")
        }
    }

    internal suspend fun loadChannels() {
        try {
            // No current account gives an empty key, which then reads the default, empty
            // favourites.
            currentServerKey = accountsStore.currentAccount()?.id ?: ""
            val all = channelRepository.liveChannels()
            val favoriteIds = favoriteChannels.ids(currentServerKey)
            state = state.copy(allChannels = all, favoriteIds = favoriteIds, isLoadingChannels = false, serverKey = currentServerKey)
            // A category chosen before the channels finished loading gets its list loaded now.
            state.selectedCategoryId?.let { showCategory(it) }
        } catch (e: Exception) {
            state = state.copy(isLoadingChannels = false, error = e.message ?: "Erro ao carregar canais")
        }
    }

    /** Shows the channels of a category; a locked one first asks for the PIN. */
    fun selectCategory(categoryId: String) {
        // A locked category that has not been unlocked in this view model only opens the prompt,
        // leaving the selection and channels as they were.
        if (categoryId in state.lockedCategoryIds && categoryId !in state.unlockedCategoryIds) {
            state = state.copy(pinCategoryId = categoryId, showPinDialog = true, pinError = false)
            return
        }
        // The selection is set before the asynchronous load, so showCategory can tell whether its
        // result is still wanted.
        state = state.copy(selectedCategoryId = categoryId, showFavorites = false)
        viewModelScope.launch { showCategory(categoryId) }
    }

    private suspend fun showCategory(categoryId: String) {
        state = state.copy(isLoadingChannels = true)
        val channels = try { channelRepository.liveChannelsIn(categoryId) } catch (e: Exception) { emptyList() }
        // Applies the result only while this category is still selected: choosing A and then B
        // before A's read returns drops A's channels. A failed read shows an empty list rather
        // than an error.
        if (state.selectedCategoryId == categoryId) state = state.copy(channels = channels, isLoadingChannels = false)
    }

    fun showFavorites() {
        val s = state
        // The favourites and the channel list both come from one snapshot s, filtered from the
        // full channel list.
        state = s.copy(showFavorites = true, selectedCategoryId = null, channels = s.allChannels.filter { it.id in s.favoriteIds })
    }

    /** Unlocks the category waiting for the PIN when [pin] is right. */
    fun submitPin(pin: String): Boolean {
        // With no pending category, the call does nothing and returns false.
        val categoryId = state.pinCategoryId ?: return false
        if (!ParentalControl.checkPin(context, pin)) {
            state = state.copy(pinError = true)
            return false
        }
        // The unlock lasts for the life of this view model; the category is then selected through
        // the normal path, which now passes the lock check.
        state = state.copy(unlockedCategoryIds = state.unlockedCategoryIds + categoryId, showPinDialog = false, pinCategoryId = null)
        selectCategory(categoryId)
        return true
    }

    fun dismissPin() { state = state.copy(showPinDialog = false, pinCategoryId = null, pinError = false) }

    fun search(query: String) {
        val s = state
        // A blank query clears the results; otherwise any channel whose name contains the query
        // ignoring case matches, so "news" matches "World News HD".
        state = s.copy(searchQuery = query, searchResults = if (query.isBlank()) emptyList()
            else s.allChannels.filter { it.name.contains(query, ignoreCase = true) })
    }

    /** Adds or removes a channel among the favourites, then refreshes the favourite ids. */
    fun toggleFavorite(channel: ChannelEntry) {
        viewModelScope.launch {
            // The key is read before the worker runs, and the favourite ids are then reread for
            // that same key.
            val key = currentServerKey
            SuspendWorker(this@LiveTVViewModel, channel, 22).invoke(this)
            val ids = favoriteChannels.ids(key)
            state = state.copy(favoriteIds = ids)
            // When the favourites view is open it is rebuilt, so a removed channel leaves the list
            // at once.
            if (state.showFavorites) showFavorites()
        }
    }

    companion object {
        /**
         * Static accessor to the state flow for code that holds the view model from outside the
         * class.
         */
        @JvmStatic fun mutableUiState(vm: LiveTVViewModel): MutableStateFlow<LiveTvUiState> = vm.mutableUiState
    }
}

/** Loader of the live TV screen: kind 2 the categories, kind 3 the channels and favourites. */
class LiveTvTask(private val vm: LiveTVViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 2 loads the channels.
     */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 2) vm.loadCategories() else vm.loadChannels()
}
