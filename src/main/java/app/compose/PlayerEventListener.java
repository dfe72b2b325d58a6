/*
 * Forwards media3 player callbacks to a PlayerViewModel, mostly by replacing its PlayerUiState
 * through PlayerUiState.copy with a per-case mask. Playback state changes set loading, buffering,
 * ready and playing values, and readiness also seeks to a saved resume position. Errors follow a
 * fixed order: codec failures on non-live media, HTTP 401, 403 or 406, unreadable containers, M3U8
 * manifest problems, then a generic Portuguese message. Several branches replay the current URL
 * once, guarded by a flag on the view model, before falling back to coroutine tasks launched in
 * the view model scope.
 */
package app.compose;

import android.net.Uri;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;

import com.torbevio.cbplayer.feature.player.PlayerViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlayerEventListener implements Player.Listener {

    /**
     * Every callback reads and writes player state through this view model's static accessors,
     * including the nullable player, so each player read falls back to 0 or false when no player
     * exists.
     */
    public final PlayerViewModel viewModel;
    /**
     * Passed unchanged to replays and error tasks; its media type decides whether the codec check
     * runs.
     */
    public final SessionState session;

    public PlayerEventListener(PlayerViewModel viewModel, SessionState session) {
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        PlayerViewModel vm = viewModel;
        Player player = PlayerViewModel.getPlayer(vm);
        long bufferedPosition = player != null ? player.getBufferedPosition() : 0L;
        Player player1 = PlayerViewModel.getPlayer(vm);
        long buffered = bufferedPosition - (player1 != null ? player1.getCurrentPosition() : 0L);
        long bufferSec = buffered / 1000;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Uri uri = mediaItem != null && mediaItem.localConfiguration != null ? mediaItem.localConfiguration.uri : null;
        Objects.toString(uri);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        PlayerViewModel vm = viewModel;
        Player player = PlayerViewModel.getPlayer(vm);
        long bufferedMs = player != null ? player.getBufferedPosition() : 0L;
        Player player1 = PlayerViewModel.getPlayer(vm);
        long posMs = player1 != null ? player1.getCurrentPosition() : 0L;
        long bufferAheadSeconds = (bufferedMs - posMs) / 1000;
        Player player2 = PlayerViewModel.getPlayer(vm);
        boolean isPlaying = player2 != null && player2.isPlaying();
        Player player3 = PlayerViewModel.getPlayer(vm);
        long durationMs = player3 != null ? player3.getDuration() : 0L;
        Player player4 = PlayerViewModel.getPlayer(vm);
        long positionMs = player4 != null ? player4.getCurrentPosition() : 0L;
        long positionSeconds = positionMs / 1000;
        long bufferedSeconds = bufferedMs / 1000;

        // Only ENDED, READY and BUFFERING are handled; STATE_IDLE matches no case and leaves the
        // UI state untouched.
        switch (state) {
            case Player.STATE_ENDED:
                // Ending notifies the view model first, then launches PlaybackRecoveryAction with
                // tag 8 in the view model scope, then replaces the UI state.
                PlayerViewModel.onPlaybackEnded(vm);
                CoroutineLaunchers.launch(
                        ViewModelKt.getViewModelScope(vm),
                        null,
                        new PlaybackRecoveryAction(vm, null, 8),
                        3);
                MutableStateFlow statea = PlayerViewModel.getUiState(vm);
                PlayerUiState uiState = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
                statea.setValue(PlayerUiState.copy(
                        uiState,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        false,
                        32755));
                break;

            case Player.STATE_READY:
                // While isResumePending reports false, a saved position above zero is sought to.
                // The flag is then set true even when the position was zero or the seek threw, so
                // later READY events skip this block.
                if (!PlayerViewModel.isResumePending(vm)) {
                    long resumePos = PlayerViewModel.getResumePosition(vm);
                    if (resumePos > 0) {
                        // A failing seek is swallowed so that the flag is still set and readiness
                        // is still reported below.
                        try {
                            Player player5 = PlayerViewModel.getPlayer(vm);
                            if (player5 != null) {
                                player5.seekTo(resumePos);
                            }
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                    PlayerViewModel.setResumePending(vm, true);
                }

                // onPlaybackReady and the state update run on every READY, including each return
                // from rebuffering, not just the first.
                PlayerViewModel.onPlaybackReady(vm);

                MutableStateFlow stateb = PlayerViewModel.getUiState(vm);
                PlayerUiState uiState1 = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
                stateb.setValue(PlayerUiState.copy(
                        uiState1,
                        null,
                        false,
                        false,
                        true,
                        null,
                        null,
                        null,
                        null,
                        false,
                        true,
                        null,
                        null,
                        false,
                        30689));
                break;

            case Player.STATE_BUFFERING:
                // hasBeenReady separates a rebuffer after playback began from the first load. The
                // first load passes true as the second copy argument, a rebuffer passes true as
                // the third, and both use mask 32761.
                if (((PlayerUiState) PlayerViewModel.getUiState(vm).getValue()).hasBeenReady) {
                    MutableStateFlow stated = PlayerViewModel.getUiState(vm);
                    PlayerUiState uiState2 = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
                    stated.setValue(PlayerUiState.copy(
                            uiState2,
                            null,
                            false,
                            true,
                            false,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null,
                            false,
                            32761));
                } else {
                    MutableStateFlow statec = PlayerViewModel.getUiState(vm);
                    PlayerUiState uiState3 = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
                    statec.setValue(PlayerUiState.copy(
                            uiState3,
                            null,
                            true,
                            false,
                            false,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null,
                            false,
                            32761));
                }
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerViewModel vm = viewModel;
        // Each change copies isPlaying into the UI state; only when playback stops is a
        // PlaybackRecoveryAction with tag 7 also launched.
        MutableStateFlow statef = PlayerViewModel.getUiState(vm);
        PlayerUiState uiState = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
        statef.setValue(PlayerUiState.copy(
                uiState,
                null,
                false,
                false,
                isPlaying,
                null,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                32759));

        if (!isPlaying) {
            CoroutineLaunchers.launch(
                    ViewModelKt.getViewModelScope(vm),
                    null,
                    new PlaybackRecoveryAction(vm, null, 7),
                    3);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String msg = error.getMessage();
        Throwable cause = error.getCause();
        SessionState sessionState = session;
        String mediaType = sessionState.getMediaType();

        // Codec errors are only reported for non-live media
        boolean isLive = Intrinsics.areEqual(mediaType, "live");

        PlayerViewModel vm = viewModel;
        if (!isLive && PlayerViewModel.isCodecError(vm, error)) {
            // Codec not supported: suggest an external player
            String deepLinkUrl = PlayerViewModel.getCurrentUrl(vm);
            String desc = PlayerViewModel.describeError(vm, error);
            MutableStateFlow stateg = PlayerViewModel.getUiState(vm);
            PlayerUiState uiState1 = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
            stateg.setValue(PlayerUiState.copy(
                    uiState1,
                    null,
                    false,
                    false,
                    false,
                    "Seu dispositivo não suporta o codec deste vídeo. Use um player externo.",
                    null,
                    deepLinkUrl,
                    desc,
                    false,
                    false,
                    null,
                    null,
                    false,
                    31777));
            // Returning here means a codec error on non-live media never reaches the HTTP,
            // container or manifest checks below.
            return;
        }

        // Detect 401/403/406 errors
        Integer httpCode = null;
        // Only an InvalidResponseCodeException cause yields a status; any other cause leaves
        // httpCode null, which skips the next branch.
        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            httpCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
        }

        // Entry needs httpCode to be 401, 403 or 406, so the error code alone never enters. A
        // bad-status error whose cause is not an InvalidResponseCodeException falls through to the
        // later checks.
        if ((error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS || httpCode != null) &&
                (httpCode != null && (httpCode == 401 || httpCode == 403 || httpCode == 406))) {

            String currentUrl = PlayerViewModel.getCurrentUrl(vm);
            // The first such failure marks retried and replays the same URL with the same session.
            // Once retried is set, or with no current URL, SuspendWorker is launched with the
            // status code instead.
            if (!PlayerViewModel.hasRetried(vm) && currentUrl != null) {
                PlayerViewModel.setRetried(vm, true);
                PlayerViewModel.playStream(vm, currentUrl, sessionState, false);
                return;
            }

            CoroutineLaunchers.launch(
                    ViewModelKt.getViewModelScope(vm),
                    null,
                    new SuspendWorker(vm, sessionState, httpCode, 27),
                    3);
            return;
        }

        // Detect UnrecognizedInputFormatException = corrupt/bad stream
        if ((error.getCause() instanceof UnrecognizedInputFormatException) ||
                (error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED ||
                        (error.getMessage() != null
                                && StringsKt.contains(error.getMessage(), "UnrecognizedInputFormatException", false)))) {

            // A StreamUrlTask for the current URL is launched whenever one exists, before and
            // regardless of the retry decision below, so it starts on both the replay path and the
            // SessionTask path.
            String currentUrl = PlayerViewModel.getCurrentUrl(vm);
            if (currentUrl != null) {
                CoroutineLaunchers.launch(
                        ViewModelKt.getViewModelScope(vm),
                        null,
                        new StreamUrlTask(vm, currentUrl, null, 2),
                        3);
            }

            // Retry the stream once
            String retryUrl = PlayerViewModel.getCurrentUrl(vm);
            // This shares the retried flag with the HTTP branch. If a replay was already spent
            // there, or no URL is set, SessionTask is launched instead, and either way the later
            // checks are skipped.
            if (!PlayerViewModel.hasRetried(vm) && retryUrl != null) {
                PlayerViewModel.setRetried(vm, true);
                PlayerViewModel.playStream(vm, retryUrl, sessionState, false);
                return;
            } else {
                CoroutineLaunchers.launch(
                        ViewModelKt.getViewModelScope(vm),
                        null,
                        new SessionTask(vm, sessionState, null, 3),
                        3);
                return;
            }
        }

        // M3U8 manifest error
        boolean isManifestError = (cause != null && cause.getMessage() != null
                && StringsKt.contains(cause.getMessage(), "EXTM3U", false))
                || error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED;

        String currentUrl = PlayerViewModel.getCurrentUrl(vm);
        // The HLS fallback uses its own flag rather than retried, and needs .m3u8 in the current
        // URL, matched case-sensitively. A second manifest error, or one on another URL, falls
        // through to the generic message below.
        if (isManifestError && !PlayerViewModel.hasTriedFallback(vm)
                && currentUrl != null
                && StringsKt.contains(currentUrl, ".m3u8", false)) {
            PlayerViewModel.setFallbackAttempted(vm, true);
            PlayerViewModel.retryWithHls(vm, currentUrl);
            return;
        }

        // Generic error handling with specific messages
        String errorMessage;
        // Checks run in order and the first match wins, with error codes tested before message
        // substrings, which are matched case-sensitively. A timeout whose message contains HTTP
        // still gets the timeout text, and a message containing only HTTP gets the server text. An
        // unmatched error shows its message after the prefix, printed as null when absent.
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
            errorMessage = "Falha na conexão de rede. Verifique sua internet.";
        } else if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
            errorMessage = "Timeout na conexão. Tente novamente.";
        } else if (error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED) {
            errorMessage = "Formato de vídeo não suportado ou corrompido.";
        } else if (error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED) {
            errorMessage = "Manifest M3U8 inválido ou corrompido.";
        } else if (error.getMessage() != null && StringsKt.contains(error.getMessage(), "Cannot find sync byte", false)) {
            errorMessage = "Stream corrompido. Tente outro conteúdo.";
        } else if (error.getMessage() != null && StringsKt.contains(error.getMessage(), "Unable to connect", false)) {
            errorMessage = "Erro de conexão. Verifique sua internet.";
        } else if (error.getMessage() != null && StringsKt.contains(error.getMessage(), "HTTP", false)) {
            errorMessage = "Erro do servidor. Tente novamente mais tarde.";
        } else {
            errorMessage = "Erro de reprodução: " + error.getMessage();
        }

        MutableStateFlow stateh = PlayerViewModel.getUiState(vm);
        PlayerUiState uiState2 = (PlayerUiState) PlayerViewModel.getUiState(vm).getValue();
        // Only the message is given here; the URL and description arguments are passed as null,
        // unlike the codec branch.
        stateh.setValue(PlayerUiState.copy(
                uiState2,
                null,
                false,
                false,
                false,
                errorMessage,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                false,
                31969));
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        // Track selection changes go straight to the view model without touching the UI state.
        PlayerViewModel.applyTrackSelectionParameters(viewModel, parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        PlayerViewModel vm = viewModel;
        ExoPlayer player = PlayerViewModel.getPlayer(vm);
        // Tracks are ignored while the view model has no player. Otherwise the current tracks are
        // stored before the audio, text and video update methods receive the player and tracks.
        if (player == null) {
            return;
        }
        PlayerViewModel.setCurrentTracks(vm, tracks);
        PlayerViewModel.updateAudioTracks(vm, player, tracks);
        PlayerViewModel.updateTextTracks(vm, player, tracks);
        PlayerViewModel.updateVideoTracks(vm, player, tracks);
    }
}
