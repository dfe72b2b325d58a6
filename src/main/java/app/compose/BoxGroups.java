package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/** Closes the hand-expanded Box: content group, node, then the two outer groups. */
public final class BoxGroups {
    private BoxGroups() {
    }

    public static boolean closeAndCheckTrace(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }
}
