/*
 * Pairs an optional label with an optional function object and compares them by value: two
 * instances are equal only when both labels and both actions are equal, and a null member hashes
 * as 0.
 */
package unnamed

class AccessibilityAction(val label: String?,
                          val action: Function<*>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction) return false
        val x = other
        if (label != x.label) {
            return false
        }
        if (action != x.action) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return (label?.hashCode() ?: 0) * 31 + (action?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
