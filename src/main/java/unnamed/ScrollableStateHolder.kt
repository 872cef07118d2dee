/*
 * Implements im4 by forwarding a, c and e to scrollableStateDelegate, which is built around a
 * DeltaLambda holding this holder. b and d read the values of canScrollBackwardState and
 * canScrollForwardState, built from CanScrollLambda variants 1 and 0. The holder also keeps
 * separate fields for the value, range, pending target and a max value that starts at
 * Int.MAX_VALUE, plus a float dispatchOffset and its own id3.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

/**
 * Scroll state of a particular scrollable container.
 */
class ScrollableStateHolder(initialScrollOffset: Int) : im4 {

    var dispatchOffset: Float = 0f

    val valueState = androidx.compose.runtime.f.d(initialScrollOffset)

    val scrollRange = androidx.compose.runtime.f.d(0)

    val pendingTarget = androidx.compose.runtime.f.d(0)

    val internalInteractionSource = id3()

    val maxValueState = androidx.compose.runtime.f.d(Int.MAX_VALUE)

    val scrollableStateDelegate = androidx.compose.foundation.gestures.b(DeltaLambda(this, 7))

    val canScrollForwardState = androidx.compose.runtime.f.b(CanScrollLambda(this, 0))

    val canScrollBackwardState = androidx.compose.runtime.f.b(CanScrollLambda(this, 1))

    override fun a(): Boolean = scrollableStateDelegate.a()

    /**
     * The as Boolean cast throws unless CanScrollLambda produces a Boolean value.
     */
    override fun b(): Boolean = canScrollBackwardState.value as Boolean

    override suspend fun c(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        scrollableStateDelegate.c(scrollPriority, block)
    }

    override fun d(): Boolean = canScrollForwardState.value as Boolean

    override fun e(delta: Float): Float {
        return scrollableStateDelegate.e(delta)
    }

    companion object {
        val SCROLL_STATE_SAVER = VariantHolder(8, SaveLambda(0), RestoreLambda(20))
    }
}
