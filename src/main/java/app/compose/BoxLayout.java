/*
 * Static pass-through to Compose foundation's rememberBoxMeasurePolicy, so hand-expanded Box code
 * can get the remembered measure policy; changed is the composer's change bitmask, passed on
 * unchanged.
 */
package app.compose;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation Box's rememberBoxMeasurePolicy(alignment, propagateMinConstraints). */
public final class BoxLayout {
    private BoxLayout() {
    }

    public static MeasurePolicy rememberMeasurePolicy(Alignment alignment, boolean propagateMinConstraints,
            Composer composer, int changed) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, changed);
    }
}
