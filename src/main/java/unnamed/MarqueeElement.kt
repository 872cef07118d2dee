/*
 * Compose modifier element carrying initial delay, spacing and velocity for a node of type g; the
 * iteration count and delay are fixed, as toString shows.
 */
package unnamed

internal class MarqueeElement(
    @JvmField val initialDelayMillis: Int,
    @JvmField val spacing: SpacingValue,
    @JvmField val velocity: Float
) : ModifierNodeElement<ModifierNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarqueeElement) return false

        if (initialDelayMillis != other.initialDelayMillis) return false
        if (spacing != other.spacing) return false
        if (!Dimensions.isEqual(velocity, other.velocity)) return false

        return true
    }

    override fun hashCode(): Int {
        // The fixed values 3, 0 and 1200 are folded into the hash before the fields, and velocity
        // is added last without a final multiply.
        var result = 3.hashCode() * 31
        result = HashCombiner.combine(0, result, 31)
        result = HashCombiner.combine(1200, result, 31)
        result = HashCombiner.combine(initialDelayMillis, result, 31)
        result = (spacing.hashCode() + result) * 31
        result = velocity.hashCode() + result
        return result
    }

    override fun create(): ModifierNode = androidx.compose.foundation.g(initialDelayMillis, spacing, velocity)

    override fun update(node: ModifierNode) {
        node as androidx.compose.foundation.g
        node.v.value = spacing
        // Spacing and a fresh MarqueeStateValue are written on every update; only a change in
        // delay or velocity goes on to store both values and call G0.
        node.w.value = MarqueeStateValue()
        if (node.o == initialDelayMillis && Dimensions.isEqual(node.p, velocity)) {
            return
        }
        node.o = initialDelayMillis
        node.p = velocity
        node.G0()
    }

    override fun toString(): String =
        "MarqueeModifierElement(iterations=3, animationMode=Immediately, delayMillis=1200, initialDelayMillis=" +
            initialDelayMillis + ", spacing=" + spacing + ", velocity=" + Dimensions.describe(velocity) + ")"
}
