/*
 * Routes each value the confirm screen observes to the matching screen action, with type fixed per
 * instance so one class stands in for seven observers. Values arrive as Any? and each case casts
 * to the type it expects, so a value of another type throws ClassCastException. Only the last case
 * leaves the screen, starting the success screen for a result.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesConfirmActivity
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesSuccessActivity
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber.ResponseProcessMnpYesNumber

/**
 * Handles the values observed by [MnpSwitchToYesConfirmActivity]; [type] selects which one (0 loading, 1 the
 * server's error, 2 a failed call, 3 an unreadable answer, 4 an expired session, 5 no connection, 6 the accepted
 * port-in, which opens the success screen with the operators' messages).
 */
class ConfirmObserver(val activity: MnpSwitchToYesConfirmActivity, val type: Int) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // Null values are dropped before any case runs, so a cleared holder does nothing, even in
        // cases 4 and 5, which ignore their value.
        if (data == null) return
        when (type) {
            // Loading and the logout timer are paired: true starts both and false stops both.
            0 -> if (data as Boolean) {
                activity.showLoadingDialog()
                activity.startLogoutTimer()
            } else {
                activity.dismissLoadingDialog()
                activity.cancelLogoutTimer()
            }
            1 -> {
                val errorBody = data as ResponseErrorBody
                // The tracked name is the string resource followed by the error code in
                // parentheses, so an errorCode of E01 appends " (E01)".
                activity.trackScreenWithUser(
                    activity.getString(my.yes.myyes4g.R.string.api_mnp_submit_mnp_requeryofmnpstatus_click) +
                        " (" + errorBody.errorCode + ")",
                    activity.userSession.currentUser().msisdn
                )
                activity.showInfoDialog(errorBody.displayErrorMessage)
            }
            2 -> activity.handleNetworkError(data as Throwable)
            3 -> (data as ErrorInfo).let {
                activity.reportNonFatalError(it.exception, "MnpSwitchToYesConfirmActivity", it.message)
            }
            4 -> activity.showSessionLogoutDialog()
            5 -> activity.showNoInternetDialog()
            else -> {
                val mnpSwitchToYes = activity.mnpSwitchToYes
                mnpSwitchToYes.portInResponseMsgList =
                    (data as ResponseProcessMnpYesNumber).portInResponseMsgList?.filterNotNull()
                activity.startActivityForResult(
                    Intent(activity, MnpSwitchToYesSuccessActivity::class.java)
                        .putExtra("mnp_switch_to_yes", mnpSwitchToYes),
                    activity.resultRequestCode
                )
            }
        }
    }
}
