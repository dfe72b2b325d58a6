/*
 * Supplies a static counterpart with an empty body for each Player.Listener callback. The listener
 * comes first, then the callback's own parameters in the library's order. No body reads or changes
 * anything, so a call has no effect on the listener, the player or any state, and the class holds
 * no fields.
 */
package app.compose;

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

import java.util.List;

/**
 * The default bodies of media3's Player.Listener methods (1.4.1), as static calls: all of them are
 * empty in the library, so each is a no-op here. onCuesList is onCues(List).
 */
public final class PlayerListenerDefaults {
    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private PlayerListenerDefaults() {
    }

    /**
     * Parameter names are shortened. The listener comes first in every method, so a call can be
     * written from inside a listener as PlayerListenerDefaults.onX(this, ...).
     */
    public static void onAudioAttributesChanged(Player.Listener l, AudioAttributes a) {}
    public static void onAudioSessionIdChanged(Player.Listener l, int id) {}
    public static void onAvailableCommandsChanged(Player.Listener l, Player.Commands c) {}
    public static void onCues(Player.Listener l, CueGroup c) {}
    /**
     * The raw List accepts any list of cues without a generic type check, matching the callback
     * that takes a cue list rather than a CueGroup.
     */
    public static void onCuesList(Player.Listener l, List c) {}
    public static void onDeviceInfoChanged(Player.Listener l, DeviceInfo d) {}
    /**
     * v is the device volume and muted its mute flag, in the library callback's order.
     */
    public static void onDeviceVolumeChanged(Player.Listener l, int v, boolean muted) {}
    public static void onEvents(Player.Listener l, Player p, Player.Events e) {}
    public static void onIsLoadingChanged(Player.Listener l, boolean b) {}
    public static void onLoadingChanged(Player.Listener l, boolean b) {}
    public static void onMaxSeekToPreviousPositionChanged(Player.Listener l, long ms) {}
    public static void onMediaItemTransition(Player.Listener l, MediaItem m, int reason) {}
    public static void onMediaMetadataChanged(Player.Listener l, MediaMetadata m) {}
    public static void onMetadata(Player.Listener l, Metadata m) {}
    public static void onPlayWhenReadyChanged(Player.Listener l, boolean b, int reason) {}
    public static void onPlaybackParametersChanged(Player.Listener l, PlaybackParameters p) {}
    public static void onPlaybackSuppressionReasonChanged(Player.Listener l, int reason) {}
    public static void onPlayerErrorChanged(Player.Listener l, PlaybackException e) {}
    /**
     * b is playWhenReady and state is the playback state, the two arguments of the library's
     * onPlayerStateChanged.
     */
    public static void onPlayerStateChanged(Player.Listener l, boolean b, int state) {}
    public static void onPlaylistMetadataChanged(Player.Listener l, MediaMetadata m) {}
    public static void onPositionDiscontinuity(Player.Listener l, int reason) {}
    /**
     * a and b are the old and new position, in that order, as the library callback takes them.
     */
    public static void onPositionDiscontinuityWithInfo(Player.Listener l, Player.PositionInfo a, Player.PositionInfo b, int reason) {}
    public static void onRenderedFirstFrame(Player.Listener l) {}
    public static void onRepeatModeChanged(Player.Listener l, int mode) {}
    public static void onSeekBackIncrementChanged(Player.Listener l, long ms) {}
    public static void onSeekForwardIncrementChanged(Player.Listener l, long ms) {}
    public static void onShuffleModeEnabledChanged(Player.Listener l, boolean b) {}
    public static void onSkipSilenceEnabledChanged(Player.Listener l, boolean b) {}
    /**
     * w and h are the surface width and height in pixels.
     */
    public static void onSurfaceSizeChanged(Player.Listener l, int w, int h) {}
    public static void onTimelineChanged(Player.Listener l, Timeline t, int reason) {}
    public static void onTrackSelectionParametersChanged(Player.Listener l, TrackSelectionParameters p) {}
    public static void onTracksChanged(Player.Listener l, Tracks t) {}
    public static void onVideoSizeChanged(Player.Listener l, VideoSize v) {}
    public static void onVolumeChanged(Player.Listener l, float v) {}
}
