package app.compose

import com.torbevio.cbplayer.feature.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/**
 * The VOD player's continue-watching work: kind 7 (playback stopped) keeps the position, kind 8
 * (playback ended) drops the content from the list. Failures are logged and dropped.
 */
class PlaybackRecoveryAction(private val vm: PlayerViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    // The player of when the work was asked for: the view model drops its own once it is cleared.
    private val player = vm.player

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // One at a time, in launch order, so that an earlier save can't land over a later one.
            vm.positionWrites.withLock { if (kind == 8) vm.clearPosition() else vm.savePosition(player) }
        } catch (e: Exception) {
            android.util.Log.w("PlayerViewModel", "Posição não salva: ${e.message}")
        }
    }
}
