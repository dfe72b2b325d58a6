package app.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * kotlinx.coroutines BuildersKt.launch$default / withContext. `mask` bit 1 means "context
 * defaulted", as in the library's $default bridge.
 */
object CoroutineLaunchers {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Any?,
        mask: Int,
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        block = block as suspend CoroutineScope.() -> Unit,
    )

    /** The Java suspend lambdas (SuspendAction, a Function2 of receiver and continuation) as a launch block. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @JvmName("launchAction")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<Any?, Any?, Any?>, mask: Int): Job =
        launch(scope, context, block as suspend CoroutineScope.() -> Any?, mask)

    @JvmStatic
    suspend fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
        kotlinx.coroutines.withContext(context, block)
}

/** kotlinx.coroutines.Dispatchers.IO. */
object AppDispatchers {
    @JvmField val IO: CoroutineContext = Dispatchers.IO
}
