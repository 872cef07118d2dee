/*
 * Searches nested ItemFilter2 slots depth first for the one holding nodeData and, once it is
 * found, appends a SourceInfo to children at each level on the way back out, innermost level
 * first.
 */
package unnamed

abstract class SourceInfoTree {
    val children: ArrayList<Any?> = ArrayList()

    fun findAndAddSource(groupDepth: Int, slotData: ItemFilter2, nodeData: Any?): Boolean {
        val slots = slotData.items
        // A filter with no items counts as a match and gets an entry at groupDepth, while levels
        // matched through their slots get depth 0.
        if (slots == null) {
            addSourceEntry(groupDepth, slotData, null)
            return true
        }
        val size = slots.size
        for (i in 0 until size) {
            val slot = slots[i]
            if (slot is Item2) {
                if (slot === nodeData) {
                    addSourceEntry(0, slotData, slot)
                    return true
                }
            } else {
                if (slot !is ItemFilter2) {
                    HmacKeyCallback.throwIllegalState(slot, "Unexpected child source info ")
                    return false
                }
                // E.g. outer holds inner, which holds the target: inner adds a depth-0 entry, then
                // outer adds another, so children gains two entries.
                if (findAndAddSource(groupDepth, slot, nodeData)) {
                    addSourceEntry(0, slotData, slot)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only groupDepth is stored; slotData and nodeData are not used.
     */
    fun addSourceEntry(groupDepth: Int, slotData: ItemFilter2, nodeData: Any?) {
        val sourceInfo = SourceInfo(groupDepth, null, null)
        children.add(sourceInfo)
    }

    fun addIfKeyMatches(groupDepth: Int, contentType: Any?, group: ItemFilter2, content: Any?) {
        if (contentType != ComposerEmpty.defaultSetting) {
            return
        }
        addSourceEntry(groupDepth, group, null)
    }
}
