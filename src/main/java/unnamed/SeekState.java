/*
 * Stores a fixed scale and count plus a mutable index and cursor; the constructor's second
 * argument becomes index and its third becomes count, while cursor starts at 0.
 */
package unnamed;

public final class SeekState implements SeekPosition {
    public final float scale;
    public final int count;
    public int index;
    public int cursor;

    public SeekState(float scale, int position2, int tileIndex) {
        this.index = position2;
        this.count = tileIndex;
        this.scale = scale;
    }
}
