/*
 * Wraps one fixed key and value as a map entry; both getters return the stored values whatever the
 * kind, so the kind changes only equality, hashing and text.
 */
package unnamed

/**
 * A map entry whose [setValue] always throws. Kind 0 compares, hashes and prints by key and
 * value; other kinds fall back to the default object behaviour.
 */
open class ReadOnlyEntry<K, V>(
    val kind: Int,
    val storedKey: K,
    val storedValue: V
) : MutableMap.MutableEntry<K, V> {
    final override val key: K
        get() {
            when (kind) {
                0 -> {
                    return storedKey
                }

                else -> {
                    return storedKey
                }
            }
        }

    override val value: V
        get() {
            when (kind) {
                0 -> {
                    return storedValue
                }

                else -> {
                    return storedValue
                }
            }
        }

    /**
     * The exception is built before the branch and both branches throw it, so the stored value can
     * never be replaced.
     */
    override fun setValue(newValue: V): V {
        val ex = UnsupportedOperationException("Operation is not supported for read-only collection")
        when (kind) {
            0 -> {
                throw ex
            }

            else -> {
                throw ex
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                // Kind 0 equals any Map.Entry with equal key and value, including entries from
                // other map types.
                if (other !is Map.Entry<*, *>) return false
                return other.key == storedKey && other.value == value
            }
            else -> {
                return super.equals(other)
            }
        }
    }

    override fun hashCode(): Int {
        when (kind) {
            0 -> {
                // Follows the Map.Entry hash, key hash xor value hash with null as 0: key hash 6
                // and value hash 3 give 5, consistent with kind 0's equals.
                return (storedKey?.hashCode() ?: 0) xor
                        (value?.hashCode() ?: 0)
            }
            else -> {
                return super.hashCode()
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                return "$storedKey=$value"
            }
            else -> {
                return super.toString()
            }
        }
    }
}
