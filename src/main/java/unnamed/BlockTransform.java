/*
 * Contract for producing a new byte array from two int arguments and an input byte array.
 */
package unnamed;

public abstract interface BlockTransform
{
    byte[] transform(final int p0, final int p1, final byte[] p2);
}
