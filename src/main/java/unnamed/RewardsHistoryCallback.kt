/*
 * Serves as the observer callback for the rewards history screen. The mode, fixed at construction,
 * decides what type p1 is cast to and which activity method handles it. Modes cover loading, error
 * bodies, network throwables, unexpected errors, the history response, auto-logout and, by
 * default, network availability. A null p1 does nothing in every branch, while a value of the
 * wrong type makes the cast throw.
 */
package unnamed

import android.widget.LinearLayout
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory

class RewardsHistoryCallback(private val activity: MyRewardsSeeHistoryActivity, mode: Int) :
    Function1<Any?, Unit> {
    private var mode = 0

    init {
        this.mode = mode
    }

    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> {
                val isLoading = p1 as Boolean?
                MyRewardsSeeHistoryActivity.initialIndex
                if (isLoading != null) {
                    // true shows the loading dialog and starts the session timer, and false undoes
                    // both, so the two stay paired.
                    if (isLoading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }

            1 -> {
                val error = p1 as ResponseErrorBody?
                if (error != null) {
                    // The error's display message appears in a snackbar inside the activity's
                    // container.
                    UiUtils.showSnackbar(
                        activity.binding.snackbarContainer as LinearLayout, error.displayErrorMessage
                    )
                } else {
                    MyRewardsSeeHistoryActivity.initialIndex
                }
            }

            2 -> {
                val networkError = p1 as Throwable?
                MyRewardsSeeHistoryActivity.initialIndex
                networkError?.let {
                    activity.handleNetworkError(it)
                }
            }

            3 -> {
                val unexpectedError = p1 as ErrorInfo?
                MyRewardsSeeHistoryActivity.initialIndex
                unexpectedError?.let {
                    // Reports the wrapped exception under the fixed tag
                    // "MyRewardsSeeHistoryActivity", along with its message.
                    activity.reportException(
                        it.exception,
                        "MyRewardsSeeHistoryActivity",
                        it.message
                    )
                }
            }

            4 -> {
                val response = p1 as ResponseRewardsRedeemHistory?
                if (response != null) {
                    // The response is stored on the activity before applyFilter runs with
                    // filterAll.
                    activity.responseHistory = response
                    activity.applyFilter(activity.filterAll)
                } else {
                    MyRewardsSeeHistoryActivity.initialIndex
                }
            }

            5 -> {
                val autoLogout = p1 as Boolean?
                MyRewardsSeeHistoryActivity.initialIndex
                // Any non-null value, false included, shows the logout dialog.
                if (autoLogout != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            else -> {
                val networkAvailable = p1 as Boolean?
                MyRewardsSeeHistoryActivity.initialIndex
                // Again any non-null value, even false, shows the no-internet dialog.
                if (networkAvailable != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
