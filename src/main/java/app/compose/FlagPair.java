/*
 * Pair of booleans compared by value. flagged is always true, so only active, taken from the hint
 * bits, can differ.
 */
package app.compose;

public final class FlagPair {
    public final boolean active;
    public final boolean flagged;

    public FlagPair(int hintBits) {
        // Only bit 32 counts, so hintBits 48 sets active and 16 leaves it false.
        this.active = (hintBits & 32) != 0;
        this.flagged = true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FlagPair)) return false;
        FlagPair resolved = (FlagPair) other;
        return this.active == resolved.active && this.flagged == resolved.flagged;
    }

    @Override
    public int hashCode() {
        int result = SecurePolicy.Inherit.hashCode() + 1174926970;
        result = result * 31 + (this.flagged ? 1231 : 1237);
        result = result * 31 + (this.active ? 1231 : 1237);
        return result * 31 + 1237;
    }
}
