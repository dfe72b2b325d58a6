package app.compose;

/** Second name for UnitValue: UnitResult.INSTANCE is kotlin.Unit. */
public final class UnitResult extends UnitValue {
    private UnitResult() {
    }
}
