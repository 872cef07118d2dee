/*
 * Immutable relative line path command holding dx and dy, with value equality and a readable
 * toString.
 */
package unnamed;

/** A line ending at ([dx]+(current x), [dy]+(current y)) relative to the current position. */
public final class RelativeLineTo extends PathSegment2 {
    public final float dx;
    public final float dy;

    public RelativeLineTo(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeLineTo)) return false;
        RelativeLineTo that = (RelativeLineTo) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Float.hashCode values combined below.
        if (Float.compare(this.dx, that.dx) != 0) return false;
        return Float.compare(this.dy, that.dy) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.dx);
        // Combines the two hashes with the usual multiplier of 31, so swapping dx and dy gives a
        // different hash.
        result = 31 * result + Float.hashCode(this.dy);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RelativeLineTo(dx=").append(this.dx).append(", dy=");
        return StringBuilders.appendAndClose(builder, this.dy, ')');
    }
}
