/*
 * Runs one of three login steps chosen by the mode code. Mode 0 focuses the first empty input and
 * posts a LoginKeyboardRunnable 200 ms later. Mode 1 calls attemptLogin, and any other mode
 * submits the password login when clicks are allowed.
 */
package unnamed

import my.yes.myyes4g.activity.login.NewLoginActivity
import my.yes.myyes4g.customview.CommonInputField

class NewLoginCallback(private val activity: NewLoginActivity, private val mode: Int) :
    () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val binding = activity.binding
                // Focus goes to the primary input if it is empty, otherwise to the secondary input
                // if that is empty. When both are filled, focus stays where it is but the runnable
                // is still posted.
                if (StringFormatter.isEmpty(binding.primaryInput as CommonInputField)) {
                    (binding.primaryInput as CommonInputField).editText.requestFocus()
                } else if (StringFormatter.isEmpty(binding.secondaryInput as CommonInputField)) {
                    (binding.secondaryInput as CommonInputField).editText.requestFocus()
                }
                (binding.primaryInput as CommonInputField).editText
                    .postDelayed(
                        LoginKeyboardRunnable(
                            activity,
                            2
                        ), 200L
                    )
            }
            1 -> activity.attemptLogin()
            else -> if (activity.isClickAllowed) activity.submitPasswordLogin()
        }
    }
}
