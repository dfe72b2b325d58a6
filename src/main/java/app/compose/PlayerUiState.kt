package app.compose

/**
 * UI state of the VOD player. PlayerEventListener replaces it through the static [copy], whose 13
 * value slots are fields 0–12 and whose mask keeps field i when bit i is set; fields 13 and 14 are
 * set by the view model only. (The live player has its own state in feature.player.live.)
 */
data class PlayerUiState(
    @JvmField val content: SessionState? = null,
    @JvmField val isLoading: Boolean = false,
    @JvmField val isBuffering: Boolean = false,
    @JvmField val isPlaying: Boolean = false,
    @JvmField val errorMessage: String? = null,
    @JvmField val streamUrl: String? = null,
    // The URL to open in another player when the device lacks the codec, and the error's details.
    @JvmField val externalPlayerUrl: String? = null,
    @JvmField val errorDetails: String? = null,
    @JvmField val showResumeDialog: Boolean = false,
    @JvmField val isCompleted: Boolean = false,
    @JvmField val nextEpisode: SessionState? = null,
    @JvmField val statusMessage: String? = null,
    @JvmField val isRetrying: Boolean = false,
    @JvmField val hasBeenReady: Boolean = false,
    @JvmField val resumePositionMs: Long = 0L
) {
    companion object {
        @JvmStatic
        fun copy(
            s: PlayerUiState, content: SessionState?, isLoading: Boolean, isBuffering: Boolean, isPlaying: Boolean,
            errorMessage: String?, streamUrl: String?, externalPlayerUrl: String?, errorDetails: String?,
            showResumeDialog: Boolean, isCompleted: Boolean, nextEpisode: SessionState?, statusMessage: String?,
            isRetrying: Boolean, mask: Int
        ): PlayerUiState {
            fun keep(i: Int) = mask and (1 shl i) != 0
            return PlayerUiState(
                if (keep(0)) s.content else content,
                if (keep(1)) s.isLoading else isLoading,
                if (keep(2)) s.isBuffering else isBuffering,
                if (keep(3)) s.isPlaying else isPlaying,
                if (keep(4)) s.errorMessage else errorMessage,
                if (keep(5)) s.streamUrl else streamUrl,
                if (keep(6)) s.externalPlayerUrl else externalPlayerUrl,
                if (keep(7)) s.errorDetails else errorDetails,
                if (keep(8)) s.showResumeDialog else showResumeDialog,
                if (keep(9)) s.isCompleted else isCompleted,
                if (keep(10)) s.nextEpisode else nextEpisode,
                if (keep(11)) s.statusMessage else statusMessage,
                if (keep(12)) s.isRetrying else isRetrying,
                s.hasBeenReady,
                s.resumePositionMs
            )
        }
    }
}
