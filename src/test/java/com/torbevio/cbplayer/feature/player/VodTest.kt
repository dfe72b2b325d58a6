/*
 * Goes through the movie, details, player, continue-watching and episode view models as the app's
 * factory builds them. The StandIn rule signs the demo account in and syncs it, and
 * ClockAudioTrack shadows audio output. All view models live in one ViewModelStore, which is
 * cleared after each test. In the movie test it is also cleared right after playback stops, so
 * onCleared runs before continue watching reads the saved position. waitFor advances the main
 * looper's clock in 20 ms steps and throws once 30 s have passed.
 */
package com.torbevio.cbplayer.feature.player

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.compose.CbPlayerApplication
import app.compose.ClockAudioTrack
import app.compose.SessionState
import app.compose.StandIn
import com.torbevio.cbplayer.core.cache.PlaybackEntry
import com.torbevio.cbplayer.feature.continuewatching.ContinueWatchingViewModel
import com.torbevio.cbplayer.feature.details.ContentDetailsViewModel
import com.torbevio.cbplayer.feature.episodes.EpisodeSelectionViewModel
import com.torbevio.cbplayer.feature.movies.MoviesViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Movies, details, the VOD player, continue watching and episodes, through the app's graph against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockAudioTrack::class])
class VodTest {
    @get:Rule val server = StandIn(signedIn = true)
    private val app get() = RuntimeEnvironment.getApplication() as CbPlayerApplication
    private val models = ViewModelStore()

    @After
    fun stop() = models.clear()

    /**
     * Returns the store's existing instance for T if there is one; otherwise it creates one
     * through the app's factory.
     */
    private inline fun <reified T : ViewModel> model(): T = ViewModelProvider(models, app.viewModelFactory)[T::class.java]

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor also moves the looper's clock forward, so delayed tasks run, not only those
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun movieOfACategoryOpensPlaysAndIsKeptForContinueWatching() {
        val movies = model<MoviesViewModel>()
        waitFor("movies") { !movies.uiState.value.isLoading && movies.uiState.value.categories.isNotEmpty() }
        movies.selectCategory("10")
        waitFor("category") { movies.uiState.value.categoryItems.isNotEmpty() }
        // Category 10 holds the single movie 201.
        assertEquals(listOf(201), movies.uiState.value.categoryItems.map { it.streamId })

        val details = model<ContentDetailsViewModel>()
        details.applySession(SessionState("movie", name = "Filme de Ação", streamId = 201))
        waitFor("details") { !details.uiState.value.isLoading }
        assertEquals("mp4", details.uiState.value.movie?.containerExtension)

        val player = model<PlayerViewModel>()
        player.play(details.playable()!!)
        waitFor("ready") { player.uiState.value.hasBeenReady }
        // The player reports 60 000 ms for this movie.
        assertEquals(60_000L, player.player!!.duration)
        // Seeks to 400 ms and stops. The continue-watching entry must then carry exactly that
        // position under key movie:201.
        player.player!!.seekTo(400)
        player.stop()
        models.clear() // as leaving the player's screen does, at once
        val watching = model<ContinueWatchingViewModel>()
        waitFor("continue watching") { (watching.uiState.value.entries as List<PlaybackEntry>).any { it.contentKey == "movie:201" && it.positionMs == 400L } }
    }

    @Test
    fun refusedStreamShowsTheServersStatus() {
        // The stand-in refuses the streams of a banned account (403): one replay, then the access check.
        runBlocking {
            // Saves the banned account as current, with a session valid until Long.MAX_VALUE so it
            // does not expire during the test.
            app.component.accountsStore.get().saveAccount(username = "bloqueado", password = "senha123", deviceId = "dev-1",
                serverUrl = server.baseUrl(), serverName = "stand-in", sessionValidUntilMs = Long.MAX_VALUE, lastOnlineAuthAtMs = 0L)
        }
        val player = model<PlayerViewModel>()
        player.play(SessionState("movie", name = "Filme de Ação", streamId = 201))
        waitFor("refusal") { player.uiState.value.errorMessage != null }
        // The message carries the HTTP status from the server, and loading has ended.
        assertEquals("Servidor recusou a reprodução (HTTP 403).", player.uiState.value.errorMessage)
        assertFalse(player.uiState.value.isLoading)
    }

    @Test
    fun seriesShowsItsEpisodes() {
        val episodes = model<EpisodeSelectionViewModel>()
        episodes.onSessionChanged(SessionState("series", name = "Série Drama", streamId = 301))
        waitFor("episodes") { !episodes.uiState.value.isLoading }
        // onSessionChanged with a series session loads that series' episodes, and their ids are
        // compared in order.
        assertEquals(listOf(3011, 3012), episodes.uiState.value.episodes.map { it.id })
    }
}
