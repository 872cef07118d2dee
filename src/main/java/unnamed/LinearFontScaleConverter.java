package unnamed;

import androidx.compose.ui.unit.fontscaling.FontScaleConverter;

/**
 * convertSpToDp multiplies by fontScale and convertDpToSp divides by it, so each undoes the other. With fontScale 2, convertSpToDp(14)
 * is 28 and convertDpToSp(28) is 14. A fontScale of 0 makes convertDpToSp return Infinity or NaN.
 */
public final class LinearFontScaleConverter implements FontScaleConverter {

    public final float fontScale;

    public LinearFontScaleConverter(final float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public final float convertDpToSp(final float value) {
        return value / fontScale;
    }

    @Override
    public final float convertSpToDp(final float value) {
        return value * fontScale;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LinearFontScaleConverter)) {
            return false;
        }
        final LinearFontScaleConverter linearFontScaleConverter = (LinearFontScaleConverter) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
        // Float.hashCode.
        return Float.compare(fontScale, linearFontScaleConverter.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(fontScale);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LinearFontScaleConverter(fontScale=");
        builder.append(fontScale);
        builder.append(')');
        return builder.toString();
    }
}
