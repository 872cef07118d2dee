/*
 * A modifier element that wraps a focus object. Equality is by identity only, while hashCode and
 * nodeState are both taken from its c_2 field.
 */
package unnamed

class FocusNodeDelegate(val focusNode: androidx.compose.ui.focus.c) :
    ModifierNodeElement<ModifierNode>() {
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return this.focusNode.c_2.hashCode()
    }

    override val nodeState: ModifierNode?
        get() = this.focusNode.c_2

    override fun attachNode(node: ModifierNode) {
        val focusTarget = node as androidx.compose.ui.focus.d
    }
}
