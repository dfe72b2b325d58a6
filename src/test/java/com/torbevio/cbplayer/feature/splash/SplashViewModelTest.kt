/*
 * Runs SplashViewModel from start to its final state. The view model comes from the application's
 * viewModelFactory through a ViewModelStore and talks to the StandIn server. splash may rewrite
 * the server's backend.json, restarts the server, sets the MAC system property and then polls
 * uiState. The tests check where the splash ends: the dashboard or post-login loading, the login
 * screen, the update screen after the manifest's versionCode is raised, or PanelSecurityBlocked
 * with its reason. After each test the store is cleared and the MAC property removed.
 */
package com.torbevio.cbplayer.feature.splash

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.compose.CbPlayerApplication
import app.compose.StandIn
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash from start to its last state, with the app's component against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    @get:Rule val server = StandIn()
    /**
     * ViewModelProvider returns the same instance per class from this store, and each test calls
     * splash once.
     */
    private val models = ViewModelStore()

    @After
    fun stop() {
        models.clear()
        System.clearProperty("cbplayer.deviceMac")
    }

    /** Restarts the stand-in with [edit] applied to its backend.json and runs a splash on [mac]. */
    private fun splash(mac: String, edit: (String) -> String = { it }): SplashUiState {
        val backend = server.data.resolve("backend.json")
        // The file is written before the restart so that the server started afterwards sees the
        // edit. The default edit writes the same text back.
        Files.writeString(backend, edit(Files.readString(backend)))
        server.stop()
        server.start()
        System.setProperty("cbplayer.deviceMac", mac)
        val app = RuntimeEnvironment.getApplication() as CbPlayerApplication
        val vm = ViewModelProvider(models, app.viewModelFactory)[SplashViewModel::class.java]
        // At most 1500 rounds of 10 ms. A non-Loading state is only accepted once the round index
        // passes 400, that is, from the 402nd round, over 4 seconds of looper time. Earlier states
        // are not returned.
        repeat(1500) {
            val state = vm.uiState.value
            if (state !is SplashUiState.Loading && it > 400) return state
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return vm.uiState.value
    }

    @Test
    fun aProvisionedDeviceIsSignedInByItsMac() {
        val state = splash("02:00:00:00:00:01")
        // The state's toString() is the failure message, so a failing run shows which state it
        // reached.
        assertTrue(state.toString(), state == SplashUiState.NavigateToDashboard || state == SplashUiState.NavigateToPostLoginLoading)
    }

    @Test
    fun anUnknownDeviceWithNoStoredSessionGoesToLogin() {
        assertEquals(SplashUiState.NavigateToLogin, splash("02:00:00:00:00:42"))
    }

    @Test
    fun aNewerVersionInTheManifestOpensTheUpdate() {
        val state = splash("02:00:00:00:00:01") {
            // The replaces match the exact text "versionCode": 0 with one space after the colon.
            // If backend.json is formatted differently, nothing changes and no update is offered.
            // The server turns {self} into its own address when it answers.
            it.replace("\"versionCode\": 0", "\"versionCode\": 999").replace("\"updateUrl\": \"\"", "\"updateUrl\": \"{self}/app.apk\"")
        }
        assertEquals(SplashUiState.NavigateToUpdate, state)
    }

    @Test
    fun aChallengeRefusalBlocksThePanel() {
        val state = splash("02:00:00:00:00:99")
        // The cast throws, and so fails the test, if the splash ends in any other state.
        assertEquals("Dispositivo bloqueado pelo painel", (state as SplashUiState.PanelSecurityBlocked).reason)
    }
}
