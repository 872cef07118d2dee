/*
 * Creates a ConsumedInsetsNode whose current and previous insets both start empty, and later
 * pushes a new block into an existing node.
 */
package unnamed

internal class LambdaPairElement(
    val block: (Any?) -> Unit,
    val secondBlock: (Any?) -> Unit,
) : ModifierElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LambdaPairElement) {
            return false
        }
        // Equality and hash look only at block's identity; secondBlock plays no part, so elements
        // that differ only in it compare equal.
        return other.block === block
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }

    override fun create(): ModifierNode {
        val node = ConsumedInsetsNode()
        val empty = InsetsConstants.EMPTY
        node.insets = empty
        node.previousInsets = empty
        node.block = block
        return node
    }

    override fun update(node: ModifierNode) {
        val insetsNode = node as ConsumedInsetsNode
        val current = insetsNode.block
        if (block !== current) {
            insetsNode.block = block
        }
    }
}
