/*
 * Captures the source store's modCount at construction, along with the start offset, the owner and
 * an index from zero; the filter argument is not stored.
 */
package unnamed

class ReadOnlyCollectionIterator(@JvmField val source: EntryStore, @JvmField val start: Int, filter: ItemFilter2, @JvmField val owner: ListOwner) : Iterator<Any>  {
    @JvmField
    var index = 0
    @JvmField
    val expectedModCount = source.modCount

    override fun hasNext(): Boolean {
        throw NullPointerException()
    }

    override fun next(): Any {
        throw NullPointerException()
    }
}
