/*
 * Handles one drag step: the change since the last step passes through the drag scope and the drag
 * state's nested scroll with Drag as the source.
 */
package unnamed

import androidx.compose.foundation.gestures.l
import kotlin.jvm.internal.Ref

class ScrollDragHandler(
    val accumulatedDelta : Ref.FloatRef,
    val dragScope : l,
    val dragState : DragState
) : Function2<Float, Float, Unit> {

    override fun invoke(delta: Float, timeMillis: Float) {
        val deltaInset : Float = delta - accumulatedDelta.element
        val nonConsumedInset = dragScope.h(dragScope.d(deltaInset))
        val consumedInset = dragState.scope.c(
            dragState.scope.k,
            nonConsumedInset,
            androidx.compose.ui.input.nestedscroll.NestedScrollSource.Companion.Drag
        );
        val insetDiff : Float = dragScope.g(consumedInset)
        // Adding the converted result to the shared total makes the next call see only new
        // movement, e.g. total 10 and delta 15 give an input of 5.
        accumulatedDelta.element = accumulatedDelta.element + dragScope.d(insetDiff)
    }
}
