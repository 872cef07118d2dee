/*
 * Builds and refreshes a ScrollableHolderNode so that its holder is delegate and it stays enabled.
 */
package unnamed

/**
 * Element that creates and updates a [ScrollableHolderNode] bound to [delegate].
 */
class DelegateElement(@JvmField val delegate: ScrollableStateHolder) :
    ModifierNodeElement<ScrollableHolderNode>() {

    override fun equals(other: Any?): Boolean = other is DelegateElement && delegate == other.delegate

    /**
     * Mixes the delegate's hash with the hash of the enabled flag, which is always true here.
     */
    override fun hashCode(): Int =
        HashHelpers.combine(delegate.hashCode() * 31, 31, false) + true.hashCode()

    override fun create(): ScrollableHolderNode =
        ScrollableHolderNode().also { it.holder = delegate; it.enabled = true }

    /**
     * Rewrites both fields, so a reused node ends up with the current delegate and is enabled
     * again.
     */
    override fun update(node: ScrollableHolderNode) {
        node.holder = delegate
        node.enabled = true
    }
}
