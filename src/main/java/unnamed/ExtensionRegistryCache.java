/*
 * Finds one shared ExtensionRegistryCache on first use, by calling a static getEmptyRegistry
 * method through reflection on a class supplied by RegistryClassHolder, and falls back to
 * EMPTY_INSTANCE when that is not possible.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistryCache {
    /**
     * Volatile, so the unlocked first read in getSharedRegistry sees a fully published instance.
     */
    public static volatile ExtensionRegistryCache instance;
    public static final ExtensionRegistryCache EMPTY_INSTANCE = new ExtensionRegistryCache();
    public final Map extensions = Collections.EMPTY_MAP;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and instance is
     * re-read inside it so only one thread does the lookup.
     */
    public static ExtensionRegistryCache getSharedRegistry() {
        ExtensionRegistryCache result = ExtensionRegistryCache.instance;
        if (result == null) {
            synchronized (ExtensionRegistryCache.class) {
                result = ExtensionRegistryCache.instance;
                if (result == null) {
                    final Class<?> extensionRegistryLite = RegistryClassHolder.registryClass;
                    result = null;
                    if (extensionRegistryLite != null) {
                        try {
                            result = (ExtensionRegistryCache)extensionRegistryLite.getDeclaredMethod("getEmptyRegistry", (Class[])new Class[0]).invoke(null, (Object[])new Object[0]);
                        }
                        catch (Exception ex) {}
                    }
                    if (result == null) {
                        result = ExtensionRegistryCache.EMPTY_INSTANCE;
                    }
                    // result is never null here, so after this every call returns the cached
                    // instance without locking.
                    ExtensionRegistryCache.instance = result;
                }
            }
        }
        return result;
    }
}
