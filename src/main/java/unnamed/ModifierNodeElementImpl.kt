/*
 * Creates and updates its node with alignment fixed to Alignments.START_AXIS, so all instances
 * compare equal and share one hash code.
 */
package unnamed

class ModifierNodeElementImpl : ModifierNodeElement() {
	override fun create(): ModifierNode = ModifierNodeImpl().apply { alignment = Alignments.START_AXIS }
	override fun update(node: ModifierNode) { (node as ModifierNodeImpl).alignment = Alignments.START_AXIS }
	override fun equals(other: Any?): Boolean = this === other || other is ModifierNodeElementImpl && Alignments.START_AXIS == Alignments.START_AXIS
	override fun hashCode(): Int = (-1.0f).hashCode()
}
