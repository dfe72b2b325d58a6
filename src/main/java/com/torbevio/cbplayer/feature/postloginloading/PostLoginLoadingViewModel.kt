/*
 * Drives the loading screen shown after login. init reads forceRefresh from the route, sets
 * progress, launches a PostLoginTask and calls restartLoading. That method cancels the previous
 * load and watcher, zeroes the counters while keeping the three markers, publishes four sections
 * with live TV active, and launches a new load and watcher. buildSections and computeActiveSection
 * turn the channel, movie and series counts into those step items, and retry restarts the whole
 * load.
 */
package com.torbevio.cbplayer.feature.postloginloading

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.AppDispatchers
import app.compose.BaseViewModel
import app.compose.CatalogCheckTask
import app.compose.CatalogRepository
import app.compose.CatalogWatchTask
import app.compose.ChannelRepository
import app.compose.ClubRepository
import app.compose.CoroutineLaunchers
import app.compose.ImageFetcher
import app.compose.LoadingProgress
import app.compose.LoadingStep
import app.compose.LoadingStepItem
import app.compose.LoadingUiState
import app.compose.MetaStore
import app.compose.PlaylistRepository
import app.compose.PlaylistViewModel
import app.compose.PostLoginTask
import app.compose.ProfileRepository
import app.compose.ScheduleRepository
import app.compose.SearchRepository
import app.compose.SearchService
import app.compose.XtreamCatalogSync

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PostLoginLoadingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val xtreamCatalogSyncManager: XtreamCatalogSync,
    private val tmdbRepository: PlaylistViewModel,
    internal val brandingRepository: PlaylistRepository,
    private val xtreamRepository: CatalogRepository,
    internal val liveCatalogStore: ChannelRepository,
    internal val vodCatalogStore: ClubRepository,
    internal val seriesCatalogStore: ScheduleRepository,
    private val xtreamCatalogMetaStore: MetaStore,
    private val crashDetectionStore: SearchRepository,
    private val deviceCapabilityDetector: SearchService,
    private val playerSettingsStore: ProfileRepository,
    internal val accountsStore: AccountsStore,
    val panelImageLoader: ImageFetcher,
) : BaseViewModel() {

    private var refreshJob: Job? = null
    /**
     * Volatile so a write from a coroutine on another thread is visible to the next reader; each
     * restart resets it to false.
     */
    @Volatile internal var refreshing = false

    internal val mutableUiState: MutableStateFlow<Any?> = MutableStateFlow(LoadingUiState())
    val uiState: StateFlow<Any?> = mutableUiState.asStateFlow()

    internal val forceRefresh: Boolean

    /**
     * Replaced as a whole rather than mutated field by field.
     */
    @Volatile
    internal var progress: LoadingProgress

    /** The store watcher of the current load; restartLoading cancels it with the load. */
    private var watchJob: Job? = null

    fun retry() {
        restartLoading()
    }

    /**
     * forceRefresh is the route's argument; a missing value means false.
     */
    init {
        forceRefresh = savedStateHandle.get<Boolean>("forceRefresh") ?: false
        // progress has no initializer, so it must be set here before restartLoading reads its
        // markers.
        progress = LoadingProgress(0, 0, 0, false, false, false)
        CoroutineLaunchers.launch(viewModelScope, null, PostLoginTask(this, null, 0), 3)
        restartLoading()
    }

    internal fun buildSections(
        active: LoadingStep,
        liveChannels: Int,
        movies: Int,
        series: Int,
        preparingUse: Int,
        preparingUseDone: Boolean,
    ): List<LoadingStepItem> {
        // A section is done once its count is above zero; only the last section uses
        // preparingUseDone. With liveChannels = 120 and movies = 0, live TV is done with "120
        // canais" and movies is not.
        val liveDone = liveChannels > 0
        val moviesDone = movies > 0
        val seriesDone = series > 0
        return listOf(
            LoadingStepItem(LoadingStep.LIVE_TV, "TV ao vivo", "$liveChannels canais", liveDone, active == LoadingStep.LIVE_TV),
            LoadingStepItem(LoadingStep.MOVIES, "Filmes", "$movies itens", moviesDone, active == LoadingStep.MOVIES),
            LoadingStepItem(LoadingStep.SERIES, "Séries", "$series itens", seriesDone, active == LoadingStep.SERIES),
            LoadingStepItem(LoadingStep.PREPARING_USE, "Finalizando", "", preparingUseDone, active == LoadingStep.PREPARING_USE),
        )
    }

    internal fun computeActiveSection(
        liveChannels: Int,
        movies: Int,
        series: Int,
        preparingUseDone: Boolean,
    ): LoadingStep = when {
        // Picks the first section, in order live, movies, series, whose count is zero or below; 50
        // channels and 0 movies give MOVIES, and only when all three counts are positive does the
        // result become PREPARING_USE.
        liveChannels <= 0 -> LoadingStep.LIVE_TV
        movies <= 0 -> LoadingStep.MOVIES
        series <= 0 -> LoadingStep.SERIES
        else -> LoadingStep.PREPARING_USE
    }

    private fun parseExpiryTimestamp(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        val ts = raw.trim().toLongOrNull() ?: return null
        if (ts <= 0L) return null
        // Values below 10^12 are scaled by 1000 and larger ones kept: " 1500000000 " becomes
        // 1500000000000, while 1500000000000 stays as it is.
        return if (ts < 1_000_000_000_000L) ts * 1000L else ts
    }

    internal suspend fun syncCatalogs(): Boolean {
        // Suspends the caller until the task finishes on the IO dispatcher, then casts its result
        // to Boolean.
        return CoroutineLaunchers.withContext(AppDispatchers.IO, CatalogCheckTask(this, null)) as Boolean
    }

    private fun restartLoading() {
        // The old load is cancelled before progress is reset, so it stops before the new counters
        // are set.
        refreshJob?.cancel(null)
        refreshing = false
        val current = progress
        progress = LoadingProgress(
            0,
            0,
            0,
            current.brandingMarker,
            current.accountMarker,
            current.catalogMarker,
        )
        // The published state holds only these sections, with all counts at zero and live TV
        // active.
        val sections = buildSections(
            active = LoadingStep.LIVE_TV,
            liveChannels = 0,
            movies = 0,
            series = 0,
            preparingUse = 0,
            preparingUseDone = false,
        )
        mutableUiState.value = LoadingUiState(sections = sections)
        refreshJob = CoroutineLaunchers.launch(viewModelScope, null, PostLoginTask(this, null, 1), 3)
        watchJob?.cancel(null)
        watchJob = CoroutineLaunchers.launch(viewModelScope, null, CatalogWatchTask(this, null), 3)
    }

}
