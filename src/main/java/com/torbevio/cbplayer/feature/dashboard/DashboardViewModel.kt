/*
 * Drives a dashboard screen. It holds one DashboardUiState in a StateFlow and fills it from
 * injected repositories as tabs and categories are chosen, trending lists arrive and a favorites
 * migration is offered. Property initializers and init blocks run top to bottom, in this order:
 * panel info loading starts, the initial layout is read, the state is built, and then branding
 * collection, the migration check and the server trending refresh begin. Each loader launches a
 * coroutine in viewModelScope and publishes its result by copying the current state. Per-kind Job
 * fields let a new request cancel the previous one of the same kind. It also owns one cached
 * WebView, which it creates with a signed URL, pauses, resumes and destroys in onCleared.
 */
package com.torbevio.cbplayer.feature.dashboard

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.ConfigDataSource
import app.compose.DashboardTab
import app.compose.DashboardUiState
import app.compose.FavoritesApi
import app.compose.ImageFetcher
import app.compose.IntegrityChecker
import app.compose.PlayerService
import app.compose.PlaylistRepository
import app.compose.PlaylistViewModel
import app.compose.ProfileRepository
import app.compose.SearchService
import app.compose.SessionState
import com.torbevio.cbplayer.core.favorites.FavoritesBackupService
import com.torbevio.cbplayer.core.favorites.FavoritesMigrationService
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import com.torbevio.cbplayer.core.favorites.OldAccountInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt supplies every constructor parameter. The injected context is the application context,
 * while createEssenceWebView gets its Context from the caller instead.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val brandingRepository: PlaylistRepository,
    internal val xtreamContentRepository: PlayerService,
    private val tmdbRepository: PlaylistViewModel,
    private val appUpdateService: FavoritesApi,
    private val deviceCapabilityDetector: SearchService,
    private val playerSettingsStore: ProfileRepository,
    private val panelSnapshotStore: ConfigDataSource,
    private val favoritesRepository: FavoritesRepository,
    private val migrationService: FavoritesMigrationService,
    private val favoritesBackupService: FavoritesBackupService,
    private val accountsStore: AccountsStore,
    @ApplicationContext private val context: Context,
    val panelImageLoader: ImageFetcher
) : ViewModel() {
    
    private val systemValid: Boolean = verifySystemConfig()
    private val _securityBlocked = MutableStateFlow(false)
    val securityBlocked: StateFlow<Boolean> = _securityBlocked

    companion object {
        /**
         * Its UTF-8 bytes are the HMAC key used in generateWebViewToken.
         */
        private const val API_SECRET_KEY = "YOUR_API_SECRET_KEY"
        private const val DEFERRED_PRELOAD_DELAY_MS = 600L
        /**
         * Log tag for the trending startup messages.
         */
        private const val TAG = "DashboardViewModel"
    }

    /**
     * viewModelScope dispatches on the main thread immediately, so loadPanelInfo begins at once
     * during construction and runs until its first suspension.
     */
    init {
        // Load panel info first
        viewModelScope.launch {
            xtreamContentRepository.loadPanelInfo()
        }
    }

    /**
     * Lazy, so the store is read only on first access. It must stay declared above _uiState, whose
     * initializer calls getInitialLayout. Initializers run in order, so the delegate would still
     * be null there otherwise.
     */
    private val initialLayoutDelegate = lazy { playerSettingsStore.getInitialLayout() }
    
    private fun getInitialLayout(): String {
        return initialLayoutDelegate.value as String
    }

    /**
     * Positional arguments: the tab starts at HOME and the fourth argument is the stored initial
     * layout. The nulls, flags, empty lists and "manual" are starting values until loaders replace
     * them.
     */
    private val _uiState = MutableStateFlow(
        DashboardUiState(
            DashboardTab.HOME, null, null, getInitialLayout(), false, null,
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(),
            false, null, "manual", null, null, false, null, false, false
        )
    )
    /**
     * Read-only view for the UI. Every write goes through _uiState.copy, so each update replaces
     * the whole state object.
     */
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    /**
     * Keys look like "movie:550" (mediaType:tmdbId). putIfAbsent on this map atomically claims a
     * key, so only one coroutine enriches an item at a time.
     */
    internal val logoEnrichmentInFlight = ConcurrentHashMap<String, Boolean>()
    /**
     * Holds keys whose enrichment finished, successfully or not. Once a key is here,
     * ensureTrendingItemLogoLoaded never tries it again for this ViewModel.
     */
    internal val logoEnrichmentAttempted = ConcurrentHashMap<String, Boolean>()
    /**
     * Set by the first rebuildTrendingIfNeeded call, so every later call returns at once.
     */
    private var attemptedTrendingRebuild = false

    /**
     * Each Job slot holds the latest launch of one kind of load, and starting that kind again
     * cancels the old job first. Different kinds use different slots and can run at the same time.
     */
    private var movieCategoriesJob: Job? = null
    private var seriesCategoriesJob: Job? = null
    private var liveCategoriesJob: Job? = null
    private var moviesJob: Job? = null
    private var seriesJob: Job? = null
    private var liveChannelsJob: Job? = null
    private var trendingRebuildJob: Job? = null

    /**
     * Created on first use by getOrCreateEssenceWebView and kept until onCleared destroys it.
     */
    private var cachedEssenceWebView: WebView? = null
    /**
     * Records whether pause was applied, so pause and resume calls are never doubled.
     */
    private var isWebViewPaused = false

    /**
     * Declared after _uiState and the job fields, because loadBrandingData and these launches
     * write _uiState, which must already be initialized.
     */
    init {
        loadBrandingData()
        checkForFavoritesMigration()
        // Load trending on startup: server first, local cache on failure
        viewModelScope.launch {
            // The server refresh comes first. Either branch then copies the repository's in-memory
            // today, week and all lists into state, with each null becoming an empty list.
            val result = tmdbRepository.refreshTrendingServerSide()
            when {
                result.isSuccess -> {
                    val proto = result.getOrNull()
                    android.util.Log.i(TAG,
                        "✓ Trending from serverSide: movies=${proto?.movies?.size ?: 0}, " +
                        "series=${proto?.series?.size ?: 0}, imdb=${proto?.imdb?.size ?: 0}")
                    trendingDebugLog("refreshTrendingFromApi: result=SUCCESS (P1P2+P3)")
                    trendingDebugLog("refreshTrendingFromApi: ontTrending=${proto?.ofTrending?.size} weekTrending=${proto?.weekTrending?.size} allTrending=${proto?.allTrending?.size} imdb=${proto?.imdb?.size}")
                    trendingDebugLog("refreshTrendingFromApi: generatedAt=${proto?.generatedAt?.ifEmpty { "EMPTY" } ?: "NULL"}")
                    // Published only after the refresh returns, so until then the three trending
                    // lists stay empty from the initial state.
                    _uiState.value = _uiState.value.copy(
                        trendingToday = tmdbRepository.getTrendingTodayMemory() ?: emptyList(),
                        trendingWeek  = tmdbRepository.getTrendingWeekMemory() ?: emptyList(),
                        trendingAll   = tmdbRepository.getTrendingAllMemory() ?: emptyList(),
                    )
                }
                result.isFailure -> {
                    trendingDebugLog("refreshTrendingFromApi: result=FAILURE |: ${result.exceptionOrNull()?.message}")
                    // Server unreachable — load best available local cache
                    val fromCache = tmdbRepository.loadTrendingFromProtoOrImdb()
                    android.util.Log.w(TAG,
                        "⚠ serverSide failed, loaded from cache: movies=${fromCache?.movies?.size ?: 0}")
                    _uiState.value = _uiState.value.copy(
                        trendingToday = tmdbRepository.getTrendingTodayMemory() ?: emptyList(),
                        trendingWeek  = tmdbRepository.getTrendingWeekMemory() ?: emptyList(),
                        trendingAll   = tmdbRepository.getTrendingAllMemory() ?: emptyList(),
                    )
                }
            }
        }
    }

    /**
     * True only when IntegrityChecker reports ready and not blocked. Any exception from either
     * check gives false instead of failing construction; this runs while systemValid is
     * initialized, before the init blocks.
     */
    private fun verifySystemConfig(): Boolean {
        return try {
            // Verify configuration is valid
            IntegrityChecker.isReady() && !IntegrityChecker.isBlocked()
        } catch (e: Exception) {
            false
        }
    }

    private fun validateConfig() {}

    private fun checkForFavoritesMigration() {
        viewModelScope.launch {
            // Once "Não" has stored the migrate-favorites flag as false, the dialog is not offered again.
            if (playerSettingsStore.snapshot.first().run { hasMigrateFavorites() && !migrateFavorites }) return@launch
            // With no old account, no dialog is shown and nothing is stored, so the lookup repeats
            // the next time the ViewModel is built.
            val oldAccount = migrationService.findOldAccount() ?: return@launch
            // Both fields are set in one copy, so migrateFromOldAccount can read the account when
            // the user accepts.
            _uiState.value = _uiState.value.copy(oldAccountInfo = oldAccount, showMigrationDialog = true)
        }
    }

    // DASHBOARD FUNCTIONS
    // =====================================================================

    private fun loadBrandingData() {
        viewModelScope.launch {
            // collect does not return while the flow is active. This coroutine therefore lives
            // until viewModelScope is cancelled and mirrors every branding map emission into the
            // state.
            brandingRepository.brandingKvs.collect { map ->
                _uiState.value = _uiState.value.copy(brandingKvs = map)
            }
        }
    }

    fun loadContent() {
        // Reloads whichever tab is currently selected.
        val currentTab = _uiState.value.tab
        loadContentForTab(currentTab)
    }

    fun selectTab(tab: DashboardTab) {
        // The tab changes in state before loading, so a later selectCategory routes to the new
        // tab's loader.
        _uiState.value = _uiState.value.copy(tab = tab)
        loadContentForTab(tab)
    }

    private fun loadContentForTab(tab: DashboardTab) {
        // Any tab other than these four loads nothing.
        when (tab) {
            DashboardTab.HOME -> loadHomeContent()
            DashboardTab.LIVE -> loadLiveChannels()
            DashboardTab.MOVIES -> loadMovies()
            DashboardTab.SERIES -> loadSeries()
            else -> {}
        }
    }

    /**
     * Has no job slot, so every call launches a fresh refresh without cancelling an earlier one.
     */
    private fun loadHomeContent() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            // The returned snapshot replaces homeState wholesale.
            val state = xtreamContentRepository.refreshAndSnapshot()
            _uiState.value = _uiState.value.copy(isLoadingContent = false, homeState = state)

            // After movies load, cache category metadata for background logo enrichment
            if (state.movies.isNotEmpty()) {
                // Pre-load category metadata so trending items can show logos
                viewModelScope.launch {
                    // Failures are swallowed because the preload only helps logos. It runs in its
                    // own coroutine, so homeState is published without waiting for it.
                    try {
                        panelImageLoader.ensureCategoriesLoaded()
                    } catch (_: Throwable) { }
                }
            }
        }
    }

    private fun loadLiveChannels() {
        // Cancelling the previous job keeps a slower, older request from overwriting the newer
        // result.
        liveCategoriesJob?.cancel()
        liveCategoriesJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            // runCatching also catches CancellationException, so onFailure rethrows it. Otherwise
            // a load cancelled by a newer one would show up as an error message.
            runCatching {
                // Channels load before categories, in sequence. If either call throws, neither
                // list is updated and only error is set.
                val channels = xtreamContentRepository.getLiveChannels()
                val categories = xtreamContentRepository.getLiveCategories()
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    liveChannels = channels,
                    liveCategories = categories
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load live channels: ${e.message}"
                )
            }
        }
    }

    private fun loadMovies() {
        movieCategoriesJob?.cancel()
        // Same pattern as loadLiveChannels, filling the VOD movie list and its categories.
        movieCategoriesJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            runCatching {
                val movies = xtreamContentRepository.getVodMovies()
                val categories = xtreamContentRepository.getVodCategories()
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    vodItems = movies,
                    vodCategories = categories
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load movies: ${e.message}"
                )
            }
        }
    }

    private fun loadSeries() {
        seriesCategoriesJob?.cancel()
        // Same pattern as loadLiveChannels, filling the series list and its categories.
        seriesCategoriesJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            runCatching {
                val series = xtreamContentRepository.getVodSeries()
                val categories = xtreamContentRepository.getSeriesCategories()
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    seriesItems = series,
                    seriesCategories = categories
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load series: ${e.message}"
                )
            }
        }
    }

    /**
     * vodItems and selectedCategoryId change only on success. On failure the previous list and
     * selection remain and error is set.
     */
    fun loadMoviesForCategory(categoryId: String) {
        moviesJob?.cancel()
        moviesJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            runCatching {
                val movies = xtreamContentRepository.getVodStreamsInCategory(categoryId)
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    vodItems = movies,
                    selectedCategoryId = categoryId
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load movies for category: ${e.message}"
                )
            }
        }
    }

    /**
     * Same as loadMoviesForCategory, but for live channels in its own job slot.
     */
    fun loadChannelsForCategory(categoryId: String) {
        liveChannelsJob?.cancel()
        liveChannelsJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            runCatching {
                val channels = xtreamContentRepository.getLiveStreamsInCategory(categoryId)
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    liveChannels = channels,
                    selectedCategoryId = categoryId
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load channels for category: ${e.message}"
                )
            }
        }
    }

    /**
     * Same as loadMoviesForCategory, but for series in its own job slot.
     */
    fun loadSeriesForCategory(categoryId: String) {
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingContent = true, error = null)
            runCatching {
                val series = xtreamContentRepository.getVodSeriesInCategory(categoryId)
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    seriesItems = series,
                    selectedCategoryId = categoryId
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    isLoadingContent = false,
                    error = "Failed to load series for category: ${e.message}"
                )
            }
        }
    }

    /**
     * Routes by the current tab. On HOME or any other tab the id is ignored.
     */
    fun selectCategory(categoryId: String) {
        when (_uiState.value.tab) {
            DashboardTab.LIVE -> loadChannelsForCategory(categoryId)
            DashboardTab.MOVIES -> loadMoviesForCategory(categoryId)
            DashboardTab.SERIES -> loadSeriesForCategory(categoryId)
            else -> {}
        }
    }

    // =====================================================================
    // DIALOG ACTIONS
    // =====================================================================

    fun dismissMigrationDialog() {
        // Stores false into the current settings snapshot, so checkForFavoritesMigration returns
        // early from then on. The dialog is hidden only after that write.
        viewModelScope.launch {
            val current = playerSettingsStore.snapshot.first()
            playerSettingsStore.migrateFavoritesFlag(current, false)
            _uiState.value = _uiState.value.copy(showMigrationDialog = false)
        }
    }

    fun migrateFromOldAccount() {
        // The account and merge choice are read synchronously before launching, so later state
        // changes do not affect this migration. With no account in state, the call does nothing.
        val oldAccount: OldAccountInfo = _uiState.value.oldAccountInfo ?: return
        val mergeWithExisting = _uiState.value.mergeWithExisting
        viewModelScope.launch {
            // The dialog is hidden only after migrateFromOldAccount returns.
            migrationService.migrateFromOldAccount(oldAccount, mergeWithExisting)
            _uiState.value = _uiState.value.copy(showMigrationDialog = false)
        }
    }

    /**
     * destroy releases the WebView's resources. The field is cleared so no later call touches a
     * destroyed view.
     */
    override fun onCleared() {
        super.onCleared()
        // Clean up cached WebView when ViewModel is cleared
        cachedEssenceWebView?.destroy()
        cachedEssenceWebView = null
    }

    /**
     * Reads the state once. An item that appears in several lists shares one key, so the two maps
     * start at most one prefetch for it.
     */
    fun enrichTrendingImagesInBackground() {
        viewModelScope.launch {
            val state = _uiState.value
            (state.trendingToday + state.trendingWeek + state.trendingAll).forEach { item ->
                ensureTrendingItemLogoLoaded(item)
            }
        }
    }

    fun ensureTrendingItemLogoLoaded(item: SessionState) {
        // Items without a positive tmdbId, or that already have a logo, need no work.
        if (item.tmdbId <= 0) return
        if (!item.logoUrl.isNullOrEmpty()) return
        
        val key = item.mediaType + ":" + item.tmdbId
        
        // Don't retry if we already attempted enrichment for this item
        if (logoEnrichmentAttempted.containsKey(key)) return
        // Don't start a new enrichment if one is already in-flight
        if (logoEnrichmentInFlight.putIfAbsent(key, true) != null) return
        
        viewModelScope.launch {
            try {
                trendingDebugLog("ensureTrendingItemLogoLoaded: enriching key=$key")
                // Only "series" maps to series; every other media type is prefetched as vod.
                val contentSourceType = if (item.mediaType == "series") "series" else "vod"
                val result = xtreamContentRepository.stripLogoPrefetchService.prefetchLogos(
                    listOf(StripPrefetchItem(item.tmdbId, contentSourceType))
                )
                // The logo is applied only when at least one prefetch succeeded and
                // FeatureFlags.DISABLE_CACHE_FILE is true. Every other path ends at the no-logo
                // log below.
                if (result.successful > 0) {
                    // Re-run synchronous cache check
                    if (FeatureFlags.DISABLE_CACHE_FILE) {
                        // A null cached logo leaves the state unchanged and falls through to the
                        // no-logo log.
                        ImageFetcher.getCachedLogoUrl(item.mediaType, item.tmdbId)?.let { cachedLogo ->
                            trendingDebugLog("ensureTrendingItemLogoLoaded: APPLYING logo [${item.mediaType}] ${cachedLogo.take(80)}")
                            // The state is read again after the suspension, so updates made in the
                            // meantime are kept.
                            val current = _uiState.value
                            // Replaces only entries that match both mediaType and tmdbId, keeping
                            // every other item and the list order.
                            fun updateList(list: List<SessionState>): List<SessionState> {
                                return list.map { existing ->
                                    if (existing.mediaType == item.mediaType && existing.tmdbId == item.tmdbId) {
                                        existing.copy(logoUrl = cachedLogo)
                                    } else existing
                                }
                            }
                            _uiState.value = current.copy(
                                trendingToday = updateList(current.trendingToday),
                                trendingWeek = updateList(current.trendingWeek),
                                trendingAll = updateList(current.trendingAll)
                            )
                            // return@launch still runs the finally block.
                            return@launch
                        }
                    }
                }
                trendingDebugLog("ensureTrendingItemLogoLoaded: NO logo found for key=$key")
            } catch (e: Exception) {
                // Silent failure — logo is non-critical
            } finally {
                // finally runs on success, exception and cancellation alike. The key leaves the
                // in-flight map and is marked attempted, so a failed attempt is not retried.
                logoEnrichmentInFlight.remove(key)
                logoEnrichmentAttempted[key] = true
            }
        }
    }

    /**
     * The first call builds the view. Later calls return the cached view and ignore both
     * arguments, so a different baseUrl does not reload the page.
     */
    fun getOrCreateEssenceWebView(context: Context, baseUrl: String): WebView {
        if (cachedEssenceWebView == null) {
            cachedEssenceWebView = createEssenceWebView(context, baseUrl)
        }
        // Never null here, because the branch above assigned it when it was empty.
        return cachedEssenceWebView!!
    }

    private fun createEssenceWebView(context: Context, url: String): WebView {
        // Built with the caller's context, not the injected application context.
        val view = WebView(context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setBackgroundColor(Color.parseColor("#1a1a2e"))
        // CookieManager is process-wide, so accepting cookies here affects every WebView in the
        // app. Third-party cookies are allowed for this view only.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
        val settings: WebSettings = view.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setSupportZoom(true)
        settings.setSupportMultipleWindows(false)
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        // Compatibility mode lets the WebView load some http subresources inside an https page.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Media may start playing without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false
        // Replaces the whole default user agent string.
        settings.userAgentString = "CBPlayer-Android/1.9"
        view.webChromeClient = object : WebChromeClient() {}
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        view.webViewClient = object : WebViewClient() {}
        // Signed token and its timestamp are appended to the page URL
        val tokenPair = generateWebViewToken()
        val token = tokenPair.first
        val timestamp = tokenPair.second
        view.loadUrl(
            url + (if (url.contains("?")) "&" else "?") + "webview_token=" + token +
                "&webview_ts=" + timestamp + "&_t=" + System.currentTimeMillis()
        )
        return view
    }

    private fun generateNonce(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * HMAC-SHA256 over the current epoch seconds plus "webview", as a hex string.
     * Returns the signature and the timestamp it was computed for.
     */
    private fun generateWebViewToken(): Pair<String, String> {
        // Whole epoch seconds as decimal text; for example, 12345678 ms gives "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // With that timestamp the signed message is "12345webview".
        val message = timestamp + "webview"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(API_SECRET_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // HMAC-SHA256 yields 32 bytes, and "%02x" prints each as two lowercase hex digits, with
        // negative bytes printed unsigned. That gives 64 characters.
        val signature = mac.doFinal(message.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        // first is the signature and second the timestamp string, used as webview_token and
        // webview_ts respectively.
        return Pair(signature, timestamp)
    }

    /**
     * Does nothing without a cached view or when already paused. pauseTimers is process-wide: it
     * stops JavaScript timers in every WebView of the app, not only this one.
     */
    fun pauseEssenceWebView() {
        cachedEssenceWebView?.let { webView ->
            if (!isWebViewPaused) {
                webView.onPause()
                webView.pauseTimers()
                isWebViewPaused = true
            }
        }
    }

    /**
     * Acts only when the flag shows a pause was applied, so a resume without a pause does nothing.
     */
    fun resumeEssenceWebView() {
        cachedEssenceWebView?.let { webView ->
            if (isWebViewPaused) {
                webView.onResume()
                webView.resumeTimers()
                isWebViewPaused = false
            }
        }
    }

    /**
     * Synchronously copies the repository's memory lists into state without triggering any load.
     * Each null becomes an empty list.
     */
    fun loadTrendingFromCache() {
        val current = _uiState.value
        _uiState.value = current.copy(
            trendingToday = tmdbRepository.getTrendingTodayMemory() ?: emptyList(),
            trendingWeek  = tmdbRepository.getTrendingWeekMemory() ?: emptyList(),
            trendingAll   = tmdbRepository.getTrendingAllMemory() ?: emptyList(),
        )
    }

    fun loadTrendingFromProtoIfNeeded() {
        // Only rebuild from proto if we have no trending in memory
        if (_uiState.value.trendingToday.isNotEmpty() ||
            _uiState.value.trendingWeek.isNotEmpty() ||
            _uiState.value.trendingAll.isNotEmpty()) {
            return
        }
        // There is no job slot or in-progress guard, so two quick calls while the lists are empty
        // both launch a load.
        viewModelScope.launch {
            trendingDebugLog("loadTrendingFromProtoIfNeeded: START (P3: proto -> P1: ofTrending+weekTrending+alltrending)")
            // A null result means neither source gave data, and the state is left alone. Otherwise
            // the memory lists are read after it returns.
            val loaded = tmdbRepository.loadTrendingFromProtoOrImdb()
            trendingDebugLog("loadTrendingFromProtoIfNeeded: proto=${if (loaded != null) "loaded" else "null (empty)"} movies=${loaded?.movies?.size ?: 0} series=${loaded?.series?.size ?: 0}")
            if (loaded != null) {
                val newToday = tmdbRepository.getTrendingTodayMemory() ?: emptyList()
                val newWeek  = tmdbRepository.getTrendingWeekMemory() ?: emptyList()
                val newAll   = tmdbRepository.getTrendingAllMemory() ?: emptyList()
                trendingDebugLog("loadTrendingFromProtoIfNeeded: result: ontTrending=${newToday.size} weekTrending=${newWeek.size} allTrending=${newAll.size}")
                _uiState.value = _uiState.value.copy(
                    trendingToday = newToday,
                    trendingWeek  = newWeek,
                    trendingAll   = newAll,
                )
            } else {
                trendingDebugLog("loadTrendingFromProtoIfNeeded: proto null - P1P2 and P3 returned empty")
            }
        }
    }

    fun rebuildTrendingIfNeeded(reason: String) {
        // The flag is set before the emptiness check. So only the very first call per ViewModel
        // can ever rebuild, even if trending was present then and empty later.
        if (attemptedTrendingRebuild) return
        attemptedTrendingRebuild = true
        if (_uiState.value.trendingToday.isNotEmpty() ||
            _uiState.value.trendingWeek.isNotEmpty() ||
            _uiState.value.trendingAll.isNotEmpty()) {
            return
        }
        trendingRebuildJob?.cancel()
        trendingRebuildJob = viewModelScope.launch {
            trendingDebugLog("rebuildTrendingIfNeeded: P4 rebuild triggered reason=$reason")
            // A failure becomes only a log line. State is refreshed only on success, through
            // loadTrendingFromCache.
            runCatching {
                xtreamContentRepository.rebuildTrendingSummariesFromPanelIfNeeded(reason)
            }.onSuccess {
                trendingDebugLog("rebuildTrendingIfNeeded: P4 rebuild completed, reloading trending from cache")
                loadTrendingFromCache()
            }.onFailure { e ->
                trendingDebugLog("rebuildTrendingIfNeeded: P4 rebuild FAILED |: ${e.message}")
            }
        }
    }
}
