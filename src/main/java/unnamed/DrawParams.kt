/*
 * Holds the mutable density, layout direction, canvas and size of one drawing pass, with value
 * equality over all four fields.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Density, layout direction, canvas and size of a drawing pass.
 */
class DrawParams {
    var density: Density? = null

    var layoutDirection: LayoutDirection? = null

    var canvas: Canvas? = null

    var size: Size = Size.Zero

    /**
     * After the identity check, any DrawParams whose four fields all match is equal, so two fresh
     * instances (nulls and Size.Zero) compare equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is DrawParams ->
            density == other.density &&
                    layoutDirection == other.layoutDirection &&
                    canvas == other.canvas &&
                    size == other.size
        else -> false
    }

    override fun hashCode(): Int =
        31 * (31 * (31 * density!!.hashCode() + layoutDirection!!.hashCode()) + canvas!!.hashCode()) +
                size.hashCode()

    override fun toString(): String = "DrawParams(density=$density, " +
            "layoutDirection=$layoutDirection, " +
            "canvas=$canvas, " +
            "size=$size)"
}
