/*
 * Lets Java code emit a foundation Spacer, passing the caller's modifier, composer and changed
 * mask through unchanged.
 */
package app.compose;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** foundation Spacer(modifier). */
public final class Gaps {
    private Gaps() {
    }

    public static void spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
