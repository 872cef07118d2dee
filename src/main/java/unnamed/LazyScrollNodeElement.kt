/*
 * Modifier element that builds a LazySemanticsNode from a scroll check, a state, an orientation
 * and a reverse flag, and on update copies the new values into the existing node. Equality
 * requires the very same canScroll lambda instance, not merely an equal one.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.a

internal class LazyScrollNodeElement(
    val canScroll: () -> Boolean,
    val state: a,
    val orientation: Orientation,
    val reverseLayout: Boolean,
) : ModifierNodeElement<LazySemanticsNode>() {
    override fun create(): LazySemanticsNode = LazySemanticsNode(
        canScroll,
        state,
        orientation,
        reverseLayout
    )

    override fun update(node: LazySemanticsNode) {
        node.canScrollForward = canScroll
        node.lazyState = state
        // Semantics are invalidated only when orientation or reverseLayout actually changes; a
        // reverse change also refreshes the node first, while the lambda and state are replaced
        // without invalidation.
        if (node.orientation != orientation) {
            node.orientation = orientation
            SemanticsUtils.invalidate(node)
        }
        if (node.reverse == reverseLayout) return
        node.reverse = reverseLayout
        node.refresh()
        SemanticsUtils.invalidate(node)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LazyScrollNodeElement) return false
        return canScroll === other.canScroll &&
            state == other.state &&
            orientation == other.orientation &&
            reverseLayout == other.reverseLayout
    }

    override fun hashCode(): Int {
        var result = canScroll.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = HashUtils.addBoolean(result * 31, 31, reverseLayout)
        return false.hashCode() + result
    }
}
