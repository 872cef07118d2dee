/*
 * Describes a background by color, optional brush, alpha and shape, builds a fresh nv node from
 * those values in i(), and copies them onto an existing node in k(); equality and hashing use the
 * same four values.
 */
package unnamed

internal class BackgroundElement(
    val color: Long = hk0.g,
    brush: pw2? = null,
    val shape: wq4,
    val inspectorAction: Function1<*, *>
) : y93<nv>() {
    val brush: f31? = brush
    val alpha: Float = 1.0f

    override fun i(): nv {
        val node = nv()
        node.o = color
        node.p = brush
        node.q = alpha
        node.r = shape
        node.s = 9205357640488583168L
        return node
    }

    override fun k(node: nv) {
        node.o = color
        node.p = brush
        node.q = alpha
        // gn4.q runs only when the stored shape differs by equals, while f31.z runs on every
        // update.
        if (node.r != shape) {
            node.r = shape
            gn4.q(node)
        }
        f31.z(node)
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? BackgroundElement ?: return false

        return hk0.c(color, otherModifier.color) &&
                brush == otherModifier.brush &&
                alpha == otherModifier.alpha &&
                shape == otherModifier.shape
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }
}
