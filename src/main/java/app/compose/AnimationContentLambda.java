package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda for three composables with the same parameter list. The variant given at
 * construction picks the one that runs: 0, 1, or any other value.
 */
public final class AnimationContentLambda extends LambdaBase implements TwoArgFunction {
    public final int $$changed;
    public final String $mode;
    public final StyleSpec $modifier;
    public final boolean $path;
    public final int variant;
    public final ActionHandler $selectedIndex;
    public final ShapeSpec $style;
    public final UiModifier $x;

    public AnimationContentLambda(boolean z, UiModifier modifier, StyleSpec styleSpec, ShapeSpec shapeSpec, String str, ActionHandler actionHandler, int i, int i2) {
        super(2);
        this.variant = i2;
        this.$$changed = i;
        this.$path = z;
        this.$x = modifier;
        this.$modifier = styleSpec;
        this.$style = shapeSpec;
        this.$mode = str;
        this.$selectedIndex = actionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fields are read once before the switch. All three branches pass the same arguments
        // in the same order.
        int i = this.variant;
        boolean z = this.$path;
        UiModifier modifier = this.$x;
        StyleSpec styleSpec = this.$modifier;
        ShapeSpec shapeSpec = this.$style;
        String str = this.$mode;
        ActionHandler actionHandler = this.$selectedIndex;
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                // Each branch sets bit 1 in the changed flags, so the restarted call is never
                // skipped.
                androidx.compose.animation.o.O(z, modifier, styleSpec, shapeSpec, str, actionHandler, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                ((Number) obj2).intValue();
                androidx.compose.animation.o.l(z, modifier, styleSpec, shapeSpec, str, actionHandler, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ((Number) obj2).intValue();
                androidx.compose.animation.o.I(z, modifier, styleSpec, shapeSpec, str, actionHandler, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
