@file:JvmName("ScrollStateUtils")
@file:JvmMultifileClass

package app.compose

import androidx.compose.runtime.State

/** The unboxed read of a `by` State<Boolean> delegate. */
fun readBoolean(state: State<Boolean>): Boolean = state.value
