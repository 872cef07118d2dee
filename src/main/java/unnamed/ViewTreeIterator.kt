/*
 * Walks a view tree depth-first, yielding each group before its children, by keeping a stack of
 * suspended child iterators.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewTreeIterator(root: ChildViewIterator) : Iterator<View> {
    val stack: MutableList<Iterator<View>> = mutableListOf()
    var current: Iterator<View> = root

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): View {
        val node = current.next()
        val subNode = (node as? ViewGroup)?.let { ChildViewIterator(it) }
        if (subNode != null && subNode.hasNext()) {
            stack.add(current)
            current = subNode
        } else {
            // Pops exhausted iterators so hasNext stays true exactly while views remain.
            while (!current.hasNext() && !stack.isEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
        return node
    }

}
