/*
 * Pairs an int with any value so the two together can act as one key. Two keys are equal only when
 * both parts are equal.
 */
package unnamed

class JoinedKey(
    @JvmField val left: Int,
    @JvmField val right: Any?
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JoinedKey) {
            return false
        }
        return left == other.left && right == other.right
    }

    public override fun hashCode(): Int {
        val result: Int = left.hashCode() * 31
        val value = right
        // An enum value contributes its ordinal, a null contributes 0, and anything else
        // contributes its hashCode. For example, left 2 with an enum of ordinal 1 hashes to 2*31+1
        // = 63.
        return result + if (value is Enum<*>) value.ordinal else value?.hashCode() ?: 0
    }

    public override fun toString(): String {
        return "JoinedKey(left=" + left + ", right=" + right + ")"
    }
}
