/*
 * A Compose modifier element that carries a three-argument function into a LambdaNode. create
 * gives a new node the function, and update puts it into an existing node. Equality is by function
 * identity, so a new lambda instance makes elements unequal.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class LambdaHolder(val function: Function3<Any?, Any?, Any?, Any?>) : ModifierNodeElement<LambdaNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaHolder) return false
        return function === other.function
    }

    override fun hashCode(): Int = function.hashCode()

    override fun create(): LambdaNode {
        val node = LambdaNode()
        node.function = function
        return node
    }

    override fun update(node: LambdaNode) { node.function = function }
}
