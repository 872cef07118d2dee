package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links two of the scope's anchors to the captured refs; unlike its siblings, nothing comes from
 * constrainAs.parent.
 */
internal class AnchorTopAndStartToCaptured(private val refs: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(refs.end)
        constrainAs.bottom.linkTo(refs.bottom)
    }
}
