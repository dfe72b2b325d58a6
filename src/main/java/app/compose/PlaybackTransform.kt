package app.compose

import com.torbevio.cbplayer.core.cache.RecentlyPlayedState
import kotlin.coroutines.Continuation

/**
 * DataStore transform of the continue-watching list. Kind 1 (the only one) removes the entry with
 * contentKey from the profile's list; the other profiles are kept as they are.
 */
class PlaybackTransform(
    private val kind: Int,
    private val profileKey: String,
    private val contentKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (RecentlyPlayedState) -> RecentlyPlayedState {
    override suspend fun invoke(state: RecentlyPlayedState): RecentlyPlayedState {
        val profile = state.entriesByProfileMap[profileKey] ?: return state
        val kept = profile.entriesList.filter { it.contentKey != contentKey }
        return state.toBuilder()
            .putEntriesByProfile(profileKey, profile.toBuilder().clearEntries().addAllEntries(kept).build())
            .build()
    }
}
