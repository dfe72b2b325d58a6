package app.compose;

import androidx.compose.ui.Modifier;

/** Second name for EmptyModifier (Modifier.Companion). */
public final class ModifierCompanion {
    public static final Modifier INSTANCE = EmptyModifier.INSTANCE;

    private ModifierCompanion() {
    }
}
