/*
 * Iterates ModifierNode items over the window from startIndex up to, but not including, endIndex
 * of source.elements, casting each element. The index field holds the absolute position, while
 * nextIndex and previousIndex report it relative to startIndex. For example, with startIndex 2 and
 * index 3, nextIndex gives 1 and previousIndex gives 0. Bounds are checked only in hasNext and
 * hasPrevious.
 */
package unnamed

internal class ReadOnlyListIterator(
    private val source: ReadOnlyList2,
    private var index: Int = 0,
    private val startIndex: Int = 0,
    private val endIndex: Int = source.elements.size
) : ListIterator<ModifierNode> {
    override fun hasNext(): Boolean {
        if (index >= endIndex) {
            return false
        }
        return true
    }

    override fun hasPrevious(): Boolean {
        if (index <= startIndex) {
            return false
        }
        return true
    }

    override fun next(): ModifierNode {
        val modifier = source.elements.get(index++) as ModifierNode
        return modifier
    }

    override fun nextIndex(): Int {
        return index - startIndex
    }

    override fun previous(): ModifierNode {
        // The index is decremented before the read, so calling next and then previous returns the
        // same element.
        val modifier = source.elements.get(--index) as ModifierNode
        return modifier
    }

    override fun previousIndex(): Int {
        return (index - startIndex) - 1
    }
}
