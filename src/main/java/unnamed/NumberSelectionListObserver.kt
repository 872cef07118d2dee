/*
 * Acts as one of several observers for NumberSelectionListActivity, with kind choosing its role:
 * back handling, loading state, an error dialog, network and non-fatal errors, the no-internet
 * dialog, or a number list response. Each branch casts the argument to the type its kind expects,
 * so a wrong type throws ClassCastException. Null arguments are ignored, except in kind 0. A list
 * response updates the activity's two number lists and its adapter together.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList

class NumberSelectionListObserver(
    private val activity: NumberSelectionListActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg1: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type, so a non-callback argument throws before the
                // toast and the finish.
                arg1 as androidx.activity.OnBackPressedCallback
                UiUtils.showToast(activity, activity.getString(2131886669))
                activity.finish()
            }

            1 -> {
                val response = arg1 as Boolean?
                if (response != null) {
                    if (response) {
                        // pendingRefresh mirrors the loading state: it is true exactly while the
                        // dialog and the logout timer are running.
                        activity.pendingRefresh = true
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.pendingRefresh = false
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }

            2 -> {
                val arg = arg1 as ResponseErrorBody?
                if (arg != null) {
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.dialog_error_title)
                        message = arg.getDisplayErrorMessage()
                        positiveText = activity.getString(R.string.dialog_ok)
                        show()
                    }
                }
            }

            3 -> {
                val arg = arg1 as Throwable?
                if (arg != null) {
                    activity.handleNetworkError(arg)
                }
            }

            4 -> {
                val errorInfo = arg1 as ErrorInfo?
                if (errorInfo != null) {
                    // The error is recorded first, then the user sees a generic message instead of
                    // the error's details.
                    activity.reportNonFatalError(errorInfo.exception, "NumberSelectionListActivity", errorInfo.message)
                    activity.showInfoDialog(activity.getString(R.string.dialog_message_something_went_wrong))
                }
            }

            5 -> {
                // Any non-null Boolean, false included, shows the dialog.
                val flag = arg1 as Boolean?
                if (flag != null) {
                    activity.showNoInternetDialog()
                }
            }

            else -> {
                // Any kind outside 0 to 5 lands here and treats the argument as a
                // ResponseGetMsisdnList.
                val response = arg1 as ResponseGetMsisdnList?
                if (response != null) {
                    val binding = activity.binding
                    val currentNumbers = activity.pendingNumbers
                    val visibleNumbers = activity.numbers

                    (binding.fifth as RelativeLayout).visibility = View.VISIBLE
                    // fifth becomes visible for every response. A non-empty list replaces both
                    // pendingNumbers and numbers with the same entries; for example, three
                    // returned numbers leave three in each list.
                    if (!response.msisdnNumberList.isNullOrEmpty()) {
                        currentNumbers.clear()
                        currentNumbers.addAll(response.msisdnNumberList!!)
                        visibleNumbers.clear()
                        visibleNumbers.addAll(response.msisdnNumberList!!)
                        activity.adapter?.notifyDataSetChanged()
                        (binding.third as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (binding.third as LinearLayout).visibility = View.GONE
                        // An empty or null list clears only numbers, so pendingNumbers keeps its
                        // earlier entries.
                        visibleNumbers.clear()
                        activity.adapter?.notifyDataSetChanged()
                        // The not-found dialog appears only when the activity's hasInput is set.
                        if (activity.hasInput) {
                            activity.showInfoDialog(activity.getString(R.string.no_number_found_journey_planner))
                        }
                    }
                }
            }
        }
    }
}
