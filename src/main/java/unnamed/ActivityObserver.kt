package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.simreplacement.SimReplacementOrderConfirmationActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementSimSelectionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The SIM replacement SIM choice's observers, by kind: 0 loading, 1 the server's error, 2 the eSIM order (opens its
 * confirmation, whose RESULT_OK closes the choice), 3 a failed call, 4 an unreadable answer, 5 an expired session.
 */
class ActivityObserver(val activity: SimReplacementSimSelectionActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        when (kind) {
            0 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            1 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            2 -> activity.startActivityForResult(
                Intent(activity, SimReplacementOrderConfirmationActivity::class.java)
                    .putExtra("sim_replacement_order_details", value as android.os.Parcelable)
                    .putExtra("sim_replacement_verify_id_response", activity.verifyIdResponse)
                    .putExtra("sim_replacement_create_order_request", activity.createOrderRequest),
                activity.requestCode
            )
            3 -> activity.handleNetworkError(value as Throwable)
            4 -> (value as ErrorInfo).let { activity.reportException(it.exception, "SimReplacementSimSelectionActivity", "" + it.message) }
            5 -> activity.showSessionLogoutDialog()
        }
    }
}
