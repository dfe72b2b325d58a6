package app.compose

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** Drives the real MainActivity under Robolectric: the clock, the screen's text, taps, typing, back, the system's answers, PNGs. */
class ScreenDriver(private val activity: ComponentActivity) {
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
        windows().forEach { composeRoot(it)?.measureAndLayoutForTest() }
        Thread.sleep(30)
        each(k)
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
    /** The dialog that is showing (in its own window), if any. */
    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
    /** The activity's window, then the dialog's over it. */
    private fun windows() = listOfNotNull(activity.window.decorView, dialog()?.window?.decorView)
    private fun nodesOf(window: View) = composeRoot(window)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }.orEmpty()
    private fun all() = windows().flatMap { nodesOf(it) }
    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }.joinToString(" ")
    /** In the top window (a dialog shuts off what is behind it), the node with the action on a node whose own text is the label, else one that contains it. */
    private fun find(label: String, hasAction: (SemanticsNode) -> Boolean): SemanticsNode? {
        val actionable = nodesOf(windows().last()).mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull(hasAction)?.let { n to it } }
        return (actionable.lastOrNull { text(it.first) == label } ?: actionable.lastOrNull { text(it.first).contains(label) })?.second
    }

    fun screenText() = all().map { text(it) }.filter { it.isNotEmpty() }.distinct().joinToString(" | ")

    fun tap(label: String): Boolean =
        find(label) { SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() != null

    fun type(label: String, value: String): Boolean =
        find(label) { SemanticsActions.SetText in it.config }?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) != null

    /** The system back: the dialog's, else the activity's back dispatcher. */
    fun back() = dialog()?.onBackPressed() ?: activity.onBackPressedDispatcher.onBackPressed()

    /** The host's answer to the activity started for a result; ok records the VPN consent as the system would. */
    fun answer(ok: Boolean): Boolean {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        if (ok) ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(started.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        return true
    }

    fun savePng(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(150, 0, 0, 0))
            canvas.translate((view.width - d.width) / 2f, (view.height - d.height) / 2f)
            d.draw(canvas)
        }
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
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ClockAudioTrack::class])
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
                    "back" -> app.back()
                    "answer" -> if (!app.answer(arg == "ok")) println("no activity waits for an answer")
                    "type" -> arg.split('=', limit = 2).let { if (!app.type(it[0], it.getOrElse(1) { "" })) println("no field \"${it[0]}\"") }
                    "wait" -> app.settle(arg.toLongOrNull() ?: 1000) { k ->
                        if (app.screenText() != shown) snap("step-%02d-%03d".format(i + 1, k), "after ${k * 100} ms")
                    }
                }
                if (verb != "wait") app.settle(500)
                snap("step-%02d".format(i + 1), step)
            }
        } finally {
            server.stop()
        }
    }
}
