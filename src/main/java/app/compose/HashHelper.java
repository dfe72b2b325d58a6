package app.compose;

import java.util.List;

/** Null-safe hash combining for the hand-written state classes' hashCode. */
public final class HashHelper {
    private HashHelper() {}

    public static int hashString(int acc, int mult, String s) {
        return (acc + (s == null ? 0 : s.hashCode())) * mult;
    }

    public static int hashList(List l, int acc, int mult) {
        return acc + (l == null ? 0 : l.hashCode());
    }
}
