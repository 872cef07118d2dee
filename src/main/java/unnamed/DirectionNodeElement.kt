/*
 * Modifier element that creates and updates a FillNode with the given direction and a fixed
 * fraction of 1. Equality and hashing depend only on the direction, because the fraction never
 * varies, so elements with equal directions compare as the same.
 */
package unnamed

import androidx.compose.foundation.layout.Direction

class DirectionNodeElement(
    val direction: Direction
) : ModifierNodeElement<FillNode>() {
    override fun create(): FillNode {
        val node = FillNode()
        node.direction = direction
        node.fraction = 1f
        return node
    }

    override fun update(node: FillNode) {
        node.direction = direction
        node.fraction = 1f
    }

    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + 1f.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? DirectionNodeElement ?: return false
        return direction == otherModifier.direction
    }
}
