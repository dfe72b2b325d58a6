/*
 * Draws the dashboard from DashboardViewModel's state flow and starts its content load once on
 * entry. The state's layout value picks one of two layouts. One is a web view that the view model
 * keeps across compositions. The other is native tabs whose body switches between the trending
 * rows plus movies and a category chip row over an item list. The migration dialog is drawn over
 * either layout and reports the choice back to the view model, while item taps go to the caller's
 * callbacks.
 */
package com.torbevio.cbplayer.feature.dashboard

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.BaseUrlConfig
import app.compose.CategoryItem
import app.compose.ChannelEntry
import app.compose.ComposableLambda2
import app.compose.DashboardTab
import app.compose.DashboardUiState
import app.compose.MovieItem
import app.compose.SeriesItem
import app.compose.SessionState
import coil.compose.AsyncImage

/**
 * The dashboard: the web ("essence") layout when the player settings ask for it, else the native
 * ("lite") layout with the HOME, LIVE, MOVIES and SERIES tabs; the old-account favourites
 * migration dialog over both. Choosing an item hands it to the caller, which opens its player or
 * details.
 */
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    onOpenChannel: (ChannelEntry) -> Unit = {},
    onOpenMovie: (MovieItem) -> Unit = {},
    onOpenSeries: (SeriesItem) -> Unit = {},
    onOpenTrending: (SessionState) -> Unit = {},
    onOpenMenu: () -> Unit = {},
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, loadContent runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadContent() }
    if (state.layout == "essence") {
        // The web layout opens the branding's website_url when the state carries one, and
        // BaseUrlConfig.baseUrl otherwise.
        EssenceLayout(viewModel, state.brandingKvs?.get("website_url") ?: BaseUrlConfig.baseUrl)
    } else {
        LiteLayout(state, viewModel, onOpenChannel, onOpenMovie, onOpenSeries, onOpenTrending, onOpenMenu)
    }
    // The dialog is composed after the layout so it sits on top of it; both the outside-tap
    // dismissal and "Não" call dismissMigrationDialog.
    if (state.showMigrationDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissMigrationDialog() },
            title = { Text("Migrar favoritos") },
            text = { Text("Encontramos favoritos de uma conta anterior. Deseja trazê-los para esta conta?") },
            confirmButton = { TextButton(onClick = { viewModel.migrateFromOldAccount() }) { Text("Sim") } },
            dismissButton = { TextButton(onClick = { viewModel.dismissMigrationDialog() }) { Text("Não") } },
        )
    }
}

@Composable
fun EssenceLayout(viewModel: DashboardViewModel, baseUrl: String) {
    // getOrCreateEssenceWebView can return a view kept from an earlier composition that is still
    // attached to its old parent. An Android view can have only one parent, so it is detached
    // first; otherwise AndroidView could not attach it.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            viewModel.getOrCreateEssenceWebView(context, baseUrl).also { (it.parent as? ViewGroup)?.removeView(it) }
        },
    )
    // The web view is resumed when this layout enters composition and paused when it leaves, for
    // example when the layout switches to lite or the screen closes.
    DisposableEffect(Unit) {
        viewModel.resumeEssenceWebView()
        onDispose { viewModel.pauseEssenceWebView() }
    }
}

/**
 * The order of these pairs fixes both the tab order and the index that selectedTabIndex expects.
 */
private val tabTitles = listOf(
    DashboardTab.HOME to "Início", DashboardTab.LIVE to "TV ao Vivo",
    DashboardTab.MOVIES to "Filmes", DashboardTab.SERIES to "Séries",
)

