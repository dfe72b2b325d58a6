package app.compose

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app as it starts: splash, login over the post-login loading, then the dashboard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ClockAudioTrack::class])
class MainActivityTest {
    @get:Rule val server = StandIn()

    private fun ScreenDriver.await(what: String, ms: Long = 6000): String {
        var seen = ""
        settle(ms) { if (what !in seen) seen = screenText() }
        assertTrue("\"$what\" not on screen: $seen", what in seen)
        return seen
    }

    @Test
    fun splashThenLoginThenLoadingThenDashboard() {
        val app = ScreenDriver.start()
        app.settle(100)
        assertTrue(app.screenText().startsWith("cbplayer"))
        app.await("Digite sua senha")
        assertTrue(app.type("Digite seu usuário", "demo") && app.type("Digite sua senha", "demo123") && app.tap("Entrar"))
        app.await("Carregando conteúdo")
        app.await("TV ao Vivo")
    }
}
