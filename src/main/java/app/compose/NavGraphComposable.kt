/*
 * Renders one navigation destination, chosen by composableType. The choices are the player screen
 * with an optional parental-PIN dialog, splash content, a channel built from route arguments,
 * settings, a route screen, a web view, the splash menu, login, and a menu screen as fallback.
 * Each branch gets its view models from viewModel() and reads their StateFlows with
 * collectAsState, so a flow update recomposes the screen. Every navigation callback is built
 * around the one shared navigator. Several branches pop the back stack from a LaunchedEffect once
 * a state flag becomes true or a result appears.
 */
package app.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torbevio.cbplayer.feature.login.LoginViewModel
import com.torbevio.cbplayer.feature.player.live.LivePlayerEvent
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel
import com.torbevio.cbplayer.feature.player.osd.OsdViewModel
import com.torbevio.cbplayer.feature.settings.SettingsViewModel
import com.torbevio.cbplayer.feature.splash.splashContent
import com.torbevio.cbplayer.feature.splash.splashMenu
import java.net.URLDecoder

/**
 * The navigator is shared by every callback object this class creates, and composableType is fixed
 * at construction and picks the branch in invoke.
 */
class NavGraphComposable(
    val navigator: NavHostController,
    val composableType: Int
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Values 0 through 7 select dedicated screens; any other value, negatives included, falls
        // through to the menu screen.
        when (composableType) {
            0 -> {
                val liveVm = viewModel<LivePlayerViewModel>()
                val osdVm = viewModel<OsdViewModel>()
                // isLocked chooses between the two player layouts below, and a new value from the
                // flow recomposes and switches the layout.
                val isLocked by liveVm.lockedState().collectAsState()
                // remember keeps the dialog flag across recompositions, and the same MutableState
                // goes to both DialogVisibilityAction instances so they act on one flag.
                val showPinDialog = remember { mutableStateOf(false) }
                val liveState by liveVm.uiState.collectAsState()

                if (isLocked) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        val openPinDialog = remember { DialogVisibilityAction(0, showPinDialog) }
                        livePlayerScreen(
                            LivePlayerExitAction(liveVm, navigator, 0),
                            openPinDialog,
                            NavGraphAction(navigator, 15),
                            liveVm,
                            showPinDialog.value
                        )

                        if (showPinDialog.value) {
                            // The dialog is drawn only while a channel is selected; with no
                            // selectedChannel nothing is shown, even though showPinDialog stays
                            // true.
                            liveState.selectedChannel?.let { safeChannel ->
                                val closePinDialog = remember { DialogVisibilityAction(1, showPinDialog) }
                                changeParentalPinDialog(
                                    safeChannel,
                                    closePinDialog,
                                    liveVm,
                                    osdVm
                                )
                            }
                        }
                    }
                } else {
                    // The unlocked layout passes a no-op lambda, a null view model and false for
                    // the dialog flag, plus an extra NavGraphCallback.
                    livePlayerScreen(
                        NavGraphAction(navigator, 16),
                        {},
                        NavGraphAction(navigator, 17),
                        null,
                        false,
                        NavGraphCallback(navigator, 0)
                    )
                }
            }
            1 -> {
                splashContent(NavGraphCallback(navigator, 3))
            }
            2 -> {
                // A missing streamId becomes 0 and missing strings become empty. Each string is
                // URL-decoded, so '+' becomes a space and %2F becomes '/'. An empty directSource
                // becomes null in the entry below, just as "NONE" does.
                val streamId = backStackEntry.arguments?.getInt("streamId") ?: 0
                val directSourceId = backStackEntry.arguments?.getString("directSource") ?: ""
                val decodedSourceId = URLDecoder.decode(directSourceId, "UTF-8")
                val channelName = backStackEntry.arguments?.getString("channelName") ?: ""
                val decodedChannelName = URLDecoder.decode(channelName, "UTF-8")
                val encodedCategoryId = backStackEntry.arguments?.getString("categoryId") ?: ""
                val decodedCategoryId = URLDecoder.decode(encodedCategoryId, "UTF-8")

                // "NONE" stands for a channel without a direct source
                val channel = LiveChannelEntry(
                    streamId,
                    decodedChannelName,
                    null,
                    decodedCategoryId,
                    null,
                    0,
                    null,
                    0,
                    0,
                    null,
                    decodedSourceId.takeIf { it.isNotEmpty() && it != "NONE" }
                )

                val liveVm = viewModel<LivePlayerViewModel>()
                val osdVm = viewModel<OsdViewModel>()

                // Keyed on Unit, PlayChannel is sent once when this destination enters
                // composition, not on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    liveVm.onEvent(LivePlayerEvent.PlayChannel(channel))
                }

                // This branch composes no player screen, only the PIN dialog for the channel built
                // from the arguments.
                changeParentalPinDialog(
                    channel,
                    LivePlayerExitAction(liveVm, navigator, 1),
                    liveVm,
                    osdVm
                )
            }
            3 -> {
                val settingsVm = viewModel<SettingsViewModel>()
                // isUpdated is read through the repository that the view model exposes.
                val playlistState by settingsVm.repository().isUpdated.collectAsState()

                // The effect restarts whenever the flag changes, and comparing with true also
                // treats null as not updated.
                LaunchedEffect(key1 = playlistState) {
                    if (playlistState == true) {
                        navigator.popBackStack()
                    }
                }

                settingsScreen(
                    NavGraphAction(navigator, 22),
                    NavGraphCallback(navigator, 1),
                    NavigatorAction(navigator, 2),
                    NavGraphAction(navigator, 23),
                    NavGraphAction(navigator, 24),
                    NavGraphAction(navigator, 25),
                    settingsVm
                )
            }
            4 -> {
                routeScreen(
                    NavGraphAction(navigator, 26),
                    NavGraphCallback(navigator, 2),
                    null
                )
            }
            5 -> {
                val title = backStackEntry.arguments?.getString("title") ?: ""
                val decodedTitle = URLDecoder.decode(title, "UTF-8")
                val encodedUrl = backStackEntry.arguments?.getString("url") ?: ""
                val decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8")

                webViewScreen(
                    decodedTitle,
                    decodedUrl,
                    NavGraphAction(navigator, 27)
                )
            }
            6 -> {
                splashMenu(
                    NavGraphAction(navigator, 18),
                    NavGraphAction(navigator, 19),
                    NavGraphAction(navigator, 20),
                    NavGraphAction(navigator, 21)
                )
            }
            7 -> {
                val loginVm = viewModel<LoginViewModel>()
                val loginState by loginVm.uiState().collectAsState()

                // toBoolean is true only for "true", ignoring case, so "yes", "1" or a missing
                // argument all give false.
                val isNewAccount = backStackEntry.arguments?.getString("newAccount")?.toBoolean() ?: false
                val telemetryState by loginVm.repository().isUpdated.collectAsState()

                // The flag reaches the view model once per distinct value rather than on every
                // recomposition.
                LaunchedEffect(key1 = isNewAccount) {
                    loginVm.setNewAccount(isNewAccount)
                }

                // This repeats the settings pattern: the screen is popped once the repository's
                // isUpdated flag becomes true.
                LaunchedEffect(key1 = telemetryState) {
                    if (telemetryState == true) {
                        navigator.popBackStack()
                    }
                }

                loginScreen(
                    loginState,
                    loginVm::onEvent
                )

                // Any non-null loginResult pops the screen whatever its content, and a null result
                // does nothing.
                LaunchedEffect(key1 = loginState.loginResult) {
                    loginState.loginResult?.let { navigator.popBackStack() }
                }
            }
            else -> {
                // The fallback menu gets two navigation actions and null for its three remaining
                // parameters.
                menuScreen(
                    NavGraphAction(navigator, 28),
                    NavGraphAction(navigator, 29),
                    null,
                    null,
                    null
                )
            }
        }
    }
}
