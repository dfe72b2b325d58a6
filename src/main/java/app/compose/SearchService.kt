package app.compose

import android.content.Context

/**
 * The "deviceCapabilityDetector" of the screens: what the device it runs on can do.
 */
class SearchService(private val context: Context)
