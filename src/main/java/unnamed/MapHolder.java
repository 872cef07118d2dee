/*
 * Holds a LocalBroadcastHelper wrapping either the map returned by MapsKt.Q() or a caller-supplied
 * MapBuilder.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;

public final class MapHolder {
    public final LocalBroadcastHelper store;

    public MapHolder() {
        new LinkedHashMap<>();
        this.store = new LocalBroadcastHelper(MapsKt.Q());
    }

    public MapHolder(MapBuilder builder) {
        new LinkedHashMap<>();
        this.store = new LocalBroadcastHelper(builder);
    }
}
