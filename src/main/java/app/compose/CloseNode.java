package app.compose;

import androidx.compose.ui.graphics.vector.PathNode;

/** PathNode.Close. */
public final class CloseNode {
    public static final PathNode INSTANCE = PathNode.Close.INSTANCE;

    private CloseNode() {
    }
}
