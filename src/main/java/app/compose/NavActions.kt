package app.compose

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel
import com.torbevio.cbplayer.feature.splash.SplashUiState
import java.net.URLEncoder

/** The app's routes; the NavHost in MainActivity declares each with the arguments the graph reads. */
object Routes {
    const val SPLASH = "splash"
    const val SPLASH_MENU = "splash_menu"
    const val LIVE_PLAYER = "live_player"
    const val LIVE_CHANNEL = "live_channel/{streamId}?directSource={directSource}&channelName={channelName}&categoryId={categoryId}"
    const val SETTINGS = "settings"
    const val ROUTES = "routes"
    const val WEB_VIEW = "web_view?title={title}&url={url}"
    const val LOGIN = "login?newAccount={newAccount}"
    const val MENU = "menu"
    const val UPDATE = "update"
    const val DASHBOARD = "dashboard"
    private const val ITEM = "mediaType={mediaType}&streamId={streamId}&name={name}&containerExtension={containerExtension}"
    const val DETAILS = "details?$ITEM"
    const val EPISODES = "episodes?$ITEM"
    const val PLAYER = "player?$ITEM&resumeMs={resumeMs}"
    const val LIVE_TV = "live_tv"
    const val MOVIES = "movies"
    const val SERIES = "series"
    const val FAVORITES = "favorites"
    const val CONTINUE_WATCHING = "continue_watching"

    fun login(newAccount: Boolean) = "login?newAccount=$newAccount"
    fun postLoginLoading(forceRefresh: Boolean) = "post_login_loading?forceRefresh=$forceRefresh"
    fun webView(title: String, url: String) = "web_view?title=${encode(title)}&url=${encode(url)}"
    fun liveChannel(channel: ChannelEntry) =
        "live_channel/${channel.streamId}?directSource=${encode(channel.directSource ?: "NONE")}&channelName=${encode(channel.name)}&categoryId=${encode(channel.categoryId)}"
    private fun item(s: SessionState) = "mediaType=${s.mediaType}&streamId=${s.streamId}&name=${Uri.encode(s.name)}&containerExtension=${s.containerExtension}"
    fun details(s: SessionState) = "details?${item(s)}"
    fun episodes(s: SessionState) = "episodes?${item(s)}"
    fun player(s: SessionState, resumeMs: Long) = "player?${item(s)}&resumeMs=$resumeMs"
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}

/** The graph's no-argument actions (back, or open a fixed destination), by kind. */
class NavGraphAction(private val navigator: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            15, 17 -> navigator.navigate(Routes.MENU)
            18 -> navigator.navigate(Routes.login(false))
            19, 28 -> navigator.navigate(Routes.SETTINGS)
            20, 25, 29 -> navigator.navigate(Routes.ROUTES)
            21 -> navigator.navigate(Routes.webView("Ajuda", BaseUrlConfig.baseUrl))
            23 -> navigator.navigate(Routes.login(true))
            24 -> navigator.navigate(Routes.MENU)
            else -> navigator.popBackStack() // 16, 22, 26, 27
        }
    }
}

/**
 * The graph's actions that take the destination: a route (kinds 0–2), or the splash's outcome
 * (kind 3), which leaves the splash behind. The login screen is laid over the post-login loading
 * screen, so the app goes on there once the login pops itself.
 */
class NavGraphCallback(private val navigator: NavHostController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind != 3) {
            navigator.navigate(value.toString())
            return
        }
        val target = when (value) {
            SplashUiState.NavigateToUpdate -> Routes.UPDATE
            SplashUiState.NavigateToLogin -> Routes.postLoginLoading(true)
            SplashUiState.NavigateToPostLoginLoading -> Routes.postLoginLoading(false)
            SplashUiState.NavigateToDashboard -> Routes.DASHBOARD
            else -> return
        }
        // The update screen keeps the splash below it, to go on from there when the update is skipped.
        navigator.navigate(target) { if (target != Routes.UPDATE) popUpTo(Routes.SPLASH) { inclusive = true } }
        if (value == SplashUiState.NavigateToLogin) navigator.navigate(Routes.login(false))
    }
}

/** Settings' link opener: (title, url) into the web view. */
class NavigatorAction(private val navigator: NavHostController, @Suppress("unused") private val kind: Int) : (String, String) -> Unit {
    override fun invoke(title: String, url: String) = navigator.navigate(Routes.webView(title, url))
}

/** Opens (kind 0) or closes (kind 1) a dialog held in [state]. */
class DialogVisibilityAction(private val kind: Int, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = kind == 0
    }
}

/** Leaves the live player (kind 0: the locked channel's screen, 1: the PIN dialog of a direct channel): stop, then back. */
class LivePlayerExitAction(private val viewModel: LivePlayerViewModel, private val navigator: NavHostController, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.player?.stop()
        navigator.popBackStack()
    }
}
