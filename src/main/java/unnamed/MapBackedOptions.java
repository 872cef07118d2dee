/*
 * Option container built on ExtrasMap's LinkedHashMap. The constructors copy another map's
 * entries, and lookups read that map directly.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapBackedOptions extends ExtrasMap {

    /**
     * initialCapacity is not read. The map starts as a copy of the entries in
     * EmptyExtras.INSTANCE.
     */
    public MapBackedOptions(final int initialCapacity) {
        this(EmptyExtras.INSTANCE);
    }

    public MapBackedOptions(final ExtrasMap source) {
        super();
        final LinkedHashMap map = source.map;
        this.map.putAll(map);
    }

    @Override
    public final Object getOption(final ExtrasKey key) {
        return this.map.get(key);
    }
}
