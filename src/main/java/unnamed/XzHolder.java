/*
 * Holds a single shared XZ BasicArrayCache, created when the class initializes.
 */
package unnamed;

public abstract class XzHolder {
    public static final org.tukaani.xz.BasicArrayCache instance = new org.tukaani.xz.BasicArrayCache();
}
