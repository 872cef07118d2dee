package unnamed

import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/**
 * Hides a screen's help some seconds after it was opened, by [kind]: 26 the roaming activation screen's hint, else
 * the payment screen's help tooltip.
 */
class HideAutoHelpRunnable(val activity: BaseActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 -> (activity as RoamingActivationActivity).hideHintText()
            else -> (activity as PaymentTypeSelectionActivity).hideHelpTooltip()
        }
    }
}
