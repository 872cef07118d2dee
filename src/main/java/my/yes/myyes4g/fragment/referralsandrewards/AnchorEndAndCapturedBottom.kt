package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.p_2

/**
 * Mixes sources: one anchor follows the captured refs, while the other two link to constrainAs.d()
 * exactly as AnchorToParentEdges does.
 */
internal class AnchorEndAndCapturedBottom(private val refs: e_2) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        n_2.a(constrainAs.f(), refs.b(), 0.0f, 0.0f, 6, null)
        p_2.b(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        p_2.b(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
    }
}
