/*
 * Holds two float extents and an optional value, and two holders are equal when all three fields
 * match.
 */
package unnamed

import kotlin.jvm.functions.Function1

class SizedValueHolder(
    val horizontal: Float,
    val vertical: Float,
    val value: Any?
) : ValueSpec {

    override fun equals(other: Any?): Boolean {
        return other is SizedValueHolder &&
                other.horizontal == this.horizontal &&
                other.vertical == this.vertical &&
                other.value == this.value
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + horizontal.hashCode()
        result = 31 * result + vertical.hashCode()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun resolve(g: VariantHolder): ResolvedSpec {
        // Applies g.primary, cast to a function, to value and keeps null when value is null. The
        // result is then wrapped with the same extents in a ShaderHolder.
        val generatedValue = value?.let { (g.primary as Function1<Any, VectorValue>)(it) }
        return ShaderHolder(horizontal, vertical, generatedValue)
    }
}
