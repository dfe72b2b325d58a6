package com.torbevio.cbplayer.feature.movies

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import app.compose.ComposableLambda2
import app.compose.ComposeLambdaSingleton
import app.compose.MovieItem
import app.compose.itemSlot
import app.compose.rowSlot
import app.compose.slot

/** The movies: categories, the chosen category's movies, search, favourites, the PIN of adult categories. */
@Composable
fun MoviesScreen(
    viewModel: MoviesViewModel,
    onBack: () -> Unit,
    onOpenMovie: (MovieItem) -> Unit,
    onContinueWatching: () -> Unit,
    onFavorites: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = slot(ComposableLambda2.moviesBackButton))
            Text("Filmes", Modifier.weight(1f))
            IconButton(onClick = { viewModel.showSearch(true) }, content = slot(ComposableLambda2.moviesSearchButton))
            IconButton(onClick = onContinueWatching, content = slot(ComposableLambda2.moviesContinueWatching))
            IconButton(onClick = { viewModel.showFavorites(); onFavorites() }, content = slot(ComposableLambda2.moviesFavoritesButton))
        }
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.error != null -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.error.orEmpty())
                Button(onClick = { viewModel.load() }, content = rowSlot(ComposeLambdaSingleton.moviesRetryLabel))
            }
            else -> Row(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.width(200.dp).fillMaxHeight()) {
                    item { itemSlot(ComposeLambdaSingleton.moviesCategoriesHeader) }
                    items(state.categories) { category ->
                        Text(category.name, Modifier.fillMaxWidth().clickable { viewModel.selectCategory(category.categoryId) }
                            .padding(12.dp, 8.dp))
                    }
                }
                LazyVerticalGrid(GridCells.Adaptive(140.dp), Modifier.weight(1f)) {
                    items(state.categoryItems) { movie -> MovieCard(movie) { onOpenMovie(movie) } }
                }
            }
        }
    }
    if (state.showPinDialog) PinDialog(state.pinError, viewModel::submitPin, viewModel::dismissPin)
    if (state.showSearch) {
        AlertDialog(
            onDismissRequest = { viewModel.showSearch(false) },
            confirmButton = { TextButton(onClick = { viewModel.showSearch(false) }) { Text("Fechar") } },
            text = {
                Column {
                    OutlinedTextField(state.searchQuery.orEmpty(), viewModel::search,
                        placeholder = slot(ComposableLambda2.moviesSearchHint), supportingText = slot(ComposableLambda2.moviesExampleHint))
                    LazyColumn {
                        items(state.searchResults) { movie ->
                            Text(movie.title, Modifier.fillMaxWidth().clickable { viewModel.showSearch(false); onOpenMovie(movie) }.padding(8.dp))
                        }
                    }
                }
            },
        )
    }
}

@Composable
private fun MovieCard(movie: MovieItem, onClick: () -> Unit) {
    Card(Modifier.padding(6.dp).fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(8.dp)) {
            Text(movie.title)
            movie.rating?.let { Text("★ $it") }
        }
    }
}

@Composable
private fun PinDialog(error: Boolean, onSubmit: (String) -> Boolean, onDismiss: () -> Unit) {
    var pin by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSubmit(pin) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        text = {
            OutlinedTextField(pin, { if (it.length <= 4) pin = it }, label = slot(ComposableLambda2.moviesPinLabel),
                isError = error, supportingText = if (error) ({ Text("PIN incorreto") }) else null)
        },
    )
}
