/*
 * Stores a 2D offset as two 32-bit floats in one long, with x in the high half and y in the low
 * half. The static helpers unpack both halves, compute each component separately and repack the
 * result; the instance only wraps the long for equality, hashing and printing.
 */
package unnamed;

public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    // keeps x when bit 1 of mask is set and y when bit 2 is set, else uses 0
    public static long copyWithMask(int mask, long packedValue) {
        // Example: mask 1 on (3, 4) keeps x and yields (3, 0); mask 3 keeps both.
        float x = (mask & 1) != 0 ? Float.intBitsToFloat((int)(packedValue >> 32)) : 0.0F;
        float y = (mask & 2) != 0 ? Float.intBitsToFloat((int)(packedValue & 4294967295L)) : 0.0F;
        // The low half is masked after widening because a negative int would sign-extend and
        // overwrite the x bits.
        return (long) Float.floatToRawIntBits(x) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Compares raw bits, so 0.0 and -0.0 differ and identical NaN bit patterns count as equal.
     */
    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    public static final float getDistance(long packedValue) {
        float x = Float.intBitsToFloat((int)(packedValue >> 32));
        float y = Float.intBitsToFloat((int)(packedValue & 4294967295L));
        // Euclidean length; for (3, 4) this gives 5.
        return (float)Math.sqrt(y * y + x * x);
    }

    public static final long minus(long packedValue, long other) {
        // Per component; e.g. (5, 7) minus (2, 3) is (3, 4).
        float x = Float.intBitsToFloat((int)(packedValue >> 32)) - Float.intBitsToFloat((int)(other >> 32));
        float y = Float.intBitsToFloat((int)(packedValue & 4294967295L)) - Float.intBitsToFloat((int)(other & 4294967295L));
        return (long)Float.floatToRawIntBits(x) << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L;
    }

    public static final long plus(long packedValue, long other) {
        float x = Float.intBitsToFloat((int)(packedValue >> 32)) + Float.intBitsToFloat((int)(other >> 32));
        float y = Float.intBitsToFloat((int)(packedValue & 4294967295L)) + Float.intBitsToFloat((int)(other & 4294967295L));
        return (long) Float.floatToRawIntBits(x) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L;
    }

    public static final long times(long packedValue, float operand) {
        float x = Float.intBitsToFloat((int)(packedValue >> 32)) * operand;
        float y = Float.intBitsToFloat((int)(packedValue & 4294967295L)) * operand;
        return (long) Float.floatToRawIntBits(x) << 32 | (long) Float.floatToRawIntBits(y) & 4294967295L;
    }

    public static String toString(long packedValue) {
        // The masked value is matched against one fixed bit pattern; a match prints
        // Offset.Unspecified, anything else prints both components rounded to one decimal.
        if ((9223372034707292159L & packedValue) != 9205357640488583168L) {
            return "Offset(" + androidx.compose.ui.geometry.GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int)(packedValue >> 32)), 1) + ", " + androidx.compose.ui.geometry.GeometryUtilsKt.toStringAsFixed(Float.intBitsToFloat((int)(packedValue & 4294967295L)), 1) + ')';
        } else {
            return "Offset.Unspecified";
        }
    }

    /**
     * Equal only to another PackedOffset with identical bits, consistent with packedEquals.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof PackedOffset) {
            long otherValue = ((PackedOffset)other).packedValue;
            if (this.packedValue == otherValue) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        return toString(this.packedValue);
    }
}
