/*
 * Lets Java code draw an icon with one static call, handing the vector, description, modifier,
 * tint and composer arguments unchanged to ComposeForwardersKt.icon; the private constructor
 * blocks instances.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** material3 Icon(imageVector, contentDescription, modifier, tint) in its lowered form. */
public final class IconRenderer {
    private IconRenderer() {
    }

    public static void render(ImageVector icon, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        ComposeForwardersKt.icon(icon, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
