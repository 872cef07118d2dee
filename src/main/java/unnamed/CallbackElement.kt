/*
 * Wraps a callback as a modifier element: create builds a LambdaBoolNode with fixed false and true
 * flags, update swaps in the current callback, and getSpec runs the callback on a fresh
 * InspectorInfo.
 */
package unnamed

class CallbackElement(
    val callback: InspectorInfo.() -> Unit,
) : ModifierNodeElement<LambdaBoolNode>(), SpecProvider {

    override fun create(): LambdaBoolNode {
        return LambdaBoolNode(false, true, callback)
    }

    override fun update(node: LambdaBoolNode) {
        node.callback = (callback)
    }

    override fun getSpec(): InspectorInfo {
        return InspectorInfo()
            .apply {
                mergeDescendants = false
                clearSemantics = true
                callback(this)
            }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackElement) return false

        // Two elements are equal only when they hold the very same lambda instance, matching
        // hashCode.
        return callback === other.callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
