/*
 * Holds the settings screen's state in a StateFlow. On creation it clears the repository's
 * isUpdated flag. It then mirrors the accounts DataStore into that state for as long as the view
 * model lives. sync runs the catalog fetch on Dispatchers.IO. When the fetch returns, sync clears
 * the progress flags, closes the dialog and sets isUpdated to true, which closes the screen.
 * unregisterDevice passes the account to SuspendAction 22 on Dispatchers.IO.
 */
package com.torbevio.cbplayer.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.CoroutineLaunchers
import app.compose.PlaylistRepository
import app.compose.SettingsUiState
import app.compose.SuspendAction
import app.compose.XtreamCatalogSync
import com.torbevio.cbplayer.core.cache.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Settings: the saved accounts, device unregister, and the catalog sync/refresh dialog. */
class SettingsViewModel(
    private val accountsStore: AccountsStore,
    private val playlistRepository: PlaylistRepository,
    private val catalogSync: XtreamCatalogSync,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        // The flag is cleared before anything else, so a true left over from an earlier sync
        // cannot close a newly opened settings screen.
        playlistRepository.isUpdated.value = false
        viewModelScope.launch {
            // collect does not return while the DataStore is active, so this coroutine runs until
            // viewModelScope is cancelled. Each new snapshot replaces both the accounts and the
            // active id.
            accountsStore.dataStore.data.collect { state ->
                _uiState.value = _uiState.value.copy(accounts = state.accountsList, activeAccountId = state.activeAccountId)
            }
        }
    }

    /** The repository whose isUpdated closes the settings screen. */
    fun repository(): PlaylistRepository = playlistRepository

    /**
     * Compares against the mirrored state, so the answer follows the DataStore only once its first
     * snapshot has reached the collector.
     */
    fun isAccountSelected(accountId: String): Boolean = accountId == _uiState.value.activeAccountId

    fun setDialogOpen(open: Boolean) {
        _uiState.value = _uiState.value.copy(isDialogOpen = open)
    }

    /** SuspendAction case 22: asks the backend to release this device from the account; the reply is not acted on. */
    fun unregisterDevice(account: Account) {
        CoroutineLaunchers.launch(viewModelScope, Dispatchers.IO, SuspendAction(this, account, null, 22), 2)
    }

    /** Fetches the active account's catalog again (refresh: only when it is stale). */
    fun sync(refreshOnly: Boolean) {
        // Both flags are set before the launch, so the dialog can show progress at once.
        // refreshOnly also marks the run as a refresh.
        _uiState.value = _uiState.value.copy(isSyncing = true, isRefreshing = refreshOnly)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A refresh passes the current time so the sync can judge whether the catalog is
                // stale. Otherwise a full background sync runs.
                if (refreshOnly) catalogSync.scheduleRefreshIfStale(System.currentTimeMillis())
                else catalogSync.syncAccountInBackground()
            }
            // These steps run only after the IO work returns. The state is reset first, and
            // isUpdated is set last, so the screen closes only after the flags are cleared.
            _uiState.value = _uiState.value.copy(isSyncing = false, isRefreshing = false, isDialogOpen = false)
            playlistRepository.isUpdated.value = true
        }
    }

    companion object {
        /**
         * Static accessors let outside callers reach the private store and the selection check.
         */
        @JvmStatic
        fun accountsStore(vm: SettingsViewModel): AccountsStore = vm.accountsStore

        @JvmStatic
        fun isAccountSelected(vm: SettingsViewModel, accountId: String): Boolean = vm.isAccountSelected(accountId)
    }
}
