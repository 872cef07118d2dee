/*
 * A keyed value store: membership test, single lookup, all entries as a map, and get-or-compute
 * from a Function0.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface ValueStore {
    boolean contains(Object key);

    Object get(String key);

    Map<String, Object> getAll();

    CachedValue getOrCompute(String key, Function0 compute);
}
