package unnamed

import android.app.Activity
import android.content.Intent
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.passwordInput
import my.yes.myyes4g.customview.CommonInputField

/**
 * A button's action on [host]; [kind] 8: the SIM activation password step's Continue hands the password back to the
 * step that asked for it.
 */
class ActionDispatcher2(val host: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> (host as CreatePasswordActivity).run {
                if (validatePasswords()) {
                    val password = (binding.passwordInput as CommonInputField).editText.text.toString().trim()
                    setResult(Activity.RESULT_OK, Intent().putExtra("user_selected_password_from_sim_activation", password))
                    finish()
                }
            }
        }
    }
}
