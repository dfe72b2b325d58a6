/*
 * Draws the live TV screen from LiveTVViewModel's state: a header, an error line, a fixed-width
 * category column and the chosen channels beside it. Every action except opening a channel goes
 * back to the view model, whether it is picking a category, showing favourites, toggling a
 * favourite, or entering or dismissing the PIN. Only a channel click leaves the screen, through
 * onChannelClick. The channel list's scroll state is hoisted here, so an effect keyed on the
 * channel list can act on it whenever a new list arrives. The PIN prompt is composed after the
 * main column whenever the state asks for it.
 */
package com.torbevio.cbplayer.feature.livetv

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.ChannelEntry
import app.compose.PinPrompt
import app.compose.SuspendWorker

/**
 * The live TV channel list: categories (with "Favoritos") on the left, the channels of the chosen
 * one on the right, a favourite toggle per channel, and the PIN prompt of a locked category.
 */
@Composable
fun LiveTVScreen(onChannelClick: (ChannelEntry) -> Unit, onBack: () -> Unit, vm: LiveTVViewModel = viewModel()) {
    val state by vm.uiState.collectAsState()
    // Hoisted so that the effect below and the channel list share one scroll state.
    val listState = rememberLazyListState()
    // A new channel list starts at its top (SuspendWorker kind 20).
    LaunchedEffect(state.channels) { SuspendWorker(state.channels, listState, 20).invoke(this) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Voltar") }
            Text("TV ao Vivo", style = MaterialTheme.typography.titleLarge)
        }
        // Shown above both columns whenever error is set, even while lists are displayed.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp)) }
        Row(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.width(220.dp)) {
                // The favourites entry is highlighted by showFavorites rather than by a category
                // id; showFavorites clears the selected id and selectCategory clears the flag.
                item { CategoryRow("Favoritos", state.showFavorites) { vm.showFavorites() } }
                // Keyed by category id, so ids must be unique within the list, or LazyColumn
                // throws.
                items(state.categories, key = { it.categoryId }) { c ->
                    CategoryRow(c.name, c.categoryId == state.selectedCategoryId) { vm.selectCategory(c.categoryId) }
                }
            }
            Box(Modifier.fillMaxSize()) {
                // Either loader running replaces the whole channel list with the spinner.
                if (state.isLoadingChannels || state.isLoadingCategories) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center).padding(16.dp))
                } else {
                    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        items(state.channels, key = { it.id }) { ch ->
                            ChannelRow(ch, ch.id in state.favoriteIds, { onChannelClick(ch) }) { vm.toggleFavorite(ch) }
                        }
                    }
                }
            }
        }
    }
    // Submit and dismiss both go to the view model, which hides the prompt on a correct PIN or on
    // dismissal and keeps it open with pinError on a wrong one.
    if (state.showPinDialog) PinPrompt(state.pinError, onSubmit = { vm.submitPin(it) }, onDismiss = { vm.dismissPin() })
}

/**
 * A clickable category label, bold and in the primary colour when selected.
 */
@Composable
private fun CategoryRow(name: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        name,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp)
    )
}

/**
 * The whole row opens the channel, and the trailing button toggles the favourite, showing its
 * current state in both the icon and its description.
 */
@Composable
private fun ChannelRow(channel: ChannelEntry, favorite: Boolean, onClick: () -> Unit, onToggleFavorite: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(channel.name, modifier = Modifier.weight(1f))
        // The button handles its own click, so toggling a favourite does not also open the
        // channel.
        IconButton(onClick = onToggleFavorite) {
            Icon(
                if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = if (favorite) "Remover dos favoritos" else "Adicionar aos favoritos"
            )
        }
    }
}
