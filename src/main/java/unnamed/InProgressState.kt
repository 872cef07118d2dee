/*
 * A state value compared only by its latestEvent and exact runtime class. hashCode is derived from
 * latestEvent alone, so equal states hash equally, and toString always reports direction=-1.
 */
package unnamed

class InProgressState(val latestEvent: NavigationEvent) : CodeFactory() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as InProgressState
        return if (latestEvent != that.latestEvent) false else true
    }

    override fun hashCode(): Int {
        return latestEvent.hashCode() - 31
    }

    override fun toString(): String {
        return "InProgress" +
                "(latestEvent=" + latestEvent +
                ", direction=-1" +
                ')'
    }
}
