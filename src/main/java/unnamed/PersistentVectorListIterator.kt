/*
 * A mutable list iterator over a NestedSnapshot whose elements sit in a trie of 32-wide leaves
 * plus a tail buffer. Reads walk a LeafIterator through the trie and switch to the tail once the
 * index passes tailOffset; with no root, every element is in the tail. Each call first checks the
 * stored modCount against the vector's, and each mutation refreshes size, modCount and the trie
 * iterator afterwards.
 */
package unnamed

class PersistentVectorListIterator<T>(persistentVector: NestedSnapshot<T>, i: Int) : BaseListIterator<T>(i, persistentVector.size), MutableListIterator<T> {
    var trieIterator: LeafIterator<T>? = null

    /**
     * -1 means there is no element to remove or set; next and previous set it, and add and remove
     * clear it again.
     */
    var lastIteratedIndex: Int = -1

    var modCount: Int = persistentVector.modCount()

    val vector: NestedSnapshot<T> = persistentVector

    init {
        resetTrieIterator()
    }

    fun resetTrieIterator() {
        var left = vector
        var root = left.root

        if (root == null) {
            trieIterator = null
            return
        }

        // Index at which the tail buffer starts
        val start: Int = (vector.size - 1) and 0x1f.inv()

        // The trie iterator never starts past the tail start, so an index of 66 with a start of 64
        // is clamped to 64.
        val min = if (index > start) start else index

        // Number of levels in the trie
        val depth: Int = (vector.depth / 5) + 1

        val y = trieIterator
        if (y == null) {
            this.trieIterator = LeafIterator<T>(root, min, start, depth)
            return
        }

        y.index = min
        y.tailOffset = start
        y.depth = depth
        if (y.path.size < depth) {
            y.path = arrayOfNulls(depth)
        }
        y.path[0] = root

        // At the right edge, min itself lies in the tail, so the path is filled for min-1, the
        // last trie element.
        val z = min == start
        y.atRightEdge = z
        y.fillPath(min - (if (z) 1 else 0), 1)
    }

    fun checkForComodification() {
        if (modCount != vector.modCount()) {
            ErrorCheckUtil.reportConcurrentModification()
        }
    }

    override fun add(element: T) {
        checkForComodification()
        vector.add(index, element)
        index++
        size = vector.currentSize()
        modCount = vector.modCount()
        lastIteratedIndex = -1
        resetTrieIterator() // Reset iterator position because size changes
    }

    override fun next(): T {
        checkForComodification()
        if (hasNext()) {
            lastIteratedIndex = index
            val f = trieIterator
            if (f == null) {
                val table = vector.tail
                return (table as Array<T>)[index++]
            } else {
                // Once the trie is exhausted, the tail is read at index minus tailOffset; for
                // example, index 65 with offset 64 reads tail[1].
                if (f.hasNext()) {
                    index++
                    return f.next()
                } else {
                    // Past the trie: read from the tail buffer
                    return vector.tail[index++ - f.tailOffset] as T
                }
            }
        } else {
            IteratorEndErrors.reportNoElement()
            return null as T
        }

    }

    override fun previous(): T {
        checkForComodification()
        if (hasPrevious()) {
            var pos: Int = index
            lastIteratedIndex = pos - 1
            val f = trieIterator
            if (f == null) {
                val table = vector.tail
                pos--
                index = pos
                return (table as Array<T>)[pos]
            } else {
                // If pos is above tailOffset, the previous element is still in the tail; at pos
                // equal to tailOffset, it is the last trie element, which f.previous() returns.
                val to: Int = f.tailOffset

                // After the trie: read from the tail buffer
                if (pos > to) {
                    val table = vector.tail
                    pos--
                    index = pos
                    return (table as Array<T>)[pos - to]
                } else {
                    // Inside the trie
                    pos--
                    index = pos
                    return f.previous()
                }
            }
        } else {
            IteratorEndErrors.reportNoElement()
            return null as T
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastIteratedIndex != -1) {
            vector.removeAtIndex(lastIteratedIndex)
            // After next, the removed element sits before the cursor, so the cursor moves back
            // one; after previous, lastIteratedIndex equals index and the cursor stays put.
            if (lastIteratedIndex < index) {
                index = lastIteratedIndex
            }
            size = vector.currentSize()
            modCount = vector.modCount()
            lastIteratedIndex = -1
            resetTrieIterator() // Reset iterator position because size changes
        } else {
            ExceptionThrower.reportNoCurrentElement()
            return
        }
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastIteratedIndex != -1) {
            // Size does not change here, but modCount is re-read so later calls do not report a
            // comodification caused by this set.
            vector.set(lastIteratedIndex, element)
            modCount = vector.modCount()
            resetTrieIterator()
        } else {
            ExceptionThrower.reportNoCurrentElement()
            return
        }
    }
}
