package app.compose;

import androidx.compose.ui.Modifier;

/** androidx.compose.ui.Modifier.Companion, the empty modifier; ModifierCompanion is the same. */
public final class EmptyModifier {
    public static final Modifier INSTANCE = Modifier.Companion;

    private EmptyModifier() {
    }
}
