/*
 * Modifier element that builds a node of type f holding the InteractionSource in its o field;
 * equality and hashing depend only on that source.
 */
package unnamed

internal class FocusRequesterElement(@JvmField val requester: InteractionSource) : ModifierNodeElement<androidx.compose.foundation.f>() {
    override fun create(): androidx.compose.foundation.f = androidx.compose.foundation.f().also { node -> node.o = requester }

    override fun update(node: androidx.compose.foundation.f) {
        // H0 is called only when the stored source changes, and it runs before the new source is
        // written.
        if (node.o != requester) {
            node.H0()
            node.o = requester
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRequesterElement) return false

        if (other.requester != requester) return false

        return true
    }

    override fun hashCode(): Int {
        return requester.hashCode() * 31
    }
}
