/*
 * Builds KeyedModifierNode instances for a NodeKey: create makes a new node carrying the key, and
 * update rewrites the key on a reused node. Equality and hashing look only at the key.
 */
package unnamed

internal class KeyedNodeElement2(val key: NodeKey, val callback: Function1<*, *>) :
    NodeElement<KeyedModifierNode>() {
    override fun create(): KeyedModifierNode {
        return KeyedModifierNode().apply { nodeKey = this@KeyedNodeElement2.key }
    }

    override fun update(node: KeyedModifierNode) {
        node.nodeKey = key
    }

    // Only the key takes part in equality; the callback is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? KeyedNodeElement2 ?: return false

        return key == otherModifier.key
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // The constant false term keeps the hash tied to the key alone, so elements that are equal
        // always hash alike.
        result = 31 * result + false.hashCode()
        return result
    }
}
