/*
 * Shows one series' episodes for the chosen season and hands the picked episode to the caller to
 * play, together with every episode after it in the loaded list. The screen keeps no state of its
 * own: it collects the view model's state flow and draws one of three branches, which are a
 * spinner while loading, the error with a retry button, or season chips above a lazy list of that
 * season's episodes. A launched effect keyed on the series starts the load. Every season choice
 * and episode pick goes back to the view model.
 */
package com.torbevio.cbplayer.feature.episodes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposableLambda2
import app.compose.ComposeLambdaSingleton
import app.compose.CoroutineLaunchers
import app.compose.SessionState
import app.compose.SuspendAction
import app.compose.itemSlot
import app.compose.rowSlot
import app.compose.slot

/** A series' episodes by season; choosing one plays it, with the episodes after it for the next-episode card. */
@Composable
fun EpisodeSelectionScreen(
    series: SessionState,
    viewModel: EpisodeSelectionViewModel,
    onBack: () -> Unit,
    onPlayEpisode: (SessionState, List<SessionState>) -> Unit,
) {
    // Keyed on series, so the effect is cancelled and started again only when a different series
    // is passed, not on every recomposition; the view model also returns early when the same
    // series already loaded without error.
    LaunchedEffect(series) { CoroutineLaunchers.launch(this, null, SuspendAction(viewModel, series, null, 4), 3) }
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = slot(ComposableLambda2.episodeBackButton))
            Text(series.name)
        }
        when {
            // Loading takes precedence over error and content, so nothing below the header is
            // drawn while isLoading is true.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.error != null -> Column {
                Text(state.error.orEmpty())
                // Retry clears the stored series in the view model before reloading, so the same
                // series is not skipped by the early return.
                Button(onClick = { viewModel.retry() }, content = rowSlot(ComposeLambdaSingleton.episodesRetryLabel))
            }
            else -> {
                Row {
                    // One chip per distinct season, in the order each season first appears in the
                    // episode list; the chip equal to selectedSeason is marked selected.
                    state.seasons.forEach { season ->
                        FilterChip(season == state.selectedSeason, { viewModel.selectSeason(season) }, { Text("Temporada $season") },
                            Modifier.padding(end = 8.dp))
                    }
                }
                LazyColumn {
                    item { itemSlot(ComposeLambdaSingleton.episodesGap12) }
                    items(state.seasonEpisodes) { episode ->
                        Card(Modifier.fillMaxWidth().clickable {
                            // The following episodes come from the whole episode list, not only
                            // the selected season, so the chain can continue into the next season.
                            onPlayEpisode(viewModel.sessionOf(episode), viewModel.following(episode))
                        }) { Text("${episode.episodeNum}. ${episode.title}", Modifier.padding(12.dp)) }
                        itemSlot(ComposeLambdaSingleton.episodesGap8)
                    }
                }
            }
        }
    }
}
