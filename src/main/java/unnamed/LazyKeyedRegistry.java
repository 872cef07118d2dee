/*
 * Keeps values across a save and restore. Values restored from a map are handed out in order per
 * key by get. Zero-argument providers registered per key through getOrCompute are called by getAll
 * to build the map to save. Both sides store a list per key in a SwissHashMap. getAll first copies
 * the restored lists, then replaces or adds entries from provider results, and rejects the whole
 * result if any value fails the validator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public final class LazyKeyedRegistry implements ValueStore {

    /**
     * Created on the first registration; maps each key to the list of providers added for it, in
     * registration order.
     */
    public SwissHashMap providers;
    public final Function1 validator;
    /**
     * Copy of the constructor map, or null when that map is null or empty. get removes values from
     * it as they are consumed, so each restored value is handed out once.
     */
    public final SwissHashMap restored;

    public LazyKeyedRegistry(Map map, Function1 validator) {
        this.validator = validator;
        SwissHashMap restoredMap;
        if (map != null && !map.isEmpty()) {
            restoredMap = new SwissHashMap(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                restoredMap.put(entry.getKey(), entry.getValue());
            }
        } else {
            restoredMap = null;
        }
        this.restored = restoredMap;
    }

    @Override
    public final CachedValue getOrCompute(String key, Function0 fn) {
        SwissHashMap providerMap;
        int length = key.length();
        boolean hasContent = false;
        for (int i = 0; i < length; i++) {
            if (!CharsKt.isWhitespace(key.charAt(i))) {
                hasContent = true;
                break;
            }
        }
        if (!hasContent) {
            Logger2.reportError("Registered key is empty or blank");
            return null;
        }
        SwissHashMap current = this.providers;
        if (current == null) {
            long[] emptyMetadata = ScatterUtils.EMPTY_METADATA;
            providerMap = new SwissHashMap();
            this.providers = providerMap;
        } else {
            providerMap = current;
        }
        Object list = providerMap.get(key);
        if (list == null) {
            list = new ArrayList();
            providerMap.put(key, list);
        }
        ((List) list).add(fn);
        return new ConnectionContext(providerMap, key, fn, 28);
    }

    @Override
    public final boolean contains(Object value) {
        return ((Boolean) this.validator.invoke(value)).booleanValue();
    }

    @Override
    public final Map getAll() {
        SwissHashMapSnapshot restoredMap = this.restored;
        if (restoredMap == null && this.providers == null) {
            return MapsKt.emptyMap();
        }
        int restoredSize = restoredMap != null ? restoredMap.size : 0;
        SwissHashMapSnapshot providerMap = this.providers;
        int providersSize = providerMap != null ? providerMap.size : 0;
        Map map = new HashMap<>(restoredSize + providersSize);
        if (restoredMap != null) {
            Object[] keys = restoredMap.keys;
            Object[] values = restoredMap.values;
            long[] metadata = restoredMap.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Each metadata word covers eight slots; a byte below 0x80 marks a full slot
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Every group but the last scans 8 slots. For the last group, group minus
                        // lastGroup is 0, its complement is -1, and the shift gives 1, so only 7
                        // slots are read; after that group the loop ends.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < slotCount; j++) {
                            if ((slots & 0xffL) < 128L) {
                                int index = (group << 3) + j;
                                Object key = keys[index];
                                List list = (List) values[index];
                                map.put((String) key, list);
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        SwissHashMapSnapshot registered = this.providers;
        if (registered != null) {
            Object[] keys = registered.keys;
            Object[] values = registered.values;
            long[] metadata = registered.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < slotCount; j++) {
                            if ((slots & 0xffL) < 128L) {
                                int index = (group << 3) + j;
                                String key = (String) keys[index];
                                List list = (List) values[index];
                                // With a single provider, a null result leaves the key out, so any
                                // restored list for that key survives. With several providers,
                                // nulls stay in the list so positions line up with registration
                                // order.
                                if (list.size() == 1) {
                                    Object value = ((Function0) list.get(0)).invoke();
                                    if (value != null) {
                                        if (!contains(value)) {
                                            // One unacceptable value makes the whole call return
                                            // null instead of a partial map.
                                            DialogDismissListener3.reportError(AppHelpers.unsavableMessage(value));
                                            return null;
                                        }
                                        map.put(key, ListUtils.listOf(value));
                                    }
                                } else {
                                    int size = list.size();
                                    ArrayList results = new ArrayList<>(size);
                                    for (int k = 0; k < size; k++) {
                                        Object value = ((Function0) list.get(k)).invoke();
                                        if (value != null && !contains(value)) {
                                            DialogDismissListener3.reportError(AppHelpers.unsavableMessage(value));
                                            return null;
                                        }
                                        results.add(value);
                                    }
                                    map.put(key, results);
                                }
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            return map;
                        }
                    }
                    if (group == lastGroup) {
                        return map;
                    }
                    group++;
                }
            }
        }
        return map;
    }

    @Override
    public final Object get(String key) {
        SwissHashMap restoredMap = this.restored;
        List list = restoredMap != null ? (List) restoredMap.remove(key) : null;
        Collection collection = (Collection) list;
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        if (list.size() <= 1 || restoredMap == null) {
            return list.get(0);
        }
        // Put the remaining restored values back for the next lookup
        List listSubList = list.subList(1, list.size());
        // A negative result encodes the free slot as its bitwise complement, which the XOR with
        // all ones undoes. The sublist is then written straight into the key and value arrays.
        int index = restoredMap.findInsertIndex(key);
        if (index < 0) {
            index ^= 0xffffffff;
        }
        Object[] values = restoredMap.values;
        Object previous = values[index];
        restoredMap.keys[index] = key;
        values[index] = listSubList;
        return list.get(0);
    }
}
