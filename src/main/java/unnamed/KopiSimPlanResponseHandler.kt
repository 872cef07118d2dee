/*
 * Reacts to the outcomes of loading the prepaid and postpaid plan lists on the plan selection
 * screen. Each instance handles one kind of outcome, chosen by the action code. Codes 0 to 4
 * handle loading state, an error body, a throwable, an ErrorInfo and a connectivity signal; any
 * other code receives the plan list response. Every branch casts its input to the type it expects
 * and does nothing on null. A value of another type therefore fails the cast rather than being
 * ignored.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList

class KopiSimPlanResponseHandler(
    @JvmField val activity: KopiSimPlanSelectionActivity,
    @JvmField val action: Int
) :
    Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (action) {
            0 -> {
                // true shows the loading dialog and false dismisses it.
                val loading = o as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }

            1 -> {
                val body = o as ResponseErrorBody?
                if (body != null) {
                    // An error code equal to -1, ignoring case, is tracked under the bare screen
                    // name. Any other code is appended in brackets, so code 500 gives "<name>
                    // (500)".
                    if (!StringUtils.equalsIgnoreCase(body.errorCode, "-1", true)) {
                        activity.trackScreenView(activity.getString(2131886727) + " (" + body.errorCode + ")")
                    } else {
                        val string = activity.getString(2131886727)
                        activity.trackScreenView(string)
                    }
                    // If either plan type carries its own message, both messages are stored, even
                    // if one is empty. The tab bar is then shown and the plan views are redrawn.
                    if (!TextUtils.isEmpty(body.prepaidDisplayErrorMessage) || !TextUtils.isEmpty(
                            body.postpaidDisplayErrorMessage
                        )
                    ) {
                        activity.prepaidErrorMessage = body.prepaidDisplayErrorMessage
                        activity.postpaidErrorMessage = body.postpaidDisplayErrorMessage
                        val binding = activity.binding
                        (binding.firstView as TabLayout).setVisibility(View.VISIBLE)
                        activity.refreshPlanViews()
                    }
                    // The general display message is shown in a dialog independently of the
                    // per-plan messages, so both kinds can appear for one error body.
                    if (!TextUtils.isEmpty(body.displayErrorMessage)) {
                        activity.showInfoDialog(body.displayErrorMessage)
                    }
                }
            }

            2 -> {
                val e = o as Throwable?
                if (e != null) {
                    // The throwable is passed to the activity's network error handling.
                    activity.handleNetworkError(e)
                }
            }

            3 -> {
                val errorInfo = o as ErrorInfo?
                if (errorInfo != null) {
                    // The exception is reported with the activity name as its tag, and a null
                    // message becomes an empty string.
                    activity.reportException(errorInfo.exception, "KopiSimPlanSelectionActivity", errorInfo.message ?: "")
                }
            }

            4 -> {
                // Only non-null matters here: the dialog appears whether the flag is true or
                // false.
                val flag = o as Boolean?
                if (flag != null) {
                    activity.showNoInternetDialog()
                }
            }

            else -> {
                // Success: both per-plan error messages are copied even when null, which
                // overwrites any messages stored by an earlier response.
                val response = o as ResponseKopiPlanNameList?
                if (response != null) {
                    val string = activity.getString(2131886728)
                    val postpaidPlans = activity.postpaidPlans
                    val prepaidPlans = activity.prepaidPlans
                    activity.trackScreenView(string)
                    activity.prepaidErrorMessage = response.prepaidDisplayErrorMessage
                    activity.postpaidErrorMessage = response.postpaidDisplayErrorMessage
                    // A null or empty prepaid list leaves the current prepaid plans untouched.
                    // Otherwise the stored list is cleared, the new plans go through
                    // updatePlanTypes and are then appended.
                    val prepaidPlanList = response.prepaidPlanList as Collection<PrepaidAndPostpaidPlanDetails>?
                    if (prepaidPlanList == null || prepaidPlanList.isEmpty()) {
                    } else {
                        prepaidPlans.clear()
                        KopiSimPlanSelectionActivity.updatePlanTypes(response.prepaidPlanList)
                        val prepaidPlanList1 = response.prepaidPlanList
                        prepaidPlans.addAll(prepaidPlanList1!!)
                    }
                    // The postpaid list follows the same rule, so an empty list in one response
                    // keeps the earlier postpaid plans.
                    val postpaidPlanList = response.postpaidPlanList as Collection<PrepaidAndPostpaidPlanDetails>?
                    if (postpaidPlanList != null && !postpaidPlanList.isEmpty()) {
                        postpaidPlans.clear()
                        KopiSimPlanSelectionActivity.updatePlanTypes(response.postpaidPlanList)
                        val postpaidPlanList1 = response.postpaidPlanList
                        postpaidPlans.addAll(postpaidPlanList1!!)
                    }
                    // The tab bar and plan list become visible and the views are refreshed even
                    // when both lists were empty.
                    val binding = activity.binding
                    (binding.firstView as TabLayout).setVisibility(View.VISIBLE)
                    val binding1 = activity.binding
                    (binding1.thirdView as RecyclerView).setVisibility(View.VISIBLE)
                    activity.refreshPlanViews()
                }
            }
        }
    }
}
