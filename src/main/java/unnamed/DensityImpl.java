/*
 * Immutable pair of display density and font scale behind the Density interface, with value
 * equality so instances built from the same floats compare equal and hash alike.
 */
package unnamed;

public final class DensityImpl implements Density {
    public final float density;
    public final float fontScale;

    public DensityImpl(float f, float f2) {
        this.density = f;
        this.fontScale = f2;
    }

    @Override // unnamed.Density
    public final float getDensity() {
        return this.density;
    }

    @Override // unnamed.Density
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix. Density 2.0 and fontScale 1.0 give 31 *
        // Float.hashCode(2.0f) + Float.hashCode(1.0f).
        return Float.hashCode(this.fontScale) + (Float.hashCode(this.density) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(this.density);
        sb.append(", fontScale=");
        // AnalyticsHelper.appendWithSuffix gets fontScale and the closing ')', and its result is
        // returned as the whole text.
        return AnalyticsHelper.appendWithSuffix(sb, this.fontScale, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityImpl)) {
            return false;
        }
        DensityImpl densityImpl = (DensityImpl) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which matches what Float.hashCode does.
        if (Float.compare(this.density, densityImpl.density) != 0 || Float.compare(this.fontScale, densityImpl.fontScale) != 0) {
            return false;
        }
        return true;
    }
}
