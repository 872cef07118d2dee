package unnamed

import android.view.View
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity

/**
 * The plan conversion payment selection's dialog buttons, by [kind]: 0 a declined payment (the user
 * chooses again), 1 a plan that cannot be paid for (the step closes), 2 a saved card whose details are
 * incomplete (its details open to be completed).
 */
class PaymentDialogListener(val activity: PlanUpgradeAndConversionPaymentSelectionActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.finish()
            2 -> activity.binding.content.editCardButton.performClick()
        }
    }
}
