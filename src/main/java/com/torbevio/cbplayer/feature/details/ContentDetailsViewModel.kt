/*
 * Loads and holds the details of one movie or series. applySession resets the state for a new
 * session. Then, in a coroutine, it finds the catalog item by stream id, merges optional metadata,
 * looks up the current profile's saved position and the favourite flag, and publishes them all in
 * one update. playable and toggleFavorite read the published state, so they act on whatever
 * applySession stored last.
 */
package com.torbevio.cbplayer.feature.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.AccountsStore
import app.compose.MovieItem
import app.compose.PlayerService
import app.compose.RecentlyPlayedRepository
import app.compose.SeriesItem
import app.compose.SessionState
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.core.favorites.FavoritesRepository
import com.torbevio.cbplayer.feature.player.contentKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The details of one movie or series: catalog data, metadata, the saved position, the favourite flag. */
data class ContentDetailsUiState(
    val session: SessionState? = null,
    val movie: MovieItem? = null,
    val series: SeriesItem? = null,
    val isLoading: Boolean = false,
    val resumePositionMs: Long = 0L,
    val isFavorite: Boolean = false,
    val error: String? = null,
)

class ContentDetailsViewModel(
    private val playerService: PlayerService,
    private val favoritesRepository: FavoritesRepository,
    private val recentlyPlayedRepository: RecentlyPlayedRepository,
    private val accountsStore: AccountsStore,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ContentDetailsUiState())
    val uiState: StateFlow<ContentDetailsUiState> get() = _uiState

    /** Shows [session] (SuspendAction case 2 forwards it here): its catalog item, metadata, saved position, favourite flag. */
    fun applySession(session: SessionState) {
        // A session equal to the stored one returns at once, so relaunching with the same session
        // does not reload it.
        if (_uiState.value.session == session) return
        // The whole state is replaced, so the previous item's data, favourite flag and error are
        // cleared while loading.
        _uiState.value = ContentDetailsUiState(session = session, isLoading = true)
        viewModelScope.launch {
            try {
                // Only mediaType "movie" is treated as a movie; any other value is looked up among
                // series by seriesId.
                val isMovie = session.mediaType == "movie"
                var movie = if (isMovie) playerService.getVodMovies().firstOrNull { it.streamId == session.streamId } else null
                val series = if (!isMovie) playerService.getVodSeries().firstOrNull { it.seriesId == session.streamId } else null
                if (movie != null) {
                    // A metadata failure becomes null, so the movie still shows with its catalog
                    // fields.
                    val info = try { playerService.getVodInfo(movie.streamId) } catch (e: Exception) { null }
                    // Each metadata field replaces the catalog value only when it is non-null; a
                    // null info.plot keeps the catalog plot.
                    if (info != null) movie = movie.copy(plot = info.plot ?: movie.plot, genre = info.genre ?: movie.genre,
                        rating = info.rating ?: movie.rating, backdropUrl = info.backdropUrl ?: movie.backdropUrl)
                }
                val profile = accountsStore.currentAccount()?.id.orEmpty()
                // first() reads one snapshot of the store and does not follow later updates. The
                // position comes from this profile's first entry whose contentKey matches the
                // session's; with no match it is 0, which the screen treats as playing from the
                // start.
                val resume = recentlyPlayedRepository.dataStore.data.first().entriesByProfileMap[profile]?.entriesList
                    ?.firstOrNull { it.contentKey == session.contentKey }?.positionMs ?: 0L
                val type = if (isMovie) FavoriteType.MOVIE else FavoriteType.SERIES
                // Without a current server url, the item is shown as not a favourite.
                val favorite = playerService.currentServerUrl()?.let { url ->
                    favoritesRepository.getFavorites(url).any { it.streamId == session.streamId && it.type == type }
                } ?: false
                // "Conteúdo não encontrado" is set only when neither a movie nor a series was
                // found.
                _uiState.value = _uiState.value.copy(movie = movie, series = series, isLoading = false, resumePositionMs = resume,
                    isFavorite = favorite, error = if (movie == null && series == null) "Conteúdo não encontrado" else null)
            } catch (e: Exception) {
                // Failures of the catalog, store or favourites lookups end here; metadata failures
                // were already absorbed above.
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message ?: "Erro ao carregar detalhes")
            }
        }
    }

    /** The session to play: the movie with its container extension. */
    fun playable(): SessionState? {
        val s = _uiState.value
        val session = s.session ?: return null
        // Only a movie adds its containerExtension; for a series the session is returned
        // unchanged.
        return s.movie?.let { session.copy(containerExtension = it.containerExtension) } ?: session
    }

    fun toggleFavorite() {
        // The decision uses this snapshot: it removes when s.isFavorite is set, adds otherwise,
        // and then stores the opposite of s.isFavorite.
        val s = _uiState.value
        val session = s.session ?: return
        viewModelScope.launch {
            // With no current server url the coroutine ends and nothing changes.
            val url = playerService.currentServerUrl() ?: return@launch
            val type = if (session.mediaType == "movie") FavoriteType.MOVIE else FavoriteType.SERIES
            if (s.isFavorite) favoritesRepository.removeFavorite(session.streamId, type, url)
            else favoritesRepository.addFavorite(FavoriteItem(session.streamId, type, session.name, session.posterUrl, serverUrl = url), s.movie)
            // The flag is flipped only after the add or remove call has returned.
            _uiState.value = _uiState.value.copy(isFavorite = !s.isFavorite)
        }
    }
}
