package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * The add-on usage screen's observers of its view model; [kind] picks the stream: 0 loading,
 * 1 error body, 2 failure, 3 error info, 4 session end, 5 empty answer, 6 the dashboard answer,
 * whose tonnage detail refills the screen.
 */
class SubscribedAddOnsObserver(val activity: MySubscribedAddOnsActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> if (obj as Boolean? == true) {
                activity.showLoadingDialog()
            } else {
                activity.dismissLoadingDialog()
                (activity.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
            1 -> if (obj != null) activity.showInfoDialog((obj as ResponseErrorBody).displayErrorMessage)
            2 -> if (obj != null) activity.handleNetworkError(obj as Throwable)
            3 -> if (obj != null) activity.reportException((obj as ErrorInfo).exception, "MySubscribedAddOnsActivity", (obj as ErrorInfo).message.toString())
            4 -> if (obj != null) activity.showSessionLogoutDialog()
            5 -> if (obj != null) activity.showNoInternetDialog()
            else -> if (obj != null) activity.loadTonnageDetail((obj as ResponseGetDashboardDetails).getYesAccountTonnageDetail())
        }
    }
}
