/*
 * Measures the constraint layout's children by passing the constraints, layout direction,
 * constraint set, measurables and a fresh placeables map to measurer.i. The result goes through
 * r_2.g and r_2.f into j_2.j1. Placement is deferred to a RewardsWalletViewChildPlacer built from
 * the same measurer, measurables and map.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.ui.layout.j_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import e4.r_2
import i4.f_2
import j3.u_2
import j3.v_2
import z1.b1_2

class RewardsWalletViewMeasurePolicy(
    val toggle: b1_2,
    val measurer: f_2,
    val constraintSet: ConstraintSetForInlineDsl,
    val rootId: Int,
    val animationFinished: b1_2,
) : u_2 {
    override fun f(
        measure: j_2,
        measurables: List<*>,
        constraints: Long,
    ): v_2 {
        // A new map is made on each measure pass and shared by measurer.i and the placer below, so
        // placement sees the map from this pass.
        val placeables = LinkedHashMap<Any?, Any?>()
        // State reads so that a change triggers a new measure pass.
        toggle.value
        val size =
            measurer.i(
                constraints,
                measure.layoutDirection,
                constraintSet,
                measurables,
                placeables,
                rootId,
            )
        animationFinished.value
        return j_2.j1(
            measure,
            r_2.g(size),
            r_2.f(size),
            null,
            RewardsWalletViewChildPlacer(measurer, measurables, placeables),
            4,
            null,
        )
    }
}
