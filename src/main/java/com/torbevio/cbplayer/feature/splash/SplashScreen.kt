/*
 * Shows the splash while the view model works and hands each finished state on to the caller.
 * splashContent collects the view model's state. On each change it either forwards the state to
 * onNavigate or redraws this screen. Loading shows the name and a spinner. PanelSecurityBlocked
 * shows its reason and a retry button that calls back into the same view model. splashMenu is
 * separate and stateless: it is a centred column of full-width buttons, and each button runs the
 * callback it was given.
 */
package com.torbevio.cbplayer.feature.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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

/**
 * The splash: logo and progress while the view model checks and signs in, the blocked panel when
 * the panel's security refuses this device, and each navigation state handed to [onNavigate]
 * (update, login, post-login loading, dashboard).
 */
@Composable
fun splashContent(onNavigate: (SplashUiState) -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model and its work in progress.
    val vm = viewModel<SplashViewModel>()
    val state by vm.uiState.collectAsState()
    // The effect is keyed on the state, so it runs once per new state value rather than on every
    // recomposition; navigation is never called from the composition body itself.
    LaunchedEffect(state) {
        // Loading and PanelSecurityBlocked keep the user here; every other state is a destination.
        // For example, NavigateToDashboard arrives and onNavigate(NavigateToDashboard) runs once.
        if (state !is SplashUiState.Loading && state !is SplashUiState.PanelSecurityBlocked) onNavigate(state)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Any state other than blocked gives null and falls to the spinner branch. That includes
        // navigation states, which stay on screen until the caller moves away.
        val blocked = state as? SplashUiState.PanelSecurityBlocked
        if (blocked != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Acesso bloqueado", style = MaterialTheme.typography.headlineSmall)
                Text(blocked.reason)
                Button(onClick = vm::retry) { Text("Tentar novamente") }
            }
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(24.dp)) {
                Text("cbplayer", style = MaterialTheme.typography.headlineLarge)
                CircularProgressIndicator()
            }
        }
    }
}

/** The splash's menu: its four entries (login, settings, routes, web site), one button each. */
@Composable
fun splashMenu(onLogin: () -> Unit, onSettings: () -> Unit, onRoutes: () -> Unit, onWebsite: () -> Unit) {
    // spacedBy with CenterVertically keeps 12 dp between buttons and centres the whole group
    // vertically.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Button(onClick = onLogin, modifier = Modifier.fillMaxWidth()) { Text("Entrar") }
        Button(onClick = onSettings, modifier = Modifier.fillMaxWidth()) { Text("Configurações") }
        Button(onClick = onRoutes, modifier = Modifier.fillMaxWidth()) { Text("Rotas") }
        Button(onClick = onWebsite, modifier = Modifier.fillMaxWidth()) { Text("Site") }
    }
}
