/*
 * Constraint lambda that places a child between the anchor's end and the parent's end and centres
 * it vertically in the parent. fillToConstraints makes the width equal that span: with a parent
 * 300 wide and the anchor ending at 80, the width is 220.
 */
package my.yes.myyes4g.fragment.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReferenceConstraintBlock(
    private val anchorReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyConstraints(constrainAs)

    fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchorReference.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.width = Dimension.fillToConstraints
    }
}
