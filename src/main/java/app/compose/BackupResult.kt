package app.compose

import com.torbevio.cbplayer.core.favorites.FavoriteItem

/** Outcome of reading the favourites backup (FavoritesBackupService.restoreFavorites). */
sealed interface BackupResult

data class BackupSuccess(val favorites: List<FavoriteItem>) : BackupResult

data class BackupError(val error: String) : BackupResult

object BackupEmpty : BackupResult
