/*
 * Tests each store directly over its DataStore source, with no server. It saves and replaces
 * accounts, including the provisioned-list overload. It keeps favourites per user and re-orders
 * them. It writes catalog and meta data and reads them back both through the flows and from the
 * file on disk.
 */
package app.compose

import com.torbevio.cbplayer.core.cache.CatalogCategory
import com.torbevio.cbplayer.core.cache.CatalogChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stores over their DataStore files, built as SwitchingProvider builds them. */
@RunWith(RobolectricTestRunner::class)
class LocalStoresTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The id selects the backing file through ContextFunction; the catalog test opens file 13
     * directly the same way.
     */
    private fun <T> source(serializer: androidx.datastore.core.Serializer<T>, id: Int) =
        LocalDataSources.create(serializer, StorageConfigs.DEFAULT, ContextFunction(context, id))

    @Test
    fun accountIsSavedActiveAndReplacedByTheProvisionedList() = runBlocking {
        val store = AccountsStore(source(AccountsSerializer, 4))
        store.saveAccount(username = "ana", password = "pw", deviceId = "mac1", serverUrl = "http://s1",
            serverName = "S1", sessionValidUntilMs = 10L, lastOnlineAuthAtMs = 5L)
        // The same username and server give the same key from keyOf, so this save replaces the
        // first. The one entry left holds "pw2" and 20.
        store.saveAccount(username = "ana", password = "pw2", deviceId = "mac1", serverUrl = "http://s1",
            serverName = "S1", sessionValidUntilMs = 20L, lastOnlineAuthAtMs = 6L)
        val saved = store.currentAccount()!!
        assertEquals(AccountsStore.keyOf("ana", "http://s1"), saved.id)
        assertEquals(listOf("pw2" to 20L), store.accounts.first().map { it.password to it.sessionValidUntilMs })
        assertEquals(saved, store.findAccount("ana", "pw2"))
        // The device id comes back from the saved account, here "mac1".
        assertEquals("mac1", store.getDeviceId())

        // The provisioned-list overload replaces every stored account: only "bia" remains and no
        // account is current.
        store.saveAccount("mac2", listOf(ProvisionAccount("bia", "x", "http://s2")), null)
        assertEquals(listOf("bia"), store.accounts.first().map { it.username })
        assertEquals(null, store.currentAccount())
        // An empty list leaves no accounts at all.
        store.saveAccount("mac2", emptyList(), null)
        assertTrue(store.accounts.first().isEmpty())
    }

    @Test
    fun liveFavouriteIsAddedMovedFirstAndRemoved() = runBlocking {
        val store = FavoritesLocalStore(source(FavoritesLocalSerializer, 6))
        store.add(FavoriteSource("u1", 1, "live", "One", ""))
        store.add(FavoriteSource("u1", 2, "live", null, "http://i/2.png"))
        // Re-adding item 1 keeps a single entry for it and puts it in front, so the order reads
        // [1, 2].
        store.add(FavoriteSource("u1", 1, "live", "One", ""))
        val items = store.dataStore.data.first().getFavoritesByUserOrThrow("u1").itemsList
        assertEquals(listOf(1, 2), items.map { it.itemId })
        assertTrue(store.isFavorite(2, "u1"))
        // Favourites are kept per user key, so "u2" does not see what "u1" added.
        assertFalse(store.isFavorite(2, "u2"))
        store.remove(2, "u1")
        assertFalse(store.isFavorite(2, "u1"))
        assertTrue(store.isFavorite(1, "u1"))
    }

    @Test
    fun catalogIsSavedAndReadBack() = runBlocking {
        val live = ChannelRepository(source(ChannelSerializer, 13))
        val category = CatalogCategory.newBuilder().setCategoryId("1").setCategoryName("News").build()
        val channel = CatalogChannel.newBuilder().setStreamId(101).setName("TV").setCategoryId("1").build()
        live.dataStore.updateData { it.toBuilder().addAllCategories(listOf(category)).addAllChannels(listOf(channel)).setChannelsUpdatedAtMs(7L).build() }
        val meta = MetaStore(source(MetaSerializer, 12))
        meta.dataStore.updateData { it.toBuilder().setServerUrl("http://s1").setHasLiveChannels(true).build() }

        // Invoking ContextFunction for id 13 gives the File behind the live store. Parsing it with
        // ChannelSerializer proves the channel reached the disk and not only the in-memory flow.
        val file = ContextFunction(context, 13).invoke() as java.io.File
        val stored = file.inputStream().use { ChannelSerializer.readFrom(it) }
        assertEquals(listOf(channel), stored.channelsList)
        assertEquals(listOf(category), live.dataStore.data.first().categoriesList)
        assertTrue(meta.metaFlow.first().hasLiveChannels)
    }
}
