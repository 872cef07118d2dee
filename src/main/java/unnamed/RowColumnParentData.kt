/*
 * Holds a child's weight, fill flag and cross-axis alignment, with value equality over all three
 * fields.
 */
package unnamed

internal class RowColumnParentData {

    var weight: Float = 0f
    var fill: Boolean = true
    var crossAxisAlignment: ColorConverter? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Float.hashCode.
        if (java.lang.Float.compare(weight, other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        // The result is multiplied by 31 once more, which keeps equal objects hashing equal;
        // toString also prints flowLayoutData as null, though no such field exists.
        return 31 * result
    }

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, " +
            "crossAxisAlignment=$crossAxisAlignment, flowLayoutData=null)"
}
