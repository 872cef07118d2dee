/*
 * Holds three long bit-mask constants, one of which is computed at class load.
 */
package unnamed;


public abstract class BitMasks {
    public static final long lowBitsMask = -1125899873288193L;
    public static final long packedRange;
    public static final long signMask = -1151795604700004353L;

    static {
        // Math.min(0, 1023) is 0, so the shift adds nothing and packedRange is just the low 50
        // bits set.
        packedRange = 0x3ffffffffffffL | ((long) Math.min(0, 1023)) << 50;
    }
}
