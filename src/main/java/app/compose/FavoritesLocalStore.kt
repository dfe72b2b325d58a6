package app.compose

import com.torbevio.cbplayer.core.cache.LiveFavoriteItem
import com.torbevio.cbplayer.core.cache.LiveFavoritesState
import com.torbevio.cbplayer.core.cache.UserLiveFavorites
import kotlinx.coroutines.flow.first

/** A live favourite as the store takes it (Java reads the fields). */
class FavoriteSource(
    @JvmField val userId: String,
    @JvmField val itemId: Int,
    @JvmField val type: String,
    @JvmField val title: String?,
    @JvmField val imageUrl: String,
)

/** The live favourites of each user key, newest first. */
class FavoritesLocalStore(val dataStore: LocalDataSource<LiveFavoritesState>) {
    private suspend fun items(userId: String): List<LiveFavoriteItem> =
        dataStore.data.first().getFavoritesByUserOrDefault(userId, UserLiveFavorites.getDefaultInstance()).itemsList

    suspend fun isFavorite(itemId: Int, userId: String): Boolean = items(userId).any { it.itemId == itemId }

    /** Puts the favourite first in its user's list, dropping its old entry. */
    @Suppress("UNCHECKED_CAST")
    suspend fun add(favorite: FavoriteSource) {
        dataStore.updateData(SuspendAction(null, favorite, null, 8) as suspend (LiveFavoritesState) -> LiveFavoritesState)
    }

    suspend fun remove(itemId: Int, userId: String) = update(userId) { items -> items.filterNot { it.itemId == itemId } }

    private suspend fun update(userId: String, change: (List<LiveFavoriteItem>) -> List<LiveFavoriteItem>) {
        dataStore.updateData { state ->
            val current = state.getFavoritesByUserOrDefault(userId, UserLiveFavorites.getDefaultInstance())
            state.toBuilder().putFavoritesByUser(userId, current.toBuilder().clearItems().addAllItems(change(current.itemsList)).build()).build()
        }
    }
}

/** SuspendAction 8's filter: true for the stored item that is [favorite] (same id and type), which the add drops. */
class SourceMatcher(private val favorite: FavoriteSource, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?) = item is LiveFavoriteItem && item.itemId == favorite.itemId && item.type == favorite.type
}
