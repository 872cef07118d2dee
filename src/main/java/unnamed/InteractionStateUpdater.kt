/*
 * Keeps counts of active presses, hovers and focuses in shared IntRef counters. It copies whether
 * each count is above zero into the node's p, q and r. A release and a cancel both decrement the
 * press count, so overlapping presses stay pressed until all of them end.
 */
package unnamed

import kotlin.jvm.internal.Ref

class InteractionStateUpdater(
    val pressCount: Ref.IntRef,
    val hoverCount: Ref.IntRef,
    val focusCount: Ref.IntRef,
    val node: androidx.compose.foundation.d,
) : SuspendAction {

    override suspend fun emit(interaction: InteractionEvent) {
        when (interaction) {
            is PressStart -> pressCount.element++
            is PressReleased -> pressCount.element--
            is PressCancelled -> pressCount.element--
            is HoverEnter -> hoverCount.element++
            is HoverExit -> hoverCount.element--
            is FocusEnter -> focusCount.element++
            is FocusExit -> focusCount.element--
        }

        val p = pressCount.element > 0
        val h = hoverCount.element > 0
        val f = focusCount.element > 0

        var changed = false
        if (node.p != p) {
            node.p = p
            changed = true
        }
        if (node.q != h) {
            node.q = h
            changed = true
        }
        if (node.r != f) {
            node.r = f
            changed = true
        }
        // Redraws only when a flag changed, so a second press while already pressed causes no
        // invalidation.
        if (changed) {
            DrawInvalidation.invalidate(node)
        }
    }
}
