package app.compose

import android.util.Log
import com.torbevio.cbplayer.feature.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Kind 2: a malformed container; the stream URL is resolved again and where it leads is logged. */
class StreamUrlTask(private val vm: PlayerViewModel, private val url: String, c: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Log.w("PlayerViewModel", "Container inválido: $url -> ${vm.resolveStreamUrl(url)}")
        } catch (e: Exception) {
            Log.w("PlayerViewModel", "Container inválido: $url (${e.message})")
        }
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
