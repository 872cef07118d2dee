/*
 * Modifier element that attaches a hover icon to a pointer node. create builds a PointerHoverNode
 * holding the icon, and update swaps the icon on an existing node only when it differs. Equality
 * on the icon alone lets Compose skip updates when the icon is unchanged.
 */
package unnamed

class PointerHoverIconElement(val icon: HoverIcon) : NodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is PointerHoverIconElement) && this.icon == other.icon
    }

    override fun hashCode(): Int {
        // The hash combines the icon's type with a constant false flag, matching
        // overrideDescendants=false in toString.
        return java.lang.Boolean.hashCode(false) + (this.icon.type * 31)
    }

    override fun create(): UiNode {
        val hoverIconModifier: androidx.compose.ui.input.pointer.b = PointerHoverNode()
        hoverIconModifier.o = this.icon
        return hoverIconModifier
    }

    override fun update(node: UiNode) {
        val hoverIconModifier: androidx.compose.ui.input.pointer.b = node as PointerHoverNode
        val icon = hoverIconModifier.o
        val pointerIcon = this.icon
        if (icon != pointerIcon) {
            hoverIconModifier.o = pointerIcon
            if (hoverIconModifier.p) {
                hoverIconModifier.H0()
            }
        }
    }

    override fun toString(): String {
        return "PointerHoverIconModifierElement(icon=" + this.icon + ", overrideDescendants=false)"
    }
}
