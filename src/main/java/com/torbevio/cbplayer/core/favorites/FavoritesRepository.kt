package com.torbevio.cbplayer.core.favorites

import app.compose.FavoritesLocalStore
import app.compose.LocalDataSource
import app.compose.MovieItem
import app.compose.SuspendWorker
import com.torbevio.cbplayer.core.cache.FavoriteItem as CachedFavoriteItem
import com.torbevio.cbplayer.core.cache.FavoritesState
import com.torbevio.cbplayer.core.cache.UserFavorites
import kotlinx.coroutines.flow.first

/**
 * Movie and series favourites of each user key; the live ones are in the local store. The
 * favourites screen keys them by the server address it shows (FavoritesHelper.extractServerUrl).
 */
class FavoritesRepository(val dataStore: LocalDataSource<FavoritesState>, val localStore: FavoritesLocalStore) {

    suspend fun getFavorites(serverUrl: String): List<FavoriteItem> {
        val user = dataStore.data.first().getFavoritesByUserOrDefault(key(serverUrl), UserFavorites.getDefaultInstance())
        return user.itemsList.mapNotNull { item ->
            val type = FavoriteType.entries.firstOrNull { it.toCacheType() == item.type } ?: return@mapNotNull null
            FavoriteItem(item.streamId, type, item.title, item.imageUrl.ifEmpty { null }, serverUrl)
        }
    }

    /** Adds the item to its server's list, once per id and type. */
    suspend fun addFavorite(item: FavoriteItem, movie: MovieItem? = null) {
        val userKey = key(item.serverUrl)
        dataStore.updateData { state ->
            val user = state.getFavoritesByUserOrDefault(userKey, UserFavorites.getDefaultInstance())
            if (user.itemsList.any { it.streamId == item.streamId && it.type == item.type.toCacheType() }) return@updateData state
            val cached = CachedFavoriteItem.newBuilder().setStreamId(item.streamId).setType(item.type.toCacheType())
                .setTitle(item.title).setImageUrl(item.posterUrl ?: movie?.posterUrl ?: "").build()
            state.toBuilder().putFavoritesByUser(userKey, user.toBuilder().addItems(cached).build()).build()
        }
    }

    /** SuspendWorker kind 14: every item with this id and type leaves the server's list. */
    @Suppress("UNCHECKED_CAST")
    suspend fun removeFavorite(streamId: Int, type: FavoriteType, serverUrl: String) {
        dataStore.updateData(SuspendWorker(streamId, type, key(serverUrl)) as suspend (FavoritesState) -> FavoritesState)
    }

    private fun key(serverUrl: String) = FavoritesHelper.extractServerUrl(serverUrl)
}
