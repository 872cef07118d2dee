/*
 * Describes a KeyPressNode by its interaction source and onClick. i builds a new node, k
 * reconfigures an existing one through T0, and equals/hashCode decide whether two elements match.
 */
package unnamed

internal class CombinedClickableElement(
    private val interactionSource: id3?,
    private val onClick: () -> Unit
) : y93<KeyPressNode>() {

    override fun i(): KeyPressNode = KeyPressNode(interactionSource, onClick)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedClickableElement) return false
        // onClick is compared by identity, so a new lambda instance with the same body counts as
        // different.
        return interactionSource == other.interactionSource &&
                onClick === other.onClick
    }

    override fun hashCode(): Int {
        // The element's fixed flags are mixed in alongside its two fields
        val result = HashUtils.combine(HashUtils.combine((interactionSource?.hashCode() ?: 0) * 961, 31, false), 29791, true)
        return true.hashCode() + (onClick.hashCode() + result) * 923521
    }

    override fun k(node: KeyPressNode) {
        node.apply {
            // t is read before T0 runs, so H0 depends on the node's state before this update.
            val resetPointerInput = !t
            T0(this@CombinedClickableElement.interactionSource, null, false, true, this@CombinedClickableElement.onClick)
            if (resetPointerInput) {
                x?.H0()
            }
        }
    }
}
