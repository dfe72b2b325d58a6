package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.PlayerService

/**
 * Moves the favourites from an old account or server URL to the current one; the dashboard offers
 * it when an old account is found.
 */
class FavoritesMigrationService(
    private val favoritesRepository: FavoritesRepository,
    private val favoritesLocalStore: FavoritesLocalStore,
    private val xtreamContentRepository: PlayerService,
    private val favoritesBackupService: FavoritesBackupService,
)
