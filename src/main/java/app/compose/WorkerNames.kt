package app.compose

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import coil.request.ImageRequest
import com.torbevio.cbplayer.feature.dashboard.DashboardViewModel
import com.torbevio.cbplayer.feature.dashboard.StripPrefetchItem
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.math.abs

// Library names of SuspendWorker's copied library cases (compose foundation/runtime, coil). The
// real members are private or internal to their classes, so the node and state types are
// interfaces holding only what the cases call; the lambdas they build are classes.

/** Kind 0 and 8: a PointerInputScope that runs the drag detection (detectDragGestures) for a handler. */
interface PointerScope : PointerInputScope {
    suspend fun awaitPointerEvents(handler: DragGestureHandler)
}

/** Kind 0: DragGestureNode's drag callbacks, bound to the node and the pointer-input scope. */
class DragGestureHandler(
    @JvmField val scope: CoroutineScope,
    @JvmField val node: DragNode,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
)

/** Kind 0 and 12: foundation's DragGestureNode (DraggableNode). */
interface DragNode {
    var dragScope: DragScope
    val deltaScope: DragDeltaScope
}

/** Kind 12: the drag-delta scope of DraggableNode. */
interface DragDeltaScope

/** Kind 1: snapshotFlow reads the source. */
fun interface ObservedSource {
    fun read(): Any?
}

class SourceReader(private val source: ObservedSource, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any? {
    override fun invoke(): Any? = source.read()
}

/** Kind 1: each value read is published to the produceState scope. */
class SourceCollector(
    private val scope: ProduceStateScope<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") source: ObservedSource,
    @Suppress("UNUSED_PARAMETER") state: State<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.value = value
    }
}

/** Kind 2: BringIntoViewResponderNode with its ContentInViewNode responder. */
interface BringIntoViewNode {
    val responder: Responder

    /** The child's bounds in this node's coordinates (null when not placed). */
    fun localRectOf(child: LayoutCoordinates, boundsProvider: () -> Rect?): Rect?

    interface Responder {
        val viewportSize: Long
        val requestQueue: RequestQueue
        val isAnimationRunning: Boolean
        fun isMaxVisible(bounds: Rect, viewportSize: Long): Boolean
        fun launchAnimation()
    }

    /** BringIntoViewRequestPriorityQueue. */
    class RequestQueue {
        @JvmField val requests: MutableList<BringIntoViewRequest> = mutableListOf()
    }
}

/** ContentInViewNode.Request. */
class BringIntoViewRequest(
    @JvmField val currentBounds: () -> Rect?,
    @JvmField val continuation: CancellableContinuation<Unit>,
)

class ChildBoundsProvider(
    private val node: BringIntoViewNode,
    private val child: LayoutCoordinates,
    private val boundsProvider: () -> Rect?,
) : () -> Rect? {
    override fun invoke(): Rect? = node.localRectOf(child, boundsProvider)
}

/** The queue's cancellation handler: a cancelled request leaves the queue. */
class QueueCleanup(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val queue: BringIntoViewNode.RequestQueue,
    private val request: BringIntoViewRequest,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        queue.requests.remove(request)
    }
}

/** Kind 5. */
interface TaskKey

interface PendingTask {
    suspend fun run()
}

interface TaskRegistry {
    val runningTasks: MutableMap<TaskKey, PendingTask>
}

/** Kind 6: ContentInViewNode and its UpdatableAnimationState. */
interface ScrollIntoViewNode {
    val animationState: AnimationState
    fun calculateScrollDelta(): Float

    interface AnimationState {
        var value: Float
        suspend fun animateToZero(beforeFrame: (Float) -> Unit, afterFrame: () -> Unit)
    }
}

/** Before each frame: scroll by the delta; scrolling that is not consumed cancels the animation. */
class BeforeFrameAction(
    @Suppress("UNUSED_PARAMETER") node: ScrollIntoViewNode,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val scope: ScrollScope,
    private val job: Job,
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        if (abs(scope.scrollBy(delta)) < abs(delta)) job.cancel()
    }
}

/** After each frame: the remaining delta becomes the animation's new start. */
class AfterFrameAction(private val node: ScrollIntoViewNode, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        node.animationState.value = node.calculateScrollDelta()
    }
}

/** Kind 8: a pointer-gesture detector run in a coroutineScope. */
fun interface GestureTarget {
    suspend fun detect(pointerScope: PointerScope, config: GestureConfig, scope: CoroutineScope)
}

interface GestureConfig

class GestureBlock(
    private val pointerScope: PointerScope,
    private val target: GestureTarget,
    private val config: GestureConfig,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = target.detect(pointerScope, config, scope)
}

/** Kind 10 and 11: DefaultScrollableState. */
interface ScrollableStateImpl {
    val isScrollingState: MutableState<Boolean>
    val scrollMutex: MutatorMutex
    val scrollScope: ScrollScope
}

/** MutatorMutex.mutateWith(scope, priority, block). */
class MutateWithBlock(
    private val priority: MutatePriority,
    private val mutex: MutatorMutex,
    private val block: suspend (Any?) -> Any?,
    private val scope: ScrollScope,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? =
        mutex.mutateWith(scope, priority) { block(this) }
}

/** Kind 17 (collectAsState): each value goes to the produceState scope. */
class StateValueCollector(private val scope: ProduceStateScope<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.value = value
    }
}

/**
 * A withContext block chosen by kind. 14: the dashboard's logo prefetch for one trending item
 * (first the DashboardViewModel, second the item), true when the backend found its logo.
 * 18: collectAsState's collection in another context, the flow (first) into the produceState
 * scope (second).
 */
class ScopedTask(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        14 -> {
            val item = second as MediaContent
            val type = if (item.mediaType == "series") "series" else "vod"
            (first as DashboardViewModel).xtreamContentRepository.stripLogoPrefetchService
                .prefetchLogos(listOf(StripPrefetchItem(item.tmdbId, type))).successful > 0
        }
        else -> (first as Flow<Any?>).collect(StateValueCollector(second as ProduceStateScope<Any?>, 0))
    }
}

/** Kind 28: coil's RealImageLoader, whose executeMain runs a request (type 1 = execute). */
interface RequestHandler {
    suspend fun executeMain(request: ImageRequest, type: Int): Any?
}

class MainThreadTask(
    private val handler: RequestHandler,
    private val request: ImageRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val type: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = handler.executeMain(request, type)
}

/** The default kind: an interaction source's events, each forwarded to the target. */
interface EventSource {
    val events: Flow<Any?>
}

fun interface EventTarget {
    fun onEvent(event: Any?, scope: CoroutineScope)
}

class EventForwarder(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val target: EventTarget,
    private val scope: CoroutineScope,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = target.onEvent(value, scope)
}

// App-own classes that SuspendWorker's cases name in this package (kind 22 the live list's
// favourite, kind 25 the movie list's enrichment).
typealias FavoriteChannel = com.torbevio.cbplayer.feature.livetv.FavoriteChannel
typealias MovieEnrichTask = com.torbevio.cbplayer.feature.movies.MovieEnrichTask
