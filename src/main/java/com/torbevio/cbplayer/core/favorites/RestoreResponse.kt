package com.torbevio.cbplayer.core.favorites

/** The backend's favourites-backup reply: {success, error, has_backup, favorites[]}. */
data class RestoreResponse(
    val success: Boolean? = null,
    val has_backup: Boolean? = null,
    val error: String? = null,
    val favorites: List<FavoriteItem>? = null,
)
