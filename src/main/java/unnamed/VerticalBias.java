package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias2) {
        this.bias = bias2;
    }

    public final int align(int i, int i2) {
        // Example with i=0 and i2=100: bias -1 gives 0, bias 0 gives 50, bias 1 gives 100.
        return Math.round((1.0f + this.bias) * ((i2 - i) / 2.0f));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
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
