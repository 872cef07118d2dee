package unnamed

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementSuccessActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLinePlanPopupActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineSimSelectionActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity

/**
 * The back press of the screen [host]; [kind] selects which screen it is (4 the roaming purchase's success, 12 the
 * SIM replacement's success, 14 the single line order's confirmation, 16 the smart web view, 20 the supplementary
 * plan popup, 21 the supplementary SIM choice, 22 the supplementary line's success).
 */
class BackPressHandler(val host: Any, val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (kind) {
            // Back is Done.
            4 -> (host as RoamingPurchaseSuccessActivity).done()
            // Back ends the flow as done does.
            12 -> (host as SimReplacementSuccessActivity).run { setResult(Activity.RESULT_OK); finish() }
            // Back closes the screen.
            14 -> (host as SingleLineOrderConfirmationActivity).finish()
            16 -> (host as SmartWebviewActivity).closeWebview()
            // Back closes the popup.
            20 -> (host as SupplementaryLinePlanPopupActivity).finish()
            // Back closes the screen.
            21 -> (host as SupplementaryLineSimSelectionActivity).finish()
            // Back ends the flow as done does.
            22 -> (host as SupplementaryLineSuccessActivity).run { setResult(Activity.RESULT_OK); finish() }
        }
    }
}
