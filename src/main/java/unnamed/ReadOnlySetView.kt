/*
 * Wraps an `IndexBox` as a `Collection`, passing size, membership and iteration to it, with extra
 * mutators that change the same backing set directly.
 */
package unnamed

class ReadOnlySetView : Collection<Any> {
    val backingSet = IndexBox(6)

    override val size: Int get() = backingSet.size

    override fun isEmpty(): Boolean = backingSet.size == 0

    override fun contains(element: Any): Boolean = backingSet.contains(element)

    /**
     * An empty argument returns true.
     */
    override fun containsAll(elements: Collection<Any>): Boolean = elements.all(backingSet::contains)

    override fun iterator(): Iterator<Any> = androidx.collection.b(SetElements(backingSet))

    // addAll and removeIf throw, as for any read-only collection.
    fun add(element: Any): Boolean = backingSet.add(element)

    fun clear() = backingSet.clear()

    fun remove(element: Any): Boolean = backingSet.remove(element)

    fun removeAll(elements: Collection<Any>): Boolean = backingSet.removeAll(elements)

    fun retainAll(elements: Collection<Any>): Boolean = backingSet.retainAll(elements)
}
