/*
 * Checks PostLoginLoadingViewModel when it is built from the application's component and talks to
 * the server that the StandIn rule provides, with a sign-in before each test. Each test builds a
 * view model whose SavedStateHandle may hold forceRefresh, then polls it with settle until it is
 * done or has an error. The section subtitles are checked against the array sizes in the server's
 * catalog.json. The metaStore's lastFullSyncAtMs shows whether a load really synced. A stopped
 * server must produce the error message, and retry must then succeed on the same view model.
 */
package com.torbevio.cbplayer.feature.postloginloading

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.compose.CbPlayerApplication
import app.compose.LoadingUiState
import app.compose.StandIn
import com.google.gson.JsonParser
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The catalog load after a login, with the app's component against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PostLoginLoadingViewModelTest {
    @get:Rule val server = StandIn()
    private val component get() = (RuntimeEnvironment.getApplication() as CbPlayerApplication).component

    @Before
    fun signIn() = server.signIn()

    /**
     * A null argument gives an empty SavedStateHandle, so the view model finds no forceRefresh key
     * at all, which is not the same as false. The provider results must be passed in the
     * constructor's parameter order.
     */
    private fun loading(forceRefresh: Boolean?) = with(component) {
        PostLoginLoadingViewModel(
            SavedStateHandle(if (forceRefresh == null) emptyMap() else mapOf("forceRefresh" to forceRefresh)),
            xtreamCatalogSync.get(), playlistViewModel.get(), playlistRepository.get(), catalogRepository.get(),
            channelRepository.get(), clubRepository.get(), scheduleRepository.get(), metaStore.get(), searchRepository.get(),
            searchService.get(), profileRepository.get(), accountsStore.get(), imageFetcher.get()
        )
    }

    /**
     * Polls at most 1000 rounds and returns the first state that is done or has an error. After
     * the last round it returns whatever state is current, so a stuck load fails the caller's
     * assertion instead of hanging. The cast throws if uiState holds another type.
     */
    private fun PostLoginLoadingViewModel.settle(): LoadingUiState {
        repeat(1000) {
            val state = uiState.value as LoadingUiState
            if (state.done || state.error != null) return state
            // idleFor advances the main looper's clock and runs its due tasks. The real sleep
            // gives work on other threads, such as HTTP calls, time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return uiState.value as LoadingUiState
    }

    /**
     * Blocks for the first value of metaFlow.
     */
    private fun lastFullSync() = runBlocking { component.metaStore.get().metaFlow.first().lastFullSyncAtMs }

    @Test
    fun loadingCountsTheStandInsCatalogsAndEndsDone() {
        val state = loading(null).settle()
        assertTrue(state.done)
        val catalog = JsonParser.parseString(Files.readString(server.data.resolve("catalog.json"))).asJsonObject
        // The expected subtitles come from the file's array sizes. For example, 12 live, 30 vod
        // and 5 series entries expect "12 canais", "30 itens", "5 itens" and an empty fourth
        // subtitle.
        val (live, vod, series) = listOf("live", "vod", "series").map { catalog.getAsJsonArray(it).size() }
        assertEquals(listOf("$live canais", "$vod itens", "$series itens", ""), state.sections.map { it.subtitle })
        assertTrue(state.sections.all { it.done })
    }

    @Test
    fun aFreshCatalogIsKeptUnlessForceRefresh() {
        loading(false).settle()
        val synced = lastFullSync()
        // The pause means a sync that does run records a different millisecond, so the
        // assertNotEquals below cannot pass or fail by coincidence.
        Thread.sleep(5)
        assertTrue(loading(false).settle().done)
        assertEquals(synced, lastFullSync())
        assertTrue(loading(true).settle().done)
        assertNotEquals(synced, lastFullSync())
    }

    @Test
    fun aStoppedServerIsAnErrorAndRetryLoadsOnceItIsBack() {
        // The port is kept so the restart listens on the same address the first attempt used.
        val port = server.port()
        server.stop()
        val vm = loading(null)
        assertEquals("Erro ao carregar catálogo. Tente novamente.", vm.settle().error)
        server.start(port)
        vm.retry()
        assertTrue(vm.settle().done)
    }
}
