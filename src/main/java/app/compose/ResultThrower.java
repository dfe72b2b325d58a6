package app.compose;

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
}
