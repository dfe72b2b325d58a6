/*
 * Checks the graph that CbPlayerApplication exposes under Robolectric. The first test signs in
 * through the playerConfig binding and syncs the catalog, then reads the results back through the
 * same graph's stores. The second test builds a view model with the application's factory and
 * checks that it holds the graph's repository.
 */
package app.compose

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.torbevio.cbplayer.feature.continuewatching.ContinueWatchingViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The object graph the application builds: one instance per binding, signed in and synced against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    /**
     * JUnit runs this rule around each test; sign-in and sync in the first test talk to its
     * server.
     */
    @get:Rule val server = StandIn()

    @Test
    fun graphSignsInAndSyncsIntoTheSharedStores() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as CbPlayerApplication).component
        // The cast throws ClassCastException if playerConfig ever provides a type other than
        // AuthSessionManager.
        val auth = component.playerConfig.get() as AuthSessionManager
        assertTrue(auth.authenticate(LoginRequest("demo", "demo123"), "dev-1") is AuthResult.Success)
        assertEquals("demo", component.accountsStore.get().currentAccount()?.username)
        assertTrue(component.xtreamCatalogSync.get().syncAccountInBackground())
        // Two get() calls returning one object show that the binding is shared. That is why the
        // sync's writes are visible to the reads that follow.
        assertSame(component.channelRepository.get(), component.channelRepository.get())
        assertTrue(component.channelRepository.get().dataStore.data.first().channelsCount > 0)
        assertTrue(component.metaStore.get().metaFlow.first().hasMovies)
    }

    @Test
    fun viewModelsAreBuiltFromTheGraph() {
        val app = RuntimeEnvironment.getApplication() as CbPlayerApplication
        // A fresh ViewModelStore forces the factory to build a new view model here.
        val vm = ViewModelProvider(ViewModelStore(), app.viewModelFactory)[ContinueWatchingViewModel::class.java]
        assertSame(app.component.recentlyPlayedRepository.get(), vm.playbackRepository)
    }
}
