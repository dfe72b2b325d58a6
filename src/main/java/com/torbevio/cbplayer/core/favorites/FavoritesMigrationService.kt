package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.PlayerService
import kotlinx.coroutines.flow.first

/**
 * Moves the favourites from an old account or server URL to the current one; the dashboard offers
 * it when an old account is found.
 */
class FavoritesMigrationService(
    private val favoritesRepository: FavoritesRepository,
    private val favoritesLocalStore: FavoritesLocalStore,
    private val xtreamContentRepository: PlayerService,
    private val favoritesBackupService: FavoritesBackupService,
) {
    /** Favourites kept under a server other than the active account's, if any (the first found). */
    suspend fun findOldAccount(): OldAccountInfo? {
        val current = FavoritesHelper.extractServerUrl(xtreamContentRepository.currentServerUrl() ?: return null)
        return favoritesRepository.dataStore.data.first().favoritesByUserMap.entries
            .firstOrNull { (key, user) -> key != current && user.itemsCount > 0 }
            ?.let { (key, user) -> OldAccountInfo(key, key, user.itemsCount) }
    }

    /** Brings the old account's favourites to the active one; without merge they replace its own. */
    suspend fun migrateFromOldAccount(oldAccount: OldAccountInfo, mergeWithExisting: Boolean): MigrationResult {
        val current = xtreamContentRepository.currentServerUrl() ?: return MigrationResult(0, 0, 0)
        if (!mergeWithExisting) {
            val key = FavoritesHelper.extractServerUrl(current)
            favoritesRepository.dataStore.updateData { it.toBuilder().removeFavoritesByUser(key).build() }
        }
        return migrateFavorites(oldAccount.serverUrl, current)
    }

    /**
     * Moves the favourites of oldUrl to newUrl: an item already there is skipped, one the active
     * catalog does not hold is not found; the old list is dropped afterwards.
     */
    suspend fun migrateFavorites(oldUrl: String, newUrl: String): MigrationResult {
        val oldKey = FavoritesHelper.extractServerUrl(oldUrl)
        if (oldKey == FavoritesHelper.extractServerUrl(newUrl)) return MigrationResult(0, 0, 0)
        val existing = favoritesRepository.getFavorites(newUrl).map { it.type to it.streamId }.toSet()
        val catalog = xtreamContentRepository.getVodMovies().map { FavoriteType.MOVIE to it.streamId } +
            xtreamContentRepository.getVodSeries().map { FavoriteType.SERIES to it.seriesId }
        var migrated = 0
        var skipped = 0
        var notFound = 0
        for (item in favoritesRepository.getFavorites(oldUrl)) {
            when (item.type to item.streamId) {
                in existing -> skipped++
                !in catalog -> notFound++
                else -> {
                    favoritesRepository.addFavorite(item.copy(serverUrl = newUrl))
                    migrated++
                }
            }
        }
        favoritesRepository.dataStore.updateData { it.toBuilder().removeFavoritesByUser(oldKey).build() }
        return MigrationResult(migrated, skipped, notFound)
    }
}

data class MigrationResult(val migratedCount: Int, val skippedSameId: Int, val notFoundCount: Int)
