package app.compose

import android.content.Context
import com.google.gson.Gson
import com.torbevio.cbplayer.core.cache.CatalogCategory
import com.torbevio.cbplayer.core.cache.CatalogChannel
import com.torbevio.cbplayer.core.cache.CatalogMovie
import com.torbevio.cbplayer.core.cache.CatalogSeries
import com.torbevio.cbplayer.feature.dashboard.StripPrefetchItem
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The screens' "xtreamContentRepository": the panel catalog that XtreamCatalogSync stored, as the
 * app's items; the panel info of the active account; the trending rows rebuilt from the catalog
 * when the backend gives none; and the backend's logo prefetch.
 */
class PlayerService(
    private val xtreamRepository: CatalogRepository,
    private val authRepository: PlayerConfig,
    private val accountsStore: AccountsStore,
    private val liveCatalogStore: ChannelRepository,
    private val vodCatalogStore: ClubRepository,
    private val seriesCatalogStore: ScheduleRepository,
    private val xtreamCatalogMetaStore: MetaStore,
    private val panelImageLoader: ImageFetcher,
    private val networkStateMonitor: NetworkStateMonitor,
    private val context: Context,
) {
    val stripLogoPrefetchService = StripLogoPrefetchService()

    /** The active account's panel info from the last loadPanelInfo that reached the panel. */
    @Volatile
    var panelInfo: PanelInfoDto? = null
        private set

    /** Trending rows built from the stored catalog (rebuildTrendingSummariesFromPanelIfNeeded). */
    @Volatile
    var trendingSummaries: TrendingSnapshot? = null
        private set

    suspend fun loadPanelInfo(): PanelInfoDto? {
        val account = accountsStore.currentAccount() ?: return null
        val result = xtreamRepository.getPanelInfo(Credentials(account.username, account.password, account.serverUrl)).last()
        networkStateMonitor.report(result is NetworkResult.Success)
        return (result as? NetworkResult.Success)?.data?.also { panelInfo = it }
    }

    /** The HOME tab's movies and series, as stored now. */
    /** The panel address of the active account (the favourites of the dashboard are kept under it). */
    suspend fun currentServerUrl(): String? = accountsStore.currentAccount()?.serverUrl

    suspend fun refreshAndSnapshot(): HomeSnapshot = HomeSnapshot(getVodMovies(), getVodSeries())

    suspend fun getLiveChannels(): List<ChannelEntry> = live().channelsList.map { it.toChannelEntry() }
    suspend fun getLiveCategories(): List<CategoryItem> = live().categoriesList.map { it.toCategoryItem() }
    suspend fun getVodMovies(): List<MovieItem> = vod().moviesList.map { it.toMovieItem() }
    suspend fun getVodCategories(): List<CategoryItem> = vod().categoriesList.map { it.toCategoryItem() }
    suspend fun getVodSeries(): List<SeriesItem> = series().seriesList.map { it.toSeriesItem() }
    suspend fun getSeriesCategories(): List<CategoryItem> = series().categoriesList.map { it.toCategoryItem() }

    // A category's items are asked of the panel, which filters them by category_id.
    suspend fun getLiveStreamsInCategory(categoryId: String): List<ChannelEntry> =
        panel { xtreamRepository.getLiveStreams(it, categoryId) }.map { it.toCatalogChannel().toChannelEntry() }

    suspend fun getVodStreamsInCategory(categoryId: String): List<MovieItem> =
        panel { xtreamRepository.getVodStreams(it, categoryId) }.map { it.toCatalogMovie().toMovieItem() }

    suspend fun getVodSeriesInCategory(categoryId: String): List<SeriesItem> =
        panel { xtreamRepository.getSeries(it, categoryId) }.map { it.toCatalogSeries().toSeriesItem() }

    /** A movie's metadata asked of the panel (get_vod_info); null when the panel has none. */
    suspend fun getVodInfo(streamId: Int): MovieInfo? {
        val info = panelItem { xtreamRepository.getVodInfo(it, streamId) }.info ?: return null
        return MovieInfo(info.plot?.ifEmpty { null }, info.genre?.ifEmpty { null }, info.rating?.ifEmpty { null },
            info.backdropPath?.firstOrNull()?.ifEmpty { null })
    }

    /** A series' episodes asked of the panel (get_series_info), by season and number. */
    suspend fun getSeriesEpisodes(seriesId: Int): List<EpisodeItem> =
        panelItem { xtreamRepository.getSeriesInfo(it, seriesId) }.episodes.orEmpty().flatMap { (season, list) ->
            list.map { EpisodeItem(it.id.toIntOrNull() ?: 0, season.toIntOrNull() ?: it.season, it.episodeNum, it.title,
                it.containerExtension?.ifEmpty { null } ?: "mp4") }
        }.sortedWith(compareBy({ it.season }, { it.episodeNum }))

    private suspend fun <T> panelItem(call: (Credentials) -> Flow<NetworkResult<T>>): T {
        val account = accountsStore.currentAccount() ?: throw IOException("no active account")
        return when (val result = call(Credentials(account.username, account.password, account.serverUrl)).last()) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> throw result.exception ?: IOException(result.message)
            NetworkResult.Loading -> throw IOException("no reply")
        }
    }

    /** One panel list for the active account; a failed request throws. */
    private suspend fun <T> panel(call: (Credentials) -> Flow<NetworkResult<List<T>>>): List<T> {
        val account = accountsStore.currentAccount() ?: throw IOException("no active account")
        return when (val result = call(Credentials(account.username, account.password, account.serverUrl)).last()) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> throw result.exception ?: IOException(result.message)
            NetworkResult.Loading -> emptyList()
        }
    }

    /** Builds the trending rows from the stored movies and series, best rated first, unless built already. */
    suspend fun rebuildTrendingSummariesFromPanelIfNeeded(reason: String) {
        if (trendingSummaries?.allTrending?.isNotEmpty() == true) return
        val movies = vod().moviesList.map { SessionState("movie", 0, it.name, it.streamId, it.streamIcon.ifEmpty { null }) to it.rating }
        val series = series().seriesList.map { SessionState("series", 0, it.name, it.seriesId, it.cover.ifEmpty { null }) to it.rating }
        fun rated(items: List<Pair<SessionState, String>>) = items.sortedByDescending { it.second.toDoubleOrNull() ?: 0.0 }.map { it.first }
        val all = rated(movies + series)
        trendingSummaries = TrendingSnapshot(
            movies = rated(movies), series = rated(series), ofTrending = all.take(10), weekTrending = all, allTrending = all,
            generatedAt = System.currentTimeMillis().toString(),
        )
    }

    private suspend fun live() = liveCatalogStore.dataStore.data.first()
    private suspend fun vod() = vodCatalogStore.dataStore.data.first()
    private suspend fun series() = seriesCatalogStore.dataStore.data.first()
}

