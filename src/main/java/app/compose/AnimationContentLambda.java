/*
 * Holds every argument of one AnimatedVisibility call and replays that call when invoked with a
 * Composer, so the same visibility animation can run again with identical inputs. invoke unboxes
 * its second argument, passes the stored values in constructor order, and feeds the stored change
 * mask, with bit 0 set, through updateChangedFlags.
 */
package app.compose;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Restart lambda for AnimatedVisibility in three forms with the same parameter list: the top-level
 * one, and the RowScope and ColumnScope ones. The variant given at construction picks the form: 0,
 * 1, or any other value. The lambda holds no scope, so each form runs as the top-level one.
 */
public final class AnimationContentLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * Change mask supplied by the caller; invoke never passes it on as stored but always ORs in 1
     * first, so a stored 8 reaches updateChangedFlags as 9.
     */
    public final int $$changed;
    public final String $label;
    public final EnterTransition $enter;
    public final boolean $visible;
    public final int variant;
    public final Function3 $content;
    public final ExitTransition $exit;
    public final Modifier $modifier;

    /**
     * i is the change mask and i2 the variant; super(2) gives the lambda arity 2, matching the
     * two-argument invoke.
     */
    public AnimationContentLambda(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, Function3 content, int i, int i2) {
        super(2);
        this.variant = i2;
        this.$$changed = i;
        this.$visible = visible;
        this.$modifier = modifier;
        this.$enter = enter;
        this.$exit = exit;
        this.$label = label;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        boolean visible = this.$visible;
        Modifier modifier = this.$modifier;
        EnterTransition enter = this.$enter;
        ExitTransition exit = this.$exit;
        String label = this.$label;
        Function3 content = this.$content;
        // In any branch, a non-Number second argument fails its cast first, and then a
        // non-Composer first argument fails with ClassCastException.
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
                break;
            case 1:
                ((Number) obj2).intValue();
                AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
                break;
            default:
                ((Number) obj2).intValue();
                AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
                break;
        }
        // Returns Unit.INSTANCE after the call, so callers of this Function2 always get a non-null
        // result.
        return Unit.INSTANCE;
    }
}
