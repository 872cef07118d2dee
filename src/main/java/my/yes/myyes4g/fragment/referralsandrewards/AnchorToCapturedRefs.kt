package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint block whose anchors come only from the captured refs, never from the scope's own
 * constrainAs.parent.
 */
internal class AnchorToCapturedRefs(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(refs.top)
        constrainAs.end.linkTo(refs.start)
    }
}
