/*
 * Hosts the whole app in one activity: a dark Material theme around a navigation graph that starts
 * at the splash route. Every destination gets its view models from the application's factory
 * through FactoryOwner. They are stored on the destination's own back-stack entry, so each
 * screen's view model lives as long as that entry. Item screens carry their item in route
 * arguments and rebuild it with session(). The episode list hands the following episodes to the
 * player through state held by the host, not through arguments.
 */
package app.compose

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.torbevio.cbplayer.core.favorites.FavoriteType
import com.torbevio.cbplayer.feature.continuewatching.ContinueWatchingScreen
import com.torbevio.cbplayer.feature.dashboard.DashboardScreen
import com.torbevio.cbplayer.feature.details.ContentDetailsScreen
import com.torbevio.cbplayer.feature.episodes.EpisodeSelectionScreen
import com.torbevio.cbplayer.feature.favorites.FavoritesScreen
import com.torbevio.cbplayer.feature.livetv.LiveTVScreen
import com.torbevio.cbplayer.feature.movies.MoviesScreen
import com.torbevio.cbplayer.feature.player.PlayerScreen
import com.torbevio.cbplayer.feature.postloginloading.POST_LOGIN_LOADING_ROUTE
import com.torbevio.cbplayer.feature.postloginloading.postLoginLoadingScreen
import com.torbevio.cbplayer.feature.series.SeriesScreen
import com.torbevio.cbplayer.feature.settings.updateScreen
import com.torbevio.cbplayer.feature.splash.SplashViewModel

