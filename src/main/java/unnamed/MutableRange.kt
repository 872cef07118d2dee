/*
 * Holds a tagged range whose end may still be open, marked by Int.MIN_VALUE, and freezes it into a
 * TaggedRange once the end is known.
 */
package unnamed

class MutableRange(
    val tag: String,
    val start: Int,
    var end: Int,
    val item: Any?
) {
    constructor(item: Any?, start: Int, end: Int = Int.MIN_VALUE): this("", start, end, item)

    /**
     * defaultEnd fills in only an unset end: an end of 3 stays 3, while an unset end with
     * defaultEnd 7 becomes 7.
     */
    fun toImmutable(defaultEnd: Int): TaggedRange {
        var e = end
        if (end == Int.MIN_VALUE) {
            e = defaultEnd
        }
        if (e == Int.MIN_VALUE) {
            InlineClassHelper.throwIllegalState("Item.end should be set first")
        }
        return TaggedRange(tag, start, e, item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutableRange) return false

        if (item != other.item) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tag != other.tag) return false

        return true
    }

    /**
     * A null item hashes to 0. Because end is mutable and part of the hash, changing it breaks
     * lookup in hashed collections.
     */
    override fun hashCode(): Int {
        var result = item.hashCode()
        result = result * 31 + start
        result = result * 31 + end
        result = result * 31 + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableRange(item=$item, start=$start, end=$end, tag=$tag)"
    }
}
