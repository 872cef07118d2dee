package unnamed

import androidx.compose.ui.draganddrop.`DragAndDropNode$onMoved$$inlined$firstDescendantOrNull$1`
import kotlin.jvm.internal.Ref

class DragAndDropChainNode : ModifierNode(), ChatMessage, DropTarget, NodeKeyReceiver {

    @JvmField
    var child: DragAndDropChainNode? = null

    @JvmField
    var parent: DropTarget? = null

    @JvmField
    var nodeKey = 0L

    /**
     * Notifies the parent and the current child that the drag and drop event has exited,
     * then forgets the current child.
     */
    fun notifyExited(event: DragAndDropEvent) {
        (parent as DragAndDropChainNode?)?.notifyExited(event)
        child?.notifyExited(event)
        // Cleared after the exit so the next move starts with no current target and enters afresh.
        this.child = null
    }

    /**
     * Propagates the entered event to the parent, or to the current child when there is no parent.
     */
    fun notifyEntered(event: DragAndDropEvent) {
        (parent as DragAndDropChainNode?)?.notifyEntered(event) ?: child?.notifyEntered(event)
    }

    /**
     * Propagates the ended event to the parent, or to the current child when there is no parent.
     */
    fun notifyEnded(event: DragAndDropEvent) {
        (parent as DragAndDropChainNode?)?.notifyEnded(event) ?: child?.notifyEnded(event)
    }

    /**
     * When the position of the drag and drop event changes, the child in the route of the
     * drag movement is determined: the current child is kept while it is still interested,
     * otherwise the first interested descendant is looked up.
     */
    fun updateTargetChild(event: DragAndDropEvent) {
        val currentTarget = child
        // The current child is kept only while it is still interested at the event's position;
        // otherwise descendants are searched.
        val eventChild = if (currentTarget != null &&
            DragAndDropNodes.isInterestedIn(currentTarget, LayoutUtils.positionOf(event))
        ) {
            currentTarget
        } else {
            // With traversal disabled no descendant is searched, so the result is null.
            val result: ChatMessage? = if (!DynamicContextKt.traversalEnabled) {
                null
            } else {
                val ref = Ref.ObjectRef<ChatMessage?>()
                NodeTraversal.traverseDescendants(
                    this,
                    `DragAndDropNode$onMoved$$inlined$firstDescendantOrNull$1`(ref, this, event)
                )
                ref.element
            }
            // The found descendant must be a DragAndDropChainNode, or this cast throws.
            result as DragAndDropChainNode?
        }

        // a new child is interested and there was none before: enter it and exit the parent
        if (eventChild != null && currentTarget == null) {
            eventChild.notifyEntered(event)
            // The new child picks its own nested target before the parent is told it was exited.
            eventChild.updateTargetChild(event)
            (parent as DragAndDropChainNode?)?.notifyExited(event)
        } else if (eventChild == null && currentTarget != null) {
            // no child is interested any more: enter the parent and exit the old child
            (parent as DragAndDropChainNode?)?.let {
                it.notifyEntered(event)
                it.updateTargetChild(event)
            }
            currentTarget.notifyExited(event)
        } else if (eventChild != currentTarget) {
            // another child became interested: enter the new child and exit the old one
            eventChild?.notifyEntered(event)
            eventChild?.updateTargetChild(event)
            currentTarget?.notifyExited(event)
        } else {
            // Same target as before: the move is passed down to it, or up to the parent when there
            // is no child.
            eventChild?.updateTargetChild(event) ?: (parent as DragAndDropChainNode?)?.updateTargetChild(event)
        }

        // Stored last, so every branch above compares against the previous target.
        this.child = eventChild
    }

    fun hasDropTarget(event: DragAndDropEvent): Boolean {
        // Asks the child first, then the parent; false only when neither exists.
        return child?.hasDropTarget(event) ?: (parent as DragAndDropChainNode?)?.hasDropTarget(event) ?: false
    }

    override val traverseKey: Any
        get() = AppCallbackHub.fontInstance

    override fun setNodeKey(nodeKey: Long) {
        this.nodeKey = nodeKey
    }

    /**
     * Drops both links; nodeKey is kept.
     */
    override fun reset() {
        parent = null
        child = null
    }
}
