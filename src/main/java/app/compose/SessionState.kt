package app.compose

/**
 * One media item (movie, series or live) as the dashboard's trending rows, the details screens
 * and the player pass it around. `MediaContent` is the same class under the name SuspendWorker
 * uses.
 */
data class SessionState(
    val mediaType: String = "movie",
    val tmdbId: Int = 0,
    val name: String = "",
    val streamId: Int = 0,
    val posterUrl: String? = null,
    val logoUrl: String? = null,
    // The list key of ComposeLambdas case 26: "name:pages", or "name:suffix:index" without pages.
    val pages: Int = 0,
    val suffix: String? = null,
    // The stream's file extension (movie or episode), as the panel lists it.
    val containerExtension: String = "mp4",
)

typealias MediaContent = SessionState
