/*
 * Callback that flips a boolean state and sets the inline constraint set's knownDirty flag, so the
 * set is treated as changed; the suppressions permit access to that member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package my.yes.myyes4g.fragment.profile

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintToggleAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
        constraintSet.knownDirty = true
    }

}
