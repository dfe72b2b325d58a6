package com.torbevio.cbplayer.feature.movies

import androidx.compose.runtime.Composable
import app.compose.ComposableLambda2
import app.compose.ComposeLambdaSingleton
import app.compose.MovieItem
import app.compose.itemSlot
import app.compose.rowSlot
import app.compose.slot
import com.torbevio.cbplayer.feature.catalog.CatalogScreen

/** The movies: categories, the chosen category's movies, search, favourites, the PIN of adult categories. */
@Composable
fun MoviesScreen(
    viewModel: MoviesViewModel,
    onBack: () -> Unit,
    onOpenMovie: (MovieItem) -> Unit,
    onContinueWatching: () -> Unit,
    onFavorites: () -> Unit,
) = CatalogScreen(
    viewModel, "Filmes", MovieItem::rating, onBack, onOpenMovie, onContinueWatching, onFavorites,
    backIcon = slot(ComposableLambda2.moviesBackButton),
    searchIcon = slot(ComposableLambda2.moviesSearchButton),
    continueWatchingIcon = slot(ComposableLambda2.moviesContinueWatching),
    favoritesIcon = slot(ComposableLambda2.moviesFavoritesButton),
    retryLabel = rowSlot(ComposeLambdaSingleton.moviesRetryLabel),
    categoriesHeader = { itemSlot(ComposeLambdaSingleton.moviesCategoriesHeader) },
    searchHint = slot(ComposableLambda2.moviesSearchHint),
    searchExample = slot(ComposableLambda2.moviesExampleHint),
    pinLabel = slot(ComposableLambda2.moviesPinLabel),
)
