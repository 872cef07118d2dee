/*
 * Declares one operation that maps an int type and a byte array to bytes.
 */
package unnamed;

public interface ByteTransform {

	public abstract byte[] transform(int type, byte[] input);

}
