/*
 * Compose float animation spec that holds at the initial value during a delay and then eases to
 * the target over a duration. Both times are given in milliseconds and stored as nanoseconds, each
 * multiplied by 1,000,000. The total duration is the delay plus the duration. Velocity is
 * estimated from two value samples taken one millisecond apart.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FloatAnimationSpec;

public final class DelayedEasing implements FloatAnimationSpec {

    public final int delayMillisUnits;
    public final Easing easing;
    public final long durationMicros;
    public final long delayMicros;

    public DelayedEasing(int delayMillisUnits, int delayUnits, Easing easing) {
        this.delayMillisUnits = delayMillisUnits;
        this.easing = easing;
        this.durationMicros = delayMillisUnits * 1_000_000L;
        this.delayMicros = delayUnits * 1_000_000L;
    }

    @Override
    public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        return durationMicros + this.delayMicros;
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Time before the delay clamps to 0 and time past the end caps at the duration. For
        // example, delay 100 ms, duration 300 ms and playTime 250 ms give 150 ms and a raw
        // fraction of 0.5. A zero duration jumps straight to fraction 1.
        long clampedPlayTime = Math.max(0, playTimeNanos - delayMicros);
        long d1 = (clampedPlayTime > durationMicros) ? durationMicros : clampedPlayTime;
        float rawFraction = delayMillisUnits == 0 ? 1f : ((float) d1) / durationMicros;

        final float fraction = easing.transform(rawFraction);

        return (initialValue * (1-fraction) + targetValue * fraction);
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long clampedPlayTime = Math.max(0, playTimeNanos - this.delayMicros);
        long timeMicros = (clampedPlayTime > this.durationMicros) ? this.durationMicros : clampedPlayTime;
        // At the start of motion, or while still in the delay, the caller's initial velocity is
        // returned unchanged.
        if (timeMicros == 0) {
            return initialVelocity;
        } else {
            // The delay is added back because getValueFromNanos subtracts it. The samples are
            // 1,000,000 ns apart, so the scaling below yields change per second.
            final float v0 = getValueFromNanos(
                    timeMicros - 1000000 + this.delayMicros, initialValue, targetValue, initialVelocity
            );
            final float v1 = getValueFromNanos(
                    timeMicros + this.delayMicros, initialValue, targetValue, initialVelocity
            );

            // Finite difference approximation of the derivative.
            return (v1 - v0) * 1000f;
        }
    }
}
