package app.compose

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The least that UiAction kind 0, RepeatOffsetCalculator, UiDispatcher and SizeMeasuringModifier
// (library copies that nothing in the app uses) need.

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
