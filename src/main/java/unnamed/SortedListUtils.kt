/*
 * Helpers for lists kept sorted by an index field, a node tree stored in a flat int array, and a
 * slot consistency check. binarySearchIndex finds an entry by index, and removeEntriesBefore
 * builds on it to delete a range of entries. collectLeaves gathers a subtree's leaf items
 * recursively. verifySlot clears a ring buffer slot and then compares what it held.
 */
package unnamed

object SortedListUtils {
    @JvmField
    val sharedAction = IndexedAction(2)

    @JvmStatic
    fun removeEntriesBefore(list: MutableList<SortedEntry>, start: Int, end: Int) {
        var index = binarySearchIndex(start, list)
        if (index < 0) {
            // A miss returns -(insertion point + 1); these two steps turn it back into the
            // insertion point. For example, -3 becomes 2.
            index++
            index = -index
        }
        // Deletes entries whose index lies in [start, end). This relies on the list staying sorted
        // by index.
        while (index < list.size && compareValues(
                list[index].index,
                end
            ) < 0
        ) {
            val removed = list.removeAt(index)
        }
    }

    @JvmStatic
    fun collectLeaves(reader: SortedTree, list: ArrayList<Any?>, group: Int) {
        val isLeaf: Boolean = reader.isLeaf(group)
        val groups: IntArray = reader.nodeData
        if (isLeaf) {
            list.add(reader.itemAt(group))
            return
        }
        // Each node takes 5 ints, and slot 3 holds its span counted from the node itself. Children
        // therefore run from group + 1 up to group + span, and each step skips a whole child
        // subtree.
        val end: Int = groups[group * 5 + 3] + group
        var child: Int = group + 1
        while (child < end) {
            collectLeaves(reader, list, child)
            child += groups[(child * 5) + 3]
        }
    }

    @JvmStatic
    fun binarySearchIndex(location: Int, list: List<SortedEntry>): Int {
        var high: Int = list.size - 1
        var low = 0
        while (true) {
            if (low > high) {
                return -(low + 1)
            }
            // The unsigned shift halves the sum without going negative if the addition overflows.
            val mid = (low + high).ushr(1)
            val cmp: Int = list.get(mid).index.compareTo(location)
            if (cmp < 0) {
                low = mid + 1
            } else if (cmp > 0) {
                high = mid - 1
            } else {
                return mid
            }
        }
    }

    @JvmStatic
    fun verifySlot(buffer: RingBuffer, index: Int, expected: Any?) {
        val slot = buffer.slotIndex(index)
        val slots = buffer.slots
        val actual = slots[slot]
        // The slot is reset before the comparison, so it ends up cleared even when the check
        // fails.
        slots[slot] = ComposerEmpty.defaultSetting
        if (expected === actual) {
            return
        }
        Check.fail("Slot table is out of sync (expected " + expected + ", got " + actual + ')')
    }
}
