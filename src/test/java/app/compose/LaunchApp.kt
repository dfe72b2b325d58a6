package app.compose

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.torbevio.cbplayer.stubs.StandInServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Drives the real MainActivity under Robolectric: the clock, the screen's text, taps, typing, PNGs. */
class ScreenDriver(private val activity: Activity) {
    companion object {
        fun start(): ScreenDriver {
            // Frames come only as the clock is moved on (else a spinning progress indicator runs the clock ahead).
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            return ScreenDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        }
    }

    /** Moves the clock on in 100 ms steps, giving the app's threads time, and lays the screen out as a frame would; [each] after every step. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(ms: Long, each: (Int) -> Unit = {}) = (1..(ms / 100).toInt()).forEach { k ->
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
        Thread.sleep(30)
        each(k)
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
    private fun all() = composeRoot(activity.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }.orEmpty()
    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }.joinToString(" ")
    private fun find(label: String, hasAction: (SemanticsNode) -> Boolean): SemanticsNode? {
        var n: SemanticsNode? = all().lastOrNull { text(it).contains(label) } ?: return null
        while (n != null && !hasAction(n)) n = n.parent
        return n
    }

    fun screenText() = all().map { text(it) }.filter { it.isNotEmpty() }.distinct().joinToString(" | ")

    fun tap(label: String): Boolean =
        find(label) { SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() != null

    fun type(label: String, value: String): Boolean =
        find(label) { SemanticsActions.SetText in it.config }?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) != null

    fun savePng(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The start command (README): the stand-in server and the real MainActivity, driven by a script of
 * steps (-Dscript="type Digite seu usuário=demo; tap Entrar; wait 5000", or a file), printing the
 * screen's text and saving a PNG (-Dscreens=dir) after each step, and of each new screen during a wait.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {
    @Test
    fun run() {
        val server = StandInServer.startOnCopy(Paths.get(System.getProperty("data", "../stubs/data")))
        System.setProperty("cbplayer.baseUrl", server.baseUrl())
        val screens = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
        val script = System.getProperty("script").orEmpty().let { if (File(it).isFile) File(it).readText() else it }
        val app = ScreenDriver.start()
        var shown = ""
        fun snap(name: String, step: String) {
            app.savePng(File(screens, "$name.png"))
            shown = app.screenText()
            println("== $name: $step ==")
            println(shown)
        }
        try {
            app.settle(100)
            snap("step-00", "start")
            script.split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
                val (verb, arg) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> if (!app.tap(arg)) println("no button \"$arg\"")
                    "type" -> arg.split('=', limit = 2).let { if (!app.type(it[0], it.getOrElse(1) { "" })) println("no field \"${it[0]}\"") }
                    "wait" -> app.settle(arg.toLongOrNull() ?: 1000) { k ->
                        if (app.screenText() != shown) snap("step-%02d-%03d".format(i + 1, k), "after ${k * 100} ms")
                    }
                }
                if (verb != "wait") app.settle(200)
                snap("step-%02d".format(i + 1), step)
            }
        } finally {
            server.stop()
        }
    }
}
