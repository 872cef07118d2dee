package unnamed

import androidx.compose.ui.node.m

/**
 * Runs [block] for the given node as a suspending call.
 */
interface SuspendingGestureHandler : DelegateNode {
    /**
     * Because it is a suspend function, it can only be called from a coroutine or another suspend
     * function.
     */
    suspend fun runSuspendingGesture(node: m, block: () -> Unit): Unit
}
