/*
 * Describes padding on four sides as a modifier element. It rejects negative values at
 * construction and copies the values into a PaddingModifierNode on create and update. It compares
 * by the four values only, so inspectorInfo never affects equality.
 */
package unnamed

internal class PaddingElement(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val inspectorInfo: Function1<*, *>,
) : ModifierNodeElement<PaddingModifierNode>() {
    init {
        // NaN passes this check, while -1f on any side calls requireFailed.
        if ((left < 0.0f && !this.left.isNaN()) or (top < 0.0f && !this.top.isNaN()) or (right < 0.0f && !this.right.isNaN()) or (bottom < 0.0f && !this.bottom.isNaN())) {
            InlineChecks.requireFailed("Padding must be non-negative")
        }
    }

    override fun create(): PaddingModifierNode {
        val node = PaddingModifierNode()
        node.left = left
        node.top = top
        node.right = right
        node.bottom = bottom
        node.rtlAware = true
        return node
    }

    override fun update(node: PaddingModifierNode) {
        val left = this.left
        node.left = left
        val top = this.top
        node.top = top
        val right = this.right
        node.right = right
        val bottom = this.bottom
        node.bottom = bottom
        // The existing node is overwritten in place, including rtlAware, which this element always
        // sets to true.
        node.rtlAware = true
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PaddingElement) return false
        return DpUnit.equalsValue(left, other.left) && DpUnit.equalsValue(top, other.top) &&
                DpUnit.equalsValue(right, other.right) && DpUnit.equalsValue(bottom, other.bottom)
    }

    override fun hashCode(): Int {
        return true.hashCode() + StringFormatter.hashFloat(bottom, StringFormatter.hashFloat(right, StringFormatter.hashFloat(top, left.hashCode() * 31, 31), 31), 31)
    }
}
