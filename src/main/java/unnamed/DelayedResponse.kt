package unnamed

/**
 * Wraps a Response2 and shifts it later in time by offset. Two instances are equal only when both
 * offset and inner match, and hashCode uses the same two fields.
 */
@Suppress("RedundantVisibilityModifier")
public class DelayedResponse(public val inner: Response2, public val offset: Long) : Response2 {

    override val isEmpty: Boolean
        get() = inner.isEmpty

    /**
     * The inner measure plus the offset: inner 40 with offset 100 gives 140.
     */
    override fun measure(p1: ValueVector, p2: ValueVector, p3: ValueVector): Long =
        inner.measure(p1, p2, p3) + offset

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedResponse) return false
        return other.offset == offset && other.inner == inner
    }

    override fun hashCode(): Int = 31 * inner.hashCode() + offset.hashCode()

    // Before the offset has elapsed the third value is returned unchanged
    override fun selectBefore(time: Long, p1: ValueVector, p2: ValueVector, p3: ValueVector): ValueVector =
        if (time < offset) {
            p3
        } else {
            // Inner sees time shifted back: offset 100, time 150 passes 50; time 100 passes 0.
            inner.selectBefore(time - offset, p1, p2, p3)
        }

    // Before the offset has elapsed the first value is returned unchanged
    override fun selectAfter(time: Long, p1: ValueVector, p2: ValueVector, p3: ValueVector): ValueVector =
        if (time < offset) {
            p1
        } else {
            inner.selectAfter(time - offset, p1, p2, p3)
        }

}