private fun CatalogCategory.toCategoryItem() = CategoryItem(categoryId, categoryName)

private fun CatalogChannel.toChannelEntry() = ChannelEntry(
    streamId, name, streamIcon.ifEmpty { null }, categoryId, epgChannelId.ifEmpty { null }, num, added,
    tvArchive, tvArchiveDuration, customSid.ifEmpty { null }, directSource.ifEmpty { null },
)

private fun CatalogMovie.toMovieItem() = MovieItem(
    streamId, name, streamIcon.ifEmpty { null }, categoryId, containerExtension.ifEmpty { "mp4" }, rating.ifEmpty { null },
)

private fun CatalogSeries.toSeriesItem() = SeriesItem(
    seriesId, name, cover.ifEmpty { null }, categoryId, plot.ifEmpty { null }, rating.ifEmpty { null },
)

/** A movie's metadata from get_vod_info. */
data class MovieInfo(val plot: String?, val genre: String?, val rating: String?, val backdropUrl: String?)

/** One episode of a series (get_series_info); id is its stream id under series/. */
data class EpisodeItem(val id: Int, val season: Int, val episodeNum: Int, val title: String, val containerExtension: String = "mp4")

/** What the backend's logo prefetch (api/logos) answers: how many logos it found, and their URLs. */
data class LogoPrefetchResult(val successful: Int = 0, val logos: List<PrefetchedLogo>? = null)

data class PrefetchedLogo(val tmdbId: Int = 0, val type: String = "", val url: String = "")

/** The backend's logo prefetch: the logos found go to ImageFetcher's logo cache (getCachedLogoUrl). */
class StripLogoPrefetchService {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    private val gson = Gson()

    suspend fun prefetchLogos(items: List<StripPrefetchItem>): LogoPrefetchResult = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(BaseUrlConfig.baseUrl + "api/logos")
            .post(gson.toJson(items).toRequestBody("application/json".toMediaType())).build()
        val result = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            gson.fromJson(response.body?.string().orEmpty(), LogoPrefetchResult::class.java) ?: LogoPrefetchResult()
        }
        result.logos.orEmpty().filter { it.url.isNotEmpty() }.forEach { ImageFetcher.cacheLogoUrl(it.type, it.tmdbId, it.url) }
        result
    }
}
