package unnamed

/**
 * A generic value holder.
 */
class ValueHolder3(@JvmField val value: Any?) {
    companion object {
        /**
         * Shared [NullSentinel] instance.
         */
        @JvmField
        val NULL_SENTINEL = NullSentinel()

        /**
         * Returns the given object, or `null` if it is a [NullSentinel].
         */
        @JvmStatic
        fun unwrapNullSentinel(`object`: Any?): Any? {
            // Any NullSentinel, not only the shared one, is turned back into null.
            return if ((`object` is NullSentinel)) null else `object`
        }
    }

    /**
     * Equal only to other holders wrapping an equal value.
     */
    override fun equals(other: Any?): Boolean {
        return (other is ValueHolder3) && value == other.value
    }

    override fun hashCode(): Int {
        // This agrees with equals: holders that wrap equal values hash alike, and a null value
        // hashes to 0.
        return if (value == null) 0 else value.hashCode()
    }

    /**
     * Uses the wrapped [ClosedResult]'s own text, otherwise wraps the value.
     */
    override fun toString(): String {
        return if (value is ClosedResult) value.toString()
        else "Value($value)"
    }
}
