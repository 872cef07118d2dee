package my.yes.myyes4g.fragment.referralsandrewards

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.p_2

/**
 * Links two of the scope's anchors to the captured refs; unlike its siblings, nothing comes from
 * constrainAs.d().
 */
internal class AnchorTopAndStartToCaptured(private val refs: e_2) : (ConstrainScope) -> Unit {

    // Mask 6 leaves both margins at their defaults.
    override fun invoke(constrainAs: ConstrainScope) {
        p_2.b(constrainAs.e(), refs.c(), 0.0f, 0.0f, 6, null)
        n_2.a(constrainAs.a(), refs.b(), 0.0f, 0.0f, 6, null)
    }
}
