package app.compose

import androidx.lifecycle.ViewModel

/** androidx.lifecycle.ViewModel under the factory's name. */
abstract class ScreenModel : ViewModel()
