/*
 * Measure policy for a constraint layout. Each pass gives the measurer the constraints, the layout
 * direction, the constraint set, the children, a new empty map and the optimization level. The
 * layout's size is derived from the returned value through r_2, and placement is handed back to
 * the measurer with the same children and map.
 */
package my.yes.myyes4g.fragment.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import e4.r_2
import i4.f_2
import java.util.LinkedHashMap

class ProfileConstraintMeasurePolicy(
    private val state: MutableState<*>,
    private val measurer: f_2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val extraConstraintSetState: MutableState<*>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The map is created fresh on every pass and shared between the measuring call and the
        // placing call.
        val measurers = LinkedHashMap<Measurable, Placeable>()
        // Reading the states subscribes this measure pass to their changes
        state.value
        val layoutSize = measurer.i(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            measurers,
            optimizationLevel
        )
        // Although this read comes after the measurer call, it still happens inside measure, so a
        // change to this state also re-runs the pass.
        extraConstraintSetState.value
        return layout(r_2.g(layoutSize), r_2.f(layoutSize)) {
            measurer.h(this, measurables, measurers)
        }
    }
}
