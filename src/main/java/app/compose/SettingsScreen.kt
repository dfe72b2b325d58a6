/*
 * Builds the settings screen from the view model's state flow: a top bar, a scrolling list of
 * saved accounts followed by fixed entries, and a catalog sync dialog drawn over them. Taps either
 * leave through the callbacks or go straight to the view model (unregisterDevice, setDialogOpen,
 * sync). Two suspend steps run through SuspendAction: case 20 once when the screen is shown, and
 * case 23 for each account row. DnsSelectionDialog stands apart: it keeps its checked keys in a
 * MutableState owned by the caller and hands that set to onConfirm.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torbevio.cbplayer.feature.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * An unchecked cast that lets a lambda stored as Any, such as those in ComposeLambdas, fill a
 * composable slot of the top bar.
 */
@Suppress("UNCHECKED_CAST")
private fun slot(lambda: Any): @Composable () -> Unit = lambda as @Composable () -> Unit

/**
 * Settings: the saved accounts (the active one marked, each can release this device), add
 * account, the catalog sync dialog, the menu and routes. NavGraphComposable case 3 shows it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun settingsScreen(
    onBack: () -> Unit,
    onNavigate: (Any?) -> Unit,
    onOpenLink: (String, String) -> Unit,
    onAddAccount: () -> Unit,
    onOpenMenu: () -> Unit,
    onOpenRoutes: () -> Unit,
    viewModel: SettingsViewModel,
) {
    // The State itself is kept as well as its delegated value, so SuspendAction case 20 receives
    // the holder rather than the value at launch time.
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState
    // A sync dialog left open is closed when the screen is shown again (SuspendAction case 20).
    LaunchedEffect(Unit) { (SuspendAction(viewModel::setDialogOpen, uiState, null, 20) as suspend CoroutineScope.() -> Any?).invoke(this) }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = slot(ComposeLambdas.settingsTitleLambda),
            navigationIcon = { IconButton(onClick = onBack, content = slot(ComposeLambdas.settingsBackButtonLambda)) },
        )
        // weight(1f) gives the list all the height left under the top bar, so the fixed entries
        // scroll together with the accounts.
        LazyColumn(Modifier.weight(1f)) {
            items(state.accounts) { account ->
                Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Keyed on the account id and the active id, so the marker is recomputed
                    // whenever the active account changes; it reads false until case 23 returns.
                    val selected by produceState(false, account.id, state.activeAccountId) {
                        value = (SuspendAction(viewModel, account.id, null, 23) as suspend CoroutineScope.() -> Any?).invoke(this) as Boolean
                    }
                    Text(account.username + " · " + account.serverUrl + (if (selected) " (ativa)" else ""), Modifier.weight(1f))
                    // Releases the device for that account at once; no confirmation step is shown
                    // here.
                    TextButton(onClick = { viewModel.unregisterDevice(account) }) { Text("Desvincular") }
                }
            }
            // The fixed entries come after all account rows; the sync entry only opens the dialog
            // and does not start a sync itself.
            item { SettingsEntry("Adicionar conta", onAddAccount) }
            item { SettingsEntry("Sincronizar catálogo") { viewModel.setDialogOpen(true) } }
            item { SettingsEntry("Menu", onOpenMenu) }
            item { SettingsEntry("Rotas", onOpenRoutes) }
            item { SettingsEntry("Ajuda") { onOpenLink("Ajuda", BaseUrlConfig.baseUrl) } }
        }
    }
    // The dialog stays up while a sync runs even if isDialogOpen was cleared. During that time
    // outside taps are ignored and both buttons are disabled, so a second sync cannot start from
    // here. The two buttons differ only in the flag they pass to sync: Sincronizar sends false and
    // Atualizar sends true.
    if (state.isDialogOpen || state.isSyncing) {
        AlertDialog(
            onDismissRequest = { if (!state.isSyncing) viewModel.setDialogOpen(false) },
            title = { Text("Sincronizar catálogo") },
            text = { if (state.isSyncing) CircularProgressIndicator() else Text("Baixar o catálogo de novo ou só atualizar o que mudou?") },
            confirmButton = { TextButton(enabled = !state.isSyncing, onClick = { viewModel.sync(false) }) { Text("Sincronizar") } },
            dismissButton = { TextButton(enabled = !state.isSyncing, onClick = { viewModel.sync(true) }) { Text("Atualizar") } },
        )
    }
}

/**
 * clickable comes before padding, so the padding lies inside the touch area and the whole
 * full-width row reacts to a tap.
 */
@Composable
private fun SettingsEntry(label: String, onClick: () -> Unit) {
    Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 12.dp))
}

/**
 * The DNS (panel server) choice: a checkbox list of options whose keys are kept in [selected]
 * (UiAction kind 1 adds or removes one), confirmed or cancelled.
 */
@Composable
fun DnsSelectionDialog(
    options: List<OptionItem>,
    selected: MutableState<Set<String>>,
    onConfirm: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Cast to a RowScope slot because RowScope is the receiver that TextButton gives its content.
    @Suppress("UNCHECKED_CAST")
    val cancelLabel = ComposeLambdaSingleton.dnsCancelLabel as @Composable RowScope.() -> Unit
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Servidores DNS") },
        text = {
            Column {
                options.forEach { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Derived from the shared set on each recomposition, so the box follows
                        // selected.value rather than keeping a state of its own.
                        val checked = option.key in selected.value
                        // The new checked value, the option and the shared state all go to
                        // UiAction; onConfirm later receives whatever set it leaves in selected,
                        // and dismissing does not reset that set here.
                        Checkbox(checked = checked, onCheckedChange = { UiAction(it, option, selected).invoke() })
                        Text(option.label)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(selected.value) }) { Text("Confirmar") } },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelLabel) },
    )
}
