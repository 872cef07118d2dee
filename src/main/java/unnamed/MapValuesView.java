/*
 * Shows the values of a MutableValueMap as a collection. Membership and size ask the map directly,
 * and iteration starts from the map's root node.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

public final class MapValuesView extends AbstractCollection {
    public final MutableValueMap map;

    public MapValuesView(MutableValueMap mutableValueMap) {
        this.map = mutableValueMap;
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // Asks the map directly, so the result follows any later changes to it.
        return this.map.containsValue(obj);
    }

    @Override // kotlin.collections.AbstractCollection
    public final int getSize() {
        // Size is the map's entry count, one value per entry.
        return this.map.entryCount();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        NodeHeader nodeHeader = this.map.root;
        // Each iterator gets its own eight new slots, each built with code 2, so two iterators
        // never share slot state.
        IteratorSlot[] iteratorSlots = new IteratorSlot[8];
        for (int i = 0; i < 8; i++) {
            iteratorSlots[i] = new IteratorSlotImpl(2);
        }
        return new MapValuesIterator(nodeHeader, iteratorSlots);
    }
}
