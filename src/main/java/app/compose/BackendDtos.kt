package app.compose

import com.google.gson.annotations.SerializedName

/** Backend replies (PlaylistApi). */
data class ServerList(val servers: List<PanelServer> = emptyList())

data class PanelServer(val name: String = "", val url: String = "", val priority: Int = 0)

data class TrendingItem(
    @SerializedName("tmdb_id") val tmdbId: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("media_type") val mediaType: String = "",
    @SerializedName("poster") val poster: String? = null,
    @SerializedName("rating") val rating: String? = null,
)

data class TrendingSnapshot(
    val movies: List<TrendingItem> = emptyList(),
    val series: List<TrendingItem> = emptyList(),
    val imdb: List<TrendingItem> = emptyList(),
    val ofTrending: List<TrendingItem> = emptyList(),
    val weekTrending: List<TrendingItem> = emptyList(),
    val allTrending: List<TrendingItem> = emptyList(),
    val generatedAt: String = "",
)
