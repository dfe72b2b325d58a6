/*
 * Draws the channel info bar as a column on a translucent black background. The column holds a
 * title line, an optional status line and a snackbar host, and a tap anywhere on it calls
 * onOpenList.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The channel's info bar over the player: name, number and status; a tap opens the channel list. */
@Composable
fun ChannelContent(
    snackbarHostState: SnackbarHostState,
    isPlaying: Boolean,
    isBuffering: Boolean,
    isLocked: Boolean,
    onOpenList: () -> Any?,
    channel: ChannelEntry,
    hasError: Boolean,
    modifier: Modifier
) {
    // Clickable comes before padding, so the padded margin is tappable too.
    Column(modifier.background(Color(0x99000000)).clickable { onOpenList() }.padding(12.dp)) {
        // A number of 0 or less is left out: num 7 and "News" give "7  News" with two spaces,
        // while num 0 gives just "News".
        Text(if (channel.num > 0) "${channel.num}  ${channel.name}" else channel.name, color = Color.White)
        // Checked in order, so locked outranks error, error outranks buffering and buffering
        // outranks playing. With none of them set, the status is empty and no status line is
        // drawn.
        val status = when {
            isLocked -> "Bloqueado"
            hasError -> "Erro"
            isBuffering -> "Carregando..."
            isPlaying -> "Ao vivo"
            else -> ""
        }
        if (status.isNotEmpty()) Text(status, color = Color.LightGray)
        SnackbarHost(snackbarHostState)
    }
}
