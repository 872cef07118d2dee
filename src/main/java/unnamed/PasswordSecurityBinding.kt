/*
 * Inflates the security settings layout detached from any parent and binds its toolbar, number
 * text, buttons and switch in one step.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import my.yes.myyes4g.R

/** Binding of password_security (the security settings screen, PasswordAndBiometricSecuritySettingsActivity). */
class PasswordSecurityBinding(
    val root: LinearLayout, val toolbar: ToolbarBinding, val msisdnText: AppCompatTextView,
    val createPasswordButton: AppCompatTextView, val securitySwitch: SwitchCompat, val doneButton: AppCompatTextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PasswordSecurityBinding {
            // The layout's root must be a LinearLayout, since it is cast to one below.
            val v: View = inflater.inflate(R.layout.password_security, null, false)
            // Each lookup's type comes from the constructor parameter it fills, and a missing id
            // throws NullPointerException.
            fun <T : View> f(id: Int): T = v.findViewById<T>(id)!!
            return PasswordSecurityBinding(
                v as LinearLayout, ToolbarBinding.bind(f(R.id.toolbar)), f(R.id.tvSecurityMsisdn),
                f(R.id.btnCreatePassword), f(R.id.switchBiometricSecurity), f(R.id.btnSecurityDone)
            )
        }
    }
}
