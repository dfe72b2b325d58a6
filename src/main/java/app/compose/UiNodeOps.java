/*
 * Exposes the ComposeUiNode companion's node constructor and updater setters as static Kotlin
 * function fields, so Java code that emits a layout node can pass or invoke them.
 */
package app.compose;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode.Companion: the node constructor and the setters a layout node's updater applies. */
public final class UiNodeOps {
    public static final Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy =
            ComposeUiNode.Companion.getSetMeasurePolicy();
    /**
     * Puts the resolved composition-local map on the node, so its modifiers read the locals of the
     * place where it was composed.
     */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionLocalMap =
            ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * The hash arrives boxed as an Integer because Function2 is generic.
     */
    public static final Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash =
            ComposeUiNode.Companion.getSetCompositeKeyHash();

    private UiNodeOps() {
    }
}
