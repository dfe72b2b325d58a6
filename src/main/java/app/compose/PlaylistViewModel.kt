package app.compose

import com.google.gson.Gson
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first

/**
 * The screens' "tmdbRepository": the trending rows, one instance for the whole process (a
 * repository despite its name, so no androidx ViewModel). The backend's last answer is kept in
 * memory and, as JSON, in the ad store, which is the local cache when the backend can't be
 * reached; with neither, the rows rebuilt from the panel catalog (PlayerService) are shown.
 */
class PlaylistViewModel(
    private val brandingRepository: PlaylistRepository,
    private val xtreamContentRepository: PlayerService,
    private val accountsStore: AccountsStore,
    private val xtreamCatalogMetaStore: MetaStore,
    private val trendingStore: AdRepository,
    private val deviceCapabilityDetector: SearchService,
) {
    private val gson = Gson()

    @Volatile
    private var trending: TrendingSnapshot? = null

    /** Fetches the backend's trending; on success it is kept in memory and in the local cache. */
    suspend fun refreshTrendingServerSide(): Result<TrendingSnapshot?> = try {
        val snapshot = brandingRepository.fetchTrending()
        trending = snapshot
        trendingStore.dataStore.updateData { it.toBuilder().setJson(gson.toJson(snapshot)).build() }
        Result.success(snapshot)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** The cached trending (null if none); when its rows are empty, its IMDb list fills them. */
    suspend fun loadTrendingFromProtoOrImdb(): TrendingSnapshot? {
        val json = trendingStore.dataStore.data.first().json
        if (json.isEmpty()) return null
        var cached = gson.fromJson(json, TrendingSnapshot::class.java) ?: return null
        if (cached.ofTrending.isEmpty() && cached.weekTrending.isEmpty() && cached.allTrending.isEmpty() && cached.imdb.isNotEmpty()) {
            cached = cached.copy(ofTrending = cached.imdb, weekTrending = cached.imdb, allTrending = cached.imdb)
        }
        trending = cached
        return cached
    }

    fun getTrendingTodayMemory(): List<SessionState>? = row { it.ofTrending }
    fun getTrendingWeekMemory(): List<SessionState>? = row { it.weekTrending }
    fun getTrendingAllMemory(): List<SessionState>? = row { it.allTrending }

    private fun row(of: (TrendingSnapshot) -> List<SessionState>?): List<SessionState>? =
        trending?.let(of)?.takeIf { it.isNotEmpty() } ?: xtreamContentRepository.trendingSummaries?.let(of)
}
