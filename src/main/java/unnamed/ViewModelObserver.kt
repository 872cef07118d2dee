package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.simreplacement.SimReplacementOrderConfirmationActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Handles the values observed by [SimReplacementOrderConfirmationActivity]; [type] selects which one (0 loading,
 * 1 the server's error, 2 a failed call, 3 the fulfilled order, which opens the success screen, 4 an unreadable
 * answer, 5 an expired session).
 */
class ViewModelObserver(val activity: SimReplacementOrderConfirmationActivity, val type: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        if (data == null) return
        when (type) {
            0 -> if (data as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            1 -> activity.showInfoDialog((data as ResponseErrorBody).displayErrorMessage)
            2 -> activity.handleNetworkError(data as Throwable)
            3 -> activity.startActivityForResult(
                Intent(activity, SimReplacementSuccessActivity::class.java)
                    .putExtra("sim_replacement_order_details", activity.createOrderResponse)
                    .putExtra("sim_replacement_create_order_request", activity.createOrderRequest),
                activity.orderRequestCode
            )
            4 -> (data as ErrorInfo).let {
                activity.reportException(it.exception, "SimReplacementOrderConfirmationActivity", "" + it.message)
            }
            else -> activity.showSessionLogoutDialog()
        }
    }
}
