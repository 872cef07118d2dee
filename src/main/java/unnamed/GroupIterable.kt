/*
 * Presents one group of an entry store, fixed by index and key range, as an iterable whose
 * equality and hash follow those three values.
 */
package unnamed

class GroupIterable(
    val parent: EntryStore,
    val index: Int,
    itemFilter: ItemFilter2?,
    val range: KeyIndexPair
) : GroupNode, Iterable<Any> {
    override fun equals(
        other: Any?
    ): Boolean {
        if (other !is GroupIterable) return false
        // The parent store is compared by identity.
        return other.index == index && other.parent === parent && other.range == range
    }

    override fun hashCode(): Int {
        val i = index
        val store = parent
        val keyRange = range
        // Combines as (index * 31 + parent hash) * 31 + range hash: index 2, parent hash 5 and
        // range hash 7 give 67 * 31 + 7 = 2084.
        val i2 = (i * 31)
        val i3 = (store.hashCode() + i2)
        val ii = (i3 * 31)
        val i4 = (keyRange.hashCode() + ii)

        return i4;
    }

    override fun iterator(): Iterator<Any> {
        val store = parent
        val keyRange = range
        // Every call builds a new iterator over the same store, index and range.
        return ReadOnlyCollectionIterator(store, index, null, keyRange)
    }
}
