package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Mixes sources: one anchor follows the captured refs, while the other two link to constrainAs.parent
 * exactly as AnchorToParentEdges does.
 */
internal class AnchorEndAndCapturedBottom(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(refs.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
