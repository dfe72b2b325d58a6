package app.compose

import com.torbevio.cbplayer.feature.postloginloading.PostLoginLoadingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

enum class LoadingStep { LIVE_TV, MOVIES, SERIES, PREPARING_USE }

/** One row of the loading screen. */
data class LoadingStepItem(val step: LoadingStep, val title: String, val subtitle: String, val done: Boolean, val active: Boolean)

/** The loading screen: its rows, whether all is loaded (go on to the dashboard), or the error to retry. */
data class LoadingUiState(
    val sections: List<LoadingStepItem> = emptyList(),
    val done: Boolean = false,
    val error: String? = null,
)

/** The counts of live channels, movies and series stored so far, and what the first task did. */
data class LoadingProgress(
    val liveChannels: Int,
    val movies: Int,
    val series: Int,
    val brandingMarker: Boolean,
    val accountMarker: Boolean,
    val catalogMarker: Boolean,
)

/** Publishes the rows for the current counts; [done] marks "Finalizando" and the whole load as done. */
private fun PostLoginLoadingViewModel.publish(done: Boolean, error: String?) {
    val p = progress
    val active = computeActiveSection(p.liveChannels, p.movies, p.series, done)
    val sections = buildSections(active, p.liveChannels, p.movies, p.series, 0, done)
    mutableUiState.value = LoadingUiState(sections, done, error)
}

private suspend fun PostLoginLoadingViewModel.storedCounts(): Triple<Int, Int, Int> = Triple(
    liveCatalogStore.dataStore.data.first().channelsCount,
    vodCatalogStore.dataStore.data.first().moviesCount,
    seriesCatalogStore.dataStore.data.first().seriesCount,
)

/** Kind 0: once, the branding and the signed-in account; kind 1: the catalog load, then "Finalizando". */
class PostLoginTask(private val vm: PostLoginLoadingViewModel, continuation: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val branded = try {
                vm.brandingRepository.fetchBranding().run { applyTheme(); applyLogo(); applyFonts(); applyBanner(); applyLinks() }
                true
            } catch (e: Exception) {
                false
            }
            vm.progress = vm.progress.copy(brandingMarker = branded, accountMarker = vm.accountsStore.currentAccount() != null)
            return
        }
        vm.refreshing = true
        val loaded = vm.syncCatalogs()
        vm.refreshing = false
        if (!loaded) {
            vm.publish(false, "Erro ao carregar catálogo. Tente novamente.")
            return
        }
        val (live, movies, series) = vm.storedCounts()
        vm.progress = vm.progress.copy(liveChannels = live, movies = movies, series = series, catalogMarker = true)
        vm.publish(true, null)
    }
}

/** The catalog check: a fresh catalog of the signed-in account is kept unless forceRefresh; else a full sync. */
class CatalogCheckTask(private val vm: PostLoginLoadingViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val sync = vm.xtreamCatalogSyncManager
        if (!vm.forceRefresh && sync.checkCatalogFresh(System.currentTimeMillis())) return true
        try {
            sync.performSync()
        } catch (e: Exception) {
            return false
        }
        return sync.checkCatalogFresh(System.currentTimeMillis())
    }
}

/** Follows the live, VOD and series stores and shows their counts as they fill. */
class CatalogWatchTask(private val vm: PostLoginLoadingViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(
            vm.liveCatalogStore.dataStore.data.map { it.channelsCount },
            vm.vodCatalogStore.dataStore.data.map { it.moviesCount },
            vm.seriesCatalogStore.dataStore.data.map { it.seriesCount },
        ) { live, movies, series -> Triple(live, movies, series) }.collect { (live, movies, series) ->
            vm.progress = vm.progress.copy(liveChannels = live, movies = movies, series = series)
            val state = vm.uiState.value as LoadingUiState
            vm.publish(state.done, state.error)
        }
    }
}
