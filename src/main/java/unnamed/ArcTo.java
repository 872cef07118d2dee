/*
 * Immutable path segment for an elliptical arc: the two ellipse radii, a rotation value theta, two
 * flags choosing which arc to draw, and the end point. The constructor stores its seven arguments
 * in declaration order and passes 3 to the superclass. Equality, hashing and the text form cover
 * all seven fields, so two arcs built from the same arguments compare equal and hash alike.
 */
package unnamed;

public final class ArcTo extends PathSegment2 {
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float endX;
    public final float endY;

    public ArcTo(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        super(3);
        this.horizontalEllipseRadius = f;
        this.verticalEllipseRadius = f2;
        this.theta = f3;
        this.isMoreThanHalf = z;
        this.isPositiveArc = z2;
        this.endX = f4;
        this.endY = f5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArcTo)) {
            return false;
        }
        ArcTo arcTo = (ArcTo) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart, unlike ==,
        // which matches Float.hashCode and keeps equals consistent with hashCode.
        return Float.compare(this.horizontalEllipseRadius, arcTo.horizontalEllipseRadius) == 0 && Float.compare(this.verticalEllipseRadius, arcTo.verticalEllipseRadius) == 0 && Float.compare(this.theta, arcTo.theta) == 0 && this.isMoreThanHalf == arcTo.isMoreThanHalf && this.isPositiveArc == arcTo.isPositiveArc && Float.compare(this.endX, arcTo.endX) == 0 && Float.compare(this.endY, arcTo.endY) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from the horizontal
        // radius hash times 31 and adding the endY hash last, so reordering the calls changes
        // every hash.
        return Float.hashCode(this.endY) + StringJoiner.mixFloat(this.endX, StringFormatter.mixBoolean(StringFormatter.mixBoolean(StringJoiner.mixFloat(this.theta, StringJoiner.mixFloat(this.verticalEllipseRadius, Float.hashCode(this.horizontalEllipseRadius) * 31, 31), 31), 31, this.isMoreThanHalf), 31, this.isPositiveArc), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ArcTo(horizontalEllipseRadius=");
        sb.append(this.horizontalEllipseRadius);
        sb.append(", verticalEllipseRadius=");
        sb.append(this.verticalEllipseRadius);
        sb.append(", theta=");
        sb.append(this.theta);
        sb.append(", isMoreThanHalf=");
        sb.append(this.isMoreThanHalf);
        sb.append(", isPositiveArc=");
        sb.append(this.isPositiveArc);
        sb.append("");
        sb.append(this.endX);
        sb.append("");
        return AnalyticsHelper.appendLast(sb, this.endY, ')');
    }
}
