/*
 * Holds the composition local that provides and reads text selection colours, in a static field
 * set once when the class is loaded.
 */
package app.compose;

import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** foundation LocalTextSelectionColors. */
public final class SelectionColorLocals {
    public static final ProvidableCompositionLocal<TextSelectionColors> localSelectionColors =
            TextSelectionColorsKt.getLocalTextSelectionColors();

    private SelectionColorLocals() {
    }
}
