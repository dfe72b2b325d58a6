package app.compose

/**
 * The trending lists as the backend (or the local proto/IMDb cache) delivers them: what
 * PlaylistViewModel.refreshTrendingServerSide and loadTrendingFromProtoOrImdb return.
 */
data class TrendingSnapshot(
    val movies: List<SessionState> = emptyList(),
    val series: List<SessionState> = emptyList(),
    val imdb: List<SessionState> = emptyList(),
    val ofTrending: List<SessionState> = emptyList(),
    val weekTrending: List<SessionState> = emptyList(),
    val allTrending: List<SessionState> = emptyList(),
    val generatedAt: String = "",
)
