/*
 * Draws the movies and series catalog from the view model's state flow, sending every user action
 * back to the view model or to the navigation callbacks. A top bar is always shown. Below it, a
 * spinner, an error with a retry button, or a fixed category column beside an adaptive item grid
 * is shown. The PIN and search dialogs are drawn after the main column, on top of it, whenever
 * their state flags are set.
 */
package com.torbevio.cbplayer.feature.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The movies and series screens: categories, the chosen category's items, search, favourites, the PIN of adult categories. */
@Composable
fun <S : CatalogUiState<I>, I : Any> CatalogScreen(
    viewModel: CatalogViewModel<S, I>,
    title: String,
    rating: (I) -> String?,
    onBack: () -> Unit,
    onOpen: (I) -> Unit,
    onContinueWatching: () -> Unit,
    onFavorites: () -> Unit,
    backIcon: @Composable () -> Unit,
    searchIcon: @Composable () -> Unit,
    continueWatchingIcon: @Composable () -> Unit,
    favoritesIcon: @Composable () -> Unit,
    retryLabel: @Composable RowScope.() -> Unit,
    categoriesHeader: @Composable LazyItemScope.() -> Unit,
    searchHint: @Composable () -> Unit,
    searchExample: @Composable () -> Unit,
    pinLabel: @Composable () -> Unit,
) {
    // collectAsState recomposes the screen on each new state; the delegate reads its current
    // value.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = backIcon)
            // weight(1f) lets the title take the width left over, pushing the four icons to the
            // right end.
            Text(title, Modifier.weight(1f))
            IconButton(onClick = { viewModel.showSearch(true) }, content = searchIcon)
            IconButton(onClick = onContinueWatching, content = continueWatchingIcon)
            // The view model is told before the navigation callback runs.
            IconButton(onClick = { viewModel.showFavorites(); onFavorites() }, content = favoritesIcon)
        }
        when {
            // Branch order sets precedence: a state that is loading and has an error shows only
            // the spinner.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.error != null -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                // orEmpty keeps the call compiling without a smart cast of state.error, a property
                // of the generic state type.
                Text(state.error.orEmpty())
                // Retry calls viewModel.load again; the view changes only when that call updates
                // the state.
                Button(onClick = { viewModel.load() }, content = retryLabel)
            }
            else -> Row(Modifier.fillMaxSize()) {
                // The category column is fixed at 200dp, and the grid beside it takes the rest of
                // the row.
                LazyColumn(Modifier.width(200.dp).fillMaxHeight()) {
                    item(content = categoriesHeader)
                    items(state.categories) { category ->
                        Text(category.name, Modifier.fillMaxWidth().clickable { viewModel.selectCategory(category.categoryId) }
                            .padding(12.dp, 8.dp))
                    }
                }
                // Adaptive fits as many columns of at least 140dp as the width allows. For
                // example, a 760dp screen leaves 560dp, giving four 140dp columns, and 600dp gives
                // four 150dp columns.
                LazyVerticalGrid(GridCells.Adaptive(140.dp), Modifier.weight(1f)) {
                    // A null rating makes ItemCard leave out the star line.
                    items(state.categoryItems) { item -> ItemCard(viewModel.nameOf(item), rating(item)) { onOpen(item) } }
                }
            }
        }
    }
    // submitPin's Boolean result is not used here, so the dialog stays until the state's
    // showPinDialog turns false.
    if (state.showPinDialog) PinDialog(state.pinError, pinLabel, viewModel::submitPin, viewModel::dismissPin)
    if (state.showSearch) {
        // Both the outside-tap dismissal and the Fechar button only hide the dialog; the query
        // stays in the state.
        AlertDialog(
            onDismissRequest = { viewModel.showSearch(false) },
            confirmButton = { TextButton(onClick = { viewModel.showSearch(false) }) { Text("Fechar") } },
            text = {
                Column {
                    // A null query is shown as empty text, and each keystroke is sent to
                    // viewModel.search.
                    OutlinedTextField(state.searchQuery.orEmpty(), viewModel::search,
                        placeholder = searchHint, supportingText = searchExample)
                    LazyColumn {
                        // The dialog is hidden before the item opens, so it is not left over the
                        // item's screen.
                        items(state.searchResults) { item ->
                            Text(viewModel.nameOf(item), Modifier.fillMaxWidth().clickable { viewModel.showSearch(false); onOpen(item) }.padding(8.dp))
                        }
                    }
                }
            },
        )
    }
}

@Composable
private fun ItemCard(name: String, rating: String?, onClick: () -> Unit) {
    // clickable comes after padding, so the 6dp margin around the card does not react to taps.
    Card(Modifier.padding(6.dp).fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(8.dp)) {
            Text(name)
            rating?.let { Text("★ $it") }
        }
    }
}

/**
 * The PIN's text lives only in this dialog, while error comes from the view model's state.
 */
@Composable
private fun PinDialog(error: Boolean, label: @Composable () -> Unit, onSubmit: (String) -> Boolean, onDismiss: () -> Unit) {
    // remember keeps the typed PIN across recompositions; it starts empty again each time the
    // dialog re-enters composition.
    var pin by remember { mutableStateOf("") }
    // The field rejects any value longer than four characters, so pasting five digits leaves the
    // previous PIN unchanged.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSubmit(pin) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        text = {
            OutlinedTextField(pin, { if (it.length <= 4) pin = it }, label = label,
                isError = error, supportingText = if (error) ({ Text("PIN incorreto") }) else null)
        },
    )
}
