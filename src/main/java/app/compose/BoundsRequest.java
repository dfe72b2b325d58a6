package app.compose;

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
        if (continuation.context.get(ContextNameElement.KEY) != null) {
            throw new ClassCastException();
        }
        int hash = hashCode();
        RadixChecks.checkRadix(16);
        // The hash is printed in base 16, so 255 gives "Request@ff". currentBounds is invoked on
        // every call to toString.
        return "Request@" + Integer.toString(hash, 16)
                + "(currentBounds()=" + currentBounds.invoke() + ", continuation=" + continuation + ")";
    }
}
