/*
 * Immutable pair of a stroke width and a solid color brush with value equality. The width is
 * compared and printed through DpFormatter, and the brush through its own equals and toString.
 */
package unnamed;

public final class BorderStroke {
    public final float width;
    public final SolidColorBrush brush;

    public BorderStroke(float width, SolidColorBrush brush) {
        this.width = width;
        this.brush = brush;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderStroke)) {
            return false;
        }
        BorderStroke borderStroke = (BorderStroke) obj;
        // Widths are compared with DpFormatter.areEqual, not ==, so two strokes are equal exactly
        // when that helper accepts both widths and the brushes are equal.
        return DpFormatter.areEqual(this.width, borderStroke.width) && this.brush.equals(borderStroke.brush);
    }

    @Override
    public final int hashCode() {
        // Combines both fields as the brush hash plus 31 times the width hash.
        return this.brush.hashCode() + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BorderStroke(width=");
        builder.append((Object) DpFormatter.format(this.width));
        builder.append(", brush=");
        builder.append(this.brush);
        builder.append(')');
        return builder.toString();
    }
}
