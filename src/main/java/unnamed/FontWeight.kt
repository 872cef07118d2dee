package unnamed

class FontWeight(
    val weight: Int
) : Comparable<FontWeight> {

    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive number
     * if it's greater than [other].
     */
    override fun compareTo(other: FontWeight) =
        compareWeight(other)

    fun compareWeight(h: FontWeight): Int {
        return weight.compareTo(h.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        if (weight != other.weight) return false

        return true
    }

    override fun hashCode(): Int {
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    init {
        if (weight !in 1..1000) {
            ArgumentErrors.illegalArgument("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    companion object {
        val Normal: FontWeight = FontWeight(400)
        val Medium: FontWeight = FontWeight(500)
        val SemiBold: FontWeight = FontWeight(600)
        val Bold: FontWeight = FontWeight(700)
        val Regular: FontWeight = Normal
        val Standard: FontWeight = Medium

        val weights = listOf(
            FontWeight(100),
            FontWeight(200),
            FontWeight(300),
            Regular,
            Standard,
            SemiBold,
            Bold,
            FontWeight(800),
            FontWeight(900)
        )
    }
}
