/*
 * Describes a toggle modifier by its checked flag and callback, and creates or updates a
 * ToggleNode from them. Equality needs exactly this class, the same flag and the very same
 * callback instance. A freshly created lambda therefore always counts as a change.
 */
package unnamed

internal class ToggleNodeElement(
    @JvmField val checked: Boolean,
    @JvmField val onToggle: Function0<Unit>,
    )
    : ModifierNodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other != null) {
                val otherClass: Class<Any> = other.javaClass
                if (ToggleNodeElement::class.java == otherClass) {
                    val element = other as ToggleNodeElement
                    return checked == element.checked && onToggle === element.onToggle
                }
            }
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // The checked hash is multiplied by 29791 (31 cubed), then passed twice through
        // HashUtils2.combineHash, and the callback hash is added last.
        val hash = HashUtils2.combineHash(
            HashUtils2.combineHash(
                (checked.hashCode() * 29791),
                31,
                true
            ), 961, true
        )
        return onToggle.hashCode() + hash
    }


    public override fun create(): ModifierNode {
        val node = ToggleNode(null, null, true, true, onToggle)
        node.checked = checked
        return node
    }

    public override fun update(node: ModifierNode) {
        val toggleNode = node as ToggleNode
        val current: Boolean = toggleNode.checked
        // The node is invalidated only when the flag really changes, while the toggle state and
        // callback are reapplied on every update.
        if (current != checked) {
            toggleNode.checked = checked
            LifecycleUtils.invalidateNode(toggleNode)
        }
        toggleNode.setToggleState(null, null, true, true, onToggle)
    }
}
