/*
 * Exercises sign-in and catalog sync against the server rule, building each collaborator by hand
 * rather than taking them from the application graph. store() opens a DataStore source chosen by a
 * numeric id. session() builds Retrofit and a PlaylistRepository over a config store. The lazy
 * repositories and sync belong to one test instance, so they all share one accounts store.
 * signInAndSyncDemo has to run first in any test that reads the catalog.
 */
package app.compose

import androidx.datastore.core.Serializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Sign-in and catalog sync against the stand-in server, through the classes as SwitchingProvider builds them. */
@RunWith(RobolectricTestRunner::class)
class AuthAndCatalogSyncTest {
    @get:Rule val server = StandIn()
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The id picks the backing file through ContextFunction (LocalStoresTest reads file 13 back
     * this way), so equal ids reach the same data.
     */
    private fun <T> store(serializer: Serializer<T>, id: Int) =
        LocalDataSources.create(serializer, StorageConfigs.DEFAULT, ContextFunction(context, id))

    private fun session(accounts: AccountsStore): AuthSessionManager {
        // Retrofit uses the first converter factory that accepts a type. Scalars therefore handles
        // String and primitive bodies, and Gson handles the rest.
        val retrofit = Retrofit.Builder().baseUrl(BaseUrlConfig.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build()
        val playlists = PlaylistRepository(retrofit.create(PlaylistApi::class.java), ConfigDataSource(store(ConfigSerializer, 8)), context)
        return AuthSessionManager(playlists, accounts)
    }

    @Test
    fun authenticateAcceptsAUserOfTheServerAndRefusesAWrongPassword() = runBlocking {
        val accounts = AccountsStore(store(AccountsSerializer, 4))
        val auth = session(accounts)
        // A refused password must not leave an account behind; the next line checks that the store
        // is still empty.
        assertFalse(auth.authenticate(LoginRequest("demo", "errada"), "dev-1") is AuthResult.Success)
        assertEquals(null, accounts.currentAccount())
        assertTrue(auth.authenticate(LoginRequest("demo", "demo123", "dev-1"), "dev-1") is AuthResult.Success)
        assertEquals(server.baseUrl().trimEnd('/'), accounts.currentAccount()?.serverUrl)
    }

    @Test
    fun loginGivesTheServersVerdict() = runBlocking {
        val auth = session(AccountsStore(store(AccountsSerializer, 4)))
        // Each username draws one verdict from the server: "bloqueado" gives AccountBlocked and
        // "lotado" gives DeviceLimitReached.
        assertEquals(LoginFailure.InvalidCredentials, auth.login(Credentials("demo", "errada", ""), ""))
        assertEquals(LoginFailure.AccountBlocked, auth.login(Credentials("bloqueado", "senha123", ""), ""))
        assertEquals(LoginFailure.DeviceLimitReached, auth.login(Credentials("lotado", "senha123", ""), ""))
        assertEquals(LoginSuccess, auth.login(Credentials("demo", "demo123", ""), ""))
    }

    /**
     * Lazy so that sync and the repositories below all see this one accounts store; sync reads the
     * current account from it.
     */
    private val accounts by lazy { AccountsStore(store(AccountsSerializer, 4)) }
    private val live by lazy { ChannelRepository(store(ChannelSerializer, 13)) }
    private val vod by lazy { ClubRepository(store(ClubSerializer, 15)) }
    private val series by lazy { ScheduleRepository(store(ScheduleSerializer, 14)) }
    private val sync by lazy { XtreamCatalogSync(accounts, CatalogRepository(CatalogApi()), live, vod, series, MetaStore(store(MetaSerializer, 12))) }

    private suspend fun signInAndSyncDemo() {
        session(accounts).authenticate(LoginRequest("demo", "demo123"), "dev-1")
        assertTrue(sync.syncAccountInBackground())
    }

    @Test
    fun catalogSyncStoresLiveMoviesAndSeries() = runBlocking {
        signInAndSyncDemo()
        // The lists come back in the server's catalog order: three channels, movies 201 and 202,
        // and one series in one category.
        assertEquals(listOf("Canal Notícias", "Canal Esportes", "Canal HLS"), live.dataStore.data.first().channelsList.map { it.name })
        assertEquals(listOf(201, 202), vod.dataStore.data.first().moviesList.map { it.streamId })
        assertEquals(listOf("Série Drama"), series.dataStore.data.first().seriesList.map { it.name })
        assertEquals(1, series.dataStore.data.first().categoriesCount)
        assertTrue(sync.checkCatalogFresh(System.currentTimeMillis()))
    }

    @Test
    fun anotherAccountsCatalogIsNotFreshUntilItsContentIsSynced() = runBlocking {
        signInAndSyncDemo()
        // Saving "lotado" makes it the current account. ensureBasicCatalogReady still returns
        // true, but the live list drops from 3 to 0 channels, so freshness is false until this
        // account's content is synced.
        accounts.saveAccount("lotado", "senha123", "dev-1", server.baseUrl().trimEnd('/'), "", 0, 0)
        assertTrue(sync.ensureBasicCatalogReady())
        assertEquals(0, live.dataStore.data.first().channelsCount)
        assertFalse(sync.checkCatalogFresh(System.currentTimeMillis()))
    }

    @Test
    fun aFailedContentRefreshKeepsTheStoredListsAndARefusedAccountAbortsIt() = runBlocking {
        signInAndSyncDemo()
        val account = accounts.currentAccount()!!
        // With the server down, syncCatalogContent returns without throwing and the 3 stored
        // channels survive.
        server.stop()
        sync.syncCatalogContent(account.serverUrl, account.id, System.currentTimeMillis())
        assertEquals(3, live.dataStore.data.first().channelsCount)
        server.start()
        accounts.saveAccount("bloqueado", "senha123", "dev-1", server.baseUrl().trimEnd('/'), "", 0, 0)
        // A nested runBlocking is needed because assertThrows takes a plain, non-suspending
        // lambda. The refused account throws SyncAbortException and leaves the lists untouched.
        assertThrows(SyncAbortException::class.java) { runBlocking { sync.syncCatalogContent(server.baseUrl(), "bloqueado", 0) } }
        assertEquals(3, live.dataStore.data.first().channelsCount)
    }
}
