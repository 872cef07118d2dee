package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.p_2

/**
 * Constraint block whose anchors come only from the captured refs, never from the scope's own
 * constrainAs.d().
 */
internal class AnchorToCapturedRefs(private val refs: e_2) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        n_2.a(constrainAs.f(), refs.e(), 0.0f, 0.0f, 6, null)
        p_2.b(constrainAs.c(), refs.d(), 0.0f, 0.0f, 6, null)
    }
}
