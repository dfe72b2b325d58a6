package com.torbevio.cbplayer.feature.dashboard

/** One item whose logo the backend's logo prefetch looks up; type is "vod" or "series". */
data class StripPrefetchItem(val tmdbId: Int, val type: String)
