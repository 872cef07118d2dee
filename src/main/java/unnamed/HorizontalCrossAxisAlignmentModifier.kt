/*
 * Positions a child on the cross axis by passing its posX, the available cross-axis size and the
 * layout direction to alignment.align. Two instances are equal when their alignments are equal.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * [nl0] that places children according to [alignment], horizontally.
 */
class HorizontalCrossAxisAlignmentModifier(
    val alignment: FloatValue
) : nl0() {
    override fun arrangeCrossAxis(
        crossAxisSize: Int,
        layoutDirection: LayoutDirection,
        cw: PositionedBox
    ) = alignment.align(cw.posX, crossAxisSize, layoutDirection)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HorizontalCrossAxisAlignmentModifier) return false

        return alignment == other.alignment
    }

    override fun hashCode(): Int {
        return alignment.value.hashCode()
    }

    override fun toString(): String {
        return "HorizontalCrossAxisAlignment(horizontal=$alignment)"
    }
}
