package app.compose;

import androidx.compose.ui.layout.AlignmentLine;
import java.util.Collections;
import java.util.Map;

/** emptyMap(): a layout's alignment lines when it has none. */
public final class EmptyMapValue {
    public static final Map<AlignmentLine, Integer> INSTANCE = Collections.emptyMap();

    private EmptyMapValue() {
    }
}
