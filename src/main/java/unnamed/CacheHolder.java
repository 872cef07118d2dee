/*
 * Creates one shared CacheStore when the class loads, built from a CacheFactory constructed with
 * 8.
 */
package unnamed;

public abstract class CacheHolder {
    public static final CacheStore cache;

    static {
        CacheFactory builder = new CacheFactory(8);
        cache = new CacheStore(builder);
    }
}
