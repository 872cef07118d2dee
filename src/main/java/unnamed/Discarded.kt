/*
 * State identified by discardedId alone: equality needs the exact same class and an equal id, and
 * the hash comes from the id.
 */
package unnamed

class Discarded(val discardedId: String) : StateBase() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val discarded = o as Discarded
        return discardedId == discarded.discardedId
    }

    override fun hashCode(): Int {
        return discardedId.hashCode()
    }

    override fun toString(): String {
        return "Discarded(id=" + discardedId + ')'
    }
}
