/*
 * Renders the continue-watching list from the view model's state flow: a header row with a back
 * button, a message when nothing is kept, and one row per entry. Tapping a row hands the entry to
 * onOpen, and its remove button asks the view model to drop it; the rows follow whatever list the
 * view model publishes next.
 */
package com.torbevio.cbplayer.feature.continuewatching

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torbevio.cbplayer.core.cache.PlaybackEntry

/** The profile's continue-watching list: open an entry, or remove it. */
@Composable
fun ContinueWatchingScreen(
    viewModel: ContinueWatchingViewModel,
    onBack: () -> Unit = {},
    onOpen: (PlaybackEntry) -> Unit = {},
) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Voltar") }
            Text("Continuar assistindo")
        }
        // The empty message waits until loading has ended, so a list that is still being read does
        // not briefly show "nothing to continue watching".
        if (!state.isLoading && state.entries.isEmpty()) {
            Text("Nada para continuar assistindo.", Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // filterIsInstance narrows the state's entries to PlaybackEntry and drops anything
            // else the list holds, so each row can read title and positionMs.
            items(state.entries.filterIsInstance<PlaybackEntry>()) { entry ->
                Row(Modifier.fillMaxWidth().clickable { onOpen(entry) }.padding(16.dp, 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title the row's spare width so the time and the remove
                    // button keep their size. For a positionMs of 125000, the time text shows
                    // 2:05: 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5 seconds.
                    Text(entry.title, Modifier.weight(1f))
                    // The kept position, m:ss.
                    Text("%d:%02d".format(entry.positionMs / 60_000, entry.positionMs / 1000 % 60))
                    TextButton(onClick = { viewModel.removeEntry(entry) }) { Text("Remover") }
                }
            }
        }
    }
}
