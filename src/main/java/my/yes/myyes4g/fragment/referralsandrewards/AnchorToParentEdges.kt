package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.p_2

/**
 * Holds no state, so one shared object serves every caller; all three anchors come from
 * constrainAs.d().
 */
internal object AnchorToParentEdges : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        p_2.b(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        p_2.b(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
        n_2.a(constrainAs.f(), constrainAs.d().e(), 0.0f, 0.0f, 6, null)
    }
}
