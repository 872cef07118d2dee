/*
 * Function object that forwards each received t, plus the stored measurer, to j_2.a.
 */
package my.yes.myyes4g.fragment.profile

import i4.f_2
import i4.j_2
import r3.t

class ConstraintApplyBlock(
    private val measurer: f_2,
) : (t) -> Unit {

    override fun invoke(set: t) {
        j_2.a(set, measurer)
    }
}
