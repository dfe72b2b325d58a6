package app.compose

import com.torbevio.cbplayer.core.favorites.OldAccountInfo

/**
 * The dashboard screen's state, in the positional order DashboardViewModel builds it: the tab,
 * branding, home snapshot, initial layout ("essence" or "lite"), loading and error, the content
 * and category lists of the three catalog tabs, the trending rows, the category filter and the
 * old-account favourites migration dialog.
 */
data class DashboardUiState(
    val tab: DashboardTab,
    val brandingKvs: Map<String, String>?,
    val homeState: HomeSnapshot?,
    val layout: String,
    val isLoadingContent: Boolean,
    val error: String?,
    val liveChannels: List<ChannelEntry>,
    val liveCategories: List<CategoryItem>,
    val vodItems: List<MovieItem>,
    val vodCategories: List<CategoryItem>,
    val seriesItems: List<SeriesItem>,
    val seriesCategories: List<CategoryItem>,
    val trendingToday: List<SessionState>,
    val trendingWeek: List<SessionState>,
    val trendingAll: List<SessionState>,
    val showMigrationDialog: Boolean,
    val selectedCategoryId: String?,
    val layoutSource: String,
    val oldAccountInfo: OldAccountInfo?,
    val migrationError: String?,
    val mergeWithExisting: Boolean,
    val selectedContent: SessionState?,
    val isRefreshing: Boolean,
    val isMigrating: Boolean,
)
