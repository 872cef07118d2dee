/*
 * Defers child placement: invoke casts its argument to o_2.a_2 and calls measurer.h with the
 * measurables and placeables captured at construction, then returns r_2.a.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.ui.layout.o_2
import i4.f_2
import kotlin.jvm.internal.Lambda
import oi.l_2
import zh.r_2

class RewardsWalletViewChildPlacer(
    val measurer: f_2,
    val measurables: List<*>,
    val placeables: Map<*, *>,
) : Lambda<Any?>(1), l_2 {
    fun place(scope: o_2.a_2) {
        measurer.h(scope, measurables, placeables)
    }

    override fun invoke(o: Any?): Any? {
        place(o as o_2.a_2)
        return r_2.a
    }
}
