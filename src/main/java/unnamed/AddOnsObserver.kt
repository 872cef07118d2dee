/*
 * Works as a one-argument function from Any? that the screen's view model values are handed to.
 * invoke branches on kind, skips null, and forwards the value, cast to its response type, to the
 * matching activity method. The loading kinds react only to true or false.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.payforothers.QuickPayAddOnsVerticalActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails

/**
 * The pay-for-others add-ons screen's observers, by [kind]: 0 and 5 loading, 1 and 6 the receiver's add-ons,
 * 2 and 4 a refusal's message, 3 a paid add-on (the success screen), 7 a failed call.
 */
class AddOnsObserver(val activity: QuickPayAddOnsVerticalActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 5 -> if (value == true) activity.showLoadingDialog() else if (value == false) activity.dismissLoadingDialog()
            1, 6 -> if (value != null) activity.showAddOns(value as ResponseGetAddOnsListDetails)
            2, 4 -> if (value != null) activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            // The response travels under payment_success_data, and paymentRequestCode routes the
            // success screen's result back to the activity's onActivityResult.
            3 -> if (value != null) activity.startActivityForResult(Intent(activity, PaymentSuccessActivity::class.java)
                .putExtra("payment_success_data", value as ResponsePaymentSuccess), activity.paymentRequestCode)
            else -> if (value != null) activity.handleNetworkError(value as Throwable)
        }
        // Returns Unit so the class fits the (Any?) -> Any? function type.
        return Unit
    }
}
