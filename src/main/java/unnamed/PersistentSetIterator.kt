/*
 * Walks a persistent set by following links: starting from nextKey, each call returns the current
 * key and looks it up in the map to find the key after it. The map's size bounds the walk, and a
 * key missing from the map raises ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * Iterates over a persistent set by following the link stored for each element.
 */
class PersistentSetIterator<E>(
    var nextKey: Any?,
    val map: Map<E, ElementLinks>,
) : Iterator<E> {
    var index = 0

    /**
     * The end is found by counting returned elements against map.size, not by nextKey; a
     * three-element map stops after three calls to next.
     */
    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        if (hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val key = nextKey as E
            index++
            val node = map[key]
            if (node == null) {
                throw ConcurrentModificationException(
                    "Hash code of an element ($key) has changed after it was added to the persistent set."
                )
            } else {
                nextKey = node.next
            }
            return key
        }
        // The null return below is reached only if this call returns normally.
        ExceptionThrower.throwNoSuchElement()
        @Suppress("UNCHECKED_CAST")
        return null as E
    }
}
