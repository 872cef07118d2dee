/*
 * Carries the five settings of a clickable element and compares them by value. i() builds a new
 * cj0 from them, and k() passes the same five values in the same order to an existing node's T0.
 */
package unnamed

internal class ClickableElement(
    val interactionSource: id3?,
    val indication: uh2?,
    val enabled: Boolean,
    val focusable: Boolean,
    val onClick: () -> Unit,
) : y93<cj0>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        val element = other as ClickableElement
        // onClick is compared by reference, so two elements with equal fields but different lambda
        // instances are unequal.
        return interactionSource == element.interactionSource &&
                indication == element.indication &&
                enabled == element.enabled &&
                focusable == element.focusable &&
                onClick === element.onClick
    }

    override fun hashCode(): Int {
        // A null interactionSource hashes to 0 through Kotlin's nullable hashCode.
        val i = (interactionSource.hashCode()) * 31
        val b = StringFormatter.mixHash(
            StringFormatter.mixHash((i + (indication?.hashCode() ?: 0)) * 31, 31, enabled),
            29791,
            focusable
        )
        return onClick.hashCode() + b
    }

    override fun i(): cj0 {
        return cj0(interactionSource, indication, enabled, focusable, onClick)
    }

    override fun k(node: cj0) {
        node.T0(interactionSource, indication, enabled, focusable, onClick)
    }
}
