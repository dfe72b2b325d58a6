/*
 * Renders a channel's video in Compose. A SurfaceView is created for the given ExoPlayer, and a
 * spinner is laid over it while loading or when asked.
 */
package app.compose

import android.view.SurfaceView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer

/** The video surface of a channel's player, with a spinner while it loads; a tap calls [onClick]. */
@Composable
fun PlayerContent(
    player: ExoPlayer,
    channel: ChannelEntry,
    isLoading: Boolean,
    hasError: Boolean,
    onClick: () -> Any?,
    showSpinner: Boolean,
    modifier: Modifier,
    keepScreenOn: Boolean
) {
    Box(modifier.clickable { onClick() }) {
        // hasError removes the surface, leaving the clickable box with at most the spinner.
        if (!hasError) {
            // update attaches the surface to the player after creation and again whenever it
            // reruns.
            AndroidView(
                factory = { SurfaceView(it).apply { this.keepScreenOn = keepScreenOn } },
                modifier = Modifier.fillMaxSize(),
                update = { player.setVideoSurfaceView(it) }
            )
        }
        // Drawn after the surface, so it appears on top, centred in the box.
        if (isLoading || showSpinner) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}
