/*
 * Pairs an item with start and end positions and a string tag, and passes any start greater than
 * end, with a message, to ui2.a during construction. equals and hashCode cover all four fields.
 * copy can change only item and end, and toString gives a Range(...) form.
 */
package unnamed

class TaggedRange<T>(val tag: String, val start: Int, val end: Int, val item: T) {
    init {
        // Equal bounds such as (3, 3) pass; only a case like (5, 2) reaches ui2.a.
        if (start > end) {
            ui2.a("Reversed range is not supported")
        }
    }

    constructor(start: Int, end: Int, item: T) : this("", start, end, item)

    /**
     * copy keeps tag and start and goes through the primary constructor, so the bounds check runs
     * again; copy(end = 1) on a start of 2 reaches ui2.a.
     */
    fun copy(item: T = this.item, end: Int = this.end): TaggedRange<T> {
        return TaggedRange(tag, start, end, item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TaggedRange<*>) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (start != other.start) {
            return false
        }
        if (end != other.end) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null item contributes 0; start and end are then folded in through z32.a before the
        // tag's hash is added.
        val i = (item?.hashCode() ?: 0) * 31
        val withStart = z32.a(start, i, 31)
        val withEnd = z32.a(end, withStart, 31)
        return tag.hashCode() + withEnd
    }

    override fun toString(): String {
        // The text is built up to "tag=" here; the tag and the closing ')' are passed to h10.q
        // separately.
        return h10.q(
            StringBuilder("Range(item=").append(item).append(", start=").append(start).append(", end=").append(end)
                .append(", tag="),
            tag,
            ')'
        )
    }
}
