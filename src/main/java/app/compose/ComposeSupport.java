package app.compose;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Outlined steps of the hand-expanded Box layout and of a Spacer list item. */
public final class ComposeSupport {
    private ComposeSupport() {
    }

    /** Runs the modifier materializer on the new node, then opens the content group. */
    public static void applyMaterializer(int changed, Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer,
            SkippableUpdater<ComposeUiNode> updater, Composer composer, int key) {
        materializer.invoke(updater, composer, changed);
        composer.startReplaceableGroup(key);
    }

    /** Remembers the composite key hash and applies it to the current node. */
    public static void updateCompositeKeyHash(int hash, Composer composer, int value,
            Function2<ComposeUiNode, Integer, Unit> setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    /** Spacer(Modifier.height(height.dp)); answers whether a trace is running. */
    public static boolean spacerWithTraceCheck(Modifier modifier, float height, Composer composer, int changed) {
        SpacerKt.Spacer(ComposeForwardersKt.height(modifier, height), composer, changed);
        return ComposerKt.isTraceInProgress();
    }
}
