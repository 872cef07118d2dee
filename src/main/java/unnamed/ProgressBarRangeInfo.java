/*
 * Immutable value that pairs a current float with its FloatBounds range and is compared and hashed
 * by both; DEFAULT is 0 with bounds built from 0.
 */
package unnamed;

public final class ProgressBarRangeInfo
{
    public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(0.0f, new FloatBounds(0.0f));

    public final float current;
    public final FloatBounds range;

    public ProgressBarRangeInfo(float current, FloatBounds range)
    {
        this.current = current;
        this.range = range;

        // A NaN current is rejected; because equals compares with ==, a NaN current would never
        // match an equal instance.
        if (Float.isNaN(current)) {
            Logger2.fail("current must not be NaN");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProgressBarRangeInfo) {
            ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) obj;
            if (this.current == progressBarRangeInfo.current && range.equals(progressBarRangeInfo.range)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int iHashCode = Float.hashCode(this.current);
        return ((iHashCode * 31) + range.hashCode()) * 31;
    }

    @Override
    public final String toString()
    {
        // steps is always printed as 0, since the class holds no step count.
        return "ProgressBarRangeInfo(current=" + this.current + ", range=" + range + ", steps=0)";
    }
}
