/*
 * Builds the app's persisted state and its image caches. Each kind of protobuf message lives in
 * its own DataStore file. A provider hands LocalDataSources.create a serializer,
 * StorageConfigs.DEFAULT and a ContextFunction holding a file id. The factory asks that function
 * for the File only when it first opens the store, and the store is then wrapped in
 * LocalDataSource. ProtoSerializer reads and writes each file as one message, and its default
 * instance stands in until anything has been written.
 */
package app.compose

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.torbevio.cbplayer.core.cache.AccountsState
import com.torbevio.cbplayer.core.cache.AdState
import com.torbevio.cbplayer.core.cache.ConfigState
import com.torbevio.cbplayer.core.cache.FavoritesState
import com.torbevio.cbplayer.core.cache.LiveCatalogState
import com.torbevio.cbplayer.core.cache.LiveFavoritesState
import com.torbevio.cbplayer.core.cache.PlayerSettings
import com.torbevio.cbplayer.core.cache.RecentlyPlayedState
import com.torbevio.cbplayer.core.cache.SearchState
import com.torbevio.cbplayer.core.cache.SeriesCatalogState
import com.torbevio.cbplayer.core.cache.VodCatalogState
import com.torbevio.cbplayer.core.cache.XtreamCatalogMetaState
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/** A DataStore of one file, as the stores receive it; it forwards to the DataStore it wraps. */
class LocalDataSource<T>(delegate: DataStore<T>) : DataStore<T> by delegate

/** The DataStore factory (androidx DataStoreFactory). */
class StorageConfig {
    /**
     * No corruption handler or migrations are passed, so a CorruptionException from the serializer
     * reaches whoever reads or updates the store.
     */
    fun <T> create(serializer: Serializer<T>, produceFile: () -> File): DataStore<T> =
        DataStoreFactory.create(serializer, produceFile = produceFile)
}

object StorageConfigs {
    @JvmField val DEFAULT = StorageConfig()
}

/**
 * The ContextFunction must carry a file id. For ids 0–2 invoke returns a cache, so the cast to
 * File throws ClassCastException the first time the store opens its file.
 */
object LocalDataSources {
    /** One call per file and process: the providers that call this are singletons. */
    @JvmStatic
    fun <T> create(serializer: Serializer<T>, config: StorageConfig, file: ContextFunction): LocalDataSource<T> =
        LocalDataSource(config.create(serializer) { file.invoke() as File })
}

/** Builds, by id, the image caches (0-2) and the file of each DataStore (4-15). */
class ContextFunction(private val context: Context, private val id: Int) : () -> Any {
    /**
     * Each call builds a new object and nothing is kept here, so a caller that needs one shared
     * cache must hold on to the result itself.
     */
    override fun invoke(): Any = when (id) {
        0, 1 -> MemoryCache.Builder(context).build()
        2 -> DiskCache.Builder().directory(context.cacheDir.resolve("image_cache")).build()
        else -> context.dataStoreFile(FILES.getValue(id))
    }

    private companion object {
        /**
         * dataStoreFile places each name under the app's datastore directory. getValue throws
         * NoSuchElementException for an id that has no entry in this map.
         */
        val FILES = mapOf(
            4 to "accounts.pb", 5 to "favorites.pb", 6 to "live_favorites.pb", 7 to "crash_detection.pb",
            8 to "panel_config.pb", 9 to "recently_played.pb", 10 to "player_settings.pb", 11 to "ads.pb",
            12 to "catalog_meta.pb", 13 to "catalog_live.pb", 14 to "catalog_series.pb", 15 to "catalog_vod.pb",
        )
    }
}

/** Reads and writes one protobuf-lite message; an unreadable file is a CorruptionException. */
open class ProtoSerializer<T : MessageLite>(override val defaultValue: T, private val parse: (InputStream) -> T) : Serializer<T> {
    /**
     * DataStore calls readFrom only for a file that exists, and a missing file yields
     * defaultValue. A parse failure is rethrown as CorruptionException, the type DataStore treats
     * as damaged data.
     */
    override suspend fun readFrom(input: InputStream): T =
        try { parse(input) } catch (e: InvalidProtocolBufferException) { throw CorruptionException("Cannot read proto.", e) }

    /**
     * DataStore writes these bytes to a scratch file and renames it over the real one, so a failed
     * write leaves the old contents in place.
     */
    override suspend fun writeTo(t: T, output: OutputStream) = t.writeTo(output)
}

/**
 * Each object binds one message class to its generated default instance and parseFrom. Which file
 * each one serves is decided by the providers that pair it with a ContextFunction id.
 */
object AccountsSerializer : ProtoSerializer<AccountsState>(AccountsState.getDefaultInstance(), AccountsState::parseFrom)
object ChannelSerializer : ProtoSerializer<LiveCatalogState>(LiveCatalogState.getDefaultInstance(), LiveCatalogState::parseFrom)
object ClubSerializer : ProtoSerializer<VodCatalogState>(VodCatalogState.getDefaultInstance(), VodCatalogState::parseFrom)
object ScheduleSerializer : ProtoSerializer<SeriesCatalogState>(SeriesCatalogState.getDefaultInstance(), SeriesCatalogState::parseFrom)
object MetaSerializer : ProtoSerializer<XtreamCatalogMetaState>(XtreamCatalogMetaState.getDefaultInstance(), XtreamCatalogMetaState::parseFrom)
object ConfigSerializer : ProtoSerializer<ConfigState>(ConfigState.getDefaultInstance(), ConfigState::parseFrom)
object AdSerializer : ProtoSerializer<AdState>(AdState.getDefaultInstance(), AdState::parseFrom)
object SearchSerializer : ProtoSerializer<SearchState>(SearchState.getDefaultInstance(), SearchState::parseFrom)
object ProfileSerializer : ProtoSerializer<PlayerSettings>(PlayerSettings.getDefaultInstance(), PlayerSettings::parseFrom)
object FavoritesSerializer : ProtoSerializer<FavoritesState>(FavoritesState.getDefaultInstance(), FavoritesState::parseFrom)
object FavoritesLocalSerializer : ProtoSerializer<LiveFavoritesState>(LiveFavoritesState.getDefaultInstance(), LiveFavoritesState::parseFrom)
object RecentlyPlayedSerializer : ProtoSerializer<RecentlyPlayedState>(RecentlyPlayedState.getDefaultInstance(), RecentlyPlayedState::parseFrom)
