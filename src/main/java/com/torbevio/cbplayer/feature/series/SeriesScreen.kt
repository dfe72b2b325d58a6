package com.torbevio.cbplayer.feature.series

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposableLambda2
import app.compose.ComposeLambdas
import app.compose.SeriesItem
import app.compose.slot
import com.torbevio.cbplayer.feature.catalog.CatalogScreen

/** The series: categories, the chosen category's series, search, favourites, the PIN of adult categories. */
@Composable
fun SeriesScreen(
    viewModel: SeriesViewModel,
    onBack: () -> Unit,
    onOpenSeries: (SeriesItem) -> Unit,
    onContinueWatching: () -> Unit,
    onFavorites: () -> Unit,
) = CatalogScreen(
    viewModel, "Séries", SeriesItem::rating, onBack, onOpenSeries, onContinueWatching, onFavorites,
    backIcon = slot(ComposeLambdas.seriesBackButtonLambda),
    searchIcon = slot(ComposeLambdas.searchButtonLambda),
    continueWatchingIcon = slot(ComposeLambdas.continueWatchingLabel),
    favoritesIcon = slot(ComposeLambdas.favoritesLabel),
    retryLabel = { Text("Tentar Novamente") },
    categoriesHeader = { Text("Categorias", Modifier.fillMaxWidth().padding(bottom = 8.dp)) },
    searchHint = slot(ComposeLambdas.seriesNamePlaceholder),
    searchExample = slot(ComposeLambdas.seriesHintLambda),
    pinLabel = slot(ComposableLambda2.seriesPinLabel),
)
