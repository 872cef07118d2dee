/*
 * Shared constants: a zero-length Object array and a ZeroHolder built with 0.
 */
package unnamed;

public abstract class EmptyHolders {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ZeroHolder ZERO_HOLDER = new ZeroHolder(0);
}
