package androidx.compose.animation;

import androidx.compose.runtime.Composer;

import app.compose.ActionHandler;
import app.compose.ShapeSpec;
import app.compose.StyleSpec;
import app.compose.UiModifier;

/**
 * Shrunk name of AnimatedVisibilityKt: O, l and I are its top-level, RowScope and ColumnScope
 * AnimatedVisibility overloads (the unused scope dropped); all three forward to the top-level one.
 */
public final class o {
    private o() {
    }

    public static void O(boolean visible, UiModifier modifier, StyleSpec enter, ShapeSpec exit, String label,
            ActionHandler content, Composer composer, int changed) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter.transition, exit.transition, label, (kotlin.jvm.functions.Function3) content,
                composer, changed, 0);
    }

    public static void l(boolean visible, UiModifier modifier, StyleSpec enter, ShapeSpec exit, String label,
            ActionHandler content, Composer composer, int changed) {
        O(visible, modifier, enter, exit, label, content, composer, changed);
    }

    public static void I(boolean visible, UiModifier modifier, StyleSpec enter, ShapeSpec exit, String label,
            ActionHandler content, Composer composer, int changed) {
        O(visible, modifier, enter, exit, label, content, composer, changed);
    }
}
