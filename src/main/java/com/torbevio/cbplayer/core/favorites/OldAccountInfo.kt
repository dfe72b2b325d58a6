package com.torbevio.cbplayer.core.favorites

/**
 * A saved account other than the active one that still holds favourites, offered for migration
 * on the dashboard.
 */
data class OldAccountInfo(
    val userKey: String,
    val serverUrl: String,
    val favoritesCount: Int,
)
