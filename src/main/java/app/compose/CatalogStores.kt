package app.compose

import com.torbevio.cbplayer.core.cache.LiveCatalogState
import com.torbevio.cbplayer.core.cache.SeriesCatalogState
import com.torbevio.cbplayer.core.cache.VodCatalogState
import com.torbevio.cbplayer.core.cache.XtreamCatalogMetaState
import kotlinx.coroutines.flow.Flow

/** The stored live catalog: categories and channels. */
class ChannelRepository(val dataStore: LocalDataSource<LiveCatalogState>)

/** The stored VOD catalog: categories and movies. */
class ClubRepository(val dataStore: LocalDataSource<VodCatalogState>)

typealias VodRepository = ClubRepository

/** The stored series catalog: categories and series. */
class ScheduleRepository(val dataStore: LocalDataSource<SeriesCatalogState>)

/** Which server and account the catalog stores hold, and when they were synced. */
class MetaStore(val dataStore: LocalDataSource<XtreamCatalogMetaState>) {
    val metaFlow: Flow<XtreamCatalogMetaState> get() = dataStore.data
}
