package com.torbevio.cbplayer.feature.dashboard

import android.util.Log

object FeatureFlags {
    /** Logos come from the in-memory logo cache (ImageFetcher.getCachedLogoUrl), not a cache file. */
    const val DISABLE_CACHE_FILE = true
}

/** Debug log of the trending rows' loading and logo enrichment. */
fun trendingDebugLog(message: String) {
    Log.d("TrendingDebug", message)
}
