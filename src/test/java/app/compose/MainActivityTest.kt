/*
 * Drives the whole app under Robolectric on a fixed phone-sized screen, with the StandIn rule
 * serving the backend and ClockAudioTrack shadowing audio output. One test goes from the splash
 * through login and the loading screen to the dashboard, then into its menu, settings and each of
 * Navegar's five entries, going back after each. The other edits backend.json so the app offers an
 * update, and checks that skipping it leads to the login form. Both wait through await, which
 * watches the screen text for a given phrase.
 */
package app.compose

import java.nio.file.Files
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app as it starts: splash, login over the post-login loading, then the dashboard and what its menu opens; the update's skip. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ClockAudioTrack::class])
class MainActivityTest {
    @get:Rule val server = StandIn()

    /**
     * Inside settle, the screen is reread only while the phrase is still missing, so seen keeps
     * the first text that contained it. If the phrase never appears, the assertion fails and shows
     * the last text read.
     */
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
        assertTrue(app.tap("Menu"))
        app.await("Navegar")
        assertTrue(app.tap("Configurações"))
        app.await("Desvincular")
        app.back()
        app.await("Navegar")
        assertTrue(app.tap("Navegar"))
        // Each of Navegar's five opens its screen; back comes to Navegar again.
        listOf("TV ao Vivo" to "Notícias", "Filmes" to "Comédia", "Séries" to "Drama", "Favoritos" to "Nenhum favorito",
            "Continuar assistindo" to "Nada para continuar").forEach { (entry, shown) ->
            app.await("Adicionar conta")
            app.settle(300)
            assertTrue(entry, app.tap(entry))
            app.await(shown)
            app.back()
        }
    }

    @Test
    fun skippingTheUpdateGoesOnWhereTheSplashWould() {
        // The server is stopped while its data copy is edited. start() then picks a new free port
        // and points cbplayer.baseUrl at it, so the app started afterwards reaches the restarted
        // server.
        server.stop()
        val backend = server.data.resolve("backend.json")
        // String.replace changes nothing if the exact text "versionCode": 0 or "updateUrl": "" is
        // missing from the stub file, and the await below would then fail.
        Files.writeString(backend, Files.readString(backend).replace("\"versionCode\": 0", "\"versionCode\": 999")
            .replace("\"updateUrl\": \"\"", "\"updateUrl\": \"{self}/app.apk\""))
        server.start()
        val app = ScreenDriver.start()
        app.await("Pular atualização")
        assertTrue(app.tap("Pular atualização"))
        app.await("Digite sua senha")
    }
}
