/*
 * Per-frame callback that advances a seekable state, given a frame time in nanoseconds. It records
 * the first frame as the start time and turns the elapsed time into play time scaled by
 * durationScale. It then seeks the state to that time. Nothing happens while the state is idle.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class SeekTimeUpdater implements Function1 {

    public final SeekableState state;
    public final float durationScale;

    public SeekTimeUpdater(final SeekableState state, final float durationScale) {
        this.state = state;
        this.durationScale = durationScale;
    }

    @Override
    public final Object invoke(final Object o) {
        final long frameTimeNanos = (Long) o;
        final SeekableState seekState = this.state;
        final boolean idle = seekState.isIdle();
        final MutableLongHolder startTime = seekState.startTime;
        if (!idle) {
            // Long.MIN_VALUE marks an unset start. The first non-idle frame becomes time zero, and
            // the owner's running state is set to true.
            if (startTime.getValue() == Long.MIN_VALUE) {
                startTime.setValue(frameTimeNanos);
                ((MutableStateBase) ((MutableValueState) seekState.owner.runningState)).setValue(Boolean.TRUE);
            }
            long c = frameTimeNanos - startTime.getValue();
            final float b = this.durationScale;
            // Divides the elapsed time by the scale and rounds to the nearest long. For example,
            // 32,000,000 ns elapsed at scale 2.0 gives 16,000,000. A zero scale leaves the time
            // unscaled and passes true to seekTo.
            if (b != 0.0f) {
                c = MathKt.roundToLong((double) c / b);
            }
            // Play time is written only when no pending target is set.
            if (seekState.pendingTarget == null) {
                seekState.playTime.setValue(c);
            }
            seekState.seekTo(c, b == 0.0f);
        }
        return Unit.INSTANCE;
    }
}
