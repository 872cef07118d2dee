/*
 * Iteration walks a snapshot of the copy-on-write listener list, so later changes don't affect it.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class ObserverList : Iterable<Any> {
    @JvmField
    val listeners = CopyOnWriteArrayList<Any>()
    override fun iterator(): Iterator<Any> {
        return this.listeners.iterator()
    }
}
