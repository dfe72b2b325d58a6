package app.compose

/** What the dashboard's HOME tab shows from the panel (PlayerService.refreshAndSnapshot). */
data class HomeSnapshot(
    val movies: List<MovieItem> = emptyList(),
    val series: List<SeriesItem> = emptyList(),
)
