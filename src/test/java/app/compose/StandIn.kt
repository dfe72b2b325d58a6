package app.compose

import com.torbevio.cbplayer.stubs.StandInServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Test helper (a JUnit rule): the stand-in server in-process on a copy of stubs/data ([data]), with the
 * app's base URL setting pointed at it; with [signedIn] the demo account is signed in and its catalog synced.
 */
class StandIn(private val signedIn: Boolean = false) : ExternalResource() {
    val data: Path = Files.createTempDirectory("stand-in-data")
    private lateinit var http: StandInServer
    val app get() = RuntimeEnvironment.getApplication() as CbPlayerApplication

    override fun before() {
        Files.list(Paths.get("../stubs/data")).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        start()
        if (signedIn) {
            signIn()
            assertTrue(runBlocking { app.component.xtreamCatalogSync.get().syncAccountInBackground() })
        }
    }

    override fun after() {
        stop()
        System.clearProperty("cbplayer.baseUrl")
    }

    /** Starts the server on [data] at [port] (0: a free one) and points the settings at it. */
    fun start(port: Int = 0) {
        http = StandInServer.start(port, data)
        System.setProperty("cbplayer.baseUrl", http.baseUrl())
    }

    fun stop() = http.stop()
    fun baseUrl(): String = http.baseUrl()
    fun port() = http.port()

    /** Signs the demo account in through the app's component. */
    fun signIn() = runBlocking {
        val auth = app.component.playerConfig.get() as AuthSessionManager
        assertTrue(auth.authenticate(LoginRequest("demo", "demo123"), "dev-1") is AuthResult.Success)
    }
}
