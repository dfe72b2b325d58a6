/*
 * Cross-axis alignment that places content vertically by its bias and ignores layout direction;
 * two instances are equal when their alignments are equal.
 */
package app.compose;

public final class VerticalAlignment extends AlignmentBase {
    public final VerticalBias alignment;

        public VerticalAlignment(VerticalBias alignment) {
            this.alignment = alignment;
        }

        @Override
        public int align(int i, LayoutDirectionValue direction) {
            // align receives 0 and the available size i, so the result depends only on i and the
            // alignment's bias.
            return this.alignment.align(0, i);
        }

        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof VerticalAlignment)) return false;
            VerticalAlignment verticalAlignment = (VerticalAlignment)object;
            if (!this.alignment.equals(verticalAlignment.alignment)) return false;
            return true;
        }

        public int hashCode() {
            return Float.floatToIntBits(this.alignment.bias);
        }

        public String toString() {
            return "VerticalCrossAxisAlignment(vertical=" + this.alignment + ')';
        }
}
