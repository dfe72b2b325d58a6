/*
 * Fetches a series' episode list from the player service and exposes it, with the selected season,
 * as one state flow whose derived properties give the seasons and the selected season's episodes.
 * onSessionChanged replaces the whole state before the fetch starts in the view model's scope.
 * sessionOf and following turn the picked episode, and the episodes after it, into player
 * sessions.
 */
package com.torbevio.cbplayer.feature.episodes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.EpisodeItem
import app.compose.PlayerService
import app.compose.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The episodes of one series, by season. */
data class EpisodeSelectionUiState(
    val series: SessionState? = null,
    val episodes: List<EpisodeItem> = emptyList(),
    val selectedSeason: Int = 1,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    /**
     * Seasons in order of first appearance: for episodes of seasons 2, 2, 1 this gives [2, 1].
     */
    val seasons: List<Int> get() = episodes.map { it.season }.distinct()
    /**
     * Recomputed on every read; it is empty when no episode has the selected season.
     */
    val seasonEpisodes: List<EpisodeItem> get() = episodes.filter { it.season == selectedSeason }
}

class EpisodeSelectionViewModel(private val playerService: PlayerService) : ViewModel() {
    private val _uiState = MutableStateFlow(EpisodeSelectionUiState())
    val uiState: StateFlow<EpisodeSelectionUiState> get() = _uiState

    /** Loads the episodes of the series [session] (SuspendAction case 4 forwards it here). */
    fun onSessionChanged(session: SessionState) {
        // Skips the reload when the stored series equals the new one and no error is set; a failed
        // load is always retried.
        if (_uiState.value.series == session && _uiState.value.error == null) return
        // A fresh state drops the previous series' episodes and error before the fetch starts.
        _uiState.value = EpisodeSelectionUiState(series = session, isLoading = true)
        viewModelScope.launch {
            try {
                val episodes = playerService.getSeriesEpisodes(session.streamId)
                // The first episode's season becomes the selected one, or 1 when the list is
                // empty.
                _uiState.value = _uiState.value.copy(episodes = episodes, isLoading = false,
                    selectedSeason = episodes.firstOrNull()?.season ?: 1)
            } catch (e: Exception) {
                // Any exception ends loading and stores its message, or a fixed text when it has
                // none; the series stays stored so retry can reload it.
                _uiState.value = _uiState.value.copy(isLoading = false, error = e.message ?: "Erro ao carregar episódios")
            }
        }
    }

    fun retry() {
        val series = _uiState.value.series ?: return
        // Clearing series defeats the early return in onSessionChanged, which would otherwise skip
        // a series equal to the stored one.
        _uiState.value = _uiState.value.copy(series = null)
        onSessionChanged(series)
    }

    fun selectSeason(season: Int) { _uiState.value = _uiState.value.copy(selectedSeason = season) }

    /** An episode as the player plays it (series/ stream), and the episodes after it. */
    fun sessionOf(episode: EpisodeItem): SessionState = SessionState(
        mediaType = "episode", name = episode.title, streamId = episode.id,
        posterUrl = _uiState.value.series?.posterUrl, containerExtension = episode.containerExtension
    )

    /**
     * Drops the episodes up to and including the first one equal to episode: for [a, b, c] and b
     * this gives sessions for [c], and an episode not in the list gives an empty list.
     */
    fun following(episode: EpisodeItem): List<SessionState> =
        _uiState.value.episodes.dropWhile { it != episode }.drop(1).map { sessionOf(it) }
}
