package com.torbevio.cbplayer.feature.series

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
import app.compose.ComposeLambdas
import app.compose.SeriesItem
import app.compose.slot

/** The series: categories, the chosen category's series, search, favourites, the PIN of adult categories. */
@Composable
fun SeriesScreen(
    viewModel: SeriesViewModel,
    onBack: () -> Unit,
    onOpenSeries: (SeriesItem) -> Unit,
    onContinueWatching: () -> Unit,
    onFavorites: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = slot(ComposeLambdas.seriesBackButtonLambda))
            Text("Séries", Modifier.weight(1f))
            IconButton(onClick = { viewModel.showSearch(true) }, content = slot(ComposeLambdas.searchButtonLambda))
            IconButton(onClick = onContinueWatching, content = slot(ComposeLambdas.continueWatchingLabel))
            IconButton(onClick = { viewModel.showFavorites(); onFavorites() }, content = slot(ComposeLambdas.favoritesLabel))
        }
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.error != null -> Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.error.orEmpty())
                Button(onClick = { viewModel.load() }) { Text("Tentar Novamente") }
            }
            else -> Row(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.width(200.dp).fillMaxHeight()) {
                    item { Text("Categorias", Modifier.fillMaxWidth().padding(bottom = 8.dp)) }
                    items(state.categories) { category ->
                        Text(category.name, Modifier.fillMaxWidth().clickable { viewModel.selectCategory(category.categoryId) }
                            .padding(12.dp, 8.dp))
                    }
                }
                LazyVerticalGrid(GridCells.Adaptive(140.dp), Modifier.weight(1f)) {
                    items(state.categoryItems) { series -> SeriesCard(series) { onOpenSeries(series) } }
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
                        placeholder = slot(ComposeLambdas.seriesNamePlaceholder), supportingText = slot(ComposeLambdas.seriesHintLambda))
                    LazyColumn {
                        items(state.searchResults) { series ->
                            Text(series.name, Modifier.fillMaxWidth().clickable { viewModel.showSearch(false); onOpenSeries(series) }.padding(8.dp))
                        }
                    }
                }
            },
        )
    }
}

@Composable
private fun SeriesCard(series: SeriesItem, onClick: () -> Unit) {
    Card(Modifier.padding(6.dp).fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(8.dp)) {
            Text(series.name)
            series.rating?.let { Text("★ $it") }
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
            OutlinedTextField(pin, { if (it.length <= 4) pin = it }, label = slot(ComposableLambda2.seriesPinLabel),
                isError = error, supportingText = if (error) ({ Text("PIN incorreto") }) else null)
        },
    )
}
