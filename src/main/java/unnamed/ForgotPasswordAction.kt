package unnamed

import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.customview.CommonInputField

/**
 * The forgot-password button: kind 0, shown once the request went through, closes the screen;
 * kind 1 sends the reset request for the number typed in.
 */
class ForgotPasswordAction(
    val activity: ForgotPasswordActivity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val a = activity
        when (kind) {
            0 -> a.finish()
            else -> if (a.isClickAllowed()) {
                a.forgotPasswordViewModel.requestPasswordReset(
                    (a.binding.viewOne as CommonInputField).editText.text.toString().trim()
                )
            }
        }
    }
}
