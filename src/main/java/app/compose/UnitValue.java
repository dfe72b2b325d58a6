package app.compose;

import kotlin.Unit;

/** Library name: kotlin.Unit (INSTANCE is the real Unit). UnitResult is the same value. */
public class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    protected UnitValue() {
    }
}
