package app.compose

import android.content.Context
import android.content.SharedPreferences
import com.torbevio.cbplayer.core.cache.AdState
import com.torbevio.cbplayer.core.cache.ConfigState
import com.torbevio.cbplayer.core.cache.PlayerSettings
import com.torbevio.cbplayer.core.cache.RecentlyPlayedState
import com.torbevio.cbplayer.core.cache.SearchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The panel/branding snapshot. */
class ConfigDataSource(val dataStore: LocalDataSource<ConfigState>)

/** The ads/promos the trending repository keeps. */
class AdRepository(val dataStore: LocalDataSource<AdState>)

/** Crash detection: whether the last run ended. */
class SearchRepository(val dataStore: LocalDataSource<SearchState>)

/** Continue watching: the played entries of each profile. */
class RecentlyPlayedRepository(val dataStore: LocalDataSource<RecentlyPlayedState>)

/** The app's shared preferences. */
class PreferencesStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
}

/** Player settings: the initial dashboard layout and the migrate-favourites flag. */
class ProfileRepository(val dataStore: LocalDataSource<PlayerSettings>) {
    val snapshot: Flow<PlayerSettings> get() = dataStore.data

    fun getInitialLayout(): String = runBlocking { snapshot.first().initialLayout }

    suspend fun migrateFavoritesFlag(current: PlayerSettings, migrate: Boolean) {
        dataStore.updateData { current.toBuilder().setMigrateFavorites(migrate).build() }
    }
}
