package app.compose

import android.content.Context

/** The backend stream API's repository; nothing in the app calls it yet. */
class StreamRepository(private val context: Context, private val api: StreamApi)
