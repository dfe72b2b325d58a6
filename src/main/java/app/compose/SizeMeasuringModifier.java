/*
 * A layout modifier that measures its child with the incoming constraints, then lays itself out at
 * a size read from a remembered state holder instead of the child's own size. The holder is
 * created from a transition spec and a callback, both tied to the node. The child is placed inside
 * that size using the node's alignment. Intrinsic size queries pass straight through to the
 * wrapped content.
 */
package app.compose;

import androidx.compose.runtime.State;
import androidx.compose.ui.unit.IntSizeKt;

import kotlin.collections.MapsKt;

public final class SizeMeasuringModifier implements ModifierElement {
    public final SizeModifierNode node;
    public final LayoutScope layoutScope;
    public final State sizeState;

    public SizeMeasuringModifier(SizeModifierNode sizeModifierNode, LayoutScope layoutScope, State state) {
        this.node = sizeModifierNode;
        this.layoutScope = layoutScope;
        this.sizeState = state;
    }

    @Override
    public final int maxIntrinsicHeight(LayoutDirectionOwner layoutDirectionOwner, IntrinsicSource intrinsicSource, int i) {
        return intrinsicSource.maxIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(LayoutDirectionOwner layoutDirectionOwner, IntrinsicSource intrinsicSource, int i) {
        return intrinsicSource.maxIntrinsicWidth(i);
    }

    @Override
    public final MeasureOutput measure_3p2s80s(MeasureContext measureScope, MeasurableItem measurable, long constraints) {
        PlacedContent placeable = measurable.measure(constraints);
        SizeModifierNode sizeModifierNode = this.node;
        SizeTransitionSpec transitionSpec = new SizeTransitionSpec(3, sizeModifierNode, this);
        NodeCallback targetSize = new NodeCallback(sizeModifierNode, 5);
        // The same holder supplies both the alignment target and the reported layout size, so the
        // child is always positioned inside the size this modifier reports.
        SizeStateHolder sizeStateHolder = this.layoutScope.remember(transitionSpec, targetSize);
        // Posição do conteúdo medido dentro do tamanho animado
        long offset = sizeModifierNode.alignment.align(IntSizeKt.IntSize(placeable.width, placeable.height), ((SizeValue) sizeStateHolder.getValue()).packed, LayoutDirectionMode.Ltr);
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits. A
        // packed value of 0x0000006400000032 gives a width of 100 and a height of 50.
        int width = (int) (((SizeValue) sizeStateHolder.getValue()).packed >> 32);
        int height = (int) (((SizeValue) sizeStateHolder.getValue()).packed & 0xffffffffL);
        PlaceAction placeAction = new PlaceAction(placeable, offset, 0);
        // The layout provides no alignment lines. The place action puts the measured child at the
        // computed offset.
        return measureScope.layout(width, height, MapsKt.emptyMap(), placeAction);
    }

    @Override
    public final int minIntrinsicHeight(LayoutDirectionOwner layoutDirectionOwner, IntrinsicSource intrinsicSource, int i) {
        return intrinsicSource.minIntrinsicHeight(i);
    }

    @Override
    public final int minIntrinsicWidth(LayoutDirectionOwner layoutDirectionOwner, IntrinsicSource intrinsicSource, int i) {
        return intrinsicSource.minIntrinsicWidth(i);
    }
}
