/*
 * Holds the continue-watching state for the screen. At start it reads the active account's id as
 * the profile key, then follows the recently-played store and republishes that profile's entries
 * on every change. Removal is launched as a worker that gets the key stored in the state at the
 * moment of the call.
 */
package com.torbevio.cbplayer.feature.continuewatching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.ContinueWatchingUiState
import app.compose.CoroutineLaunchers
import app.compose.RecentlyPlayedRepository
import app.compose.SuspendWorker
import com.torbevio.cbplayer.core.cache.PlaybackEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Continue watching: the active profile's PlaybackEntry list from the recently-played store
 * (profile key = the active account's id), and removing one entry.
 */
class ContinueWatchingViewModel(
    val playbackRepository: RecentlyPlayedRepository,
    private val accountsStore: AccountsStore,
) : ViewModel() {
    /**
     * The state starts with an empty key, an empty list and the loading flag set, so the screen
     * shows neither rows nor the empty message before the store's first emission.
     */
    private val _uiState = MutableStateFlow(ContinueWatchingUiState("", ArrayList<PlaybackEntry>(), true))
    val uiState: StateFlow<ContinueWatchingUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val userKey = accountsStore.getActiveAccount()?.id.orEmpty()
            _uiState.value = ContinueWatchingUiState.copy(_uiState.value, true, userKey, null, 4)
            // collect keeps running while the view model's scope lives, so each write to the store
            // refreshes the list; a profile with no stored entries gives an empty list and clears
            // the loading flag.
            playbackRepository.dataStore.data.collect { state ->
                val entries = state.entriesByProfileMap[userKey]?.entriesList.orEmpty()
                _uiState.value = ContinueWatchingUiState.copy(_uiState.value, false, null, ArrayList(entries), 2)
            }
        }
    }

    /** SuspendWorker kind 7: a blank key removes nothing, failures are dropped. */
    fun removeEntry(entry: PlaybackEntry) {
        // The key comes from the current state, so a call made before init has stored the account
        // id passes the initial empty key.
        CoroutineLaunchers.launch(viewModelScope, null, SuspendWorker(this, _uiState.value.userKey, entry, 7), 3)
    }
}
