package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.PlayerService
import com.google.gson.Gson

/**
 * Backs the favourites up to the app's backend and restores them from it (the splash restores
 * them at start). [gson] is read by the restore action, in Java.
 */
class FavoritesBackupService(
    private val favoritesRepository: FavoritesRepository,
    private val favoritesLocalStore: FavoritesLocalStore,
    private val xtreamContentRepository: PlayerService,
    @JvmField val gson: Gson,
)
