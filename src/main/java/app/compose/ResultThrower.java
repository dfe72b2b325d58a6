package app.compose;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.ResultKt;

/** kotlin.ResultKt.throwOnFailure; checkResult is a second name for it. */
public final class ResultThrower {
    private ResultThrower() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Shrinker-merged icon getter: MediaIcons.continueWatchingIcon. */
    public static ImageVector continueWatchingIcon() {
        return MediaIcons.continueWatchingIcon();
    }
}
