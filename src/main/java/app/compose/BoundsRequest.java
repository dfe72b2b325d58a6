package app.compose;

import kotlinx.coroutines.CoroutineName;

public final class BoundsRequest {
    public final BoundsSource currentBounds;
    public final SuspendContinuation continuation;

    public BoundsRequest(BoundsSource currentBounds, SuspendContinuation continuation) {
        this.currentBounds = currentBounds;
        this.continuation = continuation;
    }

    @Override
    public String toString() {
        SuspendContinuation continuation = this.continuation;
        CoroutineName name = continuation.context.get(ContextNameElement.KEY);
        int hash = hashCode();
        RadixChecks.checkRadix(16);
        // The hash is printed in base 16, so 255 gives "Request@ff", after the coroutine's name in
        // brackets when it has one. currentBounds is invoked on every call to toString.
        return (name == null ? "" : "[" + name.getName() + "]") + "Request@" + Integer.toString(hash, 16)
                + "(currentBounds()=" + currentBounds.invoke() + ", continuation=" + continuation + ")";
    }
}
