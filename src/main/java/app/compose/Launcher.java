package app.compose;

/** Third name for CoroutineLaunchers (launch). */
public final class Launcher extends CoroutineLaunchers {
}
