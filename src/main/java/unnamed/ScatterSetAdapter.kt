/*
 * Wraps a MutableScatterSet as a Kotlin MutableSet, forwarding single-element calls directly and
 * building the bulk operations from them. addAll and removeAll report a change by comparing size
 * before and after. retainAll walks the scatter set's metadata groups and removes each stored
 * element missing from the given collection. The file-level suppression lets it reach the set's
 * internal elements, metadata and removeElementAt. Equality and hash come from the wrapped set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.collection.MutableScatterSet

/**
 * Adapter from ObjectScatterSet to MutableSet.
 */
class ScatterSetAdapter<E>(
    val set: MutableScatterSet<E>
) : MutableSet<E> {
    val mutableSet: MutableScatterSet<E> = set

    override val size: Int
        get() = set.size

    override fun isEmpty(): Boolean = set.isEmpty()

    override fun containsAll(elements: Collection<E>): Boolean {
        return elements.all { set.contains(it) }
    }

    override fun contains(element: E): Boolean {
        return set.contains(element)
    }

    override fun add(element: E): Boolean {
        return mutableSet.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val size = mutableSet.size
        // Duplicates leave the size unchanged, so adding [a, a] to an empty set grows it by one
        // and returns true.
        elements.forEach { mutableSet.plusAssign(it) }
        return mutableSet.size != size
    }

    override fun clear() {
        mutableSet.clear()
    }

    override fun iterator(): MutableIterator<E> {
        return mutableSet.asMutableSet().iterator()
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val size = mutableSet.size
        elements.forEach { mutableSet.minusAssign(it) }
        return mutableSet.size != size
    }

    override fun remove(element: E): Boolean {
        return mutableSet.remove(element)
    }

    @Suppress("UNCHECKED_CAST")
    override fun retainAll(elements: Collection<E>): Boolean {
        val target = mutableSet
        val setElements = target.elements
        val size = target.size
        val metadata = target.metadata
        // The scan stops one short of the final metadata long; an array of fewer than two longs
        // skips it entirely.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // only groups that hold at least one element
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // For i below lastIndex the shifted value is 0, giving 8 slots; at i equal to
                    // lastIndex, 0.inv() ushr 31 is 1, giving 7.
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        // a full slot has its high bit clear
                        if ((slot and 0xffL) < 0x80L) {
                            // Each group covers eight slots, so group 2, slot 3 is element index
                            // 19.
                            val index = (i shl 3) + j
                            if (!elements.contains(setElements[index] as E)) {
                                target.removeElementAt(index)
                            }
                        }
                        // Shifting by 8 brings the next slot's byte into the low bits checked
                        // above.
                        slot = slot shr 8
                    }
                    // Only the lastIndex group has fewer than 8 slots, so this ends the scan.
                    if (groupSize != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return size != target.size
    }

    override fun toString(): String {
        return set.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class check means a plain MutableSet with the same elements never equals an adapter.
        if (other == null || ScatterSetAdapter::class.java != other.javaClass) {
            return false
        }
        return set == (other as ScatterSetAdapter<*>).set
    }

    override fun hashCode(): Int = set.hashCode()
}
