package unnamed

import android.view.View
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * The dialog buttons, by [kind]: the contact-us form's 0 (reset) clears the form; 1 (too many tickets for the
 * sub-category today) opens the drafts' tab; 23 the roaming pass list's overlap dialog's confirm (MultiHandler.showConfirmDialog's,
 * as onSuccess) only closes the dialog.
 */
class DialogActionCallback(val fragment: Any, val kind: Int) : View.OnClickListener, DialogConfirmAction {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (fragment as CRMContactUsFragment).resetForm(false)
            23 -> {} // the dialog closes itself
            else -> ((fragment as CRMContactUsFragment).hostActivity as SugarCRMActivity).selectTabByName(YesCareTicketFragment::class.java.simpleName)
        }
    }

    override fun onSuccess() = onClick(null)
}
