package unnamed

import android.app.Dialog
import android.view.View
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity

/**
 * The buttons of the multi-line plan screen's line-added dialog: 0 closes it, 1 goes on to pick a
 * supplementary line of the last plan, 2 to pick another plan, 3 continues with the lines chosen.
 */
class PlanDialogClickListener(val dialog: Dialog, val activity: MultipleLinePrincipalPlanActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            1 -> activity.showPlanSection(true)
            2 -> activity.showPlanSection(false)
            3 -> activity.proceedWithLines()
        }
    }
}
