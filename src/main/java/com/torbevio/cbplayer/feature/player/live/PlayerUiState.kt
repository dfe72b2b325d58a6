/*
 * Holds the live player's immutable screen state, the track options shown in its menus and the one
 * event the screen sends to its view model. PlayerUiState is a data class whose every field has a
 * default, so a fresh instance is an idle player with no channel. The static copy builds a whole
 * new state from a previous one plus a full set of candidate values, choosing field by field with
 * a bit mask. The last two fields, preparing and pinError, always come from the previous state.
 * selectedChannel is only a second name that reads channel.
 */
package com.torbevio.cbplayer.feature.player.live

import androidx.media3.common.Tracks
import app.compose.ChannelEntry

/** One selectable audio, video or text track of the live player's menus. */
data class TrackOption(val label: String, val groupIndex: Int, val trackIndex: Int, val selected: Boolean)

/**
 * UI state of the live player. LivePlayerListener replaces it through the static [copy], whose
 * 21 value slots are fields 0–20 and whose mask keeps field i when bit i is set; fields 21 and 22
 * are set by the view model only.
 */
data class PlayerUiState(
    @JvmField val channel: ChannelEntry? = null,
    @JvmField val url: String? = null,
    @JvmField val channels: List<ChannelEntry> = emptyList(),
    @JvmField val isBuffering: Boolean = false,
    @JvmField val isLoading: Boolean = false,
    @JvmField val isPlaying: Boolean = false,
    @JvmField val isReady: Boolean = false,
    @JvmField val showError: Boolean = false,
    @JvmField val audioTracks: List<TrackOption> = emptyList(),
    @JvmField val isReconnectServerError: Boolean = false,
    @JvmField val videoTracks: List<TrackOption> = emptyList(),
    @JvmField val isReconnecting: Boolean = false,
    @JvmField val errorMessage: String? = null,
    @JvmField val retryCount: Int = 0,
    @JvmField val isFatal: Boolean = false,
    @JvmField val textTracks: List<TrackOption> = emptyList(),
    @JvmField val tracks: Tracks? = null,
    @JvmField val statusMessage: String? = null,
    @JvmField val isLocked: Boolean = false,
    @JvmField val errorCode: Int? = null,
    @JvmField val showChannelList: Boolean = false,
    @JvmField val preparing: Boolean = false,
    @JvmField val pinError: Boolean = false
) {
    /** The channel the player shows (NavGraph's name for [channel]). */
    val selectedChannel: ChannelEntry? get() = channel

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            s: PlayerUiState, channel: ChannelEntry?, url: String?, channels: List<*>?, isBuffering: Boolean,
            isLoading: Boolean, isPlaying: Boolean, isReady: Boolean, showError: Boolean, audioTracks: List<*>?,
            isReconnectServerError: Boolean, videoTracks: List<*>?, isReconnecting: Boolean, errorMessage: String?,
            retryCount: Int, isFatal: Boolean, textTracks: List<*>?, tracks: Tracks?, statusMessage: String?,
            isLocked: Boolean, errorCode: Int?, showChannelList: Boolean, mask: Int
        ): PlayerUiState {
            // Tests bit i of the mask. For example, mask 0b101 keeps channel (bit 0) and channels
            // (bit 2) and takes every other slot from the arguments. Mask 0x1FFFFF (bits 0 to 20
            // set) returns a state equal to s, and mask 0 takes all 21 arguments. Bits above 20
            // are never tested.
            fun keep(i: Int) = mask and (1 shl i) != 0
            // The list slots arrive as List<*> and are cast without a check, while the
            // constructor's list parameters are non-null. So any list slot whose bit is clear must
            // carry a non-null list of the right element type.
            return PlayerUiState(
                if (keep(0)) s.channel else channel,
                if (keep(1)) s.url else url,
                if (keep(2)) s.channels else channels as List<ChannelEntry>,
                if (keep(3)) s.isBuffering else isBuffering,
                if (keep(4)) s.isLoading else isLoading,
                if (keep(5)) s.isPlaying else isPlaying,
                if (keep(6)) s.isReady else isReady,
                if (keep(7)) s.showError else showError,
                if (keep(8)) s.audioTracks else audioTracks as List<TrackOption>,
                if (keep(9)) s.isReconnectServerError else isReconnectServerError,
                if (keep(10)) s.videoTracks else videoTracks as List<TrackOption>,
                if (keep(11)) s.isReconnecting else isReconnecting,
                if (keep(12)) s.errorMessage else errorMessage,
                if (keep(13)) s.retryCount else retryCount,
                if (keep(14)) s.isFatal else isFatal,
                if (keep(15)) s.textTracks else textTracks as List<TrackOption>,
                if (keep(16)) s.tracks else tracks,
                if (keep(17)) s.statusMessage else statusMessage,
                if (keep(18)) s.isLocked else isLocked,
                if (keep(19)) s.errorCode else errorCode,
                if (keep(20)) s.showChannelList else showChannelList,
                s.preparing,
                s.pinError
            )
        }
    }
}

/** Events the live player screen sends to its view model. */
sealed class LivePlayerEvent {
    /**
     * Carries the chosen channel to the view model, which then switches playback to it.
     */
    data class PlayChannel(val channel: ChannelEntry) : LivePlayerEvent()
}
