/*
 * Holds the favourites of one server URL in a state flow and changes them through the repository
 * and the migration and backup services. The init block loads the current account's server.
 * loadFavorites records that URL in state, and backup and restore read it back from there, so they
 * act on whichever server was loaded last. Removal and migration go to coroutine launchers with
 * workers. Backup and restore run in the view model scope and report a message.
 */
package com.torbevio.cbplayer.feature.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.BackupError
import app.compose.BackupSuccess
import app.compose.CoroutineLaunchers
import app.compose.FavoriteSelection
import app.compose.SuspendWorker
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService
import com.torbevio.cbplayer.core.favorites.FavoritesHelper
import com.torbevio.cbplayer.core.favorites.FavoritesMigrationService
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * serverUrl stays empty until the first load, and backup and restore send whatever value it holds.
 */
data class FavoritesUiState(
    val favorites: List<FavoriteItem> = emptyList(),
    val serverUrl: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val message: String? = null,
)

/** The movie and series favourites of the active account's server: list, remove, migrate, back up, restore. */
class FavoritesViewModel(
    val favoritesRepository: FavoritesRepository,
    val migrationService: FavoritesMigrationService,
    private val backupService: FavoritesBackupService,
    private val accountsStore: AccountsStore,
) : ViewModel() {
    /**
     * Written by this class; uiState exposes the same value read-only to the screen.
     */
    val mutableUiState = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = mutableUiState.asStateFlow()

    init {
        // With no current account nothing is loaded, and both the list and serverUrl stay empty.
        viewModelScope.launch { accountsStore.currentAccount()?.let { loadFavorites(it.serverUrl) } }
    }

    fun loadFavorites(serverUrl: String) {
        viewModelScope.launch {
            // serverUrl is stored before the fetch, so a backup or restore started during the load
            // already uses the new server.
            mutableUiState.value = mutableUiState.value.copy(serverUrl = serverUrl, isLoading = true)
            val items = favoritesRepository.getFavorites(serverUrl)
            // Replaces the list as a whole and leaves errorMessage and message as they were.
            mutableUiState.value = mutableUiState.value.copy(favorites = items, isLoading = false)
        }
    }

    /** SuspendWorker kind 16: remove, reload, failures dropped. */
    fun removeFavorite(selection: FavoriteSelection) {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendWorker(this, selection.item, selection.serverUrl, 16), 3)
    }

    /** SuspendWorker kind 15: move the favourites to newUrl. */
    fun migrateServerUrl(oldUrl: String, newUrl: String) {
        CoroutineLaunchers.launch(viewModelScope, null, SuspendWorker(this, oldUrl, newUrl, 15), 3)
    }

    fun backupFavorites() {
        viewModelScope.launch {
            // Without a current account the backup is skipped and no message is set.
            val account = accountsStore.currentAccount() ?: return@launch
            // The backup key is derived from the account by FavoritesHelper, and the server is the
            // one loaded last.
            val ok = backupService.backupFavorites(FavoritesHelper.generateUserKey(account), uiState.value.serverUrl)
            mutableUiState.value = mutableUiState.value.copy(message = if (ok) "Backup concluído" else "Erro ao fazer backup")
        }
    }

    /** Restores the backup kept under userKey (this account's by default) into this server's favourites. */
    fun restoreFavorites(userKey: String? = null) {
        viewModelScope.launch {
            // An explicit userKey restores another key's backup into this server; without one, and
            // with no current account, the restore is skipped and nothing is reloaded.
            val key = userKey ?: FavoritesHelper.generateUserKey(accountsStore.currentAccount() ?: return@launch)
            val serverUrl = uiState.value.serverUrl
            // Any result that is neither a success nor an error is reported as no backup found.
            val message = when (val result = backupService.restoreFavorites(key, serverUrl)) {
                is BackupSuccess -> "Favoritos restaurados: " + result.favorites.size
                is BackupError -> "Erro ao restaurar: " + result.error
                else -> "Nenhum backup encontrado"
            }
            mutableUiState.value = mutableUiState.value.copy(message = message)
            // Reloads from the repository so the restored entries appear; the copy made there
            // keeps the message set just above.
            loadFavorites(serverUrl)
        }
    }
}
