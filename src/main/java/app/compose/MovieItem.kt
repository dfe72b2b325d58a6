package app.compose

/**
 * One movie of the panel's VOD catalog (get_vod_streams), enriched later from get_vod_info.
 * The code names it MovieItem (Java) and Movie (Kotlin).
 */
data class MovieItem(
    val streamId: Int,
    val title: String,
    val posterUrl: String? = null,
    val categoryId: String = "",
    val containerExtension: String = "mp4",
    val rating: String? = null,
    val plot: String? = null,
    val genre: String? = null,
    val backdropUrl: String? = null
)

typealias Movie = MovieItem

/** One series of the panel's catalog (get_series). */
data class SeriesItem(
    val seriesId: Int,
    val name: String,
    val coverUrl: String? = null,
    val categoryId: String = "",
    val plot: String? = null,
    val rating: String? = null
)
