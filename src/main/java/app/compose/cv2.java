package app.compose;

import kotlin.Unit;

/** Obfuscated name of kotlin.Unit: cv2.o is Unit.INSTANCE. */
public final class cv2 {
    public static final Unit o = Unit.INSTANCE;

    private cv2() {
    }
}
