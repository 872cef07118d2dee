/*
 * Walks a tree of NodeHeaders depth-first, using one BucketNode per level as a stack frame. In
 * each frame, slots before limit are elements and later slots are child headers. advance and
 * seekLeaf descend to the next level that still has elements, and pop exhausted levels. next
 * returns the current element and then repositions the iterator.
 */
package unnamed

abstract class NodeTreeIterator(header: NodeHeader, val stacks: Array<BucketNode>) :
    Iterator<Any?> {

    /**
     * Depth of the frame holding the next element. It is meaningful only while hasMore is true.
     */
    var index: Int = 0
    var hasMore: Boolean = false

    init {
        this.hasMore = true

        // The root frame takes two slots per set mask bit as elements. For example, mask 0b101
        // gives a limit of 4.
        stacks[0].reset(header.children, Integer.bitCount(header.mask) * 2, 0)

        this.index = 0
        // Positions the iterator on the first element, so hasNext is already correct before the
        // first next call.
        this.advance()
    }

    fun advance() {
        var index = this.index
        val stacks = this.stacks
        if (stacks[index].position >= stacks[index].limit) {
            while (-1 < index) {
                var leafIndex: Int = this.seekLeaf(index)
                // A -1 can come from an exhausted child while this level still has children left.
                // Stepping past that child and searching once more moves on to its sibling.
                if (leafIndex == -1 && stacks[index].position < stacks[index].items.size) {
                    stacks[index].position++
                    leafIndex = this.seekLeaf(index)
                }

                if (leafIndex != -1) {
                    this.index = leafIndex
                    return
                }

                if (index > 0) {
                    // The parent steps past the child level that was just used up.
                    stacks[index - 1].position++
                }

                // Clears the exhausted frame before popping back to its parent.
                stacks[index].reset(NodeHeader.EMPTY.children, 0, 0)
                --index
            }

            this.hasMore = false
        }

    }

    fun seekLeaf(index: Int): Int {
        val stacks = this.stacks
        if (stacks[index].position < stacks[index].limit) {
            return index
        } else if (stacks[index].position < stacks[index].items.size) {
            val subChildren: NodeHeader =
                stacks[index].items[stacks[index].position] as NodeHeader
            if (index == 6) {
                // At the deepest level every slot of the child array is used.
                stacks[index + 1].reset(subChildren.children, subChildren.children.size, 0)
            } else {
                stacks[index + 1].reset(
                    subChildren.children,
                    Integer.bitCount(subChildren.mask) * 2,
                    0
                )
            }

            return this.seekLeaf(index + 1)
        } else {
            return -1
        }
    }

    override fun hasNext(): Boolean {
        return this.hasMore
    }

    override fun next(): Any? {
        return if (!this.hasMore) {
            ExceptionThrower.fail()
            null
        } else {
            val stacks = this.stacks
            // Reads from the current frame first, then advance moves on, so hasNext reflects what
            // remains.
            val element = stacks[this.index].next()
            this.advance()
            element
        }
    }
}
