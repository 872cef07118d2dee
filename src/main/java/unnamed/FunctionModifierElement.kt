/*
 * Wraps one function as an element that builds a CallbackNode holding it, and on update swaps the
 * current function into an existing node.
 */
package unnamed

internal class FunctionModifierElement(val block: Function1<*, *>) : NodeElement() {
    override fun create(): ElementNode =
            CallbackNode().apply {
                callback = block
            }

    /**
     * Expects a node made by create; any other node type throws ClassCastException.
     */
    override fun update(node: ElementNode) {
        (node as CallbackNode).callback = block
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares by reference, so a new lambda instance counts as a different element even if
        // its body is the same.
        return other is FunctionModifierElement && block === other.block
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }
}
