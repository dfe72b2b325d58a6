package app.compose;

/**
 * Base of the cross-axis alignments (VerticalAlignment).
 */
public abstract class AlignmentBase {
    public abstract int align(int size, LayoutDirectionValue layoutDirection);
}
