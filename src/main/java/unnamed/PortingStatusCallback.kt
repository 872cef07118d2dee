/*
 * Reacts to the porting status screen's observed values, chosen by kind: 0 loading state, 1 error
 * body, 2 network throwable, 3 error report, 4 the porting status response, 5 session logout, and
 * any other kind no internet. This numbering differs from the early-termination callback, so each
 * kind must match the stream it is registered on. The loading branch reads and resets the
 * activity's refreshing flag. For the status response, each list entry gets display text and a
 * colour before the list goes to a new adapter.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.CheckPortingStatusHistoryActivity
import my.yes.myyes4g.activity.mnp.normalize
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.activity.mnp.swipeRefresh
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus

/** Observer callbacks of [CheckPortingStatusHistoryActivity]; [kind] selects which one runs. */
class PortingStatusCallback(val activity: CheckPortingStatusHistoryActivity, val kind: Int) : Function1<Any?, Unit> {

    /**
     * A null value does nothing in every branch, and a value of the wrong type for the kind throws
     * ClassCastException.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val loading = o as Boolean?
                if (loading != null) {
                    if (loading) {
                        // While refreshing is true, the dialog is skipped; the session timer
                        // starts in both cases.
                        if (!activity.refreshing) {
                            activity.showLoadingDialog()
                        }
                        activity.startSessionTimer()
                    } else {
                        // Ending a load clears the dialog, the timer and the swipe spinner, and
                        // resets refreshing. The next load therefore shows the dialog again unless
                        // refreshing is set anew.
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                        activity.refreshing = false
                        (activity.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                    }
                }
            }
            1 -> {
                val responseErrorBody = o as ResponseErrorBody?
                if (responseErrorBody != null) {
                    activity.showInfoDialog(responseErrorBody.displayErrorMessage)
                }
            }
            2 -> {
                val throwable = o as Throwable?
                if (throwable != null) {
                    activity.handleNetworkError(throwable)
                }
            }
            3 -> {
                val errorInfo = o as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(errorInfo.exception, "CheckPortingStatusHistoryActivity", errorInfo.message)
                }
            }
            4 -> {
                val responseGetMnpStatus = o as ResponseGetMnpStatus?
                if (responseGetMnpStatus != null) {
                    val numberPortStatusDetailList: Collection<NumberPortStatusDetailList>? = responseGetMnpStatus.numberPortStatusDetailList
                    // A null or empty list leaves the screen untouched, including any adapter set
                    // by an earlier response.
                    if (numberPortStatusDetailList != null && !numberPortStatusDetailList.isEmpty()) {
                        val numberPortStatusDetailList2 = responseGetMnpStatus.numberPortStatusDetailList
                        if (numberPortStatusDetailList2 != null) {
                            for (numberPortStatusDetailList3 in numberPortStatusDetailList2) {
                                // Entries are changed in place, so the same objects later shown by
                                // the adapter carry the formatted fields.
                                numberPortStatusDetailList3.formattedOperatorName = EdgeToEdgeHelper.normalize(activity.getString(R.string.porting_donor_operator_name)) + " " + EdgeToEdgeHelper.normalize(numberPortStatusDetailList3.sender)
                                numberPortStatusDetailList3.formattedPortInId = activity.getString(R.string.porting_id) + " : " + numberPortStatusDetailList3.referenceId
                                val portStatus = numberPortStatusDetailList3.portStatus
                                // Status matching trims and ignores case, so " success " becomes
                                // "Successful". A null status matches none of the three checks and
                                // takes the default branch. Each continue skips the remaining
                                // checks.
                                if ((portStatus?.trim()).equals("SUCCESS", true)) {
                                    numberPortStatusDetailList3.formattedPortStatus = "Successful"
                                    numberPortStatusDetailList3.statusColor = ContextCompat.getColor(activity, R.color.success_green)
                                    continue
                                }
                                val portStatus1 = numberPortStatusDetailList3.portStatus
                                if ((portStatus1?.trim()).equals("IN PROGRESS", true)) {
                                    numberPortStatusDetailList3.formattedPortStatus = "In Progress"
                                    numberPortStatusDetailList3.statusColor = ContextCompat.getColor(activity, R.color.pending_orange)
                                    continue
                                }
                                val portStatus2 = numberPortStatusDetailList3.portStatus
                                if ((portStatus2?.trim()).equals("RESUBMITTED", true)) {
                                    numberPortStatusDetailList3.formattedPortStatus = "Resubmitted"
                                    numberPortStatusDetailList3.statusColor = ContextCompat.getColor(activity, R.color.pending_orange)
                                    continue
                                }
                                val portStatus3 = numberPortStatusDetailList3.portStatus
                                // Any other status, for example "REJECTED", shows its trimmed text
                                // after normalize, in appBlack.
                                numberPortStatusDetailList3.formattedPortStatus = EdgeToEdgeHelper.normalize(portStatus3?.trim())
                                numberPortStatusDetailList3.statusColor = ContextCompat.getColor(activity, R.color.appBlack)
                            }
                        }
                        val recyclerView = activity.binding.recyclerView as RecyclerView
                        // A fresh adapter is created for every non-empty response and replaces the
                        // RecyclerView's previous one, with the activity set as its primary.
                        val detailList = responseGetMnpStatus.numberPortStatusDetailList!!
                        val adapter = MultiTypeRecyclerAdapter(4)
                        adapter.items = detailList
                        adapter.primary = activity
                        recyclerView.adapter = adapter
                    }
                }
            }
            // Any non-null Boolean opens the logout dialog, false included; the else branch does
            // the same for the no-internet dialog.
            5 -> {
                val shown = o as Boolean?
                if (shown != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            else -> {
                val shown = o as Boolean?
                if (shown != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
