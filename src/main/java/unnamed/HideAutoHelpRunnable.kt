package unnamed

import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity

/** Hides the payment screen's help tooltip some seconds after it was opened. */
class HideAutoHelpRunnable(val activity: PaymentTypeSelectionActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.hideHelpTooltip()
    }
}
