/*
 * Tests the live TV and live player view models against a modified copy of the server data. Before
 * each test, the data is copied to a temp directory and gains category 3 with channel 103. The
 * server starts on that copy, and the demo account is saved and its catalog synced into the live
 * repository. Each test then builds fresh view models over these stores. It pumps the main looper
 * through waitFor until the view model's state shows the awaited condition.
 */
package app.compose

import android.os.Looper
import androidx.datastore.core.Serializer
import androidx.media3.common.Player
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torbevio.cbplayer.feature.livetv.LiveTVViewModel
import com.torbevio.cbplayer.feature.player.live.LivePlayerEvent
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel
import com.torbevio.cbplayer.stubs.StandInServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Live TV against the stand-in: channel list by category, playback, 404 retries, parental PIN, favourites. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockAudioTrack::class])
class LiveTvTest {
    private lateinit var server: StandInServer
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var accounts: AccountsStore
    private lateinit var live: ChannelRepository

    private fun <T> store(serializer: Serializer<T>, id: Int) =
        LocalDataSources.create(serializer, StorageConfigs.DEFAULT, ContextFunction(context, id))

    @Before
    fun start() = runBlocking {
        // The stand-in's data with one more live category, an adult one behind the PIN.
        val dir = Files.createTempDirectory("live-data")
        // Copying every file keeps the edit to catalog.json away from the shared data directory.
        Files.list(Paths.get("../stubs/data")).use { f -> f.forEach { Files.copy(it, dir.resolve(it.fileName)) } }
        val catalog = JsonParser.parseString(Files.readString(dir.resolve("catalog.json"))).asJsonObject
        // This gives three live categories, the count the channel-list test waits for.
        catalog.getAsJsonArray("live_categories").add(JsonObject().apply { addProperty("category_id", "3"); addProperty("category_name", "Adultos +18") })
        catalog.getAsJsonArray("live").add(JsonObject().apply {
            addProperty("num", 3); addProperty("name", "Canal Adulto"); addProperty("stream_id", 103); addProperty("category_id", "3")
        })
        Files.writeString(dir.resolve("catalog.json"), catalog.toString())
        server = StandInServer.start(0, dir)
        accounts = AccountsStore(store(AccountsSerializer, 4))
        val url = server.baseUrl().trimEnd('/')
        accounts.saveAccount(username = "demo", password = "demo123", deviceId = "dev-1", serverUrl = url,
            serverName = "stand-in", sessionValidUntilMs = Long.MAX_VALUE, lastOnlineAuthAtMs = 0L)
        live = ChannelRepository(store(ChannelSerializer, 13))
        val sync = XtreamCatalogSync(accounts, CatalogRepository(CatalogApi()), live, ClubRepository(store(ClubSerializer, 15)),
            ScheduleRepository(store(ScheduleSerializer, 14)), MetaStore(store(MetaSerializer, 12)))
        // Setup fails here if the catalog sync fails, before any test reads the channel list.
        assertTrue(sync.syncAccountInBackground())
    }

    @After
    fun stop() = server.stop()

    /**
     * Each pass moves the paused main looper on 50 ms and sleeps 5 ms of real time so player and
     * IO threads can progress. With the default of 30, it throws IllegalStateException naming what
     * it waited for once 30 real seconds have passed.
     */
    private fun waitFor(what: String, seconds: Long = 30, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun liveTv() = LiveTVViewModel(live, accounts, FavoritesLocalStore(store(FavoritesLocalSerializer, 6)), context)
    private fun player() = LivePlayerViewModel(context, accounts, live)
    /**
     * A bare entry, e.g. 101 gives the name "Canal 101"; the player needs only the id and category
     * here.
     */
    private fun channel(id: Int, category: String) = ChannelEntry(id, "Canal $id", null, category, null, 0, null, 0, 0, null, null)

    @Test
    fun channelListShowsTheChannelsOfTheChosenCategory() {
        val vm = liveTv()
        waitFor("categories") { vm.uiState.value.categories.size == 3 && !vm.uiState.value.isLoadingChannels }
        // Category "2" holds just the sports channel in the catalog data.
        vm.selectCategory("2")
        waitFor("channels") { vm.uiState.value.channels.isNotEmpty() }
        assertEquals(listOf("Canal Esportes"), vm.uiState.value.channels.map { it.name })
    }

    @Test
    fun aChannelPlaysToReady() {
        val vm = player()
        vm.onEvent(LivePlayerEvent.PlayChannel(channel(101, "1")))
        waitFor("READY") { vm.player?.playbackState == Player.STATE_READY && vm.uiState.value.isReady }
        // The stream URL is built as /live/username/password/stream_id.ts from the saved demo
        // account.
        assertTrue(vm.uiState.value.url!!.endsWith("/live/demo/demo123/101.ts"))
        assertFalse(vm.uiState.value.preparing)
    }

    @Test
    fun a404StreamEndsInTheErrorStateAfterItsRetries() {
        val vm = player()
        // Stream 999 is not in the catalog, so each attempt fails. The wait is 60 s because the
        // retries take time.
        vm.onEvent(LivePlayerEvent.PlayChannel(channel(999, "1")))
        waitFor("error state", 60) { vm.uiState.value.showError }
        // The error shows only once the retry count has reached MAX_RETRIES, and the error is then
        // fatal.
        assertEquals(LivePlayerViewModel.MAX_RETRIES, vm.uiState.value.retryCount)
        assertTrue(vm.uiState.value.isFatal)
    }

    @Test
    fun theParentalPinOpensALockedChannelAndAWrongOneDoesNot() {
        val vm = player()
        vm.onEvent(LivePlayerEvent.PlayChannel(channel(103, "3")))
        waitFor("lock") { vm.lockedState().value }
        // A wrong PIN returns false and the channel stays locked.
        assertFalse(vm.unlock("1234"))
        assertTrue(vm.lockedState().value)
        assertTrue(vm.unlock(ParentalControl.DEFAULT_PIN))
        waitFor("READY") { vm.uiState.value.isReady }
        assertFalse(vm.lockedState().value)
    }

    @Test
    fun aFavouriteToggles() {
        val vm = liveTv()
        waitFor("channels") { !vm.uiState.value.isLoadingChannels && vm.uiState.value.allChannels.isNotEmpty() }
        val ch = vm.uiState.value.allChannels.first()
        vm.toggleFavorite(ch)
        // The change is asynchronous, so each toggle is awaited before the next one.
        waitFor("favourite added") { ch.id in vm.uiState.value.favoriteIds }
        vm.toggleFavorite(ch)
        waitFor("favourite removed") { ch.id !in vm.uiState.value.favoriteIds }
    }
}
