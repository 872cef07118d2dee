package unnamed

/**
 * Font from Android resources, identified by resource [resId].
 */
class ResourceFont(
    /**  The resource ID representing the font. */
    @JvmField val resId: Int,
    /**  The weight for the font. */
    val weight: h02,
    val style: g02
) { override fun equals(other: Any?): Boolean {
    // Equal only when resource ID, weight and style all match.
    if (this === other) return true
    if (other !is ResourceFont) return false
    if (resId != other.resId) return false
    if (weight != other.weight) return false
    if (style != other.style) return false

    return true
}

    override fun hashCode(): Int {
        // resId and weight.a are folded first, then the hash of style.a is added.
        var result = resId * 31 + weight.a
        result = HashCodes.combine(0, HashCodes.combine(0, result * 31, 31), 31)
        return style.a.hashCode() + result
    }

    override fun toString(): String =
        "ResourceFont(resId=$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
}
