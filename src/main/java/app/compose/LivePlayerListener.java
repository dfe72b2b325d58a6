/*
 * Receives ExoPlayer events for the live stream screen and turns them into updates on
 * LivePlayerViewModel. Playing and playback-state changes read the current PlayerUiState from the
 * view model's MutableStateFlow, build a copy with a few arguments changed, and write that copy
 * back. Track changes refresh the stored tracks and the audio, video and text track lists. Player
 * errors run through a fixed sequence of recovery steps; the first step that applies launches a
 * coroutine in the view model scope and returns. Flags held by the view model (headers retried, ts
 * fallback, fallback active, alt URL active) gate these steps, so a step whose flag is already set
 * is skipped and the next one is tried.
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

import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel;
import com.torbevio.cbplayer.feature.player.live.PlayerUiState;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Listener de eventos do ExoPlayer para a tela de live streaming.
 */
public final class LivePlayerListener implements Player.Listener {
    /**
     * Held only to be passed to LivePlayerViewModel's static accessors. Every read and write of UI
     * state and retry flags goes through those accessors with this instance, so the listener keeps
     * no state of its own.
     */
    public final LivePlayerViewModel viewModel;

    public LivePlayerListener(LivePlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // Only logs through the view model; loading changes alter no UI state here.
        LivePlayerViewModel.logMessage(viewModel, "\ud83d\udcca BUFFER ao mudar loading");
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        MutableStateFlow uiState = LivePlayerViewModel.getState(viewModel);
        // Builds a copy of the current state value in which the new isPlaying flag is the only
        // value taken from this event, then publishes it through the same flow.
        PlayerUiState newState = PlayerUiState.copy(
                (PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue(), null, null,
                null, false, false, isPlaying, false, false, null, false, null, false, null, 0, false, null, null,
                null, false, null, false, 8388575);
        uiState.setValue(newState);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        MediaItem.LocalConfiguration localConfiguration;
        Uri uri;
        // A null item, or an item without a local configuration, yields a null URI instead of
        // throwing.
        if (mediaItem != null && (localConfiguration = mediaItem.localConfiguration) != null) {
            uri = localConfiguration.uri;
        } else {
            uri = null;
        }
        Objects.toString(uri);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        // The view model handles track selection parameter changes; this listener only forwards
        // them.
        LivePlayerViewModel.onTrackSelectionChanged(this.viewModel, parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        ExoPlayer player = LivePlayerViewModel.getPlayer(viewModel);
        // Without a player the tracks cannot be mapped to audio, video or text selections, so the
        // whole event is dropped and even the raw tracks are not stored.
        if (player == null) {
            return;
        }
        // The raw Tracks are stored before the three per-type updates, which then receive the same
        // player and tracks.
        LivePlayerViewModel.setTracks(viewModel, tracks);
        LivePlayerViewModel.updateAudioTracks(viewModel, player, tracks);
        LivePlayerViewModel.updateVideoTracks(viewModel, player, tracks);
        LivePlayerViewModel.updateTextTracks(viewModel, player, tracks);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player player = LivePlayerViewModel.getPlayer(viewModel);
        // A missing player counts as position 0. Buffered seconds use integer division, so a
        // buffered position of 12500 ms and a current position of 10000 ms give (12500 - 10000) /
        // 1000 = 2.
        long bufferedPosition = player != null ? player.getBufferedPosition() : 0L;
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        long msPerSecond = 1000;
        long bufferedSeconds = (bufferedPosition - currentPosition) / msPerSecond;
        if (player != null) {
            player.isPlaying();
        }
        if (player != null) {
            player.getDuration();
        }
        if (player != null) {
            player.getCurrentPosition();
        }
        long positionSeconds = currentPosition / msPerSecond;
        long bufferedPositionSeconds = bufferedPosition / msPerSecond;
        switch (state) {
            // 🎯 STATE BUFFERING - Player tentando carregar dados
            case Player.STATE_BUFFERING: {
                // This task is launched on every buffering event, before the preparing check, so
                // it runs on both branches below.
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new ViewModelTask(viewModel, null, 6), 3);
                // While preparing, buffering is handled as playback having started: the view model
                // marks playing, schedules a buffering check, and publishes a copy with a
                // different flag set than the non-preparing branch.
                if (((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).preparing) {
                    LivePlayerViewModel.markPlaying(viewModel);
                    LivePlayerViewModel.scheduleBufferingCheck(viewModel);
                    MutableStateFlow uiState = LivePlayerViewModel.getState(viewModel);
                    PlayerUiState newState = PlayerUiState.copy(
                            (PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue(), null,
                            null, null, false, true, false, false, false, null, false, null, false, null, 0, false,
                            null, null, null, false, null, false, 8388583);
                    uiState.setValue(newState);
                    return;
                }
                // Outside preparing, buffering is only published as a state copy, with no playing
                // mark and no scheduled check.
                MutableStateFlow uiState = LivePlayerViewModel.getState(viewModel);
                PlayerUiState newState = PlayerUiState.copy(
                        (PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue(), null,
                        null, null, true, false, false, false, false, null, false, null, false, null, 0, false, null,
                        null, null, false, null, false, 8388583);
                uiState.setValue(newState);
                break;
            }
            // 🎯 STATE READY - Player pronto para reprodução
            case Player.STATE_READY: {
                // On READY the view model action is launched and playback is marked as started,
                // and this happens before the state copy is written.
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new ViewModelAction(viewModel, null, 22), 3);
                LivePlayerViewModel.markPlaying(viewModel);
                ChannelEntry channel = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
                // The ts-confirmed flag is read and set without a view model argument, so it is
                // not tied to this instance. It is set only the first time a channel in TS format
                // reaches READY.
                if (channel != null && channel.format == StreamFormat.TS && !LivePlayerViewModel.isTsConfirmed()) {
                    LivePlayerViewModel.setTsConfirmed(true);
                }
                MutableStateFlow uiState = LivePlayerViewModel.getState(viewModel);
                PlayerUiState newState = PlayerUiState.copy(
                        (PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue(), null,
                        null, null, false, false, true, true, false, null, false, null, false, null, 0, false, null,
                        null, null, false, null, false, 8357639);
                uiState.setValue(newState);
                break;
            }
            // 🎯 STATE ENDED - Playback terminou
            case Player.STATE_ENDED: {
                ChannelEntry channel = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
                if (channel != null) {
                    String channelName = channel.name;
                }
                boolean preparing = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).preparing;
                Player positionPlayer = LivePlayerViewModel.getPlayer(viewModel);
                if (positionPlayer != null) {
                    positionPlayer.getCurrentPosition();
                }
                Player durationPlayer = LivePlayerViewModel.getPlayer(viewModel);
                if (durationPlayer != null) {
                    durationPlayer.getDuration();
                }
                // Reaching the end outside preparing counts as a failure of the live stream, so an
                // error is shown and nothing else is done.
                if (!preparing) {
                    LivePlayerViewModel.showStreamError(viewModel, "Stream finalizado inesperadamente", null, false, 2, null);
                    return;
                }
                ChannelEntry currentChannel = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
                // While preparing, a channel is required; the state copy is published first and
                // then a ChannelTask for that channel is launched. With no channel, an ended event
                // during preparing changes nothing.
                if (currentChannel != null) {
                    MutableStateFlow uiState = LivePlayerViewModel.getState(viewModel);
                    PlayerUiState newState = PlayerUiState.copy(
                            (PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue(), null,
                            null, null, false, true, false, false, false, null, false, null, true, null, 0, false, null,
                            null, null, false, null, false, 8382415);
                    uiState.setValue(newState);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new ChannelTask(viewModel, currentChannel, null, 4), 3);
                }
                break;
            }
        }
    }

    /**
     * 🎯 ERROR - Lógica principal de recuperação
     *
     * ORDEM DAS TENTATIVAS:
     * 1. HTTP 406/403 → adiciona user-agent/origin/referer na URL
     * 2. Stream .ts fora do preparing → tenta .m3u8
     * 3. HTTP 401/403/406 → retry de status
     * 4. Formato não reconhecido → retry da URL atual
     * 5. HTTP 403/405 ou manifesto inválido → tenta .ts
     * 6. shouldRetry() durante preparing → RECONNECT
     * 7. Se nenhum acima → Mostra erro final
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        error.getMessage();
        Objects.toString(error.getCause());

        java.lang.Throwable cause = error.getCause();
        // The HTTP status is known only when the cause is an InvalidResponseCodeException. Any
        // other error leaves it null, so every status-based step below is skipped.
        final Integer httpCode = cause instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException ? Integer.valueOf(((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) cause).responseCode) : null;

        // ============================================
        // 🆕 TRATAMENTO ESPECIAL: HTTP 406/403 - REFERER AUTO-FIX
        // ============================================
        Integer codigo406 = httpCode;

        // The header fix runs for 403 or 406 only while the headers-retried flag is unset. In
        // every other case control falls through to the later steps.
        if ((codigo406 != null && codigo406 == 406) || (codigo406 != null && codigo406 == 403)) {
            if (!LivePlayerViewModel.isHeadersRetried(viewModel)) {
                String currentUrl = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;

                if (currentUrl != null && !StringsKt.isBlank(currentUrl)) {
                    // Extrai parâmetros da URL
                    Uri uri;
                    // A URL that cannot be parsed leaves uri null, and the header fix is skipped
                    // without an exception.
                    try {
                        uri = Uri.parse(currentUrl);
                    } catch (Throwable e) {
                        uri = null;
                    }
                    if (uri != null) {
                        Set existingParams;
                        // On Android, getQueryParameterNames throws for URIs that are not
                        // hierarchical. Such URIs are treated as having no existing parameters.
                        try {
                            existingParams = uri.getQueryParameterNames();
                        } catch (Throwable e) {
                            existingParams = null;
                        }
                        if (existingParams == null) {
                            existingParams = SetsKt.emptySet();
                        }

                        // Valida scheme e authority antes de construir URLs
                        String urlScheme = uri.getScheme();
                        String urlAuthority;
                        String validOrigin;
                        // The origin is the scheme and authority joined by "://", with any port
                        // kept, and the referer is that origin plus "/". If either the scheme or
                        // the authority is missing, neither origin nor referer is added.
                        if (urlScheme != null && (urlAuthority = uri.getAuthority()) != null) {
                            validOrigin = urlScheme + "://" + urlAuthority;
                        } else {
                            validOrigin = null;
                        }
                        String validReferer = (validOrigin != null) ? validOrigin.concat("/") : null;

                        // Verifica se parâmetros já existem
                        boolean hasUserAgent = false;
                        // Names are compared exactly and case-sensitively, so a parameter spelled
                        // "User-Agent" does not count as present.
                        for (Object name : existingParams) {
                            if (Intrinsics.areEqual((String) name, "user-agent")) {
                                hasUserAgent = true;
                                break;
                            }
                        }
                        boolean hasOrigin = false;
                        for (Object name : existingParams) {
                            if (Intrinsics.areEqual((String) name, "origin")) {
                                hasOrigin = true;
                                break;
                            }
                        }
                        boolean hasReferer = false;
                        for (Object name : existingParams) {
                            if (Intrinsics.areEqual((String) name, "referer")) {
                                hasReferer = true;
                                break;
                            }
                        }

                        // Só adiciona origin/referer se forem válidos
                        boolean needsOrigin = (validOrigin != null && !StringsKt.isBlank(validOrigin) && !hasOrigin);
                        boolean needsReferer = (validReferer != null && !StringsKt.isBlank(validReferer) && !hasReferer);
                        // The user-agent is added whenever it is absent, even if no valid origin
                        // could be built. The block is skipped only when all three parameters are
                        // present or invalid.
                        boolean needsUserAgent = !hasUserAgent;

                        if (needsUserAgent || needsOrigin || needsReferer) {
                            Uri.Builder builder = uri.buildUpon();

                            if (needsUserAgent) {
                                String ua = NetworkDefaults.USER_AGENT;
                                // The literal string is used only when the default user agent
                                // constant is null.
                                if (ua == null) ua = "ExoPlayerLib";
                                builder.appendQueryParameter("user-agent", ua);
                            }

                            if (needsOrigin) {
                                builder.appendQueryParameter("origin", validOrigin);
                            }

                            if (needsReferer) {
                                builder.appendQueryParameter("referer", validReferer);
                            }

                            // Uri.Builder keeps the existing query and appends the new parameters
                            // encoded after it.
                            String fixedUrl = builder.build().toString();

                            // Marca como "retrying" e força reconexão
                            LivePlayerViewModel.setHeadersRetrying(viewModel, true);

                            // The headers-retrying flag is set before the retry is launched. The
                            // handler receives the original status and the rewritten URL, and the
                            // return keeps the later steps from also running for this error.
                            CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new HeaderRetryHandler(codigo406, fixedUrl, viewModel, null), 3);
                            return;
                        }
                    }
                }
            }
        }

        // ============================================
        // 🆕 Stream .ts fora do preparing → Tentar .m3u8 como fallback
        // ============================================
        String videoUrl = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
        ChannelEntry ch = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
        boolean isPreparingState = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).preparing;

        // This fallback applies only after preparing has finished and only when a channel is
        // present. The ".ts" match ignores case.
        if (!isPreparingState && ch != null) {
            if (videoUrl != null && !StringsKt.isBlank(videoUrl) && StringsKt.contains(videoUrl, ".ts", true)) {
                if (!LivePlayerViewModel.isTsFallback(viewModel)) {
                    // The flag is set before the launch, so a later error on the rewritten URL
                    // skips this step. Every case-insensitive ".ts" occurrence is replaced; a URL
                    // ending in "/live/1.ts" becomes "/live/1.m3u8".
                    LivePlayerViewModel.setTsFallback(viewModel, true);
                    final String m3u8Url = StringsKt.replace(videoUrl, ".ts", ".m3u8", true);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StreamFallbackHandler(m3u8Url, viewModel, ch, null, 0), 3);
                    return;
                }
            }
        }

        // ============================================
        // ✅ STATUS 401/403/406
        // ============================================
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS || httpCode != null) {
            // A 403 or 406 reaches this point only if the header fix did not apply: headers
            // already retried, an unusable URL, or all parameters already present.
            final boolean is401Or403Or406 = (codigo406 != null && codigo406 == 401) || (codigo406 != null && codigo406 == 403) || (codigo406 != null && codigo406 == 406);

            if (is401Or403Or406) {
                String url2 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
                final ChannelEntry ch2 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;

                // Skipped while a fallback is active. The url-retrying flag is set before the
                // status retry is launched with the code, channel and current URL.
                if (!LivePlayerViewModel.isFallbackActive(viewModel) && ch2 != null && url2 != null && !StringsKt.isBlank(url2)) {
                    LivePlayerViewModel.setUrlRetrying(viewModel, true);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StatusRetryHandler(codigo406, viewModel, ch2, url2, null, 6), 3);
                    return;
                }
            }
        }

        // ============================================
        // ✅ Erros de codec/formato UnrecognizedInputFormat
        // ============================================
        if (error.getCause() instanceof UnrecognizedInputFormatException || error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED || (error.getMessage() != null && StringsKt.contains(error.getMessage(), "UnrecognizedInputFormatException", false))) {

            String url3 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
            final ChannelEntry ch3 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;

            if (!LivePlayerViewModel.isFallbackActive(viewModel) && ch3 != null && url3 != null && !StringsKt.isBlank(url3)) {
                LivePlayerViewModel.setUrlRetrying(viewModel, true);
                // This handler receives the current URL unchanged, together with the channel.
                CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StreamFallbackHandler(viewModel, ch3, url3, null), 3);
                return;
            }
        }

        // ============================================
        // ✅ 403 com fallback ativo → Tentar TS
        // ============================================
        if (codigo406 != null && codigo406 == 403) {
            if (LivePlayerViewModel.isFallbackActive(viewModel) && !LivePlayerViewModel.isAltUrlActive(viewModel)) {
                String current = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
                ChannelEntry chFor403 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;

                if (chFor403 != null && current != null && !StringsKt.isBlank(current) && StringsKt.contains(current, ".m3u8", true)) {
                    LivePlayerViewModel.setM3u8Retrying(viewModel, true);
                    // Every case-insensitive ".m3u8" occurrence becomes ".ts". The m3u8-retrying
                    // flag is set first, and the trailing argument passed to the handler differs
                    // between this step and the 405 and manifest steps.
                    String alternativeUrl = StringsKt.replace(current, ".m3u8", ".ts", true);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StreamFallbackHandler(alternativeUrl, viewModel, chFor403, null, 2), 3);
                    return;
                }
            }
        }

        // ============================================
        // ✅ STATUS 405: Método não permitido → Tentar TS
        // ============================================
        if (codigo406 != null && codigo406 == 405) {
            // Unlike the 403 step, the 405 step does not check the fallback flag; only the
            // alternate-URL flag blocks it.
            if (!LivePlayerViewModel.isAltUrlActive(viewModel)) {
                String current2 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
                ChannelEntry chFor405 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;

                if (chFor405 != null && current2 != null && !StringsKt.isBlank(current2) && StringsKt.contains(current2, ".m3u8", true)) {
                    LivePlayerViewModel.setM3u8Retrying(viewModel, true);
                    String alternativeUrl2 = StringsKt.replace(current2, ".m3u8", ".ts", true);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StreamFallbackHandler(alternativeUrl2, viewModel, chFor405, null, 3), 3);
                    return;
                }
            }
        }

        java.lang.Throwable innerErr = error.getCause();
        String innerMessage;
        // A manifest problem is detected either by "EXTM3U" (case-sensitive) in the cause's
        // message or by the malformed-manifest error code, so it is found even for non-HTTP
        // causes.
        boolean isManifestError = (innerErr != null && (innerMessage = innerErr.getMessage()) != null && StringsKt.contains(innerMessage, "EXTM3U", false)) || error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED;

        // ============================================
        // ✅ M3U8 corrompido → Tentar TS
        // ============================================
        if (isManifestError) {
            if (!LivePlayerViewModel.isAltUrlActive(viewModel)) {
                String current3 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).url;
                ChannelEntry chForFile = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;

                if (chForFile != null && current3 != null && !StringsKt.isBlank(current3) && StringsKt.contains(current3, ".m3u8", true)) {
                    LivePlayerViewModel.setM3u8Retrying(viewModel, true);
                    String tsAlternative = StringsKt.replace(current3, ".m3u8", ".ts", true);
                    CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new StreamFallbackHandler(tsAlternative, viewModel, chForFile, null, 4), 3);
                    return;
                }
            }
        }

        // ============================================
        // ✅ Verifica se ainda pode fazer retry
        // ============================================
        ChannelEntry ch4 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
        boolean isPreparingState2 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).preparing;

        // While preparing with a channel, shouldRetry decides whether to show a reconnect. A true
        // result ends handling here.
        if (ch4 != null && isPreparingState2) {
            if (LivePlayerViewModel.shouldRetry(viewModel, error)) {
                List errorCodesTemp = CollectionsKt.listOf(new Integer[]{404, 500, 503, 502});
                // The HTTP status is read again from the cause; a non-HTTP cause yields null,
                // which is not in the list. For example, a 503 gives "Erro do servidor (HTTP 503).
                // Reconectando..." with isTemporary true, while a timeout gives the network
                // message with isTemporary false.
                boolean isTemporary = CollectionsKt.contains(errorCodesTemp, (cause instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException ? Integer.valueOf(((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) cause).responseCode) : null));

                String message = isTemporary ? ("Erro do servidor (HTTP " + (cause instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException ? Integer.valueOf(((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) cause).responseCode) : null) + "). Reconectando...") : "Falha de rede. Reconectando...";

                LivePlayerViewModel.showReconnect(viewModel, ch4, message, isTemporary);
                return;
            }
        }

        // Fora do preparing, o retry é apenas avaliado
        if (!isPreparingState2) {
            LivePlayerViewModel.shouldRetry(viewModel, error);
        }

        // ============================================
        // 🆕 Se um alt URL ou fallback foi ativado (.m3u8 ou .ts)
        // Limpa os flags e faz um retry normal
        // ============================================
        ChannelEntry ch5 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).channel;
        boolean isPreparingState3 = ((PlayerUiState) LivePlayerViewModel.getState(viewModel).getValue()).preparing;

        // Reached while preparing only when shouldRetry said no. If an alternate or fallback URL
        // is in use, both retrying flags are cleared before a plain reconnect to the channel.
        if (ch5 != null && isPreparingState3) {
            if (LivePlayerViewModel.isAltUrlActive(viewModel) || LivePlayerViewModel.isFallbackActive(viewModel)) {
                LivePlayerViewModel.setM3u8Retrying(viewModel, false);
                LivePlayerViewModel.setUrlRetrying(viewModel, false);

                LivePlayerViewModel.reconnect(viewModel, ch5, "Instabilidade de rede - reconectando", false, 4, null);
                return;
            }
        }

        if (!isPreparingState3) {
            if (!LivePlayerViewModel.isAltUrlActive(viewModel)) {
                LivePlayerViewModel.isFallbackActive(viewModel);
            }
        }

        // Final path: the view model action is launched with the error, then the error is recorded
        // with its message, or "Erro de playback" when the message is null, along with its error
        // code.
        CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(viewModel), null, new ViewModelAction(viewModel, error, null, 23), 3);
        String string = error.getMessage();
        if (string == null) string = "Erro de playback";
        LivePlayerViewModel.setError(viewModel, string, error.errorCode, true);
    }

}
