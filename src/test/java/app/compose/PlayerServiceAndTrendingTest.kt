/*
 * Builds PlayerService and PlaylistViewModel by hand from DataStore-backed stores and a Retrofit
 * client with scalar and Gson converters. The first test signs the demo account in and syncs its
 * catalog with XtreamCatalogSync. It then reads categories, streams and a snapshot back through
 * PlayerService and rebuilds the trending rows from the stored catalog. The second test loads
 * trending from the backend and prefetches one logo. It then stops the server so that a fresh view
 * model has to fall back to what the online run stored. Most fields are lazy, so they are built
 * inside a test, after the StandIn rule has started the server and set cbplayer.baseUrl.
 */
package app.compose

import androidx.datastore.core.Serializer
import com.torbevio.cbplayer.feature.dashboard.StripPrefetchItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The stored catalog and the trending rows, through PlayerService and PlaylistViewModel as SwitchingProvider builds them. */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceAndTrendingTest {
    @get:Rule val server = StandIn()
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each store goes through LocalDataSources with StorageConfigs.DEFAULT. The id is passed to
     * ContextFunction along with the application context.
     */
    private fun <T> store(serializer: Serializer<T>, id: Int) =
        LocalDataSources.create(serializer, StorageConfigs.DEFAULT, ContextFunction(context, id))

    private val accounts by lazy { AccountsStore(store(AccountsSerializer, 4)) }
    private val live by lazy { ChannelRepository(store(ChannelSerializer, 13)) }
    private val vod by lazy { ClubRepository(store(ClubSerializer, 15)) }
    private val series by lazy { ScheduleRepository(store(ScheduleSerializer, 14)) }
    private val meta by lazy { MetaStore(store(MetaSerializer, 12)) }
    private val ads by lazy { AdRepository(store(AdSerializer, 11)) }
    private val playlists by lazy {
        val retrofit = Retrofit.Builder().baseUrl(BaseUrlConfig.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build()
        PlaylistRepository(retrofit.create(PlaylistApi::class.java), ConfigDataSource(store(ConfigSerializer, 8)), context)
    }
    /**
     * auth shares the playlists and accounts instances with player and trending(), so the account
     * that authenticate stores is the one they read.
     */
    private val auth by lazy { AuthSessionManager(playlists, accounts) }
    private val catalog = CatalogRepository(CatalogApi())
    private val player by lazy {
        PlayerService(catalog, auth, accounts, live, vod, series, meta, ImageFetcherBuilder(context).build(), NetworkStateMonitor(), context)
    }

    /**
     * Each call makes a new view model on the same shared stores and service. The second test uses
     * this to get one instance while the server is up and another after it stops.
     */
    private fun trending() = PlaylistViewModel(playlists, player, accounts, meta, ads, SearchService(context))

    @Test
    fun listsTheSyncedCatalogNarrowsItByCategoryAndRebuildsTrendingFromIt() = runBlocking {
        auth.authenticate(LoginRequest("demo", "demo123"), "dev-1")
        assertTrue(XtreamCatalogSync(accounts, catalog, live, vod, series, meta).syncAccountInBackground())
        assertEquals("demo", player.loadPanelInfo()?.userInfo?.username)
        assertEquals(listOf("Notícias", "Esportes"), player.getLiveCategories().map { it.name })
        assertEquals(listOf("Ação", "Comédia"), player.getVodCategories().map { it.name })
        assertEquals(listOf("20"), player.getSeriesCategories().map { it.categoryId })
        assertEquals(3, player.getLiveChannels().size)
        assertEquals(listOf(102), player.getLiveStreamsInCategory("2").map { it.streamId })
        assertEquals(listOf("Filme de Comédia"), player.getVodStreamsInCategory("11").map { it.title })
        assertEquals(listOf(301), player.getVodSeriesInCategory("20").map { it.seriesId })
        // Only category 20 is a series category, so any other id gives an empty list rather than
        // an error.
        assertEquals(emptyList<SeriesItem>(), player.getVodSeriesInCategory("10"))
        assertEquals(2, player.refreshAndSnapshot().movies.size)

        val rows = trending()
        // A fresh view model starts with no trending rows in memory.
        assertEquals(null, rows.getTrendingAllMemory())
        // rows was created before this rebuild, yet it sees the result, so the trending memory it
        // reads is not held only by that one instance.
        player.rebuildTrendingSummariesFromPanelIfNeeded("empty")
        assertEquals(listOf("Série Drama", "Filme de Ação", "Filme de Comédia"), rows.getTrendingAllMemory()?.map { it.name })
    }

    @Test
    fun trendingComesFromTheBackendElseFromItsCache() = runBlocking {
        val online = trending()
        assertTrue(online.refreshTrendingServerSide().isSuccess)
        // The three tmdbIds come back in the backend's order.
        assertEquals(listOf(550, 551, 1399), online.getTrendingAllMemory()?.map { it.tmdbId })
        // Prefetching id 550 as "vod" succeeds once. ImageFetcher then holds a cached URL for it
        // under "movie" that ends in the vod logo path.
        assertEquals(1, player.stripLogoPrefetchService.prefetchLogos(listOf(StripPrefetchItem(550, "vod"))).successful)
        assertTrue(ImageFetcher.getCachedLogoUrl("movie", 550)!!.endsWith("/img/logo/vod/550.png"))

        server.stop()
        val offline = trending()
        // With the server stopped, the refresh fails and the today row stays empty. The week row
        // still loads from what the online run stored: three items, in a different order from the
        // backend's.
        assertTrue(offline.refreshTrendingServerSide().isFailure)
        assertEquals(null, offline.getTrendingTodayMemory())
        assertEquals(3, offline.loadTrendingFromProtoOrImdb()?.weekTrending?.size)
        assertEquals(listOf("Filme de Ação", "Filme de Comédia", "Série Drama"), offline.getTrendingWeekMemory()?.map { it.name })
        // Restarted so the rule's after() has a running server to stop.
        server.start()
    }
}
