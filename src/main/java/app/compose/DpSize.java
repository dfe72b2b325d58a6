/*
 * Two float dimensions packed into one long, with width in the high 32 bits and height in the low
 * 32 bits, read back as raw float bits. Equality and hashing work on the packed long, and both
 * getters throw when the value equals the Unspecified pattern.
 */
package app.compose;

public final class DpSize {
    public final long packedValue;

    public DpSize(long j) {
        this.packedValue = j;
    }

    public static final float getHeight(long j) {
        if (j != Unspecified) {
            // Example: packed 0x3F80000040000000 gives height 2.0f from the low word, and getWidth
            // gives 1.0f from the high word.
            return Float.intBitsToFloat((int) (j & 4294967295L));
        }
        throw new IllegalStateException("DpSize is unspecified");
    }

    public static final float getWidth(long j) {
        if (j != Unspecified) {
            return Float.intBitsToFloat((int) (j >> 32));
        }
        throw new IllegalStateException("DpSize is unspecified");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DpSize) && this.packedValue == ((DpSize) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        long j = this.packedValue;
        // Folds the high word into the low one, as Long.hashCode does.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        long j = this.packedValue;
        if (j != Unspecified) {
            return DpFormatter.format(getWidth(j)) + " x " + DpFormatter.format(getHeight(j));
        }
        return "DpSize.Unspecified";
    }

    public static final int COMPANION = 0;
    public static final long Zero = FloatPacker.pack(0, 0);
    public static final long Unspecified = FloatPacker.pack(Float.NaN, Float.NaN);
}
