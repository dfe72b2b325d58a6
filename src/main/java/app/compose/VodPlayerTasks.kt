package app.compose

import com.torbevio.cbplayer.feature.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

/** Kind 2: a malformed container; the stream is probed (SuspendAction 16) and what it answers is logged. */
class StreamUrlTask(private val vm: PlayerViewModel, private val url: String, c: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineLaunchers.withContext(Dispatchers.IO, SuspendAction(url, vm, null, 16) as suspend CoroutineScope.() -> Any?)
    }
}

/** Kind 3: the replay is used up; the content stops with the format error. */
class SessionTask(private val vm: PlayerViewModel, private val session: SessionState, c: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.player?.stop()
        vm.mutableUiState.value = vm.mutableUiState.value.copy(
            isLoading = false, isBuffering = false, isPlaying = false,
            errorMessage = "Formato de vídeo não suportado ou corrompido.", errorDetails = session.name
        )
    }
}
