/*
 * Exercises DashboardViewModel as the app's view model factory builds it, with the StandIn rule
 * signing the demo account in and syncing its catalog. State changes arrive asynchronously, so
 * until idles the main looper until a predicate on uiState holds. screenTexts renders
 * DashboardScreen into a bare activity and collects every text in its semantics tree. The tests
 * cover the migration dialog for favourites saved under an old server address, both declined and
 * accepted. They also cover selecting a tab twice in a row, the live, movie and series tabs with
 * category narrowing, and the trending rows and their logos. The last case is the error shown once
 * the server is stopped.
 */
package com.torbevio.cbplayer.feature.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewmodel.CreationExtras
import app.compose.CbPlayerApplication
import app.compose.DashboardTab
import app.compose.DashboardUiState
import app.compose.StandIn
import com.torbevio.cbplayer.core.favorites.FavoriteItem
import com.torbevio.cbplayer.core.favorites.FavoriteType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dashboard's tabs, categories, trending rows and load errors, with the app's graph against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest {
    @get:Rule val server = StandIn(signedIn = true)
    private val app get() = RuntimeEnvironment.getApplication() as CbPlayerApplication

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper between checks. It then asserts the
     * predicate with the whole state in the message, and returns that state so callers can read
     * several fields from one snapshot.
     */
    private fun DashboardViewModel.until(check: (DashboardUiState) -> Boolean): DashboardUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!check(uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("state not reached: ${uiState.value}", check(uiState.value))
        return uiState.value
    }

    private fun screenTexts(vm: DashboardViewModel): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DashboardScreen(vm) }
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the decor view depth-first to the first view implementing ViewRootForTest, which
        // is the Compose host created by setContent. Its semantics owner gives the root of the
        // tree.
        val root = (activity.window.decorView as ViewGroup).let { fun find(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(it)!! }
        // Reads each node's Text property and then its children's. The unmerged tree keeps child
        // texts separate instead of folding them into their parents.
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        return texts(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun noToTheMigrationIsNotAskedAgain() {
        // A favourite saved under an address other than the signed-in server is what leads the
        // dashboard to offer the migration dialog.
        runBlocking { app.component.favoritesRepository.get().addFavorite(FavoriteItem(202, FavoriteType.MOVIE, "Filme de Comédia", null, "http://painel-antigo:80")) }
        fun dashboard() = app.viewModelFactory.create(DashboardViewModel::class.java, CreationExtras.Empty)
        dashboard().apply { until { it.showMigrationDialog }; dismissMigrationDialog(); until { !it.showMigrationDialog } }
        val again = dashboard()
        // The check is for something absent, so there is no condition to poll. A fixed run of 100
        // idle rounds gives the second view model time to load, and the declined dialog must still
        // be off after it.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(again.uiState.value.showMigrationDialog)
    }

    @Test
    fun aLiveLoadCancelledByOpeningTheTabAgainLeavesNoError() {
        val vm = app.viewModelFactory.create(DashboardViewModel::class.java, CreationExtras.Empty)
        // Selecting the same tab a second time must not let the first load's outcome turn into an
        // error.
        vm.selectTab(DashboardTab.LIVE)
        vm.selectTab(DashboardTab.LIVE)
        val s = vm.until { it.liveChannels.isNotEmpty() && !it.isLoadingContent }
        // Extra idle rounds after the channels arrive give any late outcome of the first load time
        // to show before error is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, vm.uiState.value.error)
        assertEquals(3, s.liveChannels.size)
    }

    @Test
    fun oldFavouritesMoveOnYesTabsListTheCatalogCategoriesNarrowTrendingFillsAndAFailureShowsTheError() {
        val favorites = app.component.favoritesRepository.get()
        runBlocking { favorites.addFavorite(FavoriteItem(202, FavoriteType.MOVIE, "Filme de Comédia", null, "http://painel-antigo:80")) }
        val vm = app.viewModelFactory.create(DashboardViewModel::class.java, CreationExtras.Empty)
        // The dialog carries the old address taken from the saved favourite.
        assertEquals("http://painel-antigo:80", vm.until { it.showMigrationDialog }.oldAccountInfo?.serverUrl)
        vm.migrateFromOldAccount()
        vm.until { !it.showMigrationDialog }
        // After migrateFromOldAccount, the favourite is listed under the server's base URL.
        assertEquals(listOf(202), runBlocking { favorites.getFavorites(server.baseUrl()).map { it.streamId } })

        val trending = vm.until { it.trendingToday.isNotEmpty() && it.trendingAll.isNotEmpty() }
        // Compared as a set, so only which items are present is checked, not their order.
        assertEquals(setOf("Filme de Ação", "Filme de Comédia", "Série Drama"), trending.trendingAll.map { it.name }.toSet())
        vm.enrichTrendingImagesInBackground()
        // all would hold at once on an empty list, but the wait above already ensured trendingAll
        // is not empty.
        vm.until { s -> s.trendingAll.all { it.logoUrl != null } }
        assertTrue(screenTexts(vm).containsAll(listOf("Início", "TV ao Vivo", "Filmes", "Séries", "Em alta hoje", "Série Drama")))

        vm.selectTab(DashboardTab.LIVE)
        var s = vm.until { it.liveChannels.isNotEmpty() && !it.isLoadingContent }
        assertEquals(listOf("Notícias", "Esportes"), s.liveCategories.map { it.name })
        assertEquals(listOf("Canal Notícias", "Canal Esportes", "Canal HLS"), s.liveChannels.map { it.name })
        vm.selectCategory("2")
        // Category 2 narrows the three channels to one.
        s = vm.until { it.selectedCategoryId == "2" }
        assertEquals(listOf("Canal Esportes"), s.liveChannels.map { it.name })

        vm.selectTab(DashboardTab.MOVIES)
        s = vm.until { it.vodItems.isNotEmpty() && !it.isLoadingContent }
        assertEquals(listOf("Ação", "Comédia"), s.vodCategories.map { it.name })
        vm.selectCategory("11")
        s = vm.until { it.selectedCategoryId == "11" }
        assertEquals(listOf("Filme de Comédia"), s.vodItems.map { it.title })

        vm.selectTab(DashboardTab.SERIES)
        s = vm.until { it.seriesItems.isNotEmpty() && !it.isLoadingContent }
        assertEquals(listOf("Drama") to listOf("Série Drama"), s.seriesCategories.map { it.name } to s.seriesItems.map { it.name })

        server.stop()
        // With the server stopped, loading series category 20 must fail and set an error whose
        // text names the category load.
        vm.selectCategory("20")
        s = vm.until { it.error != null }
        assertTrue(s.error!!, s.error!!.startsWith("Failed to load series for category"))
    }
}
