/*
 * Wraps either a one-argument or a four-argument suspend block as a single suspend function that
 * takes a FlowCollector and a value, and emits the block's result to that collector.
 */
package app.compose

import kotlinx.coroutines.flow.FlowCollector

class FlowTransformer private constructor(
    val mode: Int,
    private val block: Any
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    constructor(block: suspend (Any?) -> Any?) : this(0, block)

    constructor(block: suspend (Any?, Any?, Any?, Any?) -> Any?) : this(1, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        // Mode 0 passes the value straight through, while any other mode expects an array of at
        // least four elements and spreads its first four.
        when (mode) {
            0 -> {
                val transformBlock = block as suspend (Any?) -> Any?
                flowCollector.emit(transformBlock(value))
            }
            else -> {
                // the value holds the four combined values
                val args = value as Array<out Any?>
                val transformBlock = block as suspend (Any?, Any?, Any?, Any?) -> Any?
                flowCollector.emit(transformBlock(args[0], args[1], args[2], args[3]))
            }
        }
    }
}
