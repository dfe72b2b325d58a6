package app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.media3.common.PlaybackException
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutine blocks LivePlayerListener and LiveChannelListener launch in the live player's
// scope. Java builds them with a trailing Continuation (always null) and, where present, a kind.

/** The player's User-Agent; null means ExoPlayer's own. */
object NetworkDefaults {
    @JvmField var USER_AGENT: String? = null
}

/** Kind 6, on every BUFFERING: counts the stall. */
class ViewModelTask(private val vm: LivePlayerViewModel, c: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.diagnostics.report("Buffering: ${vm.mutableUiState.value.channel?.name}", null, false)
    }
}

/** Kind 22 on READY (the channel plays: watchdog off, fallbacks reset); kind 23 on the final error. */
class ViewModelAction(
    private val vm: LivePlayerViewModel, private val error: PlaybackException?, c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(vm: LivePlayerViewModel, c: Continuation<*>?, kind: Int) : this(vm, null, c, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 22) vm.onReady()
        else vm.diagnostics.report("Erro final: ${error?.errorCodeName}", error, false)
    }
}

/** Kind 4: the stream ended while preparing; the channel is loaded again within the budget. */
class ChannelTask(
    private val vm: LivePlayerViewModel, private val channel: ChannelEntry, c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.retryChannel(channel, "Stream finalizado, recarregando")
}

/** HTTP 403/406: plays the URL with user-agent, origin and referer added. */
class HeaderRetryHandler(
    private val code: Int?, private val fixedUrl: String, private val vm: LivePlayerViewModel, c: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channel = vm.mutableUiState.value.channel ?: return
        vm.diagnostics.report("HTTP $code: cabe\u00e7alhos na URL", null, false)
        vm.replay(channel, fixedUrl)
    }
}

/**
 * Plays another URL of the channel: kind 0 .ts→.m3u8, 2 (403) / 3 (405) / 4 (bad manifest)
 * .m3u8→.ts; kind 1 plays the current URL again after an unrecognised format.
 */
class StreamFallbackHandler(
    private val url: String, private val vm: LivePlayerViewModel, private val channel: ChannelEntry,
    c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(vm: LivePlayerViewModel, channel: ChannelEntry, url: String, c: Continuation<*>?) : this(url, vm, channel, c, 1)

    override suspend fun invoke(scope: CoroutineScope) = vm.replay(channel, url)
}

/** HTTP 401/403/406: builds the stream URL again from the active account and plays it. */
class StatusRetryHandler(
    private val code: Int?, private val vm: LivePlayerViewModel, private val channel: ChannelEntry,
    private val url: String, c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.diagnostics.report("HTTP $code: nova URL", null, false)
        vm.replay(channel, runCatching { vm.streamUrl(channel) }.getOrDefault(url))
    }
}

/**
 * LiveChannelListener's job for each error of its channel: one that LivePlayerListener left
 * unhandled (no reconnect, no error shown) is retried within the budget, else fails.
 */
class PlayerErrorHandler(
    private val vm: LivePlayerViewModel, private val channel: ChannelEntry, c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val s = vm.mutableUiState.value
        if (s.channel?.id != channel.id || s.isReconnecting || s.showError || s.preparing) return
        vm.retryChannel(channel, "Erro de reprodu\u00e7\u00e3o")
    }
}

/** What the channel list shows (ScrollToItemEffect reads its items). */
class LayoutInfoHolder(@JvmField val items: List<ChannelEntry>)

/** Scrolls the channel list to [index]; [pending] holds the scroll by channel id while it runs. */
class ScrollToItemCoroutine(
    private val listState: LazyListState, private val pending: MutableMap<Int, Int>, private val id: Int,
    private val index: Int, c: Continuation<*>?, private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pending[id] = index
        try { listState.scrollToItem(index) } finally { pending.remove(id) }
    }
}
