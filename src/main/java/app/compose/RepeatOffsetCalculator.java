/*
 * Wraps a timed animation spec so that it repeats without end, shifted by a start offset. Time is
 * mapped into one period, mirrored on odd cycles unless type is 1, and the mapped time goes to the
 * wrapped spec for values and velocities.
 */
package app.compose;

public final class RepeatOffsetCalculator implements VectorSpec {
    public final TimedVectorSpec source;
    public final int type;
    public final long offsetNanos;
    public final long periodNanos;

    public RepeatOffsetCalculator(TimedVectorSpec calculator, int type, long offsetMillis) {
        this.source = calculator;
        this.type = type;
        int durationMillis = calculator.getDurationMillis();
        int delayMillis = calculator.getDelayMillis();
        // One period is delay plus duration, converted from milliseconds to nanoseconds. The sum
        // must be above zero, since adjustTime divides by it.
        this.periodNanos = (delayMillis + durationMillis) * 1000000L;
        this.offsetNanos = offsetMillis * 1000000L;
    }

    /**
     * Take a 1000 ms period with no offset. Time 2.3 s is cycle 2, giving 0.3 s. Time 1.2 s is
     * cycle 1, which gives 0.8 s when mirrored and 0.2 s with type 1. Any time at or below minus
     * the offset clamps to 0.
     */
    public final long adjustTime(long time) {
        long offsetTime = time + this.offsetNanos;
        if (offsetTime <= 0L) {
            return 0L;
        }
        long cycleIndex = offsetTime / this.periodNanos;
        // Odd cycles run backwards unless the repeat type is 1
        if (this.type == 1 || cycleIndex % 2L == 0L) {
            return offsetTime - cycleIndex * this.periodNanos;
        }
        return (cycleIndex + 1) * this.periodNanos - offsetTime;
    }

    public final AnimVector resolveNext(long time, AnimVector first, AnimVector second, AnimVector third) {
        long remaining = time + this.offsetNanos;
        // After the first period, the passed velocity is replaced by the source's velocity at the
        // end of the first shifted period.
        if (remaining > this.periodNanos) {
            return this.source.velocityAt(this.periodNanos - this.offsetNanos, first, third, second);
        }
        return second;
    }

    @Override
    public final AnimVector valueAt(long time, AnimVector from, AnimVector to, AnimVector animationVector) {
        long newTime = this.adjustTime(time);
        AnimVector next = this.resolveNext(time, from, animationVector, to);
        return this.source.valueAt(newTime, from, to, next);
    }

    @Override
    public final AnimVector velocityAt(long time, AnimVector from, AnimVector to, AnimVector animationVector) {
        long newTime = this.adjustTime(time);
        AnimVector next = this.resolveNext(time, from, animationVector, to);
        return this.source.velocityAt(newTime, from, to, next);
    }

    @Override
    public final long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // The animation never finishes, so the duration is Long.MAX_VALUE and endVelocity samples
        // the velocity at that time.
        return Long.MAX_VALUE;
    }

    @Override
    public final AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return this.velocityAt(Long.MAX_VALUE, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final boolean isInfinite() {
        return true;
    }
}
