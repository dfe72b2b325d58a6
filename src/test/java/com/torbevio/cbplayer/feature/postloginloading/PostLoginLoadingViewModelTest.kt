package com.torbevio.cbplayer.feature.postloginloading

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.compose.AuthSessionManager
import app.compose.CbPlayerApplication
import app.compose.LoadingUiState
import app.compose.LoginRequest
import com.google.gson.JsonParser
import com.torbevio.cbplayer.stubs.StandInServer
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The catalog load after a login, with the app's component against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PostLoginLoadingViewModelTest {
    private val data = Files.createTempDirectory("loading-data")
    private lateinit var server: StandInServer
    private val component get() = (RuntimeEnvironment.getApplication() as CbPlayerApplication).component

    @Before
    fun signIn() = runBlocking {
        Files.list(Paths.get("../stubs/data")).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        server = StandInServer.start(0, data)
        System.setProperty("cbplayer.baseUrl", server.baseUrl())
        (component.playerConfig.get() as AuthSessionManager).authenticate(LoginRequest("demo", "demo123"), "dev-1")
        Unit
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cbplayer.baseUrl")
    }

    private fun loading(forceRefresh: Boolean?) = with(component) {
        PostLoginLoadingViewModel(
            SavedStateHandle(if (forceRefresh == null) emptyMap() else mapOf("forceRefresh" to forceRefresh)),
            xtreamCatalogSync.get(), playlistViewModel.get(), playlistRepository.get(), catalogRepository.get(),
            channelRepository.get(), clubRepository.get(), scheduleRepository.get(), metaStore.get(), searchRepository.get(),
            searchService.get(), profileRepository.get(), accountsStore.get(), imageFetcher.get()
        )
    }

    private fun PostLoginLoadingViewModel.settle(): LoadingUiState {
        repeat(1000) {
            val state = uiState.value as LoadingUiState
            if (state.done || state.error != null) return state
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return uiState.value as LoadingUiState
    }

    private fun lastFullSync() = runBlocking { component.metaStore.get().metaFlow.first().lastFullSyncAtMs }

    @Test
    fun loadingCountsTheStandInsCatalogsAndEndsDone() {
        val state = loading(null).settle()
        assertTrue(state.done)
        val catalog = JsonParser.parseString(Files.readString(data.resolve("catalog.json"))).asJsonObject
        val (live, vod, series) = listOf("live", "vod", "series").map { catalog.getAsJsonArray(it).size() }
        assertEquals(listOf("$live canais", "$vod itens", "$series itens", ""), state.sections.map { it.subtitle })
        assertTrue(state.sections.all { it.done })
    }

    @Test
    fun aFreshCatalogIsKeptUnlessForceRefresh() {
        loading(false).settle()
        val synced = lastFullSync()
        Thread.sleep(5)
        assertTrue(loading(false).settle().done)
        assertEquals(synced, lastFullSync())
        assertTrue(loading(true).settle().done)
        assertNotEquals(synced, lastFullSync())
    }

    @Test
    fun aStoppedServerIsAnErrorAndRetryLoadsOnceItIsBack() {
        val port = server.port()
        server.stop()
        val vm = loading(null)
        assertEquals("Erro ao carregar catálogo. Tente novamente.", vm.settle().error)
        server = StandInServer.start(port, data)
        vm.retry()
        assertTrue(vm.settle().done)
    }
}
