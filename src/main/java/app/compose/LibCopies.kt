package app.compose

import androidx.compose.runtime.State
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.window.SecureFlagPolicy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The least that the library copies in this package need (SeparatorJoiner, FlagPair, DpSize,
// LayoutDirectionOwner, VerticalAlignment, TspanNode, TextWidthMeasurer, ActionHolder,
// BoundsRequest, DistinctFlow, ViewActionSource, UiAction kind 0, RepeatOffsetCalculator,
// UiDispatcher and SizeMeasuringModifier). Nothing in the app uses those copies.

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

/** foundation's LegacyTextFieldState (internal): its focus flag and keyboard controller. */
open class KeyboardFocusState {
    @JvmField var hasFocus = false
    @JvmField var keyboardController: SoftwareKeyboardController? = null

    fun isFocused(): Boolean = hasFocus
}

/** androidx.compose.ui.focus.FocusRequester (final, so held). */
class FocusTarget(@JvmField val requester: FocusRequester = FocusRequester()) {
    fun requestFocus() = requester.requestFocus()
}

/** compose animation-core AnimationVector, VectorizedAnimationSpec, VectorizedDurationBasedAnimationSpec. */
interface AnimVector

interface VectorSpec {
    fun valueAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun velocityAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long
    fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun isInfinite(): Boolean
}

interface TimedVectorSpec : VectorSpec {
    fun getDurationMillis(): Int
    fun getDelayMillis(): Int
}

/** kotlin.coroutines.CoroutineContext under the dispatcher copy's name. */
class ExecutionContext(context: CoroutineContext) : CoroutineContext by context

/** kotlinx.coroutines.CoroutineDispatcher, dispatching through ExecutionContext. */
abstract class BaseDispatcher : CoroutineDispatcher() {
    abstract fun dispatch(context: ExecutionContext, block: Runnable)

    open fun dispatchYield(context: ExecutionContext, block: Runnable) = dispatch(context, block)

    final override fun dispatch(context: CoroutineContext, block: Runnable) = dispatch(ExecutionContext(context), block)

    override fun limitedParallelism(parallelism: Int): BaseDispatcher = Limited(super.limitedParallelism(parallelism))

    private class Limited(private val dispatcher: CoroutineDispatcher) : BaseDispatcher() {
        override fun dispatch(context: ExecutionContext, block: Runnable) = dispatcher.dispatch(context, block)
    }
}

/** kotlinx's DefaultScheduler and its CoroutineScheduler, reached through Dispatchers.IO. */
class SchedulerDispatcher {
    @JvmField val coroutineScheduler = TaskScheduler()
}

class TaskScheduler {
    /** CoroutineScheduler.dispatch(block, taskContext, tailDispatch): runs the block on Dispatchers.IO. */
    fun submit(block: Runnable, taskMode: Any?, tailDispatch: Boolean) =
        Dispatchers.IO.dispatch(EmptyCoroutineContext, block)
}

object DispatcherRegistry {
    @JvmField val defaultScheduler = SchedulerDispatcher()
}

/** kotlinx's BlockingContext and MAX_POOL_SIZE (the kotlinx default, 2097150). */
object SchedulerSettings {
    @JvmField val ioTaskMode: Any = Any()
    @JvmField val maxPoolSize: Int = 2097150
}

/** kotlinx's checkParallelism. */
object LimitedDispatchers {
    @JvmStatic fun checkParallelism(parallelism: Int) =
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

/** AnimatedContent's SizeModifier types (LayoutModifier, MeasureScope, Measurable, Placeable, ...). */
interface IntrinsicSource {
    fun maxIntrinsicHeight(width: Int): Int
    fun maxIntrinsicWidth(height: Int): Int
    fun minIntrinsicHeight(width: Int): Int
    fun minIntrinsicWidth(height: Int): Int
}

interface ModifierElement {
    fun maxIntrinsicHeight(owner: LayoutDirectionOwner, source: IntrinsicSource, width: Int): Int
    fun maxIntrinsicWidth(owner: LayoutDirectionOwner, source: IntrinsicSource, height: Int): Int
    fun minIntrinsicHeight(owner: LayoutDirectionOwner, source: IntrinsicSource, width: Int): Int
    fun minIntrinsicWidth(owner: LayoutDirectionOwner, source: IntrinsicSource, height: Int): Int
    fun measure_3p2s80s(scope: MeasureContext, measurable: MeasurableItem, constraints: Long): MeasureOutput
}

interface MeasureOutput

interface MeasureContext {
    fun layout(width: Int, height: Int, alignmentLines: Map<Any?, Any?>, placement: PlaceAction): MeasureOutput
}

class PlacedContent(@JvmField val width: Int, @JvmField val height: Int)

interface MeasurableItem {
    fun measure(constraints: Long): PlacedContent
}

/** Places the measured content at the packed offset. */
class PlaceAction(@JvmField val placeable: PlacedContent, @JvmField val offset: Long, @JvmField val kind: Int)

/**
 * A packed IntSize (`packed`). SaverMerger reads the same name as androidx.compose.ui.text.style
 * TextIndent: two packed TextUnits, `first` and `second`.
 */
class SizeValue(@JvmField val packed: Long, @JvmField val first: Long, @JvmField val second: Long) {
    constructor(packed: Long) : this(packed, 0L, 0L)

    companion object {
        @JvmField val DEFAULT = SizeValue(0L)
    }
}

interface SizeStateHolder : State<Any?>

/** The alignment of the AnimatedContent scope: offset of a packed size within another. */
fun interface ContentAlignment {
    fun align(size: Long, space: Long, layoutDirection: LayoutDirectionValue): Long
}

class SizeModifierNode(@JvmField val alignment: ContentAlignment)

object LayoutDirectionMode {
    @JvmField val Ltr = LayoutDirectionValue.Ltr
}

/** The merged lambdas SizeTransitionSpec(3, ...) and NodeCallback(..., 5). */
class SizeTransitionSpec(@JvmField val kind: Int, @JvmField val node: SizeModifierNode, @JvmField val modifier: Any?)

class NodeCallback(@JvmField val node: SizeModifierNode, @JvmField val kind: Int)

/** Transition.DeferredAnimation: remember(spec, target) gives the animated size. */
interface LayoutScope {
    fun remember(transitionSpec: SizeTransitionSpec, targetSize: NodeCallback): SizeStateHolder
}
