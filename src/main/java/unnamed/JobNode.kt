/*
 * A job listener that is either the JobSupport's whole state or one entry in that state's
 * lock-free node list. dispose reads the state atomically. It then either swaps the state to the
 * empty active value or marks this node removed, by replacing its next link with a Removed wrapper
 * of the successor.
 */
package unnamed

import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
    /**
     * Must be assigned before dispose or toString runs, since both read it.
     */
    lateinit var job: JobSupport

    open val parent: Job get() = job

    /**
     * A node standing alone as the job's state counts as active and has no list.
     */
    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null

    // Detaches this node from the job's state, or unlinks it from the state's node list
    final override fun dispose() {
        val support = job
        while (true) {
            val stateUpdater = JobSupport.a_3
            val state = stateUpdater.get(support)
            if (state !is JobNode) {
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val nextUpdater = LockFreeLinkedListNode.a_3
                        val next = nextUpdater.get(this)
                        if (next is Removed) {
                            return
                        }
                        // A self-link, like a Removed link, leaves nothing to unlink.
                        if (next === this) {
                            return
                        }
                        val nextNode = next as LockFreeLinkedListNode
                        val removedRefUpdater = LockFreeLinkedListNode.c
                        // One Removed wrapper per successor is cached in the successor's c field
                        // and reused by later calls.
                        var removed = removedRefUpdater.get(nextNode) as Removed?
                        if (removed == null) {
                            removed = Removed(nextNode)
                            removedRefUpdater.set(nextNode, removed)
                        }
                        do {
                            // A failed swap is retried while next is unchanged; if next changed,
                            // the loop rereads it.
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.c()
                                return
                            }
                        } while (nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Another node holds the state, so this node is not there and dispose ends without a
            // change.
            if (state !== this) {
                break
            }
            // this node is the whole state: reset it to the empty active state
            val emptyActive = JobHelpers.EMPTY_ACTIVE
            do {
                if (stateUpdater.compareAndSet(support, state, emptyActive)) {
                    return
                }
            } while (stateUpdater.get(support) === state)
        }
    }

    final override fun toString(): String =
        "${javaClass.simpleName}@${JobHelpers.hexAddress(this)}[job@${JobHelpers.hexAddress(job)}]"

    abstract val onCancelling: Boolean

    abstract fun invoke(cause: Throwable?)
}
