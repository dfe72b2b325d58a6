package app.compose

import androidx.lifecycle.ViewModel

/** androidx.lifecycle.ViewModel under the factory's name. */
abstract class ScreenModel : ViewModel()

/** Second name for the ViewModel base (ScreenModel). */
abstract class BaseViewModel : ScreenModel()
