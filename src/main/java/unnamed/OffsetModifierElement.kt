/*
 * Describes a vertical-offset layout modifier that builds or refreshes an OffsetNode holding
 * offsetY, with rtlAware fixed at true. update calls W(false) on the node's layout node when its
 * checks find a changed offset or a cleared rtlAware, then writes the new values. equals, hashCode
 * and toString treat x as 0 and vary only with offsetY.
 */
package unnamed

// Offset element whose x offset is always zero; only y is stored
internal class OffsetModifierElement(val offsetY: Float) : ModifierNodeElement<OffsetNode>() {
    override fun create() = OffsetNode().also {
        it.offset = offsetY
        it.rtlAware = true
    }

    override fun update(node: OffsetNode) {
        if (!DpUnits.equalDp(0f, 0f) || !DpUnits.equalDp(node.offset, offsetY) || !node.rtlAware) {
            NodeTree.requireLayoutNode(node).W(false)
        }
        node.offset = offsetY
        node.rtlAware = true
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifierElement = other as? OffsetModifierElement
            ?: return false
        return DpUnits.equalDp(0f, 0f) &&
                DpUnits.equalDp(offsetY, otherModifierElement.offsetY)
    }

    override fun hashCode(): Int {
        var result = 0f.hashCode()
        result = HashCodes.combine(offsetY, 31 * result, 31)
        result += true.hashCode()
        return result
    }

    override fun toString(): String =
        "OffsetModifierElement(x=${DpUnits.format(0f)}, y=${
            DpUnits.format(offsetY)
        }, rtlAware=${true})"
}
