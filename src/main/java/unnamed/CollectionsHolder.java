/*
 * Immutable pair of a map and a list; EMPTY reuses the JDK's shared empty collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CollectionsHolder {

    public static final CollectionsHolder EMPTY = new CollectionsHolder(Collections.EMPTY_MAP, Collections.EMPTY_LIST);
    public final Map entries;
    public final List items;

    public CollectionsHolder(Map entries, List items) {
        this.entries = entries;
        this.items = items;
    }
}
