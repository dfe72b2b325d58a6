/*
 * Publishes material3's typography composition local as a static field, so Java code can read or
 * provide the theme's type scale.
 */
package app.compose;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** material3 LocalTypography (what MaterialTheme.typography reads). */
public final class TypeScaleLocals {
    public static final ProvidableCompositionLocal<Typography> localTypeScale = TypographyKt.getLocalTypography();

    private TypeScaleLocals() {
    }
}
