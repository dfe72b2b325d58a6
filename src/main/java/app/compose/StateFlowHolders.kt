package app.compose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// One state-flow holder under the names the files use. StateFlowHolderImpl is the class; every
// other mutable name is an interface it implements, so Java and Kotlin casts between them succeed.

/** kotlinx.coroutines.flow.StateFlow, read-only view. */
interface StateFlowHolder : StateFlow<Any?>

/** kotlinx.coroutines.flow.MutableStateFlow. */
interface MutableStateFlowHolder : MutableStateFlow<Any?>, StateFlowHolder

interface MutableUiFlow : MutableStateFlowHolder
interface MutableStateHolder : MutableStateFlowHolder
interface MutableValueFlow : MutableStateFlowHolder

/** The library's StateFlowImpl.updateState(expected, new); expected null means "set". */
interface UiStateFlow : MutableUiFlow {
    fun updateState(expectedState: Any?, newState: Any?): Boolean
}

interface StateHolderImpl : MutableStateHolder, UiStateFlow
interface ValueFlowImpl : MutableValueFlow, UiStateFlow

/** A MutableStateFlow (by delegation to the real one) with the updateState call. */
class StateFlowHolderImpl(initial: Any?) :
    StateHolderImpl, ValueFlowImpl, MutableStateFlow<Any?> by MutableStateFlow(initial) {
    override fun updateState(expectedState: Any?, newState: Any?): Boolean =
        if (expectedState == null) {
            value = newState
            true
        } else {
            compareAndSet(expectedState, newState)
        }
}

/** kotlinx asStateFlow(): a read-only StateFlow over the holder. */
class ReadOnlyStateFlowHolder(flow: StateFlowHolderImpl) : StateFlowHolder, StateFlow<Any?> by flow

/** kotlinx StateFlowKt.MutableStateFlow(value). */
object StateFlows {
    @JvmStatic fun mutable(value: Any?): MutableStateFlowHolder = StateFlowHolderImpl(value)
}
