package app.compose

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.window.SecureFlagPolicy
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import kotlin.coroutines.CoroutineContext

// The least that the library copies in this package need (SeparatorJoiner, FlagPair, DpSize,
// LayoutDirectionOwner, VerticalAlignment, TspanNode, TextWidthMeasurer, ActionHolder,
// BoundsRequest, DistinctFlow, ViewActionSource). Nothing in the app uses those copies.

/** androidx.compose.ui.window.SecureFlagPolicy. */
object SecurePolicy {
    @JvmField val Inherit = SecureFlagPolicy.Inherit
}

/** Dp.toString. */
object DpFormatter {
    @JvmStatic fun format(value: Float): String = Dp(value).toString()
}

/** compose's packFloats; jobOf is kotlinx's CoroutineContext.job. */
object FloatPacker {
    @JvmStatic fun pack(first: Float, second: Float): Long = packFloats(first, second)
    @JvmStatic fun jobOf(context: CoroutineContext): Job = context.job
}

/** androidx.compose.ui.unit.Density. */
interface DensityProvider : Density

/** androidx.compose.ui.unit.LayoutDirection, as the copies pass it. */
enum class LayoutDirectionValue { Ltr, Rtl }

/** BiasAlignment.Vertical, with its bias as a field. */
class VerticalBias(@JvmField val bias: Float) {
    fun align(size: Int, space: Int): Int = BiasAlignment.Vertical(bias).align(size, space)
}

/** An SVG text node (AndroidSVG's TextPositionedContainer, TextChild, TextRoot). */
abstract class BaseTextNode {
    abstract fun getTagName(): String
}

interface TextContainer {
    fun getNode(): TextNode?
}

interface TextNode

/** AndroidSVG's TextProcessor and the renderer state it measures with. */
abstract class TextOutput {
    abstract fun append(str: String)
}

class TextHost(@JvmField val content: Any?)

class TextContent(@JvmField val paint: android.graphics.Paint)

/** Function1 (the vector node's invalidate listener); the setter takes the sub-type. */
interface ActionCallback : Function1<Any?, Any?>

interface BaseActionCallback : ActionCallback

/** androidx.compose.ui.graphics.drawscope.DrawScope. */
interface ActionScope : DrawScope

/** Function0 giving the current bounds. */
interface BoundsSource : Function0<Any?>

/** The waiting continuation of a bounds request, with its context. */
class SuspendContinuation(@JvmField val context: CoroutineContext)

/** kotlinx.coroutines.CoroutineName.Key. */
object ContextNameElement {
    @JvmField val KEY: CoroutineContext.Key<CoroutineName> = CoroutineName
}

/** kotlin.text's checkRadix. */
object RadixChecks {
    @JvmStatic fun checkRadix(radix: Int): Int {
        require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range" }
        return radix
    }
}

/** kotlinx.coroutines.flow.Flow, as the copy implements it. */
interface FlowSource {
    suspend fun collect(collector: ValueCollector): Any?
}

/** kotlinx.coroutines.flow.FlowCollector. */
interface ValueCollector : FlowCollector<Any?>

/** kotlin.jvm.internal.Ref.ObjectRef. */
class ObjectHolder {
    @JvmField var value: Any? = null
}

/** kotlinx's internal NULL marker: no value seen yet. */
object ListsUtils {
    @JvmField val NO_VALUE = Any()
}

/** kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
object CoroutineSuspension {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** distinctUntilChanged's collector: passes a value on only when it differs from the last one. */
class DistinctCollector(
    private val flow: DistinctFlow,
    private val last: ObjectHolder,
    private val downstream: ValueCollector,
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        if (last.value === ListsUtils.NO_VALUE || last.value != value) {
            last.value = value
            downstream.emit(value)
        }
    }
}

/** An empty source interface (not identified). */
interface ActionSource

/** androidx.lifecycle.LifecycleOwner, as AppLifecycleOwner (ProcessLifecycleOwner's copy) uses it. */
interface LifecycleHolder : androidx.lifecycle.LifecycleOwner {
    override val lifecycle: LifecycleBase
}

/** androidx.lifecycle.Lifecycle. */
abstract class LifecycleBase : androidx.lifecycle.Lifecycle()

/** androidx.lifecycle.LifecycleRegistry (forwarded), with handleEvent = handleLifecycleEvent. */
class LifecycleStateRegistry(owner: androidx.lifecycle.LifecycleOwner) : LifecycleBase() {
    private val registry = androidx.lifecycle.LifecycleRegistry(owner)

    override val currentState: State get() = registry.currentState

    override fun addObserver(observer: androidx.lifecycle.LifecycleObserver) = registry.addObserver(observer)

    override fun removeObserver(observer: androidx.lifecycle.LifecycleObserver) = registry.removeObserver(observer)

    fun handleEvent(event: Event) = registry.handleLifecycleEvent(event)
}

/** androidx.lifecycle.Lifecycle.Event. */
object LifecycleEventKind {
    @JvmField val ON_RESUME = androidx.lifecycle.Lifecycle.Event.ON_RESUME
}

/**
 * ProcessLifecycleOwner's delayed runnables (merged lambdas, kind 18/19). The copy holds none of
 * their pause/stop bodies, so running one does nothing.
 */
class IndexedRunnable(private val owner: Any?, private val kind: Int) : Runnable {
    override fun run() {}
}

class IndexedCallback(private val owner: Any?, private val kind: Int) : Runnable {
    override fun run() {}
}