@Composable
fun LiteLayout(
    state: DashboardUiState,
    viewModel: DashboardViewModel,
    onOpenChannel: (ChannelEntry) -> Unit,
    onOpenMovie: (MovieItem) -> Unit,
    onOpenSeries: (SeriesItem) -> Unit,
    onOpenTrending: (SessionState) -> Unit,
    onOpenMenu: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        @Suppress("UNCHECKED_CAST")
        val noDivider = ComposableLambda2.liteEmptyContent as @Composable () -> Unit
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The selected index is the position of state.tab in tabTitles, so MOVIES gives 2; a
            // tab missing from the list would give -1.
            TabRow(selectedTabIndex = tabTitles.indexOfFirst { it.first == state.tab }, Modifier.weight(1f), divider = noDivider) {
                tabTitles.forEach { (tab, title) ->
                    Tab(selected = state.tab == tab, onClick = { viewModel.selectTab(tab) }, text = { Text(title) })
                }
            }
            TextButton(onClick = onOpenMenu) { Text("Menu") }
        }
        // An error is shown above the tab content without hiding it.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp)) }
        // The spinner appears next to the current content, not in its place.
        if (state.isLoadingContent) {
            CircularProgressIndicator(Modifier.padding(16.dp).size(24.dp))
        }
        when (state.tab) {
            DashboardTab.HOME -> HomeContent(state, viewModel, onOpenMovie, onOpenTrending)
            // The three catalog tabs share CatalogContent and differ only in their lists and
            // labels: channels and series show name, movies show title. All of them report chips
            // through the same selectCategory and read the same selectedCategoryId.
            DashboardTab.LIVE -> CatalogContent(state.liveCategories, state.selectedCategoryId, state.liveChannels,
                { it.name }, viewModel::selectCategory, onOpenChannel)
            DashboardTab.MOVIES -> CatalogContent(state.vodCategories, state.selectedCategoryId, state.vodItems,
                { it.title }, viewModel::selectCategory, onOpenMovie)
            DashboardTab.SERIES -> CatalogContent(state.seriesCategories, state.selectedCategoryId, state.seriesItems,
                { it.name }, viewModel::selectCategory, onOpenSeries)
        }
    }
}

@Composable
private fun HomeContent(
    state: DashboardUiState,
    viewModel: DashboardViewModel,
    onOpenMovie: (MovieItem) -> Unit,
    onOpenTrending: (SessionState) -> Unit,
) {
    // Keyed on the three list sizes, the enrichment restarts whenever a row's size changes, for
    // example when a list goes from 0 to 20 items after loading. New content of the same size does
    // not restart it.
    LaunchedEffect(state.trendingToday.size, state.trendingWeek.size, state.trendingAll.size) {
        viewModel.enrichTrendingImagesInBackground()
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows with no items are filtered out, so no heading is shown over an empty strip.
        listOf("Em alta hoje" to state.trendingToday, "Em alta na semana" to state.trendingWeek,
            "Mais populares" to state.trendingAll).filter { it.second.isNotEmpty() }.forEach { (title, row) ->
            item {
                Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp, 8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
                    items(row) { item ->
                        Column(Modifier.width(120.dp).clickable { onOpenTrending(item) }) {
                            // The logo is shown when present and the poster otherwise; both load
                            // through the view model's panelImageLoader.
                            AsyncImage(model = item.logoUrl ?: item.posterUrl, contentDescription = null,
                                imageLoader = viewModel.panelImageLoader, modifier = Modifier.fillMaxWidth().height(60.dp))
                            Text(item.name, maxLines = 2)
                        }
                    }
                }
            }
        }
        // A null homeState gives an empty list, which hides the "Filmes" heading as well.
        val movies = state.homeState?.movies.orEmpty()
        if (movies.isNotEmpty()) {
            item { Text("Filmes", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp, 8.dp)) }
            items(movies) { movie ->
                Text(movie.title, Modifier.fillMaxWidth().clickable { onOpenMovie(movie) }.padding(16.dp, 8.dp))
            }
        }
    }
}

@Composable
private fun <T> CatalogContent(
    categories: List<CategoryItem>,
    selectedCategoryId: String?,
    items: List<T>,
    label: (T) -> String,
    onSelectCategory: (String) -> Unit,
    onOpen: (T) -> Unit,
) {
    // A chip is marked selected by comparing its categoryId with the state's selectedCategoryId,
    // so no chip is selected while that id is null.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
        items(categories) { category ->
            FilterChip(selected = category.categoryId == selectedCategoryId,
                onClick = { onSelectCategory(category.categoryId) }, label = { Text(category.name) })
        }
    }
    Spacer(Modifier.height(8.dp))
    LazyColumn(Modifier.fillMaxSize()) {
        items(items) { item ->
            Text(label(item), Modifier.fillMaxWidth().clickable { onOpen(item) }.padding(16.dp, 10.dp))
        }
    }
}
