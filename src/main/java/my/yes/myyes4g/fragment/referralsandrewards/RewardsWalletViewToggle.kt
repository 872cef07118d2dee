/*
 * Flips the Boolean held in state each time invoke runs, then calls constraintSet.j(true). The
 * state must already hold a Boolean, or the cast throws.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.internal.Lambda
import oi.a_2
import z1.b1_2
import zh.r_2

class RewardsWalletViewToggle(
    val state: b1_2,
    val constraintSet: ConstraintSetForInlineDsl,
) : Lambda<Any?>(0), a_2 {
    override fun invoke(): Any? {
        toggle()
        return r_2.a
    }

    fun toggle() {
        state.value = !(state.value as Boolean)
        constraintSet.j(true)
    }
}
