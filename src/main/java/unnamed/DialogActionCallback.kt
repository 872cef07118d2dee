package unnamed

import android.view.View
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * The contact-us form's dialog buttons, by [kind]: 0 (reset) clears the form; 1 (too many tickets for the
 * sub-category today) opens the drafts' tab.
 */
class DialogActionCallback(val fragment: CRMContactUsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.resetForm(false)
            else -> (fragment.hostActivity as SugarCRMActivity).selectTabByName(YesCareTicketFragment::class.java.simpleName)
        }
    }
}
