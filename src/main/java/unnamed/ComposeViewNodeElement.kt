/*
 * Wraps an owner and passes it to a new node in create; equals accepts only the same instance,
 * even though the hash follows the owner.
 */
package unnamed

public class ComposeViewNodeElement(
    @JvmField public val owner: androidx.compose.ui.platform.c,
) : NodeElement() {
    override fun create(): ElementNode {
        return androidx.compose.ui.platform.b(this.owner)
    }

    override fun hashCode(): Int {
        return this.owner.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    // The node has nothing to refresh.
    override fun update(node: ElementNode) {}
}
