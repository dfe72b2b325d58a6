/*
 * Keeps a local copy of the active account's catalog in four data stores: live, VOD and series
 * stores, plus a meta record that holds the server, account, timestamps and per-list flags.
 * Syncing runs in two phases. syncAllCatalogs fetches the three category lists one after another,
 * then syncCatalogContent fetches the three content lists in parallel, and each phase rewrites the
 * meta record. isCatalogFresh reads that record so the ensure, check and refresh entry points can
 * decide whether to sync now, sync in the background or do nothing. syncMutex and the
 * isSyncRunning flag it guards keep syncs from starting twice, and the refresh loop only ever
 * starts content-only refreshes.
 */
package app.compose

import android.util.Log
import com.torbevio.cbplayer.core.cache.XtreamCatalogMetaState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * One instance is shared within the injection graph, so the mutex, flag and refresh loop below
 * coordinate all callers that receive it.
 */
@Singleton
class XtreamCatalogSync @Inject constructor(
    private val accountsStore: AccountsStore,
    private val networkRepository: CatalogRepository,
    private val liveStore: ChannelRepository,
    private val vodStore: VodRepository,
    private val seriesStore: ScheduleRepository,
    private val metaStore: MetaStore
) {
    /**
     * Background launches run on the IO dispatcher, and the SupervisorJob keeps one failed launch
     * from cancelling the scope or the other launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guards isSyncRunning, and performSync and syncAccountInBackground hold it for their whole
     * sync. The Mutex is not reentrant, so code running while it is held must not lock it again;
     * refreshStores and both sync phases never take it.
     */
    private val syncMutex = Mutex()
    /**
     * Holds the polling coroutine so that startRefreshLoop starts it once and stopRefreshLoop can
     * cancel it.
     */
    @Volatile private var refreshLoopJob: Job? = null
    /**
     * Written only while syncMutex is held. While it is true, ensureBasicCatalogReady,
     * ensureFullCatalogReady and scheduleRefreshIfStale do not start their own sync.
     */
    @Volatile private var isSyncRunning = false // Impede sync duplicado

    /**
     * Returns at once without locking if there is no active account. It wipes all four stores
     * before fetching, and exceptions from either phase reach the caller.
     */
    suspend fun performSync() {
        val account = accountsStore.getActiveAccount() ?: return
        val serverUrl = account.serverUrl
        val accountId = account.id

        syncMutex.withLock {
            refreshStores()
            try {
                isSyncRunning = true // Marca como em andamento
                val now = System.currentTimeMillis()
                syncAllCatalogs(serverUrl, accountId, now)
                syncCatalogContent(serverUrl, accountId, now)
            } finally {
                isSyncRunning = false // Marca como concluído
            }
        }
    }

    /**
     * Unwraps the list emitted by getLiveStreams; syncCatalogContent converts these items into
     * channels.
     */
    suspend fun fetchLiveCategories(credentials: Credentials) = awaitFetchResult(networkRepository.getLiveStreams(credentials))

    /**
     * Checks only the three category flags, so it can return true while content lists are missing
     * or the meta belongs to another account.
     */
    suspend fun hasAllCategories(): Boolean {
        val meta = metaStore.metaFlow.first()
        return meta.hasLiveCategories && meta.hasVodCategories && meta.hasSeriesCategories
    }

    /**
     * Runs both phases without the mutex or a store wipe. An exception from either phase is caught
     * here, so a failed sync does not reach the caller.
     */
    suspend fun runSyncSafely(serverUrl: String, accountId: String) {
        try {
            val now = System.currentTimeMillis()
            syncAllCatalogs(serverUrl, accountId, now)
            syncCatalogContent(serverUrl, accountId, now)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Like the live fetch, these return the getVodStreams and getSeries lists that
     * syncCatalogContent stores as movies and series.
     */
    suspend fun fetchVodCategories(credentials: Credentials) = awaitFetchResult(networkRepository.getVodStreams(credentials))

    suspend fun fetchSeriesCategories(credentials: Credentials) = awaitFetchResult(networkRepository.getSeries(credentials))

    /**
     * The TTL bound is inclusive. With lastFullSyncAtMs = 1,000,000, a nowMs of 4,600,000 is still
     * fresh, and 4,600,001 is not. A zero timestamp always fails.
     */
    fun isCatalogFresh(state: XtreamCatalogMetaState, serverUrl: String, accountId: String, nowMs: Long): Boolean {
        return state.serverUrl == serverUrl && state.accountId == accountId &&
                state.lastFullSyncAtMs != 0L && nowMs - state.lastFullSyncAtMs <= TTL_MS &&
                state.hasLiveCategories && state.hasVodCategories && state.hasSeriesCategories &&
                state.hasLiveChannels && state.hasMovies && state.hasSeries
    }

    /**
     * Returns null when there is no active account or when its serverUrl is blank, and both sync
     * phases stop early in that case.
     */
    suspend fun loadAccountCredentials(): Credentials? {
        val account = accountsStore.getActiveAccount() ?: return null
        if (account.serverUrl.isBlank()) return null
        return Credentials(serverUrl = account.serverUrl, username = account.username, password = account.password)
    }

    // Limpa todos os stores do catálogo
    suspend fun refreshStores() {
        liveStore.dataStore.updateData { it.toBuilder().clear().build() }
        vodStore.dataStore.updateData { it.toBuilder().clear().build() }
        seriesStore.dataStore.updateData { it.toBuilder().clear().build() }
        // Clearing meta resets its serverUrl to blank and its flags to false, so isCatalogFresh
        // fails until both phases run again.
        metaStore.dataStore.updateData { it.toBuilder().clear().build() }
    }

    suspend fun ensureBasicCatalogReady(): Boolean {
        val nowMs = System.currentTimeMillis()
        val account = accountsStore.getActiveAccount() ?: return false
        val serverUrl = account.serverUrl
        val accountId = account.id
        val meta = metaStore.metaFlow.first()
        
        // Categories count as ready when the meta matches this account, lastRefreshAtMs (set by
        // either phase) is at most an hour old, and the category flags are set. Content may still
        // be missing or older.
        if (meta.serverUrl == serverUrl && meta.accountId == accountId && 
            meta.lastRefreshAtMs != 0L && nowMs - meta.lastRefreshAtMs <= TTL_MS && 
            meta.hasLiveCategories && meta.hasVodCategories && meta.hasSeriesCategories) {
            // Categories are usable but the content is not fresh, so a background sync starts
            // unless one is already running, and the caller gets true without waiting.
            if (!isCatalogFresh(meta, serverUrl, accountId, nowMs)) {
                syncMutex.withLock {
                    if (isSyncRunning) {
                        Log.d(TAG, "⚠️ ensureBasicCatalogReady: Sync já em andamento, NÃO disparando background sync")
                    } else {
                        isSyncRunning = true
                        // The launched coroutine's finally can take the mutex only after this
                        // block has released it.
                        scope.launch {
                            try { runSyncSafely(serverUrl, accountId) } finally { syncMutex.withLock { isSyncRunning = false } }
                        }
                    }
                }
                return true
            }
            // The catalog is fully fresh, so at most a content refresh is scheduled.
            scheduleRefreshIfStale(nowMs); return true
        }
        // Categories are missing or stale. Only the category phase runs, in the caller's
        // coroutine, and its result is returned; a fetch error propagates.
        if (!isCatalogFresh(meta, serverUrl, accountId, nowMs)) return withContext(Dispatchers.IO) { syncAllCatalogs(serverUrl, accountId, nowMs) }
        scheduleRefreshIfStale(nowMs); return true
    }

    suspend fun ensureFullCatalogReady(timeoutMs: Long): Boolean {
        val account = accountsStore.getActiveAccount() ?: return false
        val serverUrl = account.serverUrl
        val accountId = account.id
        val startTime = System.currentTimeMillis()
        // Time is checked only at the loop head. A timeoutMs of zero or less returns false without
        // reading the meta, and a sync started just before the deadline can run past it.
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            val currentNow = System.currentTimeMillis()
            val meta = metaStore.metaFlow.first()
            if (isCatalogFresh(meta, serverUrl, accountId, currentNow)) return true

            // This is a second check under the lock. The return inside the lambda exits the method
            // and releases the lock.
            val shouldSync = syncMutex.withLock {
                // Verificar novamente dentro do lock
                val newNow = System.currentTimeMillis()
                val newMeta = metaStore.metaFlow.first()
                if (isCatalogFresh(newMeta, serverUrl, accountId, newNow)) return true
                
                // Another sync owns the flag, so this caller waits 750 ms and checks freshness
                // again.
                if (isSyncRunning) false
                else {
                    isSyncRunning = true
                    Log.d(TAG, "🚀 ensureFullCatalogReady: Iniciando sync completo...")
                    true
                }
            }

            if (shouldSync) {
                try {
                    syncAllCatalogs(serverUrl, accountId, System.currentTimeMillis())
                    syncCatalogContent(serverUrl, accountId, System.currentTimeMillis())
                    return true
                } catch (e: Exception) {
                    if (e is SyncAbortException) throw e
                    e.message
                } finally {
                    syncMutex.withLock { isSyncRunning = false }
                }
            }
            // Aguarda antes de verificar novamente
            delay(750L)
        }
        return false
    }

    /**
     * Waits for the first non-Loading emission. The Loading branch cannot be reached because first
     * skips those values, and a flow that ends without one makes first throw.
     */
    suspend fun <T> awaitFetchResult(fetch: Flow<NetworkResult<T>>): T {
        return when (val result = fetch.first { it !is NetworkResult.Loading }) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> throw result.exception as? SyncAbortException ?: IllegalStateException(result.message)
            is NetworkResult.Loading -> throw IllegalStateException("Falha ao carregar dados")
        }
    }

    suspend fun checkCatalogFresh(now: Long): Boolean {
        val account = accountsStore.getActiveAccount() ?: return false
        val meta = metaStore.metaFlow.first()
        return isCatalogFresh(meta, account.serverUrl, account.id, now)
    }

    /**
     * Holds the mutex for the whole sync but never reads or sets isSyncRunning. The now value is
     * taken before waiting for the lock, and any exception turns into false.
     */
    suspend fun syncAccountInBackground(): Boolean {
        val now = System.currentTimeMillis()
        val account = accountsStore.getActiveAccount() ?: return false
        val serverUrl = account.serverUrl
        val accountId = account.id
        return withContext(Dispatchers.IO) { syncMutex.withLock { if (checkCatalogFresh(now)) true else try { refreshStores(); syncAllCatalogs(serverUrl, accountId, now); syncCatalogContent(serverUrl, accountId, now); true } catch (e: Exception) { e.message; false } } }
    }

    /**
     * Fire-and-forget: the Boolean result is discarded.
     */
    fun triggerSync() { scope.launch { syncAccountInBackground() } }

    /**
     * Each pass sleeps first, then skips to the next pass when there is no active account.
     */
    fun startRefreshLoop() { if (refreshLoopJob?.isActive == true) return; refreshLoopJob = scope.launch { while (true) { delay(FOREGROUND_POLL_MS); accountsStore.getActiveAccount() ?: continue; scheduleRefreshIfStale(System.currentTimeMillis()) } } }

    fun stopRefreshLoop() { refreshLoopJob?.cancel(); refreshLoopJob = null }

    /**
     * Returns false only when there are no credentials. All three category lists are fetched
     * before any store is written, so a failing fetch throws and leaves stored categories
     * unchanged.
     */
    suspend fun syncAllCatalogs(serverUrl: String, accountId: String, now: Long): Boolean {
        val credentials = loadAccountCredentials() ?: return false
        var meta = metaStore.metaFlow.first()
        // A blank stored serverUrl means nothing is stored yet. Data left by a different server or
        // account is wiped, with its meta, before new lists are written.
        if (!meta.serverUrl.isBlank() && (meta.serverUrl != serverUrl || meta.accountId != accountId)) { refreshStores(); meta = metaStore.metaFlow.first() }
        val builder = XtreamCatalogMetaState.newBuilder().setServerUrl(serverUrl).setAccountId(accountId)
        val live = awaitFetchResult(networkRepository.getLiveCategories(credentials))
        val vod = awaitFetchResult(networkRepository.getVodCategories(credentials))
        val series = awaitFetchResult(networkRepository.getSeriesCategories(credentials))
        val liveCategories = live.map { it.toCatalogCategory() }
        liveStore.dataStore.updateData { it.toBuilder().clearCategories().addAllCategories(liveCategories).setCategoriesUpdatedAtMs(now).build() }
        val vodCategories = vod.map { it.toCatalogCategory() }
        vodStore.dataStore.updateData { it.toBuilder().clearCategories().addAllCategories(vodCategories).setCategoriesUpdatedAtMs(now).build() }
        val seriesCategories = series.map { it.toCatalogCategory() }
        seriesStore.dataStore.updateData { it.toBuilder().clearCategories().addAllCategories(seriesCategories).setCategoriesUpdatedAtMs(now).build() }
        // Carries forward lastFullSyncAtMs and the content flags from the previous meta, or their
        // cleared values after the wipe above. The category flags are set to true even for empty
        // lists.
        builder.setLastFullSyncAtMs(meta.lastFullSyncAtMs); builder.setLastRefreshAtMs(now); builder.setHasLiveCategories(true); builder.setHasVodCategories(true); builder.setHasSeriesCategories(true); builder.setHasLiveChannels(meta.hasLiveChannels); builder.setHasMovies(meta.hasMovies); builder.setHasSeries(meta.hasSeries)
        val newMeta = builder.build()
        metaStore.dataStore.updateData { newMeta }
        return true
    }

    /**
     * Always rebuilds meta from scratch, so flags and timestamps from earlier runs are replaced
     * rather than merged.
     */
    suspend fun syncCatalogContent(serverUrl: String, accountId: String, now: Long) {
        val credentials = loadAccountCredentials() ?: return
        metaStore.metaFlow.first()
        val builder = XtreamCatalogMetaState.newBuilder().setServerUrl(serverUrl).setAccountId(accountId)
        // Busca canais, filmes e séries em paralelo
        val data = coroutineScope {
            // A failing fetch becomes null instead of cancelling its siblings; cancellation and an
            // abort still end the sync. The other two lists are still stored, and the null list's
            // stored content is kept.
            suspend fun <T> orNull(fetch: suspend () -> T): T? =
                runCatching { fetch() }.onFailure { if (it is CancellationException || it is SyncAbortException) throw it }.getOrNull()
            val liveDeferred = async { orNull { fetchLiveCategories(credentials) } }
            val vodDeferred = async { orNull { fetchVodCategories(credentials) } }
            val seriesDeferred = async { orNull { fetchSeriesCategories(credentials) } }
            Triple(liveDeferred.await(), vodDeferred.await(), seriesDeferred.await())
        }
        // Items that are not LiveStreamDto are dropped, and items whose conversion throws are
        // skipped, so one bad entry does not fail the list.
        val live = data.first.orEmpty().filterIsInstance<LiveStreamDto>().mapNotNull { try { it.toCatalogChannel() } catch (e: Exception) { e.message; null } }
        if (data.first != null) liveStore.dataStore.updateData { it.toBuilder().clearChannels().addAllChannels(live).setChannelsUpdatedAtMs(now).build() }
        val vod = data.second.orEmpty().filterIsInstance<VodStreamDto>().mapNotNull { try { it.toCatalogMovie() } catch (e: Exception) { e.message; null } }
        if (data.second != null) vodStore.dataStore.updateData { it.toBuilder().clearMovies().addAllMovies(vod).setMoviesUpdatedAtMs(now).build() }
        val series = data.third.orEmpty().filterIsInstance<SeriesDto>().mapNotNull { try { it.toCatalogSeries() } catch (e: Exception) { e.message; null } }
        if (data.third != null) seriesStore.dataStore.updateData { it.toBuilder().clearSeries().addAllSeries(series).setSeriesUpdatedAtMs(now).build() }
        // A content flag follows the converted list. If the live fetch failed, live is empty and
        // hasLiveChannels becomes false even though the old channels stay stored, so
        // isCatalogFresh then fails.
        builder.setLastFullSyncAtMs(now); builder.setLastRefreshAtMs(now); builder.setHasLiveCategories(true); builder.setHasVodCategories(true); builder.setHasSeriesCategories(true); builder.setHasLiveChannels(live.isNotEmpty()); builder.setHasMovies(vod.isNotEmpty()); builder.setHasSeries(series.isNotEmpty())
        val newMeta = builder.build()
        metaStore.dataStore.updateData { newMeta }
    }

    /**
     * Acts only on a fully fresh catalog; stale catalogs are left to the ensure and sync methods.
     */
    suspend fun scheduleRefreshIfStale(nowMs: Long) {
        val account = accountsStore.getActiveAccount() ?: return
        val serverUrl = account.serverUrl
        val accountId = account.id
        val meta = metaStore.metaFlow.first()
        if (!isCatalogFresh(meta, serverUrl, accountId, nowMs)) return
        // A refresh or full sync already running (isSyncRunning) makes this one skip.
        if (meta.lastRefreshAtMs == 0L || nowMs - meta.lastRefreshAtMs >= REFRESH_INTERVAL_MS) {
            // The return inside the lock lambda exits the method when another sync already runs.
            syncMutex.withLock { if (isSyncRunning) return; isSyncRunning = true }
            // A content refresh sets lastFullSyncAtMs to now. At a 30-minute interval, it renews
            // the one-hour TTL before it runs out.
            scope.launch { try { syncCatalogContent(serverUrl, accountId, System.currentTimeMillis()) } catch (e: Exception) { e.message } finally { syncMutex.withLock { isSyncRunning = false } }; Unit }
        }
    }

    companion object {
        private const val TAG = "XtreamCatalogSync"
        /**
         * The TTL is 3,600,000 ms; the refresh interval and poll period are 1,800,000 ms and
         * 60,000 ms.
         */
        private const val TTL_MS = 60 * 60 * 1000L
        private const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L
        private const val FOREGROUND_POLL_MS = 60 * 1000L
    }
}
