/*
 * Acts as the visitor for descendant traversal, spreading consumed insets through
 * InsetsConsumerNodes. In mode 0 each visited node takes the held node's consumed value as its
 * source, notifies its listener and starts its own nested walk when that value differs. In other
 * modes the visitor copies the visited node's consumed value into the held node's source.
 */
package unnamed

import androidx.compose.ui.node.TraversableNode

class ConsumedInsetsUpdater(val node: InsetsConsumerNode, val mode: Int) : (Any?) -> Any {

    override fun invoke(item: Any?): Any {
        when (mode) {
            0 -> {
                val consumedInsetsNode = item as InsetsConsumerNode
                val consumed = node.consumed
                if (consumedInsetsNode.source != consumed) {
                    consumedInsetsNode.source = consumed
                    consumedInsetsNode.onSourceChanged.invoke(consumed)
                    consumedInsetsNode.consumed = consumed
                    NodeTraversal.traverseDescendants(consumedInsetsNode, "androidx.compose.foundation.layout.ConsumedInsetsProvider", ConsumedInsetsUpdater(consumedInsetsNode, 0))
                }
                // The subtree is skipped here because, when the source changed, the nested
                // traversal above has already visited it.
                return TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }

            else -> {
                node.source = (item as InsetsConsumerNode).consumed
                return false
            }
        }
    }
}
