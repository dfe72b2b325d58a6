package app.compose

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The app backend's panel data: the servers to sign in on, the branding (kept in the panel
 * snapshot store, whose key/values the dashboard reads) and the server-side trending.
 */
class PlaylistRepository(
    private val api: PlaylistApi,
    private val panelSnapshotStore: ConfigDataSource,
    private val context: Context,
) {
    val brandingKvs: Flow<Map<String, String>> = panelSnapshotStore.dataStore.data.map { it.valuesMap }

    /**
     * True once the account or its catalog has changed (account switched, sync or refresh done):
     * the settings and login screens then close. A screen sets it back to false when it opens.
     */
    val isUpdated = MutableStateFlow(false)

    suspend fun fetchServers(): ServerList = api.fetchServers()

    suspend fun fetchBranding(): BrandingConfig = BrandingConfig(api.fetchBranding(), panelSnapshotStore)

    suspend fun fetchTrending(): TrendingSnapshot = api.fetchTrending()
}

/** The backend's branding, by section; each apply stores its section's key/values in the panel snapshot. */
class BrandingConfig(private val sections: Map<String, Map<String, String>>, private val store: ConfigDataSource) {
    suspend fun applyTheme() = apply("theme")
    suspend fun applyLogo() = apply("logo")
    suspend fun applyFonts() = apply("fonts")
    suspend fun applyBanner() = apply("banner")
    suspend fun applyLinks() = apply("links")

    private suspend fun apply(section: String) {
        val values = sections[section] ?: return
        store.dataStore.updateData {
            it.toBuilder().putAllValues(values).setUpdatedAtMs(System.currentTimeMillis()).build()
        }
    }
}
