/*
 * Text foreground style for a single packed colour value with no brush; alpha, equality and
 * printing all read from that one long.
 */
package unnamed;

import kotlin.ULong;

public final class SolidColorStyle implements Brush3 {
    public final long value;

    public SolidColorStyle(long value) {
        this.value = value;
        // 16L is the unspecified colour value
        if (value != 16L) {
            return;
        }
        InlineClassHelper.throwIllegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }

    @Override
    public long getColorValue() {
        return this.value;
    }

    @Override
    public BrushSource getBrush() {
        // Solid colours have no brush; this always returns null and the colour comes from
        // getColorValue.
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SolidColorStyle)) {
            return false;
        } else {
            SolidColorStyle otherStyle = (SolidColorStyle)other;
            // Equality goes through the colour helper, not a raw long compare.
            return ColorValues.colorEquals(this.value, otherStyle.value);
        }
    }

    @Override
    public float getAlpha() {
        // Alpha is taken from the packed value by the colour helper.
        return ColorValues.alpha(this.value);
    }

    @Override
    public int hashCode() {
        int base = ColorValues.hashBase;
        int unsignedBase = ULong.b;
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        long value = this.value;
        return "ColorStyle(value=" + ColorValues.toText(value) + ')';
    }

}
