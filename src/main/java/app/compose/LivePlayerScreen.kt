/*
 * Builds the live TV screen from LivePlayerViewModel's uiState and lockedState: the video, the
 * channel overlay, at most one status message and the OSD channel switcher backed by OsdViewModel.
 * An OSD pick reaches playback by becoming the OSD's selectedChannel, which the screen turns into
 * a PlayChannel event. changeParentalPinDialog reuses the same screen. It asks for the PIN through
 * PinPrompt while the view model reports a lock, and it shows the player for the given channel
 * once the lock opens. PinPrompt keeps the typed PIN and hands it on only at four digits.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torbevio.cbplayer.feature.player.live.LivePlayerEvent
import com.torbevio.cbplayer.feature.player.live.LivePlayerViewModel
import com.torbevio.cbplayer.feature.player.osd.ChannelsListView
import com.torbevio.cbplayer.feature.player.osd.CategoriesListView
import com.torbevio.cbplayer.feature.player.osd.OsdViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The live player destination: the channel playing (PlayerContent and ChannelContent) with the
 * OSD channel switcher. [viewModel] may be null: the screen then takes its own.
 */
@Composable
fun livePlayerScreen(
    onExit: () -> Unit,
    onOpenPin: () -> Unit,
    onMenu: () -> Unit,
    viewModel: LivePlayerViewModel?,
    pinVisible: Boolean,
    onNavigate: ((Any?) -> Unit)? = null
) {
    // The screen's own model is looked up only when the caller passes none, so
    // changeParentalPinDialog shares its liveVm with the embedded screen.
    val vm = viewModel ?: viewModel<LivePlayerViewModel>()
    val osdVm = viewModel<OsdViewModel>()
    val state by vm.uiState.collectAsState()
    val locked by vm.lockedState().collectAsState()
    val osd by osdVm.uiState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The effect is keyed on the selection, so each new OSD choice sends PlayChannel once.
    // Choosing the channel already selected does not restart it, and a null selection sends
    // nothing.
    LaunchedEffect(osd.selectedChannel) { osd.selectedChannel?.let { vm.onEvent(LivePlayerEvent.PlayChannel(it)) } }
    val channel = state.channel
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val player = vm.player
        // A locked channel gets no video, though the overlay below is still drawn for it.
        if (player != null && channel != null && !locked) {
            PlayerContent(player, channel, state.isBuffering || state.isLoading, state.showError, onMenu, false, Modifier.fillMaxSize(), true)
        }
        if (channel != null) {
            // Buffering and loading are merged into one busy flag. The overlay's action opens the
            // OSD at the playing channel's category.
            ChannelContent(snackbar, state.isPlaying, state.isBuffering || state.isLoading, locked, { osdVm.show(channel.categoryId) }, channel, state.showError, Modifier.align(Alignment.BottomStart))
        }
        when {
            // The first matching case wins: the lock prompt, then the error, then reconnecting.
            // While the PIN dialog is visible, a locked channel falls through to the error or
            // reconnect case.
            locked && !pinVisible -> TextButton(onClick = onOpenPin, modifier = Modifier.align(Alignment.Center)) { Text("Canal bloqueado: digite o PIN") }
            state.showError -> Column(Modifier.align(Alignment.Center)) {
                Text(state.errorMessage ?: "Erro de playback", color = Color.White)
                // Retry sends PlayChannel again for the current channel and does nothing when
                // there is none.
                TextButton(onClick = { channel?.let { vm.onEvent(LivePlayerEvent.PlayChannel(it)) } }) { Text("Tentar Novamente") }
                TextButton(onClick = onExit) { Text("Voltar") }
            }
            state.isReconnecting -> Text(state.statusMessage ?: "Reconectando...", color = Color.White, modifier = Modifier.align(Alignment.TopCenter).padding(16.dp))
        }
        if (osd.visible) {
            // A channel pick is launched as SuspendAction kind 14 in the composition's scope, so
            // it is cancelled if the screen leaves the composition.
            if (osd.showCategories) CategoriesListView(osd.categories, osdVm::selectCategory, osdVm::hide, Modifier.align(Alignment.CenterStart))
            else ChannelsListView(osd.channels, channel, { CoroutineLaunchers.launch(scope, null, SuspendAction(osdVm, it, null, 14), 3) }, osdVm::showCategories, Modifier.align(Alignment.CenterStart))
        }
    }
}

/**
 * The parental PIN for [channel]: while the channel is locked, a 4-digit PIN prompt (a wrong PIN
 * keeps it locked); once it is open, the channel plays. [onClose] leaves.
 */
@Composable
fun changeParentalPinDialog(channel: ChannelEntry, onClose: () -> Unit, liveVm: LivePlayerViewModel, osdVm: OsdViewModel) {
    val locked by liveVm.lockedState().collectAsState()
    val state by liveVm.uiState.collectAsState()
    // pinError comes from the same uiState that unlock updates, so a wrong PIN keeps the prompt
    // open with the error shown.
    if (locked) {
        PinPrompt(state.pinError, onSubmit = { liveVm.unlock(it) }, onDismiss = onClose)
    } else if (state.channel?.id == channel.id) {
        livePlayerScreen(onClose, {}, {}, liveVm, false)
    }
}

/** A 4-digit PIN prompt: [onSubmit] gets the PIN once it has 4 digits. */
@Suppress("UNCHECKED_CAST")
@Composable
fun PinPrompt(error: Boolean, onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    // The typed PIN starts empty and lasts as long as the dialog stays composed.
    val pin = remember { mutableStateOf("") }
    // Submits as soon as 4 digits are typed (SuspendAction case 13).
    LaunchedEffect(pin.value, SuspendAction(onSubmit, pin, null) as suspend CoroutineScope.() -> Unit)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Controle dos pais") },
        text = {
            Column {
                // Any edit that would exceed four characters or contain a non-digit is dropped.
                // For example, typing into "1234" or pasting "12a" leaves the old value, so the
                // PIN always holds 0 to 4 digits.
                OutlinedTextField(
                    value = pin.value,
                    onValueChange = { v -> if (v.length <= 4 && v.all(Char::isDigit)) pin.value = v },
                    label = { Text("PIN (4 d\u00edgitos)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true
                )
                // The flag comes from the caller and does not depend on what is typed now.
                if (error) Text("PIN incorreto", color = Color.Red)
            }
        },
        confirmButton = {
            TextButton(onClick = { if (pin.value.length == 4) onSubmit(pin.value) }) { Text("Confirmar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } }
    )
}
