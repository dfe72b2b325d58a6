/*
 * Plays live channels on a single ExoPlayer and keeps a bounded log of events. A channel request
 * goes through playChannel. It resets the fallback flags and the error state, checks the parental
 * lock, swaps in a listener for that channel, and loads the stream unless the player already holds
 * it. Failures come back through shouldRetry, reconnect, showStreamError and retryChannel, which
 * spend a budget of three retries with a growing delay before setError shows the failure. READY
 * (onReady) cancels the buffering watchdog and clears the flags. The companion exposes fields and
 * methods as static accessors, including default-argument variants driven by a bit mask.
 */
package com.torbevio.cbplayer.feature.player.live

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import app.compose.AccountsStore
import app.compose.ChannelEntry
import app.compose.CoroutineLaunchers
import app.compose.LivePlayerListener
import app.compose.LiveChannelListener
import app.compose.ChannelRepository
import app.compose.ParentalControl
import com.torbevio.cbplayer.feature.livetv.liveCategories
import app.compose.StreamFormat
import app.compose.SuspendWorker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Log of the live player's events (zapping, retries, failures). */
class LiveDiagnostics {
    /**
     * Holds at most 100 messages. Writes are synchronized on the list itself.
     */
    val events = ArrayList<String>()

    /**
     * isSuccess picks the log level: info without the throwable, or warning with it.
     */
    fun report(message: String, error: Throwable?, isSuccess: Boolean) {
        // Worked: the 101st add makes the size 101, so index 0 is removed and 100 are left.
        synchronized(events) { events.add(message); if (events.size > 100) events.removeAt(0) }
        if (isSuccess) Log.i(TAG, message) else Log.w(TAG, message, error)
    }

    private companion object { const val TAG = "LivePlayer" }
}

/**
 * Live TV player: plays a channel of the active account on one ExoPlayer, with the retry budget,
 * the URL fallbacks LivePlayerListener drives, the 15 s buffering watchdog and the parental lock.
 */
