package app.compose;

/** Second name for CoroutineLaunchers (launch); packSize is compose's IntSize packing. */
public class CoroutineLauncher extends CoroutineLaunchers {
    public static long packSize(int width, int height) {
        return ((long) width << 32) | (height & 0xFFFFFFFFL);
    }
}
