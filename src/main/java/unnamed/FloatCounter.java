/*
 * Counts up by one per read until current reaches end, then keeps returning that value: with
 * current 0 and end 2, reads give 1, 2, 2.
 */
package unnamed;

public final class FloatCounter implements FloatSource {
    public boolean finished;
    public String label;
    public String tag;
    public float current;
    public float end;

    @Override
    public final float value() {
        float f = this.current;
        if (f >= this.end) {
            this.finished = true;
        }
        if (!this.finished) {
            this.current = f + 1.0f;
        }
        return this.current;
    }
}
