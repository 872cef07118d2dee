/*
 * Presents the range offset until endIndex of a backing list as its own list, adding offset to
 * every index before touching the backing list. Reads go straight to the backing list. Each change
 * that adds or removes elements also adjusts endIndex, so the size stays right. Views from subList
 * wrap this view rather than the backing list, so their changes pass through these methods and
 * keep every enclosing endIndex in step.
 */
package unnamed

/**
 * A [MutableList] implementation that remaps indices onto a subset of a [backing] MutableList.
 * (Index x of this list maps onto backing index offset+x.)
 */
class OffsetListView<T> internal constructor(
    private val backing: MutableList<T>,
    private val offset: Int,
    private var endIndex: Int
) : MutableList<T> {
    /**
     * Example: backing [a, b, c, d, e] with offset 1 and endIndex 4 gives the view [b, c, d] of
     * size 3, and get(2) reads backing[3], which is d.
     */
    override val size: Int get() = endIndex - offset

    override fun clear() {
        // Walks from the end downwards so each removal shifts only slots that have already been
        // handled.
        for (index in (endIndex - 1) downTo offset) {
            backing.removeAt(index)
        }
        endIndex = offset
    }

    override fun add(index: Int, element: T) {
        backing.add(index + offset, element)
        endIndex += 1
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val mappedIndex = index + offset
        backing.addAll(mappedIndex, elements)
        endIndex += elements.size
        return elements.isNotEmpty()
    }

    override fun removeAt(index: Int): T {
        checkElementIndex(index, this)
        // endIndex shrinks only after the backing removal returns, so a removal that throws leaves
        // the size unchanged.
        return backing.removeAt(index + offset).apply { endIndex -= 1 }
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        checkRangeIndexes(this, fromIndex, toIndex)
        return OffsetListView(this, fromIndex, toIndex)
    }

    override fun listIterator(): MutableListIterator<T> = ListCursorIterator(this, 0)

    override fun listIterator(index: Int): MutableListIterator<T> = ListCursorIterator(this, index)

    override fun contains(element: T): Boolean {
        for (i in offset until endIndex) {
            if (backing[i] == element) return true
        }
        return false
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return elements.all { contains(it) }
    }

    override fun get(index: Int): T {
        checkElementIndex(index, this)
        return backing[index + offset]
    }

    override fun indexOf(element: T): Int {
        for (i in offset until endIndex) {
            if (backing[i] == element) return i - offset
        }
        return -1
    }

    override fun isEmpty(): Boolean = offset == endIndex

    override fun iterator(): MutableIterator<T> = ListCursorIterator(this, 0)

    override fun lastIndexOf(element: T): Int {
        for (i in (endIndex - 1) downTo offset) {
            if (backing[i] == element) return i - offset
        }
        return -1
    }

    override fun remove(element: T): Boolean {
        for (i in offset until endIndex) {
            if (backing[i] == element) {
                backing.removeAt(i)
                endIndex -= 1
                return true
            }
        }
        return false
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        // Each entry of elements removes at most its first match in the view, and the result is
        // whether endIndex moved at all.
        val endStart = endIndex
        for (element in elements) {
            this.remove(element)
        }
        return endIndex != endStart
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val endStart = endIndex
        for (i in (endIndex - 1) downTo offset) {
            if (backing[i] !in elements) {
                backing.removeAt(i)
                endIndex -= 1
            }
        }
        return endIndex != endStart
    }

    override fun set(index: Int, element: T): T {
        checkElementIndex(index, this)
        return backing.set(index+offset, element)
    }

    override fun add(element: T): Boolean {
        // The post-increment inserts at the old endIndex, which lies inside the backing list
        // whenever the view stops before the backing list's end.
        backing.add(endIndex++, element)
        return true
    }

    override fun addAll(elements: Collection<T>): Boolean {
        backing.addAll(endIndex, elements)
        endIndex += elements.size
        return elements.isNotEmpty()
    }
}
