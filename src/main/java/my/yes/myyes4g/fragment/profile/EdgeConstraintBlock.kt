/*
 * Singleton constraint lambda that links a child's top and bottom to the parent's, centring it
 * vertically, and its start to the parent's start; the end stays unconstrained.
 */
package my.yes.myyes4g.fragment.profile

import androidx.constraintlayout.compose.ConstrainScope

internal object EdgeConstraintBlock : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyConstraints(constrainAs)

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
