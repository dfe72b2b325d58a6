package app.compose

/** Whether a part of the screen is shown; SuspendAction 17 runs its action only while it is. */
class VisibilityState(@JvmField val isVisible: Boolean)
