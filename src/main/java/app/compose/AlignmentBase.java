package app.compose;

/**
 * Base of the cross-axis alignments (VerticalAlignment) and holder of the null-safe equality
 * that the hand-written state classes use (kotlin.jvm.internal.Intrinsics.areEqual).
 */
public abstract class AlignmentBase {
    public abstract int align(int size, LayoutDirectionValue layoutDirection);

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
