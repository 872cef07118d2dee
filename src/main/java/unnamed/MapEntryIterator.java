/*
 * Iterates a flat array of alternating keys and values, one entry view per pair.
 */
package unnamed;

public final class MapEntryIterator extends BucketNode {
    public final BuilderEntriesIterator owner;

    public MapEntryIterator(BuilderEntriesIterator mapHolder) {
        this.owner = mapHolder;
    }

    @Override // unnamed.BucketNode
    public final Object next() {
        int i = this.index;
        // From index 4 it reads key 4 and value 5, then moves to 6.
        this.index = i + 2;
        Object[] objArr = this.buffer;
        return new MapEntryView(this.owner, objArr[i], objArr[i + 1]);
    }
}
