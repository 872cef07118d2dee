/*
 * Runs one OK action picked by kind, casting first and second to what that kind needs. A kind
 * other than 12, 20 or 27 does nothing, and a wrong argument type fails with ClassCastException at
 * the click.
 */
package unnamed

import android.net.Uri
import android.view.View
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.planupgrade.cropPickedMedia
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A dialog's OK: 12 sends the device plan's picked picture to the cropper; 20 (KOPI SIM plan payment) and 27 (multiple
 * line payment) close the payment screen with RESULT_OK when the refusal's code ends the order.
 */
class ErrorDialogAction(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            12 -> (first as DevicePlanIdVerificationActivity).cropPickedMedia(second as Uri)
            20 -> {
              val errorBody = first as ResponseErrorBody
              val activity = second as KopiSimPlanPaymentActivity
              val errorCode: String? = errorBody.errorCode
              // A null errorCode matches none of these, so the screen stays open; the six codes
              // are the ones EkycUtils treats as blocking, listed here inline.
              if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
              ) {
                activity.setResult(android.app.Activity.RESULT_OK)
                activity.finish()
              }
            }
            27 -> {
                val body = first as ResponseErrorBody
                val activity = second as MultipleLinePaymentSelectionActivity
                // Same six codes, compared ignoring case; for any other code nothing happens here
                // and the payment screen stays open.
                if (listOf("MSCARE525", "MSCARE298", "MYOS298", "MYOS711", "298", "MSCARE711").any { body.errorCode.equals(it, true) }) {
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
