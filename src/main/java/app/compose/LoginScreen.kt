/*
 * Draws the login form from a LoginUiState and reports every user action to onEvent as a
 * LoginEvent. Apart from a tap counter it keeps no state of its own. The VPN flow makes a round
 * trip: the button sends ActionRequested, and the view model may answer by setting the status to
 * VPN_PERMISSION_REQUIRED. An effect then asks the system for consent, and the answer comes back
 * as VpnPermissionResult. While showPicker is set, a saved-account picker covers the form.
 */
package app.compose

import android.app.Activity
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/** A lowered slot lambda of ComposableLambda2 as a composable slot. */
private fun slot(lambda: ComposableLambda2): @Composable () -> Unit = { lambda.invoke(currentComposer, 0) }

/**
 * The login form: user and password (placeholders and icons are ComposableLambda2 11–14), the
 * submit button, the saved-account picker and the VPN button with the system's consent round trip.
 */
@Composable
fun loginScreen(state: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    val context = LocalContext.current
    // A result of OK from the system's consent screen counts as granted; any other code, including
    // leaving with back, is a denial.
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onEvent(VpnPermissionResult(it.resultCode == Activity.RESULT_OK))
    }
    // Each tap of the VPN button asks again: a denial leaves the status as it was.
    var vpnTaps by remember { mutableIntStateOf(0) }
    // Both values are keys because a status that is already VPN_PERMISSION_REQUIRED would not
    // restart the effect when the user taps again.
    LaunchedEffect(state.status, vpnTaps) {
        if (state.status == LoginStatus.VPN_PERMISSION_REQUIRED) {
            // VpnService.prepare returns null when the app already holds consent, so the grant is
            // reported at once without showing anything.
            VpnService.prepare(context)?.let { consent.launch(it) } ?: onEvent(VpnPermissionResult(true))
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Entrar", style = MaterialTheme.typography.headlineMedium)
            // Both fields are disabled while a login runs, so the credentials cannot be edited
            // during the attempt.
            OutlinedTextField(
                state.username, { onEvent(UsernameChanged(it)) }, Modifier.fillMaxWidth(), enabled = !state.isLoading,
                placeholder = slot(ComposableLambda2.loginUsernameLabel), leadingIcon = slot(ComposableLambda2.loginUsernameIcon),
                singleLine = true,
            )
            OutlinedTextField(
                state.password, { onEvent(PasswordChanged(it)) }, Modifier.fillMaxWidth(), enabled = !state.isLoading,
                placeholder = slot(ComposableLambda2.loginPasswordLabel), leadingIcon = slot(ComposableLambda2.loginPasswordIcon),
                visualTransformation = PasswordVisualTransformation(), singleLine = true,
            )
            // An error line and a status line can show together, and each appears only while its
            // message is non-null.
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            state.statusMessage?.let { Text(it) }
            Button({ onEvent(SubmitLogin) }, Modifier.fillMaxWidth(), enabled = !state.isLoading) {
                // While loading, a small spinner replaces the label and the button is disabled.
                if (state.isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text("Entrar")
            }
            if (state.savedAccounts.isNotEmpty()) TextButton({ onEvent(ShowAccountPicker) }) { Text("Contas salvas") }
            // The counter changes on every tap, so the consent effect above runs again even when
            // the status it reads stays the same.
            TextButton({ vpnTaps++; onEvent(ActionRequested) }) {
                Text(if (state.status == LoginStatus.VPN_CONNECTED) "VPN conectada" else "Conectar VPN")
            }
        }
        // The picker is drawn after the Column inside the Box, so it lies on top of the form.
        if (state.showPicker) accountPicker(state.savedAccounts, onEvent)
    }
}

/** The saved accounts; picking one switches to it and logs in. */
@Composable
private fun accountPicker(accounts: List<SavedAccount>, onEvent: (LoginEvent) -> Unit) {
    // The surface is nearly opaque, so the form behind it stays faintly visible.
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)) {
        Column(
            Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Escolha uma conta", style = MaterialTheme.typography.titleLarge)
            // Each row shows username and serverName. For accounts listed by LoginTask kind 1, a
            // blank server name has already been replaced by the server URL.
            accounts.forEach { account ->
                TextButton({
                    // The picker is hidden before the selection is sent, so it closes however the
                    // switch turns out.
                    onEvent(HideAccountPicker)
                    onEvent(SelectAccount(account.id))
                }, Modifier.fillMaxWidth()) { Text("${account.username} (${account.serverName})") }
            }
            TextButton({ onEvent(HideAccountPicker) }) { Text("Cancelar") }
        }
    }
}
