/*
 * Tracks pointer velocity on two axes: it splits each packed position into x and y and feeds both,
 * with the same time, to two one-dimensional trackers.
 */
package unnamed;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

public final class VelocityTracker2D {
    /**
     * addDataPoint does not write this, so callers set it themselves.
     */
    public long timestamp;
    public final VelocityTracker1D xTracker;
    public final VelocityTracker1D yTracker;

    public VelocityTracker2D() {
        this.xTracker = new VelocityTracker1D();
        this.yTracker = new VelocityTracker1D();
    }

    public final void addDataPoint(long j, long j2) {
        // The high 32 bits of the packed position hold the float bits of x, and the low 32 bits,
        // masked off below, hold y. For example, 0x3F800000_40000000 gives x 1.0 and y 2.0.
        float intBitsToFloat = Float.intBitsToFloat((int) (j2 >> 32));
        this.xTracker.addDataPoint(j, intBitsToFloat);
        float intBitsToFloat2 = Float.intBitsToFloat((int) (j2 & 4294967295L));
        this.yTracker.addDataPoint(j, intBitsToFloat2);
    }
}
