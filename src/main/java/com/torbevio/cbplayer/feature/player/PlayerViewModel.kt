package com.torbevio.cbplayer.feature.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import app.compose.AccountsStore
import app.compose.MediaContent
import app.compose.PlaybackRecoveryAction
import app.compose.PlayerEventListener
import app.compose.PlayerUiState
import app.compose.RecentlyPlayedRepository
import app.compose.SessionState
import app.compose.SuspendWorker
import com.torbevio.cbplayer.feature.player.live.TrackOption
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The continue-watching key of a movie or episode: "movie:201", "episode:3011". */
val SessionState.contentKey: String get() = "$mediaType:$streamId"

/**
 * VOD player: plays a movie or an episode of the active account on one ExoPlayer. The stream URL is
 * resolved (redirects followed) before playing; PlayerEventListener drives the one replay, the HLS
 * fallback and the access check after a refusal; the position is kept for continue watching.
 */
class PlayerViewModel(
    private val context: Context,
    private val accountsStore: AccountsStore,
    val recentlyPlayedRepository: RecentlyPlayedRepository
) : ViewModel() {
    val mutableUiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> get() = mutableUiState
    var player: ExoPlayer? = null
        private set
    /** The URL asked for last; a resolution that finishes after another request is dropped. */
    var currentStreamUrl: String? = null
        private set
    var content: SessionState? = null
        private set
    /** The episodes that follow in order, for the next-episode card. */
    private var playlist: List<SessionState> = emptyList()
    private var listener: PlayerEventListener? = null

    var resumePending = false
    var resumePosition = 0L
        private set
    var retried = false
    var fallbackAttempted = false
    private var trackParameters: TrackSelectionParameters? = null
    var currentTracks: Tracks? = null
        private set
    var audioTracks: List<TrackOption> = emptyList()
        private set
    var videoTracks: List<TrackOption> = emptyList()
        private set
    var textTracks: List<TrackOption> = emptyList()
        private set

    private val client = OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(8, TimeUnit.SECONDS).build()

    private var state: PlayerUiState
        get() = mutableUiState.value
        set(value) { mutableUiState.value = value }

    /** Plays [item] from its saved position ([resumeMs] when given, 0 restarts); [next] are the episodes after it. */
    @Suppress("UNCHECKED_CAST")
    fun play(item: SessionState, resumeMs: Long? = null, next: List<SessionState> = emptyList()) {
        viewModelScope.launch {
            val url = try { streamUrl(item) } catch (e: Exception) {
                state = PlayerUiState(content = item, errorMessage = e.message ?: "Nenhuma conta ativa")
                return@launch
            }
            playlist = next
            currentStreamUrl = url
            retried = false
            fallbackAttempted = false
            resumePending = false
            resumePosition = resumeMs ?: savedPosition(item)
            state = PlayerUiState(content = item, isLoading = true, streamUrl = url, nextEpisode = next.firstOrNull(),
                resumePositionMs = resumePosition)
            launch(block = SuspendWorker(this@PlayerViewModel, url, item, 26) as suspend CoroutineScope.() -> Unit)
        }
    }

    /** The panel's stream URL of a movie (movie/) or an episode (series/) for the active account. */
    suspend fun streamUrl(item: MediaContent): String {
        val account = accountsStore.currentAccount() ?: error("Nenhuma conta ativa")
        val kind = if (item.mediaType == "movie") "movie" else "series"
        return account.serverUrl.trimEnd('/') + "/" + kind + "/" + account.username + "/" + account.password + "/" +
            item.streamId + "." + item.containerExtension
    }

    /** Follows the stream's redirects and returns the final URL; a failed request throws. */
    suspend fun resolveStreamUrl(url: String): String = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).header("Range", "bytes=0-0").build()).execute().use {
            it.request.url.toString()
        }
    }

    /** Asks the server for the content's stream again: false when it refuses (an HTTP error status). */
    suspend fun checkStreamAccess(item: MediaContent): Boolean = try {
        val url = streamUrl(item)
        withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).header("Range", "bytes=0-0").build()).execute().use { it.isSuccessful }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }

    /** Puts [url] on the player for [item] and starts it; [isFirst] is false for a replay. */
    fun startPlayback(url: String, item: MediaContent, isFirst: Boolean) {
        play(url, item, null)
        if (!isFirst) state = state.copy(isRetrying = true, statusMessage = "Tentando novamente...")
    }

    /** The same URL once more, as HLS (a manifest error on an .m3u8 URL). */
    fun retryWithHls(url: String) {
        content?.let { play(url, it, MimeTypes.APPLICATION_M3U8) }
    }

    private fun play(url: String, item: MediaContent, mimeType: String?) {
        val p = player ?: ExoPlayer.Builder(context).build().also { player = it }
        if (listener?.session != item) {
            listener?.let { p.removeListener(it) }
            listener = PlayerEventListener(this, item).also { p.addListener(it) }
        }
        content = item
        currentStreamUrl = url
        state = state.copy(content = item, isLoading = true, errorMessage = null, streamUrl = url, isCompleted = false)
        try {
            p.setMediaItem(MediaItem.Builder().setUri(url).setMimeType(mimeType).build())
            p.prepare()
            p.playWhenReady = true
        } catch (e: RuntimeException) {
            state = state.copy(isLoading = false, errorMessage = "Formato de vídeo não suportado ou corrompido.")
        }
    }

    private suspend fun savedPosition(item: SessionState): Long {
        val profile = accountsStore.currentAccount()?.id ?: return 0L
        return recentlyPlayedRepository.dataStore.data.first().entriesByProfileMap[profile]?.entriesList
            ?.firstOrNull { it.contentKey == item.contentKey }?.positionMs ?: 0L
    }

    /** Serializes the continue-watching writes of PlaybackRecoveryAction kinds 7 and 8. */
    internal val positionWrites = Mutex()

    /** Kind 7: keeps the position of the content being played at the head of the profile's continue-watching list. */
    internal suspend fun savePosition(p: ExoPlayer?) {
        val item = content ?: return
        p ?: return
        val position = p.currentPosition
        val duration = p.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        if (position <= 0L) return
        val profile = accountsStore.currentAccount()?.id ?: return
        val entry = com.torbevio.cbplayer.core.cache.PlaybackEntry.newBuilder().setContentKey(item.contentKey)
            .setTitle(item.name).setImageUrl(item.posterUrl ?: "").setPositionMs(position).setDurationMs(duration).build()
        recentlyPlayedRepository.dataStore.updateData { s ->
            val old = s.entriesByProfileMap[profile] ?: com.torbevio.cbplayer.core.cache.ProfilePlayback.getDefaultInstance()
            val kept = old.entriesList.filter { it.contentKey != entry.contentKey }
            s.toBuilder().putEntriesByProfile(profile, old.toBuilder().clearEntries().addEntries(entry).addAllEntries(kept).build()).build()
        }
    }

    /** Kind 8: a finished content leaves continue watching. */
    internal suspend fun clearPosition() {
        val item = content ?: return
        val profile = accountsStore.currentAccount()?.id ?: return
        recentlyPlayedRepository.dataStore.updateData(app.compose.PlaybackTransform(1, profile, item.contentKey, null))
    }

    fun onPlaybackEnded() {
        state = state.copy(isCompleted = true, nextEpisode = playlist.firstOrNull())
    }

    fun onPlaybackReady() {
        state = state.copy(hasBeenReady = true)
    }

    /** Plays the next episode of the list, if any. */
    fun playNext() {
        val next = playlist.firstOrNull() ?: return
        play(next, 0L, playlist.drop(1))
    }

    /** Watch again from the start. */
    fun replay() {
        content?.let { play(it, 0L, playlist) }
    }

    fun isCodecError(e: PlaybackException) = e.errorCode in PlaybackException.ERROR_CODE_DECODER_INIT_FAILED..
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED

    fun describeError(e: PlaybackException) = e.errorCodeName + ": " + (e.cause?.message ?: e.message)

    fun updateTracks(tracks: Tracks, type: Int) {
        val options = ArrayList<TrackOption>()
        tracks.groups.forEachIndexed { g, group ->
            if (group.type != type) return@forEachIndexed
            for (t in 0 until group.length) {
                val f = group.getTrackFormat(t)
                options.add(TrackOption(f.label ?: f.language ?: "Faixa ${options.size + 1}", g, t, group.isTrackSelected(t)))
            }
        }
        when (type) {
            C.TRACK_TYPE_AUDIO -> audioTracks = options
            C.TRACK_TYPE_VIDEO -> videoTracks = options
            else -> textTracks = options
        }
    }

    /** Leaves the player: the position is saved for continue watching, then the player is released. */
    fun stop() {
        val p = player ?: return
        p.pause()
        // Not cancelled with the view model, which leaving the player's screen clears before the write is done.
        viewModelScope.launch(NonCancellable) {
            PlaybackRecoveryAction(this@PlayerViewModel, null, 7).invoke(this)
            if (player === p) {
                p.release()
                player = null
            }
        }
    }

    override fun onCleared() {
        player?.release()
        player = null
    }

    companion object {
        private const val TAG = "PlayerViewModel"

        @JvmStatic fun getPlayer(vm: PlayerViewModel): ExoPlayer? = vm.player
        @JvmStatic fun getUiState(vm: PlayerViewModel): MutableStateFlow<PlayerUiState> = vm.mutableUiState
        @JvmStatic fun onPlaybackEnded(vm: PlayerViewModel) = vm.onPlaybackEnded()
        @JvmStatic fun onPlaybackReady(vm: PlayerViewModel) = vm.onPlaybackReady()
        @JvmStatic fun isResumePending(vm: PlayerViewModel) = vm.resumePending
        @JvmStatic fun setResumePending(vm: PlayerViewModel, v: Boolean) { vm.resumePending = v }
        @JvmStatic fun getResumePosition(vm: PlayerViewModel) = vm.resumePosition
        @JvmStatic fun isCodecError(vm: PlayerViewModel, e: PlaybackException) = vm.isCodecError(e)
        @JvmStatic fun describeError(vm: PlayerViewModel, e: PlaybackException) = vm.describeError(e)
        @JvmStatic fun getCurrentUrl(vm: PlayerViewModel): String? = vm.currentStreamUrl
        @JvmStatic fun hasRetried(vm: PlayerViewModel) = vm.retried
        @JvmStatic fun setRetried(vm: PlayerViewModel, v: Boolean) { vm.retried = v }
        @JvmStatic fun playStream(vm: PlayerViewModel, url: String, item: SessionState, isFirst: Boolean) =
            vm.startPlayback(url, item, isFirst)
        // One flag under both names (M5).
        @JvmStatic fun hasTriedFallback(vm: PlayerViewModel) = vm.fallbackAttempted
        @JvmStatic fun setFallbackAttempted(vm: PlayerViewModel, v: Boolean) { vm.fallbackAttempted = v }
        @JvmStatic fun retryWithHls(vm: PlayerViewModel, url: String) = vm.retryWithHls(url)
        @JvmStatic fun applyTrackSelectionParameters(vm: PlayerViewModel, p: TrackSelectionParameters) { vm.trackParameters = p }
        @JvmStatic fun setCurrentTracks(vm: PlayerViewModel, tracks: Tracks) { vm.currentTracks = tracks }
        @JvmStatic fun updateAudioTracks(vm: PlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(t, C.TRACK_TYPE_AUDIO)
        @JvmStatic fun updateVideoTracks(vm: PlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(t, C.TRACK_TYPE_VIDEO)
        @JvmStatic fun updateTextTracks(vm: PlayerViewModel, p: ExoPlayer, t: Tracks) = vm.updateTracks(t, C.TRACK_TYPE_TEXT)

        /** The first [max] bytes as hex pairs (the stream probe's log). */
        @JvmStatic fun toHexPreview(vm: PlayerViewModel, bytes: ByteArray, max: Int): String =
            bytes.take(max).joinToString(" ") { "%02x".format(it) }

        /** The first [max] bytes as text, other than printable ASCII shown as '.'. */
        @JvmStatic fun toTextPreview(vm: PlayerViewModel, bytes: ByteArray, max: Int): String =
            bytes.take(max).map { b -> if (b in 32..126) b.toInt().toChar() else '.' }.joinToString("")
    }
}
