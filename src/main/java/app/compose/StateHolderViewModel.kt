package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The view model StateLoadContinuation loads into (not identified further; nothing in the first
 * commit subclasses it). prepare runs first, load gives the value for an input, and the value
 * goes to store.flow and then to currentValue.
 */
abstract class StateHolderViewModel : ViewModel() {
    class Store(@JvmField val flow: MutableStateFlow<Any?>)

    @JvmField val store = Store(MutableStateFlow(null))
    @JvmField val currentValue: MutableState<Any?> = mutableStateOf(null)

    abstract fun load(input: Any?): Any?

    protected open fun onPrepare() {}

    companion object {
        @JvmStatic fun prepare(viewModel: StateHolderViewModel) = viewModel.onPrepare()
    }
}
