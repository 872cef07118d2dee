/*
 * A brush made of a single color packed into a long. applyTo writes that color to a paint wrapper,
 * folding the given alpha into the color's own alpha, and removes any shader. Equality is decided
 * by ColorPacking.sameColor, and the hash comes from the raw long.
 */
package unnamed;

public final class SolidColorBrush extends BrushBase {

    public final long color;

    public SolidColorBrush(long color) {
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidColorBrush)) {
            return false;
        }

        if (ColorPacking.sameColor(this.color, ((SolidColorBrush) other).color)) {
            return true;
        }
        return false;
    }

    @Override
    public final void applyTo(float alpha, long size, AndroidPaintWrapper paint) {
        // The paint's own alpha is reset to 1 because opacity is carried by the color instead. For
        // example, a color alpha of 0.8 with an alpha of 0.5 gives 0.4.
        paint.setAlpha(1.0F);
        long applyColor;
        if (alpha == 1.0f) {
            applyColor = this.color;
        } else {
            applyColor = ColorPacking.withAlpha(this.color, ColorPacking.alpha(this.color) * alpha);
        }

        paint.setColor(applyColor);
        // Any shader left on the paint is removed, so only the color set above applies.
        if (paint.shader != null) {
            paint.setShader(null);
        }
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "SolidColor(value=" + ColorPacking.toDisplayString(this.color) + ')';
    }
}
