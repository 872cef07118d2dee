/*
 * Immutable vertical bias that places content of a given size within the available space, with
 * equality based on the bias value.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    /**
     * When size exceeds space the result is negative: size 120 in space 100 with bias 0 gives
     * round(1 * -10) = -10.
     */
    public final int align(int size, int space) {
        // Example with size=0 and space=100: bias -1 gives 0, bias 0 gives 50, bias 1 gives 100.
        return Math.round((1.0f + this.bias) * ((space - size) / 2.0f));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare makes NaN equal to NaN and separates 0.0f from -0.0f.
        if (!(obj instanceof VerticalBias) || Float.compare(this.bias, ((VerticalBias) obj).bias) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    public String toString() {
        return new StringBuilder("Vertical(bias=").append(this.bias).append(')').toString();
    }
}
