package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Holds no state, so one shared object serves every caller; all three anchors come from
 * constrainAs.parent.
 */
internal object AnchorToParentEdges : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
