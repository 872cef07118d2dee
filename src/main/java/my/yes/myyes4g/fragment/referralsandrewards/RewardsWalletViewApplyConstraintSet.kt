/*
 * Wraps a call to j_2.a with the held measurer as a one-argument function. invoke casts its
 * argument to t and returns r_2.a.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import i4.f_2
import i4.j_2
import kotlin.jvm.internal.Lambda
import oi.l_2
import r3.t
import zh.r_2

class RewardsWalletViewApplyConstraintSet(
    val measurer: f_2,
) : Lambda<Any?>(1), l_2 {
    fun applyTo(receiver: t) {
        j_2.a(receiver, measurer)
    }

    override fun invoke(o: Any?): Any? {
        applyTo(o as t)
        return r_2.a
    }
}
