/*
 * Lists the favourites held by FavoritesViewModel and lets the user open or remove one, and back
 * up or restore the whole list. Everything comes from the view model's state flow: the status line
 * from errorMessage or message, the empty text once loading is done, and a lazy list whose first
 * row carries a focus requester. A launched effect runs a worker with the list state and that
 * requester when the list becomes non-empty. Removal is handed to a coroutine launcher along with
 * the item and the state's server URL, while backup and restore call the view model directly.
 */
package com.torbevio.cbplayer.feature.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.compose.ComposableLambda2
import app.compose.CoroutineLaunchers
import app.compose.FavoriteSelection
import app.compose.SuspendAction
import app.compose.SuspendWorker
import com.torbevio.cbplayer.core.favorites.FavoriteItem

/**
 * The cast is unchecked, so the argument must already be a composable function with no parameters.
 */
@Suppress("UNCHECKED_CAST")
private fun slot(lambda: Any): @Composable () -> Unit = lambda as @Composable () -> Unit

/** The favourites of the active account's server: open, remove, back up and restore. */
@Composable
fun FavoritesScreen(
    viewModel: FavoritesViewModel,
    onBack: () -> Unit = {},
    onOpen: (FavoriteItem) -> Unit = {},
) {
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Attached only to the first favourite's row, so requesting focus on it lands on the top of
    // the list.
    val first = remember { FocusRequester() }
    // Once favourites are shown, the list is at its top and the first one has the focus (SuspendWorker kind 13).
    LaunchedEffect(state.favorites.isNotEmpty()) { if (state.favorites.isNotEmpty()) SuspendWorker(listState, first, 13).invoke(this) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = slot(ComposableLambda2.favoritesBackButton))
            Text("Favoritos", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Backup and restore act on the server the view model loaded last, and their result
            // appears in the status line below.
            TextButton(onClick = { viewModel.backupFavorites() }) { Text("Backup") }
            TextButton(onClick = { viewModel.restoreFavorites() }) { Text("Restaurar") }
        }
        (state.errorMessage ?: state.message)?.let { Text(it, Modifier.padding(16.dp, 4.dp)) }
        // Shown only after loading finishes, so an empty list during the first load does not show
        // this text.
        if (!state.isLoading && state.favorites.isEmpty()) Text("Nenhum favorito.", Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            items(state.favorites) { item ->
                Row(Modifier.fillMaxWidth().then(if (item === state.favorites[0]) Modifier.focusRequester(first) else Modifier).clickable { onOpen(item) }.padding(16.dp, 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(item.title, Modifier.weight(1f))
                    // Packs the item with the server URL read from state at the moment of the
                    // click, together with the screen's coroutine scope.
                    IconButton(onClick = { CoroutineLaunchers.launch(scope, null, SuspendAction(viewModel, FavoriteSelection(item, state.serverUrl), null, 6), 3) },
                        content = slot(ComposableLambda2.favoritesRemoveLabel))
                }
            }
        }
    }
}
