package unnamed

import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity

/**
 * Hides a screen's help some seconds after it was opened, by [kind]: 8 the YES credit popup's info, 20 the roaming pass purchase screen's panel, 21
 * the activate now or later screen's tooltip, 26 the roaming activation screen's hint, else the payment screen's help
 * tooltip.
 */
class HideAutoHelpRunnable(val activity: BaseActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (activity as IncreaseYesCreditPopupActivity).hideInfo()
            20 -> (activity as PurchaseYesRoamActivity).hideDetailsPanel()
            21 -> (activity as PurchaseYesRoamPassAndActivateNowOrLaterActivity).hidePanel()
            26 -> (activity as RoamingActivationActivity).hideHintText()
            else -> (activity as PaymentTypeSelectionActivity).hideHelpTooltip()
        }
    }
}
