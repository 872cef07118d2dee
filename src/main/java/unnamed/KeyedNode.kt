/*
 * Equality and hash use only key, compared with ==, so instances with equal keys match; i() builds
 * a KeyedModifierNode holding it, and k() rewrites a node's key.
 */
package unnamed

internal class KeyedNode(
    val key: NodeKey,
    value: NodeKeyScope
) : y93<u93>() {

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other as? KeyedNode)?.key == key
    }

    override fun i(): u93 {
        return KeyedModifierNode().apply {
            this.nodeKey = key
        }
    }

    override fun k(node: u93) {
        (node as KeyedModifierNode).nodeKey = key
    }
}
