/*
 * Wraps a string with value equality and prints as the bare string.
 */
package unnamed

class NamedValue(val value: String) {
    override fun equals(other: Any?): Boolean = other is NamedValue && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value
}
