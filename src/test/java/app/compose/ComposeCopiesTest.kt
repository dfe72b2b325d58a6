/*
 * Plain JUnit tests, with no Robolectric, of the copied animation and bring-into-view code. A
 * hand-made linear tween drives RepeatOffsetCalculator, and V carries a single Double so results
 * can be compared. The second test builds a BringIntoViewNode whose responder keeps every request
 * pending. It launches three requests and checks which ones the queue cancels.
 */
package app.compose

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The library copies: the repeating animation spec's velocities and the bring-into-view request queue. */
class ComposeCopiesTest {
    private class V(val x: Double) : AnimVector

    /** A 100 ms linear tween whose velocity is the velocity it starts with. */
    private val tween = object : TimedVectorSpec {
        override fun getDurationMillis() = 100
        override fun getDelayMillis() = 0
        // 100_000_000 ns is 100 ms, so from 0 to 10 the value at 50 ms is 5.0.
        override fun valueAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector) =
            V((initialValue as V).x + ((targetValue as V).x - initialValue.x) * playTimeNanos / 100_000_000.0)
        // Velocity never changes over a cycle, so any velocity a wrapper reports can be traced
        // straight back to the one passed in.
        override fun velocityAt(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector) =
            initialVelocity
        override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector) = 100_000_000L
        override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector) = initialVelocity
        override fun isInfinite() = false
    }

    @Test
    fun aRepeatsLaterCyclesAndItsEndKeepTheVelocity() {
        val repeat = RepeatOffsetCalculator(tween, 1, 0)
        // 150_000_000 ns is 150 ms, which falls into the cycle after the first 100 ms one; the
        // result is still the initial 3.0.
        assertEquals(3.0, (repeat.velocityAt(150_000_000L, V(0.0), V(10.0), V(3.0)) as V).x, 0.0)
        assertEquals(3.0, (repeat.endVelocity(V(0.0), V(10.0), V(3.0)) as V).x, 0.0)
    }

    @Test
    fun aNewRequestCancelsTheOlderQueuedRequestsThatItInterrupts() = runBlocking {
        val queue = BringIntoViewNode.RequestQueue()
        // The responder reports a running animation and says nothing is fully visible, and
        // launchAnimation does nothing. Requests therefore wait in the queue instead of finishing.
        val node = object : BringIntoViewNode {
            override val responder = object : BringIntoViewNode.Responder {
                override val viewportSize = 0L
                override val requestQueue = queue
                override val isAnimationRunning = true
                override fun isMaxVisible(bounds: Rect, viewportSize: Long) = false
                override fun launchAnimation() {}
            }
            override fun localRectOf(child: LayoutCoordinates, boundsProvider: () -> Rect?) = boundsProvider()
        }
        // The proxy answers null to every call; this works only because localRectOf ignores the
        // child.
        val child = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutCoordinates::class.java)) { _, _, _ -> null } as LayoutCoordinates
        // Unconfined runs each request in the caller's thread up to its first suspension, so each
        // one is queued before the next launch.
        fun request(bounds: Rect) = launch(Dispatchers.Unconfined) { SuspendWorker(node, child) { bounds }.invoke(null) }
        val older = request(Rect(0f, 0f, 100f, 100f))
        val inside = request(Rect(60f, 10f, 70f, 20f))
        // This rect contains the earlier inner one. After it is queued, the two earlier requests
        // are cancelled and only this one remains.
        val newer = request(Rect(50f, 0f, 150f, 100f))
        yield()
        assertTrue(older.isCancelled && inside.isCancelled)
        assertEquals(1, queue.requests.size)
        // The remaining request would stay suspended, and runBlocking would wait for it forever.
        newer.cancel()
    }
}
