package app.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import com.torbevio.cbplayer.feature.dashboard.DashboardScreen
import com.torbevio.cbplayer.feature.settings.updateScreen

/** The app's one activity: the theme and the navigation host. */
class MainActivity : ComponentActivity() {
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
    override val defaultViewModelCreationExtras get() = entry.defaultViewModelCreationExtras
}

private fun string(name: String, default: String) = navArgument(name) { type = NavType.StringType; defaultValue = default }

@Composable
private fun appNavHost() {
    val nav = rememberNavController()
    val factory = (LocalContext.current.applicationContext as CbPlayerApplication).viewModelFactory
    NavHost(nav, Routes.DASHBOARD) {
        fun screen(route: String, args: List<NamedNavArgument> = emptyList(), content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) =
            composable(route, args) { entry ->
                CompositionLocalProvider(LocalViewModelStoreOwner provides FactoryOwner(entry, factory)) { content(entry) }
            }
        screen(Routes.ROUTES) { routeScreen(NavGraphAction(nav, 26), NavGraphCallback(nav, 2), null) }
        screen(Routes.WEB_VIEW, listOf(string("title", ""), string("url", ""))) {
            webViewScreen(it.arguments?.getString("title").orEmpty(), it.arguments?.getString("url").orEmpty(), NavGraphAction(nav, 27))
        }
        screen(Routes.MENU) { menuScreen(NavGraphAction(nav, 28), NavGraphAction(nav, 29), null, null, null) }
        screen(Routes.UPDATE) { updateScreen { nav.popBackStack() } }
        screen(Routes.DASHBOARD) { DashboardScreen(viewModel()) }
    }
}
