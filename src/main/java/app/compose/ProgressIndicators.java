/*
 * Gives Java callers one static entry point for a circular progress indicator. It passes the
 * modifier, colours, stroke width, cap, composer and the changed and defaults ints unchanged to
 * ComposeForwardersKt.circular.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** material3 CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap), lowered. */
public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    public static void circular(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Composer composer, int changed, int defaults) {
        ComposeForwardersKt.circular(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults);
    }
}
