package j$.util;

/** The desugared name of java.util.Objects; forwards to it. */
public final class Objects {
    private Objects() {
    }

    public static String toString(Object o) {
        return java.util.Objects.toString(o);
    }

    public static <T> T requireNonNull(T o) {
        return java.util.Objects.requireNonNull(o);
    }
}
