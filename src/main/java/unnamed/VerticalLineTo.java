/*
 * A path segment holding one target y; equals and hashCode depend on y alone.
 */
package unnamed;

public final class VerticalLineTo extends PathSegment2 {
    public final float y;

    public VerticalLineTo(float y) {
        super(3);
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return this == obj || ((obj instanceof VerticalLineTo) && Float.compare(this.y, ((VerticalLineTo) obj).y) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return AnalyticsHelper.appendValue(new StringBuilder("VerticalTo(y="), this.y, ')');
    }
}
