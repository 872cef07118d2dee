package unnamed

import my.yes.myyes4g.activity.yesroam.UpcomingRoamingPassDetailsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails

/**
 * The upcoming roaming pass screen's observers, by [kind] (UpcomingRoamingPassDetailsViewModel's streams). A null value
 * is ignored. The roaming details (6) show the pass again as the server now has it; a pass that is no longer upcoming
 * closes the screen.
 */
class StateChangeListener(val activity: UpcomingRoamingPassDetailsActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        when (kind) {
            0 -> if (value as Boolean) {
                if (!activity.binding.swipeRefreshLayout.isRefreshing) activity.showLoadingDialog()
            } else {
                activity.dismissLoadingDialog()
                activity.binding.swipeRefreshLayout.isRefreshing = false
            }
            1 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            2 -> activity.handleNetworkError(value as Throwable)
            3 -> activity.reportException((value as ErrorInfo).exception, "UpcomingRoamingPassDetailsActivity", (value as ErrorInfo).message.toString())
            4 -> activity.showSessionLogoutDialog()
            5 -> activity.showNoInternetDialog()
            else -> {
                val pass = (value as ResponseRoamingDetails).upcomingRoamingPassList?.firstOrNull { it.preBookOrderId == activity.preBookOrderId }
                if (pass == null) {
                    activity.finish()
                    return
                }
                pass.formattedValidFromDate = DateFormatter.format(pass.validFromDateInTimestamp!!.toLong(), "dd MMM yyyy, HH:mm")
                activity.passData = pass
                activity.populateViews()
            }
        }
    }
}
