/*
 * Captures the arguments of either a ChannelContent or a PlayerContent call and replays that call
 * when invoked with a Composer. The constructor used fixes the variant: 0 for ChannelContent and 1
 * for PlayerContent. Both call shapes share the same fields, so a field's meaning depends on the
 * variant, and invoke casts each shared Object field back to the type that constructor stored.
 */
package app.compose;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComposableContentLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final int $$changed;
    public final boolean $$default;
    public final Function0 $onAction;
    public final int variant;
    public final boolean $$changed$1;
    public final boolean $$changed$2;
    public final boolean $expanded;
    /**
     * Holds the SnackbarHostState in variant 0 and the ExoPlayer in variant 1; the cast in invoke
     * relies on the variant matching the constructor that filled it.
     */
    public final Object $snackbarHostState;
    public final Object $channel;
    public final Modifier $modifier;

    public ComposableContentLambda(SnackbarHostState playerState, boolean z, boolean z2, boolean z3, Function0 function0, ChannelEntry channelModel, boolean z4, Modifier modifier, int i) {
        super(2);
        this.variant = 0;
        this.$snackbarHostState = playerState;
        this.$$changed$1 = z;
        this.$$changed$2 = z2;
        this.$$default = z3;
        this.$onAction = function0;
        this.$channel = channelModel;
        this.$expanded = z4;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    /**
     * Arguments land in fields in a different order than in the first constructor: z3 goes to
     * $$default and z4 to $expanded, which PlayerContent then receives as its sixth and eighth
     * arguments, matching this parameter order.
     */
    public ComposableContentLambda(ExoPlayer exoPlayer, ChannelEntry channelEntry, boolean z, boolean z2, Function0 function0, boolean z3, Modifier modifier, boolean z4, int i) {
        super(2);
        this.variant = 1;
        this.$snackbarHostState = exoPlayer;
        this.$channel = channelEntry;
        this.$$changed$1 = z;
        this.$$changed$2 = z2;
        this.$onAction = function0;
        this.$$default = z3;
        this.$modifier = modifier;
        this.$expanded = z4;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // Variant is set only by the two constructors, so the default branch runs exactly for
        // instances built by the second constructor.
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                ChannelContentKt.ChannelContent((SnackbarHostState) this.$snackbarHostState, this.$$changed$1, this.$$changed$2, this.$$default, this.$onAction, (ChannelEntry) this.$channel, this.$expanded, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                ((Number) obj2).intValue();
                PlayerContentKt.PlayerContent((ExoPlayer) this.$snackbarHostState, (ChannelEntry) this.$channel, this.$$changed$1, this.$$changed$2, this.$onAction, this.$$default, this.$modifier, this.$expanded, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
