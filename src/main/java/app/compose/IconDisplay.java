package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Second name for IconRenderer.render (material3 Icon). */
public final class IconDisplay {
    private IconDisplay() {
    }

    public static void draw(ImageVector icon, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        IconRenderer.render(icon, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
