/*
 * Media3 Player.Listener tied to one ExoPlayer, one LivePlayerViewModel and one ChannelEntry. Two
 * events do work: reaching the ready playback state launches a SuspendWorker, and a player error
 * launches a PlayerErrorHandler, both in the view model's viewModelScope with the channel passed
 * along. onIsPlayingChanged does nothing, and every other callback forwards its arguments,
 * together with this listener, to the matching PlayerListenerDefaults method. Register it on the
 * same player it was built with, because the ready handler passes its stored player, not the one
 * reporting the event.
 */
package app.compose;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel;

import java.util.List;

public final class LiveChannelListener implements Player.Listener {
    /**
     * Entry handed to both launched coroutines, identifying which channel became ready or failed.
     */
    public final ChannelEntry channel;
    /**
     * Passed as the player argument of the SuspendWorker; the ready check itself relies only on
     * the state code passed in.
     */
    public final ExoPlayer player;
    /**
     * Supplies both the coroutine scope and the receiver of the launched work; coroutines in
     * viewModelScope are cancelled when the view model is cleared.
     */
    public final LivePlayerViewModel viewModel;

    public LiveChannelListener(ExoPlayer exoPlayer, LivePlayerViewModel livePlayerViewModel, ChannelEntry channelEntry) {
        this.player = exoPlayer;
        this.viewModel = livePlayerViewModel;
        this.channel = channelEntry;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        PlayerListenerDefaults.onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        PlayerListenerDefaults.onAudioSessionIdChanged(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        PlayerListenerDefaults.onAvailableCommandsChanged(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        PlayerListenerDefaults.onCues(this, cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        PlayerListenerDefaults.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        PlayerListenerDefaults.onDeviceVolumeChanged(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        PlayerListenerDefaults.onEvents(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        PlayerListenerDefaults.onIsLoadingChanged(this, z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        // Separate from onIsLoadingChanged above; each forwards to its own PlayerListenerDefaults
        // method, so a player calling both reaches both.
        PlayerListenerDefaults.onLoadingChanged(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        PlayerListenerDefaults.onMaxSeekToPreviousPositionChanged(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        PlayerListenerDefaults.onMediaItemTransition(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerListenerDefaults.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        PlayerListenerDefaults.onMetadata(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        PlayerListenerDefaults.onPlayWhenReadyChanged(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerListenerDefaults.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        ExoPlayer exoPlayer = this.player;
        exoPlayer.isPlaying();
        // State 3 is Player.STATE_READY, and every other state returns early. The check runs on
        // each transition into ready, so each return from buffering to ready launches another
        // SuspendWorker.
        if (i != 3) {
            return;
        }
        LivePlayerViewModel livePlayerViewModel = this.viewModel;
        CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(livePlayerViewModel), null, new SuspendWorker(livePlayerViewModel, this.channel, exoPlayer, 18), 3);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        PlayerListenerDefaults.onPlaybackSuppressionReasonChanged(this, i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        playbackException.getMessage();
        LivePlayerViewModel livePlayerViewModel = this.viewModel;
        // The handler gets the channel and a null third argument but not the exception, so which
        // error occurred is not passed on.
        CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(livePlayerViewModel), null, new PlayerErrorHandler(livePlayerViewModel, this.channel, null, 1), 3);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        // Media3 calls this with null when an error is cleared, as well as with a new error,
        // unlike onPlayerError, which only sees non-null errors.
        PlayerListenerDefaults.onPlayerErrorChanged(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        // Combined play-when-ready and state callback, only forwarded; the ready-state work lives
        // in onPlaybackStateChanged, so it is not repeated here.
        PlayerListenerDefaults.onPlayerStateChanged(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerListenerDefaults.onPlaylistMetadataChanged(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        // This overload, with old and new positions, maps to onPositionDiscontinuityWithInfo,
        // while the single-int overload below maps to onPositionDiscontinuity.
        PlayerListenerDefaults.onPositionDiscontinuityWithInfo(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        PlayerListenerDefaults.onPositionDiscontinuity(this, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerListenerDefaults.onRenderedFirstFrame(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        PlayerListenerDefaults.onRepeatModeChanged(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        PlayerListenerDefaults.onSeekBackIncrementChanged(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        PlayerListenerDefaults.onSeekForwardIncrementChanged(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        PlayerListenerDefaults.onShuffleModeEnabledChanged(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        PlayerListenerDefaults.onSkipSilenceEnabledChanged(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        PlayerListenerDefaults.onSurfaceSizeChanged(this, i, i2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        PlayerListenerDefaults.onTimelineChanged(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        PlayerListenerDefaults.onTrackSelectionParametersChanged(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        PlayerListenerDefaults.onTracksChanged(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerListenerDefaults.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        PlayerListenerDefaults.onVolumeChanged(this, f);
    }

    @Override
    public final void onCues(List list) {
        // List overload of onCues, routed to onCuesList so it stays apart from the CueGroup
        // overload.
        PlayerListenerDefaults.onCuesList(this, list);
    }
}
