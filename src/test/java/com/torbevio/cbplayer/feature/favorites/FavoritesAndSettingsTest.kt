/*
 * Runs favourites and settings through the app's view model factory against a StandInServer the
 * test manages itself. Before each test it copies the stub data into a temp directory, starts the
 * server on a free port and points cbplayer.baseUrl at it. It then signs the demo account in as
 * device dev-1 and syncs the catalog. The favourites test takes one movie through listing, backup,
 * removal, restore into another address and a move away from an old server address. The settings
 * test lists the saved account and unregisters its device, checking the result in the server's
 * devices.json.
 */
package com.torbevio.cbplayer.feature.favorites

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.compose.AuthResult
import app.compose.AuthSessionManager
import app.compose.CbPlayerApplication
import app.compose.FavoriteSelection
import app.compose.LoginRequest
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.feature.settings.SettingsViewModel
import com.torbevio.cbplayer.stubs.StandInServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Favourites (list, remove, backup/restore, server migration) and settings, with the app's graph against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoritesAndSettingsTest {
    private lateinit var server: StandInServer
    private lateinit var data: Path
    private val app get() = RuntimeEnvironment.getApplication() as CbPlayerApplication
    /**
     * The base URL without trailing slashes. The favourites and the backup key below are built
     * from it.
     */
    private val serverUrl get() = server.baseUrl().trimEnd('/')

    @Before
    fun signInAndSync() = runBlocking {
        data = Files.createTempDirectory("stand-in")
        Files.list(Paths.get("../stubs/data")).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        server = StandInServer.start(0, data)
        // Set before signing in, so the requests that follow go to this server.
        System.setProperty("cbplayer.baseUrl", server.baseUrl())
        val auth = app.component.playerConfig.get() as AuthSessionManager
        assertTrue(auth.authenticate(LoginRequest("demo", "demo123", "dev-1"), "dev-1") is AuthResult.Success)
        assertTrue(app.component.xtreamCatalogSync.get().syncAccountInBackground())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cbplayer.baseUrl")
    }

    /**
     * Each call creates a new view model through the app's factory, with no ViewModelStore keeping
     * it.
     */
    private fun <T : ViewModel> model(type: Class<T>) = app.viewModelFactory.create(type, CreationExtras.Empty)

    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Asserted after the loop, so a timeout after 10 s fails the test here.
        assertTrue(check())
    }

    @Test
    fun favouriteIsListedRemovedBackedUpRestoredOnAnotherProfileAndKeptAcrossAServerMove() = runBlocking {
        val repo = app.component.favoritesRepository.get()
        val movie = FavoriteItem(201, FavoriteType.MOVIE, "Filme de Ação", null, serverUrl)
        repo.addFavorite(movie)
        val vm = model(FavoritesViewModel::class.java)
        until { vm.uiState.value.favorites == listOf(movie) }

        vm.backupFavorites()
        // The backup is taken before removal, so the restore below has the movie to bring back.
        until { vm.uiState.value.message == "Backup concluído" }
        vm.removeFavorite(FavoriteSelection(movie, serverUrl))
        until { vm.uiState.value.favorites.isEmpty() && !vm.uiState.value.isLoading }

        val backups = app.component.favoritesBackupService.get()
        // Restores the backup kept under demo@serverUrl into another server address, where the
        // movie is then listed.
        backups.restoreFavorites("demo@$serverUrl", "http://outro-perfil:8080")
        assertEquals(listOf("Filme de Ação"), repo.getFavorites("http://outro-perfil:8080").map { it.title })

        // The old address holds one movie the panel has and one it lacks: only the first moves.
        repo.addFavorite(FavoriteItem(202, FavoriteType.MOVIE, "Filme de Comédia", null, "http://painel-antigo:80"))
        repo.addFavorite(FavoriteItem(999, FavoriteType.MOVIE, "Sumiu", null, "http://painel-antigo:80"))
        vm.migrateServerUrl("http://painel-antigo:80", serverUrl)
        // Only 202 is listed: 201 was removed earlier and 999 was not moved.
        until { vm.uiState.value.favorites.map { it.streamId } == listOf(202) }
        // The old address ends up empty, holding neither the moved movie nor the dropped one.
        assertTrue(repo.getFavorites("http://painel-antigo:80").isEmpty())
    }

    @Test
    fun settingsListsTheSavedAccountsAndUnregisteringRemovesTheDeviceAtTheStandIn() {
        // Reads devices.json afresh on each call, so the polling below sees the file change.
        val devices = { Files.readString(data.resolve("devices.json")) }
        assertTrue(devices().contains("dev-1"))
        val vm = model(SettingsViewModel::class.java)
        until { vm.uiState.value.accounts.isNotEmpty() }
        val account = vm.uiState.value.accounts.single()
        assertEquals("demo", account.username)
        // The only saved account is also the selected one.
        assertTrue(vm.isAccountSelected(account.id))

        vm.unregisterDevice(account)
        until { !devices().contains("dev-1") }
        assertFalse(devices().contains("dev-1"))
    }
}