class LivePlayerViewModel(
    private val context: Context,
    private val accountsStore: AccountsStore,
    private val channelRepository: ChannelRepository
) : ViewModel() {
    val mutableUiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> get() = mutableUiState
    var player: ExoPlayer? = null
        private set
    val diagnostics = LiveDiagnostics()

    /**
     * Mirrors isLocked of the ui state for lockedState() observers and is set on every
     * playChannel.
     */
    private val locked = MutableStateFlow(false)
    /**
     * Ids of channels opened with the PIN. They last as long as this view model, so choosing the
     * channel again does not ask for the PIN again.
     */
    private val unlockedChannels = HashSet<Int>()
    /**
     * The running watchdog job. It is cancelled on READY, on an error, when a new one is scheduled
     * and on clear.
     */
    private var bufferingCheck: Job? = null
    private var channelListener: LiveChannelListener? = null
    private var trackParameters: TrackSelectionParameters? = null
    private var playingSince = 0L

    /**
     * Fallback flags that the listeners read and set through the companion accessors; resetFlags
     * clears all four together on each playChannel and on READY.
     */
    var headersRetried = false
    var tsFallback = false
    var urlRetrying = false
    var m3u8Retrying = false

    private var state: PlayerUiState
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    fun lockedState(): StateFlow<Boolean> = locked

    /**
     * playChannel suspends for the category lookup, so it runs in viewModelScope and not on the
     * caller.
     */
    fun onEvent(event: LivePlayerEvent) {
        when (event) {
            is LivePlayerEvent.PlayChannel -> viewModelScope.launch { playChannel(event.channel) }
        }
    }

    /** Starts a channel from the beginning of its retry budget; a locked channel waits for the PIN. */
    suspend fun playChannel(channel: ChannelEntry) {
        resetFlags()
        // An id already in unlockedChannels skips the category lookup; a failed lookup counts as
        // not adult, so the channel plays unlocked.
        val isLocked = channel.id !in unlockedChannels && isAdult(channel)
        locked.value = isLocked
        // retryCount goes back to 0, so each channel switch gets the full budget of three. url is
        // kept, and loadChannel reuses it only when the channel id matches.
        state = state.copy(
            channel = channel, retryCount = 0, showError = false, errorMessage = null, errorCode = null,
            isFatal = false, isReconnecting = false, statusMessage = null, isLocked = isLocked, pinError = false
        )
        if (isLocked) {
            // The previous channel must not keep playing behind the PIN prompt; the player is
            // stopped, not released.
            player?.stop()
            return
        }
        val p = ensurePlayer()
        // The channel's own listener (READY: loaded; error: retried) replaces the previous channel's.
        channelListener?.let(p::removeListener)
        channelListener = LiveChannelListener(p, this, channel).also(p::addListener)
        loadChannel(channel, p)
    }

    /** Opens the locked current channel when [pin] is the parental PIN. */
    fun unlock(pin: String): Boolean {
        // With no current channel it returns false without setting pinError.
        val channel = state.channel ?: return false
        if (!ParentalControl.checkPin(context, pin)) {
            state = state.copy(pinError = true)
            return false
        }
        // Recorded before replaying, so the new playChannel finds the id and does not lock again.
        // That replay runs later in viewModelScope, so true means the PIN matched, not that
        // playback started.
        unlockedChannels.add(channel.id)
        onEvent(LivePlayerEvent.PlayChannel(channel))
        return true
    }

    private suspend fun isAdult(channel: ChannelEntry): Boolean = try {
        // Adult when a live category with the channel's categoryId has a name that
        // ParentalControl.isAdult accepts. Any exception from the repository counts as not adult.
        channelRepository.liveCategories().any { it.categoryId == channel.categoryId && ParentalControl.isAdult(it.name) }
    } catch (e: Exception) {
        false
    }

    /**
     * The player-wide LivePlayerListener is added once, when the player is built, while the
     * per-channel listeners are swapped by playChannel.
     */
    private fun ensurePlayer(): ExoPlayer = player ?: ExoPlayer.Builder(context).build().also {
        it.addListener(LivePlayerListener(this))
        it.playWhenReady = true
        player = it
    }

    /** Loads the channel on the player unless that player already holds its stream. */
    suspend fun loadChannel(channel: ChannelEntry, player: ExoPlayer) {
        val current = state
        // The url in the state is reused only for the same channel id, so a fallback URL already
        // chosen for this channel survives selecting it again. Any other channel gets a URL from
        // streamUrl.
        val url = current.url.takeIf { current.channel?.id == channel.id } ?: streamUrl(channel)
        val loaded = player.currentMediaItem?.localConfiguration?.uri?.toString()
        // The load is skipped only when the same URI is on the player and it is not idle; after a
        // stop (idle) the same URI is prepared again.
        if (loaded == url && player.playbackState != Player.STATE_IDLE) {
            diagnostics.report("Canal carregado: ${channel.name}", null, true)
            return
        }
        play(channel, url)
    }

    /** Builds the stream URL of a channel: its direct source, else the panel's live path (.ts). */
    suspend fun streamUrl(channel: ChannelEntry): String {
        channel.directSource?.takeIf { it.isNotBlank() }?.let { return it }
        val account = accountsStore.currentAccount() ?: error("Nenhuma conta ativa")
        return account.serverUrl.trimEnd('/') + "/live/" + account.username + "/" + account.password + "/" +
            channel.id + ".ts"
    }

    /** Puts [url] on the player for [channel] and starts preparing it. */
    fun play(channel: ChannelEntry, url: String) {
        val p = ensurePlayer()
        // The channel stored in the state carries the format detected from this URL, so a fallback
        // URL updates it too.
        val entry = channel.withFormat(StreamFormat.of(url))
        state = state.copy(channel = entry, url = url, isLoading = true, isReady = false, showError = false, preparing = true)
        // A RuntimeException while setting up fails the channel as fatal at once, without a retry
        // and without starting the watchdog.
        try {
            p.setMediaItem(MediaItem.fromUri(url))
            p.prepare()
            p.play()
        } catch (e: RuntimeException) {
            failPlayback("Formato de stream n\u00e3o suportado", isFatal = true)
            return
        }
        scheduleBufferingCheck()
    }

    /** Retries the channel while the budget (3) lasts, else fails for good. */
    suspend fun retryChannel(channel: ChannelEntry, reason: String) {
        val current = state
        // Worked: counts 0, 1 and 2 become attempts 1, 2 and 3, each waiting RETRY_DELAY_MS times
        // the attempt (1, 2 and 3 s). At count 3 the reason becomes a fatal error.
        if (current.retryCount >= MAX_RETRIES) {
            failPlayback(reason, isFatal = true)
            return
        }
        val attempt = current.retryCount + 1
        diagnostics.report("Retry $attempt/$MAX_RETRIES: $reason", null, false)
        state = current.copy(
            retryCount = attempt, isReconnecting = true, isLoading = true, isPlaying = false,
            statusMessage = reason, preparing = true
        )
        // The failed stream is stopped before the wait, so it is idle when play prepares it again.
        player?.stop()
        delay(RETRY_DELAY_MS * attempt)
        // The user may switch channel during the delay; this retry is dropped then.
        if (state.channel?.id != channel.id) return
        // The url in the state may be a fallback set earlier; streamUrl is called only when there
        // is none.
        play(channel, state.url ?: streamUrl(channel))
    }

    fun reconnect(channel: ChannelEntry, message: String, serverError: Boolean = false) {
        // The server-error flag goes into the state before the retry is launched, so the
        // reconnecting state already shows it.
        state = state.copy(isReconnectServerError = serverError)
        viewModelScope.launch { retryChannel(channel, message) }
    }

    /**
     * Logs every error and answers true while retryCount is below 3. It does not spend a retry;
     * retryChannel does.
     */
    fun shouldRetry(error: PlaybackException): Boolean {
        diagnostics.report("Erro ${error.errorCodeName}", error, false)
        return state.retryCount < MAX_RETRIES
    }

    fun showStreamError(message: String, channel: ChannelEntry? = state.channel, isFatal: Boolean = false) {
        // A non-fatal error with a channel and budget left becomes a reconnect; otherwise the
        // message is shown as an error, fatal only when asked.
        if (!isFatal && channel != null && state.retryCount < MAX_RETRIES) reconnect(channel, message)
        else failPlayback(message, isFatal)
    }

    fun setError(message: String, errorCode: Int?, isFatal: Boolean) {
        // The watchdog is cancelled first, so it cannot act after the error state is shown.
        bufferingCheck?.cancel()
        player?.stop()
        state = state.copy(
            isLoading = false, isBuffering = false, isPlaying = false, isReconnecting = false, showError = true,
            errorMessage = message, errorCode = errorCode, isFatal = isFatal, preparing = false
        )
    }

    fun failPlayback(message: String, isFatal: Boolean) {
        diagnostics.report("Falha: $message", null, false)
        setError(message, null, isFatal)
    }

    /** Starts (again) the 15 s zapping watchdog. */
    fun scheduleBufferingCheck() {
        // Only one watchdog runs per load: any earlier one is cancelled before a new one starts.
        bufferingCheck?.cancel()
        bufferingCheck = CoroutineLaunchers.launch(viewModelScope, null, SuspendWorker(this, 19), 3)
    }

    /** READY: the watchdog stops, the channel counts as loaded and the fallbacks start over. */
    fun onReady() {
        bufferingCheck?.cancel()
        // Clearing the flags on READY lets a later failure on this channel try each fallback
        // again.
        resetFlags()
        state = state.copy(preparing = false)
        // The elapsed time is counted from the last markPlaying call.
        diagnostics.report("Reproduzindo ${state.channel?.name} em ${System.currentTimeMillis() - playingSince} ms", null, true)
    }

    fun markPlaying() {
        playingSince = System.currentTimeMillis()
    }

    /** Puts [url] in the state and plays it for [channel] (header fix and format fallbacks). */
    fun replay(channel: ChannelEntry, url: String) {
        diagnostics.report("Nova URL para ${channel.name}", null, false)
        play(channel, url)
    }

    private fun resetFlags() {
        headersRetried = false; tsFallback = false; urlRetrying = false; m3u8Retrying = false
    }

    fun updateTracks(player: ExoPlayer, tracks: Tracks, type: Int) {
        val options = ArrayList<TrackOption>()
        tracks.groups.forEachIndexed { g, group ->
            if (group.type != type) return@forEachIndexed
            for (t in 0 until group.length) {
                val f = group.getTrackFormat(t)
                // The label is the format's label, else its language, else its height such as
                // "720p", else "Faixa n". Here n counts the options gathered so far across groups,
                // so two bare audio tracks become "Faixa 1" and "Faixa 2".
                val label = f.label ?: f.language ?: if (f.height > 0) "${f.height}p" else "Faixa ${options.size + 1}"
                options.add(TrackOption(label, g, t, group.isTrackSelected(t)))
            }
        }
        // Only the list for the given type is replaced; any type other than audio or video goes to
        // textTracks.
        state = when (type) {
            C.TRACK_TYPE_AUDIO -> state.copy(audioTracks = options)
            C.TRACK_TYPE_VIDEO -> state.copy(videoTracks = options)
            else -> state.copy(textTracks = options)
        }
    }

    override fun onCleared() {
        bufferingCheck?.cancel()
        player?.release()
        player = null
    }

    companion object {
        /**
         * The retry budget checked by retryChannel, shouldRetry and showStreamError; the delay
         * grows by RETRY_DELAY_MS with each attempt.
         */
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MS = 1000L

        /** Process-wide: a TS stream has reached READY once. */
        @JvmStatic var isTsConfirmed = false

        @JvmStatic fun getState(vm: LivePlayerViewModel): MutableStateFlow<PlayerUiState> = vm.mutableUiState
        @JvmStatic fun getPlayer(vm: LivePlayerViewModel): ExoPlayer? = vm.player
        @JvmStatic fun logMessage(vm: LivePlayerViewModel, message: String) = vm.diagnostics.report(message, null, true)
        @JvmStatic fun onTrackSelectionChanged(vm: LivePlayerViewModel, p: TrackSelectionParameters) { vm.trackParameters = p }
        @JvmStatic fun setTracks(vm: LivePlayerViewModel, tracks: Tracks) { vm.state = vm.state.copy(tracks = tracks) }
        @JvmStatic fun updateAudioTracks(vm: LivePlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(p, t, C.TRACK_TYPE_AUDIO)
        @JvmStatic fun updateVideoTracks(vm: LivePlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(p, t, C.TRACK_TYPE_VIDEO)
        @JvmStatic fun updateTextTracks(vm: LivePlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(p, t, C.TRACK_TYPE_TEXT)
        @JvmStatic fun markPlaying(vm: LivePlayerViewModel) = vm.markPlaying()
        @JvmStatic fun scheduleBufferingCheck(vm: LivePlayerViewModel) = vm.scheduleBufferingCheck()
        @JvmStatic fun shouldRetry(vm: LivePlayerViewModel, e: PlaybackException) = vm.shouldRetry(e)
        /**
         * Unlike the member, this accessor takes a non-null error code.
         */
        @JvmStatic fun setError(vm: LivePlayerViewModel, m: String, code: Int, fatal: Boolean) = vm.setError(m, code, fatal)
        @JvmStatic fun showReconnect(vm: LivePlayerViewModel, ch: ChannelEntry, m: String, serverError: Boolean) =
            vm.reconnect(ch, m, serverError)

        /** `showStreamError$default` shape: bit 1 of [mask] takes the current channel, bit 2 false. */
        @JvmStatic fun showStreamError(vm: LivePlayerViewModel, m: String, ch: ChannelEntry?, fatal: Boolean, mask: Int, unused: Any?) =
            vm.showStreamError(m, if (mask and 2 != 0) vm.state.channel else ch, if (mask and 4 != 0) false else fatal)

        /** `reconnect$default` shape: bit 2 of [mask] defaults the server-error flag. */
        @JvmStatic fun reconnect(vm: LivePlayerViewModel, ch: ChannelEntry, m: String, serverError: Boolean, mask: Int, unused: Any?) =
            vm.reconnect(ch, m, if (mask and 4 != 0) false else serverError)

        // One flag per pair of names (M5).
        @JvmStatic fun isHeadersRetried(vm: LivePlayerViewModel) = vm.headersRetried
        /**
         * setHeadersRetrying writes the same headersRetried that isHeadersRetried reads.
         */
        @JvmStatic fun setHeadersRetrying(vm: LivePlayerViewModel, v: Boolean) { vm.headersRetried = v }
        @JvmStatic fun isTsFallback(vm: LivePlayerViewModel) = vm.tsFallback
        @JvmStatic fun setTsFallback(vm: LivePlayerViewModel, v: Boolean) { vm.tsFallback = v }
        /**
         * isFallbackActive reads urlRetrying, the flag that setUrlRetrying writes.
         */
        @JvmStatic fun isFallbackActive(vm: LivePlayerViewModel) = vm.urlRetrying
        @JvmStatic fun setUrlRetrying(vm: LivePlayerViewModel, v: Boolean) { vm.urlRetrying = v }
        /**
         * isAltUrlActive reads m3u8Retrying, the flag that setM3u8Retrying writes.
         */
        @JvmStatic fun isAltUrlActive(vm: LivePlayerViewModel) = vm.m3u8Retrying
        @JvmStatic fun setM3u8Retrying(vm: LivePlayerViewModel, v: Boolean) { vm.m3u8Retrying = v }
    }
}
