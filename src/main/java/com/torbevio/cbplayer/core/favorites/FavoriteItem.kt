package com.torbevio.cbplayer.core.favorites

/** Kinds of favourite; the stored (cache) form is the lower-case name. */
enum class FavoriteType {
    MOVIE, SERIES, LIVE;

    fun toCacheType(): String = name.lowercase()
}

/** A movie or series favourite of the server it was added on. */
data class FavoriteItem(
    val streamId: Int,
    val type: FavoriteType,
    val title: String,
    val posterUrl: String? = null,
    val serverUrl: String = "",
)
