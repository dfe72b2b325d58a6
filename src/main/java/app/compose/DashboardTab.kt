package app.compose

/** The dashboard's tabs; each loads its own content when selected. */
enum class DashboardTab { HOME, LIVE, MOVIES, SERIES }
