/*
 * Handles the button clicks of TACLoginActivity's dialogs: both kinds dismiss the dialog and clear
 * dialogShown, and kind 0 also clicks resendChip so that its resend handler runs.
 */
package unnamed

import android.content.DialogInterface
import android.widget.LinearLayout
import my.yes.myyes4g.activity.login.TACLoginActivity

class TacLoginDialogClickListener(
    private val activity: TACLoginActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // The flag is cleared before performClick, which runs resendChip's click listener
                // synchronously, so that listener sees no dialog marked as shown.
                activity.dialogShown = false
                (activity.binding.resendChip as LinearLayout).performClick()
            }

            else -> {
                dialog.dismiss()
                activity.dialogShown = false
            }
        }
    }
}
