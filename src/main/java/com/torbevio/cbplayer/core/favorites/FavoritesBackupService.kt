package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.PlayerService
import app.compose.BackupResult
import app.compose.BackupSuccess
import app.compose.NativeBridge
import app.compose.SuspendAction
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backs the favourites up to the app's backend and restores them from it (the splash restores
 * them at start). [gson] is read by the restore action, in Java.
 */
class FavoritesBackupService(
    private val favoritesRepository: FavoritesRepository,
    private val favoritesLocalStore: FavoritesLocalStore,
    private val xtreamContentRepository: PlayerService,
    @JvmField val gson: Gson,
) {
    /** Sends the favourites of serverUrl to the backend under userKey; true when it kept them. */
    suspend fun backupFavorites(userKey: String, serverUrl: String): Boolean = withContext(Dispatchers.IO) {
        val json = gson.toJson(mapOf("favorites" to favoritesRepository.getFavorites(serverUrl)))
        val reply = NativeBridge.INSTANCE.performFavoritesBackupPut(userKey, json)
        runCatching { gson.fromJson(reply, RestoreResponse::class.java)?.success == true }.getOrDefault(false)
    }

    /**
     * Reads the backup of userKey (SuspendAction case 5) and adds what it holds to the
     * favourites, of serverUrl when given (another profile's server), else of each item's server.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun restoreFavorites(userKey: String, serverUrl: String? = null): BackupResult {
        val result = withContext(Dispatchers.IO, SuspendAction(userKey, this, null, 5) as suspend CoroutineScope.() -> BackupResult)
        if (result is BackupSuccess) {
            result.favorites.forEach { favoritesRepository.addFavorite(if (serverUrl != null) it.copy(serverUrl = serverUrl) else it) }
        }
        return result
    }
}
