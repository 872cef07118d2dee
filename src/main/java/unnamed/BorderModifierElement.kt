/*
 * Holds a border's width, brush and shape. It builds a new i10 node from them, and on update it
 * copies only the values that differ onto an existing node. Each changed value calls
 * drawModifier.F0(), and a shape change also runs ConversionUtils.flushPendingWork on the node.
 * equals and hashCode use the same three values, so elements compare by value.
 */
package unnamed

/**
 * Create an [i10] modifier element with the given arguments.
 *
 * @see [i10]
 */
class BorderModifierElement(
    val width: Float,
    val brush: yw4,
    val shape: wq4
) : y93<i10>() {
    override fun i(): i10 = i10(width, brush, shape)

    override fun k(node: i10) {
        // Width is compared through DpFormatter.areEqual, the same test equals uses, not through a
        // plain !=.
        if (!DpFormatter.areEqual(node.width, width)) {
            node.width = width
            node.drawModifier.F0()
        }
        if (node.brush != brush) {
            node.brush = brush
            node.drawModifier.F0()
        }
        if (node.shape != shape) {
            node.shape = shape
            node.drawModifier.F0()
            ConversionUtils.flushPendingWork(node)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        val otherModifier = other as? BorderModifierElement ?: return false
        return DpFormatter.areEqual(width, otherModifier.width) &&
            brush == otherModifier.brush &&
            shape == otherModifier.shape
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + brush.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun toString(): String = "BorderModifierNodeElement(width=${DpFormatter.format(width)}, " +
        "brush=$brush, shape=$shape)"
}