/** The app's one activity: the theme and the navigation host, opening on the splash. */
class MainActivity : ComponentActivity() {
    /**
     * Any viewModel() call that reaches the activity's own store is built by the application's
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as CbPlayerApplication).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface(Modifier.fillMaxSize()) { appNavHost() }
            }
        }
    }
}

/** A destination's view-model store, filled through the app's factory (viewModel() in the graph reaches it). */
private class FactoryOwner(private val entry: NavBackStackEntry, override val defaultViewModelProviderFactory: ViewModelProvider.Factory) :
    ViewModelStoreOwner by entry, HasDefaultViewModelProviderFactory {
    /**
     * The entry's own extras are passed on, so the factory receives the route's arguments instead
     * of empty extras.
     */
    override val defaultViewModelCreationExtras get() = entry.defaultViewModelCreationExtras
}

private fun string(name: String, default: String) = navArgument(name) { type = NavType.StringType; defaultValue = default }

/**
 * These arguments are shared by details, episodes and player. A route that leaves one out gets
 * mediaType movie, streamId 0, an empty name or extension mp4.
 */
private val itemArgs = listOf(string("mediaType", "movie"), navArgument("streamId") { type = NavType.IntType; defaultValue = 0 },
    string("name", ""), string("containerExtension", "mp4"))

/** The item that the details, episodes and player routes carry. */
private fun NavBackStackEntry.session() = arguments.let {
    // The same defaults apply when the bundle or a key is missing; for example, an item stored
    // without an extension reads back as mp4.
    SessionState(it?.getString("mediaType") ?: "movie", name = it?.getString("name").orEmpty(), streamId = it?.getInt("streamId") ?: 0,
        containerExtension = it?.getString("containerExtension") ?: "mp4")
}

@Composable
private fun appNavHost() {
    val nav = rememberNavController()
    val factory = (LocalContext.current.applicationContext as CbPlayerApplication).viewModelFactory
    // The episodes after the one chosen, handed from the episode list to the player.
    val nextEpisodes = remember { mutableStateOf(emptyList<SessionState>()) }
    val back: () -> Unit = { nav.popBackStack() }
    val openChannel: (ChannelEntry) -> Unit = { nav.navigate(Routes.liveChannel(it)) }
    val openMovie: (MovieItem) -> Unit =
        { nav.navigate(Routes.details(SessionState("movie", name = it.title, streamId = it.streamId, containerExtension = it.containerExtension))) }
    val openSeries: (SeriesItem) -> Unit = { nav.navigate(Routes.details(SessionState("series", name = it.name, streamId = it.seriesId))) }
    val openContinueWatching: () -> Unit = { nav.navigate(Routes.CONTINUE_WATCHING) }
    val openFavorites: () -> Unit = { nav.navigate(Routes.FAVORITES) }
    // Transitions are off in both directions, so destinations swap without animation.
    NavHost(nav, Routes.SPLASH, enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }) {
        // Wraps every destination so that viewModel() inside resolves against this entry's store
        // with the app's factory. Those view models live until the entry leaves the back stack.
        fun screen(route: String, args: List<NamedNavArgument> = emptyList(), content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) =
            composable(route, args) { entry ->
                CompositionLocalProvider(LocalViewModelStoreOwner provides FactoryOwner(entry, factory)) { content(entry) }
            }
        // These routes are drawn by NavGraphComposable and are told apart only by the number
        // passed as type.
        fun graph(route: String, type: Int, args: List<NamedNavArgument> = emptyList()) =
            screen(route, args) { NavGraphComposable(nav, type)(this, it) }
        graph(Routes.LIVE_PLAYER, 0)
        graph(Routes.SPLASH, 1)
        // streamId has no default here, so navigating to this route requires it; the other three
        // fall back to their defaults.
        graph(Routes.LIVE_CHANNEL, 2, listOf(navArgument("streamId") { type = NavType.IntType },
            string("directSource", "NONE"), string("channelName", ""), string("categoryId", "")))
        graph(Routes.SETTINGS, 3)
        graph(Routes.ROUTES, 4)
        graph(Routes.WEB_VIEW, 5, listOf(string("title", ""), string("url", "")))
        graph(Routes.SPLASH_MENU, 6)
        // newAccount travels as a string and defaults to "false".
        graph(Routes.LOGIN, 7, listOf(string("newAccount", "false")))
        graph(Routes.MENU, 8)
        screen(Routes.UPDATE) {
            // Skipping (the button, back) goes on from the splash below, as when there is no update.
            val splash = viewModel<SplashViewModel>(remember { nav.getBackStackEntry(Routes.SPLASH) }, factory = factory)
            // The skip is recorded on the splash's view model before the update screen is popped
            // back to it.
            val skip: () -> Unit = { splash.skipUpdate(); nav.popBackStack() }
            BackHandler(onBack = skip)
            updateScreen(skip)
        }
        screen(POST_LOGIN_LOADING_ROUTE, listOf(navArgument("forceRefresh") { type = NavType.BoolType; defaultValue = false })) {
            // popUpTo on the graph's id, inclusive, removes every entry below, so the dashboard is
            // left alone on the back stack.
            postLoginLoadingScreen { nav.navigate(Routes.DASHBOARD) { popUpTo(nav.graph.id) { inclusive = true } } }
        }
        screen(Routes.DASHBOARD) {
            DashboardScreen(viewModel(), openChannel, openMovie, openSeries, { nav.navigate(Routes.details(it)) }) { nav.navigate(Routes.MENU) }
        }
        screen(Routes.LIVE_TV) { LiveTVScreen(openChannel, back, viewModel()) }
        screen(Routes.MOVIES) { MoviesScreen(viewModel(), back, openMovie, openContinueWatching, openFavorites) }
        screen(Routes.SERIES) { SeriesScreen(viewModel(), back, openSeries, openContinueWatching, openFavorites) }
        screen(Routes.FAVORITES) {
            FavoritesScreen(viewModel(), back) {
                when (it.type) {
                    // A live favourite opens as a channel entry with an empty categoryId.
                    FavoriteType.LIVE -> openChannel(ChannelEntry(it.streamId, it.title, it.posterUrl, categoryId = ""))
                    FavoriteType.MOVIE -> nav.navigate(Routes.details(SessionState("movie", name = it.title, streamId = it.streamId)))
                    FavoriteType.SERIES -> nav.navigate(Routes.details(SessionState("series", name = it.title, streamId = it.streamId)))
                }
            }
        }
        screen(Routes.CONTINUE_WATCHING) {
            // An entry's key is "mediaType:streamId" (PlayerViewModel); it plays on from its kept position.
            ContinueWatchingScreen(viewModel(), back) {
                // Destructuring reads the first two parts: "movie:42" gives mediaType movie and
                // streamId 42. A key without a colon throws IndexOutOfBoundsException, and a
                // non-numeric id throws NumberFormatException.
                val (mediaType, streamId) = it.contentKey.split(':')
                // positionMs is passed as the resume point, so playback restarts where it stopped.
                nav.navigate(Routes.player(SessionState(mediaType, name = it.title, streamId = streamId.toInt()), it.positionMs))
            }
        }
        // From the details screen the user can play the item with the resume value that screen
        // chooses, or open its episode list.
        screen(Routes.DETAILS, itemArgs) { entry ->
            ContentDetailsScreen(entry.session(), viewModel(), back, { s, resume -> nav.navigate(Routes.player(s, resume)) },
                { nav.navigate(Routes.episodes(it)) })
        }
        screen(Routes.EPISODES, itemArgs) { entry ->
            EpisodeSelectionScreen(entry.session(), viewModel(), back) { episode, next ->
                nextEpisodes.value = next
                // nextEpisodes is set before navigating, so the player composes with the list
                // already in place. The chosen episode always starts at 0.
                nav.navigate(Routes.player(episode, 0))
            }
        }
        // resumeMs defaults to 0 when a route gives none.
        screen(Routes.PLAYER, itemArgs + navArgument("resumeMs") { type = NavType.LongType; defaultValue = 0L }) { entry ->
            val session = entry.session()
            // getLong yields 0 for a missing key and null only when the entry has no arguments.
            // Movies get an empty list; any other media type gets the list the episode screen
            // stored last.
            PlayerScreen(session, viewModel(), back, entry.arguments?.getLong("resumeMs"),
                if (session.mediaType == "movie") emptyList() else nextEpisodes.value)
        }
    }
}
