package unnamed

/**
 * Extras are stored through toMap, not as passed in. Equality and hash both use the
 * key together with the converted map.
 */
class CompositeKey(val key: String, extras: Map<*, *>) {
    val extras: Map<*, *>

    init {
        this.extras = extras.toMap()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CompositeKey) {
            val that: CompositeKey = other as CompositeKey
            return key == that.key && extras == that.extras
        }
        return false
    }

    override fun hashCode(): Int {
        var result: Int = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=" + key + ", extras=" + extras + ")"
    }
}
