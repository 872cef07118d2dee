/*
 * When e.e gives a pending delta, it goes to scrollLogic.f, is merged into anchorRef's DragDelta
 * and is converted by dragHelper.e and i into offsetRef. The callback then returns true, otherwise
 * false.
 */
package unnamed

import androidx.compose.foundation.gestures.e
import androidx.compose.foundation.gestures.l
import kotlin.jvm.internal.Ref

class ScrollDeltaCallback(
    val scrollLogic: e,
    val anchorRef: Ref.ObjectRef<Any?>,
    val offsetRef: Ref.FloatRef,
    val dragHelper: l,
    val consumedRef: Ref.BooleanRef
) : Function1<Float, Boolean> {

    override fun invoke(rawDelta: Float): Boolean {
        val pendingDelta = e.e(scrollLogic.e)

        if (pendingDelta != null) {
            scrollLogic.f(pendingDelta)

            val updatedAnchor = (anchorRef.element as DragDelta).merge(pendingDelta)
            anchorRef.element = updatedAnchor

            val rawPixels = updatedAnchor.delta
            val convertedFloat = dragHelper.e(rawPixels)
            val newOffset = dragHelper.i(convertedFloat)
            offsetRef.element = newOffset

            // consumedRef is set when the new offset differs from rawDelta by more than isNearZero
            // allows.
            consumedRef.element = !AppHelpers.isNearZero(newOffset - rawDelta)

            return true
        }

        return false
    }
}
