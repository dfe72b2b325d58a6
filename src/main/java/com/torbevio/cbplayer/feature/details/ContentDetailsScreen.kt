/*
 * Shows a movie's or series' details from ContentDetailsViewModel's state and hands each new
 * session to the view model. While loading, only the back button, the title and a spinner appear.
 * After that, the plot, genre and rating appear where present. The action row picks its buttons by
 * content type, saved position and whether a playable session exists, and each play button passes
 * a start position to onPlay.
 */
package com.torbevio.cbplayer.feature.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposeLambdaSingleton
import app.compose.CoroutineLaunchers
import app.compose.SessionState
import app.compose.SuspendAction
import app.compose.rowSlot

/**
 * A movie's or series' details: play from the saved position ("Continuar") or from the start
 * ("Reiniciar"), the series' episodes, the favourite toggle.
 */
@Composable
fun ContentDetailsScreen(
    session: SessionState,
    viewModel: ContentDetailsViewModel,
    onBack: () -> Unit,
    onPlay: (SessionState, Long) -> Unit,
    onEpisodes: (SessionState) -> Unit,
) {
    // Keyed on session, the launch runs again only when a different session is passed in.
    LaunchedEffect(session) { CoroutineLaunchers.launch(this, null, SuspendAction(viewModel, session, null, 2), 3) }
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("Voltar") }
        Text(session.name)
        if (state.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // return@Column ends the column's content early, so no details or buttons are drawn
            // under the spinner.
            return@Column
        }
        state.error?.let { Text(it) }
        val movie = state.movie
        val series = state.series
        (movie?.plot ?: series?.plot)?.let { Text(it) }
        (movie?.genre)?.let { Text(it) }
        (movie?.rating ?: series?.rating)?.let { Text("★ $it") }
        Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // playable() reads the view model's current state at each recomposition, which gives
            // the movie's session with its container extension.
            val playable = viewModel.playable()
            // Branch order matters: a series always gets "Episódios", even with no movie. A
            // missing movie or session then gives the disabled button. For example,
            // resumePositionMs 90000 gives "Continuar" starting at 90000 and "Reiniciar" at 0,
            // while 0 gives only "Assistir".
            when {
                series != null -> Button(onClick = { onEpisodes(session) }) { Text("Episódios") }
                movie == null || playable == null -> OutlinedButton(onClick = {}, enabled = false,
                    content = rowSlot(ComposeLambdaSingleton.notAvailableLabel))
                state.resumePositionMs > 0 -> {
                    Button(onClick = { onPlay(playable, state.resumePositionMs) }, content = rowSlot(ComposeLambdaSingleton.continueLabel))
                    OutlinedButton(onClick = { onPlay(playable, 0L) }, content = rowSlot(ComposeLambdaSingleton.restartLabel))
                }
                else -> Button(onClick = { onPlay(playable, 0L) }) { Text("Assistir") }
            }
            // The label follows state.isFavorite, which toggleFavorite flips once the repository
            // call returns.
            TextButton(onClick = { viewModel.toggleFavorite() }) {
                Text(if (state.isFavorite) "Remover dos favoritos" else "Adicionar aos favoritos")
            }
        }
    }
}
