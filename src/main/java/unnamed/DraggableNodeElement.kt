/*
 * Describes a draggable modifier by its state, callbacks and orientation, and turns that
 * description into a DraggableNode. Equality over those three values lets an unchanged element be
 * recognised. create builds a fresh node, while update copies the same three fields into an
 * existing node instead of replacing it.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

internal class DraggableNodeElement(
    @JvmField val state: DragState,
    @JvmField val dragCallbacks: DragCallbacks,
    @JvmField val orientation: Orientation
) :
    ModifierNodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DraggableNodeElement) {
            return false
        }
        val otherState = other.state
        return this.state == otherState && dragCallbacks == other.dragCallbacks && orientation == other.orientation
    }

    override fun hashCode(): Int {
        val result = this.state.hashCode() * 31
        val multiplier: Int = 31
        // The state and callback hashes are mixed through HashUtils2.combineHash, and the
        // orientation hash is added last.
        val combined = HashUtils2.combineHash((result + dragCallbacks.hashCode()) * 31, multiplier, false)
        return combined + orientation.hashCode()
    }

    override fun create(): ModifierNode {
        val node = DraggableNode()
        node.state = state
        node.dragCallbacks = dragCallbacks
        node.orientation = orientation
        return node
    }


    override fun update(node: ModifierNode) {
        val draggableNode = node as DraggableNode
        draggableNode.state = state
        draggableNode.dragCallbacks = dragCallbacks
        draggableNode.orientation = orientation
    }
}
