/*
 * Holds an optional close cause; instances with equal causes compare equal and share a hash code.
 */
package unnamed

internal class ClosedResult(
    @JvmField
    val cause: Throwable?,
) : NullSentinel() {
    override fun equals(other: Any?): Boolean = other is ClosedResult && cause == other.cause
    override fun hashCode(): Int = cause?.hashCode() ?: 0
    override fun toString(): String = "Closed($cause)"
}
