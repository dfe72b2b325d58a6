package app.compose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the panel was reachable at the last call (PlayerService reports each outcome). */
class NetworkStateMonitor {
    private val online = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = online.asStateFlow()

    fun report(reachable: Boolean) {
        online.value = reachable
    }
}
