package unnamed

import android.view.View
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment

/**
 * The enquiry form's dialog buttons, by [kind]: 3 (the enquiry limit) and 4 (no CRM account) only
 * close their dialog.
 */
class DialogCallback(val fragment: CRMContactUsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3, 4 -> Unit
        }
    }
}
