/*
 * Draws the VOD player as a black full-screen box. The ExoPlayer's video goes to a SurfaceView,
 * and an overlay picked from the view model's ui state shows one of four things: the end screen,
 * an error with retry, a first-load skeleton or a spinner. Entering the screen with a content
 * starts playback through the view model. Leaving it calls stop, which pauses, saves the position
 * and releases the player. The end screen and its next-episode card only pass the back, replay and
 * play-next callbacks on to the view model.
 */
package com.torbevio.cbplayer.feature.player

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.ComposableLambda2
import app.compose.ComposeLambdaSingleton
import app.compose.ComposeLambdas
import app.compose.SessionState
import app.compose.rowSlot
import app.compose.slot

/**
 * The VOD player: plays [content] from [resumeMs] (null = the saved position), [next] are the
 * episodes after it. Leaving saves the position for continue watching.
 */
@Composable
fun PlayerScreen(
    content: SessionState,
    viewModel: PlayerViewModel,
    onBack: () -> Unit,
    resumeMs: Long? = null,
    next: List<SessionState> = emptyList(),
) {
    // Recomposes on each PlayerUiState the view model publishes, and every branch below reads this
    // one snapshot.
    val state by viewModel.uiState.collectAsState()
    // Keyed on content only: a new content starts playback again, but a new resumeMs or next with
    // the same content does not call play again.
    LaunchedEffect(content) { viewModel.play(content, resumeMs, next) }
    // Keyed on the view model, so stop runs when the screen leaves composition, pausing the player
    // and saving the position before it is released.
    DisposableEffect(viewModel) { onDispose { viewModel.stop() } }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // player is not observable state, but play builds the ExoPlayer before it sets isLoading
        // in the state, so the recomposition that change causes finds it non-null here.
        val player = viewModel.player
        if (player != null) {
            // The SurfaceView is created once by the factory, and update hands it to the player
            // captured in this composition.
            AndroidView(factory = { SurfaceView(it) }, Modifier.fillMaxSize(), update = { player.setVideoSurfaceView(it) })
        }
        when {
            // Checked in order: completion hides an error, an error hides loading, and the
            // skeleton shows only while loading before the first READY (hasBeenReady).
            state.isCompleted -> CompletedContentScreen(onBack, { viewModel.replay() }, state.nextEpisode, { viewModel.playNext() })
            state.errorMessage != null -> Column(Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.errorMessage.orEmpty(), color = Color.White)
                state.errorDetails?.let { Text(it, color = Color.Gray) }
                Spacer(Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Retrying goes through replay, which plays the content again from position 0,
                    // not from the saved position.
                    Button(onClick = { viewModel.replay() }) { Text("Tentar Novamente") }
                    OutlinedButton(onClick = onBack) { Text("Voltar") }
                }
            }
            state.isLoading && !state.hasBeenReady -> SkeletonLoadingScreen(content.name, onBack)
            // After the first READY, later loading or buffering shows only a centred spinner over
            // the video.
            state.isLoading || state.isBuffering -> CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        // Hidden on the end screen, which has its own back button.
        if (!state.isCompleted) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                content = slot(ComposableLambda2.playerBackButtonTwo))
        }
    }
}

/** The end of a content: back, watch again, and the next episode when there is one. */
@Composable
fun CompletedContentScreen(onBack: () -> Unit, onWatchAgain: () -> Unit, nextEpisode: SessionState?, onNext: () -> Unit) {
    // The 85% black covers the last video frame.
    Column(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)).padding(24.dp),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The card shows only when nextEpisode is non-null, which onPlaybackEnded takes as the
        // first of the remaining episodes; its cancel calls onBack like the back button.
        nextEpisode?.let { NextEpisodeCard(it, onNext, onBack) }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onBack, content = rowSlot(ComposeLambdaSingleton.backButton))
            Button(onClick = onWatchAgain, content = rowSlot(ComposeLambdaSingleton.watchAgain))
        }
    }
}

/** The next episode's card: play it, or cancel. */
@Composable
fun NextEpisodeCard(episode: SessionState, onPlay: () -> Unit, onCancel: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the two texts the width left over, keeping the play and cancel
            // buttons at the end of the row.
            Column(Modifier.weight(1f)) {
                Text("Próximo episódio")
                Text(episode.name)
            }
            Button(onClick = onPlay) { Text("Reproduzir") }
            Spacer(Modifier.width(4.dp))
            IconButton(onClick = onCancel, content = slot(ComposableLambda2.nextEpisodeCancelIcon))
        }
    }
}

/** Shown while the content loads for the first time. */
@Composable
fun SkeletonLoadingScreen(title: String, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        IconButton(onClick = onBack, content = slot(ComposeLambdas.skeletonBackButtonLambda))
        Text(title, color = Color.White)
        // fillMaxSize inside the column takes only the space left below the title, and the spinner
        // is centred in it.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
