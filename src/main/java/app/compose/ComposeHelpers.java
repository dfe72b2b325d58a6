package app.compose;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** ui LayoutKt.materializerOf and the animation-core tween()/spring() defaults calls. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        return LayoutKt.materializerOf(modifier);
    }

    /** tween(durationMillis) with the default delay and easing (the callers' mask 6). */
    public static TweenSpec<Float> tweenSpec(int durationMillis, int defaults, Object marker) {
        return AnimationSpecKt.tween(durationMillis, 0, EasingKt.getFastOutSlowInEasing());
    }

    /** spring() with all defaults (the callers' mask 7). */
    public static SpringSpec<Float> springSpec(int defaults, Object marker) {
        return AnimationSpecKt.spring(1f, 1500f, null);
    }
}
