/*
 * Checks that ContinueWatchingViewModel lists only the playback entries saved under the current
 * account's profile, and that removing one leaves other profiles untouched. The test saves account
 * ana and writes one entry under her profile key and one under another key, directly into the
 * recently-played DataStore. It then builds the view model on those stores. The view model's state
 * arrives asynchronously, so each check is polled with until before it is asserted.
 */
package com.torbevio.cbplayer.feature.continuewatching

import android.os.Looper
import app.compose.AccountsSerializer
import app.compose.AccountsStore
import app.compose.ContextFunction
import app.compose.LocalDataSources
import app.compose.RecentlyPlayedRepository
import app.compose.RecentlyPlayedSerializer
import app.compose.StorageConfigs
import com.torbevio.cbplayer.core.cache.PlaybackEntry
import com.torbevio.cbplayer.core.cache.ProfilePlayback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContinueWatchingViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper every 10 ms until check holds or 5 s pass. It does not fail on
     * timeout, so the assertEquals that follows reports the state it actually found.
     */
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun listsTheProfilesSavedEntryAndRemovesIt() = runBlocking {
        val accounts = AccountsStore(LocalDataSources.create(AccountsSerializer, StorageConfigs.DEFAULT, ContextFunction(context, 4)))
        accounts.saveAccount(username = "ana", password = "pw", deviceId = "d", serverUrl = "http://s1",
            serverName = "S1", sessionValidUntilMs = 0L, lastOnlineAuthAtMs = 0L)
        val repo = RecentlyPlayedRepository(LocalDataSources.create(RecentlyPlayedSerializer, StorageConfigs.DEFAULT, ContextFunction(context, 9)))
        val entry = PlaybackEntry.newBuilder().setContentKey("movie:7").setTitle("Filme 7").setPositionMs(5000).build()
        val other = PlaybackEntry.newBuilder().setContentKey("movie:8").setTitle("Outro perfil").build()
        repo.dataStore.updateData {
            it.toBuilder()
                .putEntriesByProfile(AccountsStore.keyOf("ana", "http://s1"), ProfilePlayback.newBuilder().addEntries(entry).build())
                .putEntriesByProfile("bia@http://s1", ProfilePlayback.newBuilder().addEntries(other).build())
                .build()
        }

        val vm = ContinueWatchingViewModel(repo, accounts)
        until { !vm.uiState.value.isLoading }
        assertEquals(listOf(entry), vm.uiState.value.entries)

        vm.removeEntry(entry)
        until { vm.uiState.value.entries.isEmpty() }
        assertEquals(emptyList<PlaybackEntry>(), vm.uiState.value.entries)
        // removeEntry changes only ana's list: the other profile still holds its one entry.
        assertEquals(1, repo.dataStore.data.first().entriesByProfileMap["bia@http://s1"]!!.entriesCount)
    }
}
