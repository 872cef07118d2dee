/*
 * Holds one page of data with the original page offsets it came from and a hint offset, compared
 * by array content rather than array identity. The secondary constructor covers the single-offset
 * case, and EMPTY is a shared page at offset 0 with no items.
 */
package unnamed

public class TransformablePage(
    @JvmField public val originalPageOffsets: IntArray,
    @JvmField public val data: List<*>,
    @JvmField public val hintOriginalPageOffset: Int,
) {
    init {
        // Empty offsets are rejected; if illegalArgument returns, the NullPointerException still
        // stops construction.
        if (this.originalPageOffsets.isEmpty()) {
            ArgumentErrors.illegalArgument("originalPageOffsets cannot be empty when constructing TransformablePage")
            throw NullPointerException()
        }
    }

    public constructor(originalPageOffset: Int, data: List<*>) : this(intArrayOf(originalPageOffset), data, originalPageOffset)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || TransformablePage::class.java != other.javaClass) {
            return false
        }
        other as TransformablePage
        return this.originalPageOffsets.contentEquals(other.originalPageOffsets) &&
            this.data == other.data &&
            this.hintOriginalPageOffset == other.hintOriginalPageOffset
    }

    override fun hashCode(): Int {
        // contentHashCode pairs with contentEquals in equals, so equal offset arrays in different
        // instances give the same hash.
        val result: Int = this.originalPageOffsets.contentHashCode() * 31
        // the trailing factor stands for hintOriginalIndices, which is always null
        return ((this.data.hashCode() + result) * 31 + this.hintOriginalPageOffset) * 31
    }

    override fun toString(): String {
        return "TransformablePage(" +
            "originalPageOffsets=" +
            this.originalPageOffsets.contentToString() +
            ", data=" +
            this.data +
            ", hintOriginalPageOffset=" +
            this.hintOriginalPageOffset +
            ", hintOriginalIndices=null)"
    }

    public companion object Companion {
        @JvmField
        public val EMPTY: TransformablePage = TransformablePage(0, emptyList<Any?>())
    }
}
