/*
 * Modifier element that wraps an indication node, built by factory for key, in a ViewModelHolder,
 * and swaps in a fresh node on update.
 */
package unnamed

internal class KeyedNodeElement(
    val key: MutableInteractionSource,
    val factory: Indication
) : ModifierNodeElement<ViewModelHolder>() {
    override fun create(): ViewModelHolder {
        val indicationInstance = factory.createIndicationNode(key)
        val holder = ViewModelHolder()
        holder.state = indicationInstance
        holder.attachState(indicationInstance)
        return holder
    }

    override fun update(node: ViewModelHolder) {
        val indicationInstance = factory.createIndicationNode(key)
        // Detach while state still points to the old node, before it is overwritten.
        node.detachState(node.state)
        node.state = indicationInstance
        node.attachState(indicationInstance)
    }

    /**
     * Equality and hash both use only key and factory.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + factory.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyedNodeElement) return false
        if (key != other.key) return false
        if (factory != other.factory) return false

        return true
    }
}
