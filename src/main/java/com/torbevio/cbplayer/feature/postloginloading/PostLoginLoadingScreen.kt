/*
 * Declares the navigation route and its forceRefresh argument, and draws the screen that follows
 * sign-in while the catalog loads. The screen collects the view model's state and reads it as
 * LoadingUiState. It draws one row per section, with an icon that reflects that section's status.
 * When an error is present, it shows the message and a retry button wired to the view model. When
 * done becomes true, the screen calls onDone once for that change.
 */
package com.torbevio.cbplayer.feature.postloginloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.compose.LoadingUiState

/** The loading route; open it as "post_login_loading" or "post_login_loading?forceRefresh=true". */
const val POST_LOGIN_LOADING_ROUTE = "post_login_loading?forceRefresh={forceRefresh}"

/** The route's argument: forceRefresh, a Boolean, false when absent (the view model reads it). */
val postLoginLoadingArguments = listOf(navArgument("forceRefresh") { type = NavType.BoolType; defaultValue = false })

/** The catalog load after sign-in: one row per section, retry on error, [onDone] once all is in. */
@Composable
fun postLoginLoadingScreen(onDone: () -> Unit) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // reuse the same loader instead of starting a new one.
    val vm = viewModel<PostLoginLoadingViewModel>()
    val raw by vm.uiState.collectAsState()
    // The state flow is read untyped here, so it must emit LoadingUiState or this cast throws.
    val state = raw as LoadingUiState
    // The effect is keyed on done, so it restarts only when done changes. onDone runs when done
    // turns true, and it runs again only if done goes back to false and then true again.
    LaunchedEffect(state.done) { if (state.done) onDone() }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Text("Carregando conteúdo", style = MaterialTheme.typography.headlineSmall)
        for (item in state.sections) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The branches are checked in order. A finished section always shows the check
                // mark. An active section shows the spinner only while there is no error. So when
                // a load fails, the active row falls back to the bullet, like rows still waiting.
                when {
                    item.done -> Icon(Icons.Filled.CheckCircle, null, Modifier.size(24.dp))
                    item.active && state.error == null -> CircularProgressIndicator(Modifier.size(24.dp))
                    else -> Text("•", Modifier.size(24.dp))
                }
                Column {
                    Text(item.title)
                    // An empty subtitle leaves out the second line entirely, instead of drawing a
                    // blank one.
                    if (item.subtitle.isNotEmpty()) Text(item.subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // The error text and the retry button appear together and only while error is non-null.
        // Retry goes straight to the view model's retry method.
        state.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error)
            Button(onClick = vm::retry) { Text("Tentar novamente") }
        }
    }
}
