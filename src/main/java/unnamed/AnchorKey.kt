package unnamed

/**
 * Holds the four anchors created for [source]; equality is based on the key only.
 */
class AnchorKey(val source: Any) {

    init {
        // Allocated but never stored.
        LinkedHashMap<Any?, Any?>()
    }

    val key = source

    val prevEntry = LinkedAnchor(source, -2, this)

    val currEntry = HorizontalAnchor(source, 0, this)

    val lastEntry = LinkedAnchor(source, -1, this)

    val nextEntry = HorizontalAnchor(source, 1, this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorKey) return false

        // Equality and hash use only key. Two instances for the same source are equal even though
        // their anchors are separate objects.
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
