@file:JvmName("ViewModelScopeProvider")
@file:JvmMultifileClass

package app.compose

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

// androidx.lifecycle.viewModelScope under the three names the Java listeners call.

fun getScope(viewModel: ViewModel): CoroutineScope = ViewModelCoroutine.scope(viewModel)

fun viewModelScope(viewModel: ViewModel): CoroutineScope = ViewModelCoroutine.scope(viewModel)

fun scopeFor(viewModel: ViewModel): CoroutineScope = ViewModelCoroutine.scope(viewModel)
