/*
 * Turns each value pushed to the early-termination screen's observers into a UI action on the
 * activity. The constructor's kind fixes how the value is cast: 0 loading state, 1 server error
 * body, 2 network throwable, 3 error report, 4 session logout, 5 no internet, and any other kind
 * the recontract eligibility result. Every branch ignores a null value.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility

/** Observer callbacks of [EarlyTerminationChargesWithPlanDetailsActivity]; [kind] selects which one runs. */
class EarlyTerminationCallback(val activity: EarlyTerminationChargesWithPlanDetailsActivity, val kind: Int) : Function1<Any?, Unit> {

    /**
     * Casts o to the type its kind expects, so a value of another type throws ClassCastException.
     * Each instance must be registered on the matching stream.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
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
                val it = o as ResponseErrorBody?
                if (it != null) {
                    activity.showInfoDialog(it.displayErrorMessage)
                }
            }
            2 -> {
                val it2 = o as Throwable?
                if (it2 != null) {
                    activity.handleNetworkError(it2)
                }
            }
            3 -> {
                val it3 = o as ErrorInfo?
                if (it3 != null) {
                    activity.reportException(it3.exception, "EarlyTerminationChargesWithPlanDetailsActivity", it3.message)
                }
            }
            // For kinds 4 and 5, any non-null Boolean opens the dialog, false included; only null
            // is skipped.
            4 -> {
                val shown = o as Boolean?
                if (shown != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            5 -> {
                val shown = o as Boolean?
                if (shown != null) {
                    activity.showNoInternetDialog()
                }
            }
            else -> {
                // Fills the charge rows and makes their layout visible. The waiver amount gets a
                // "- " prefix, so "10.00" shows as "- 10.00".
                val responseCheckRecontractEligibility = o as ResponseCheckRecontractEligibility?
                if (responseCheckRecontractEligibility != null) {
                    (activity.binding.etcLayout as RelativeLayout).visibility = View.VISIBLE
                    (activity.binding.etcAmountText as AppCompatTextView).text = responseCheckRecontractEligibility.displayETCAmount
                    (activity.binding.outstandingAmountText as AppCompatTextView).text = responseCheckRecontractEligibility.displayOutStandingAmount
                    (activity.binding.etcWaiverText as AppCompatTextView).text = "- " + responseCheckRecontractEligibility.displayETCWaiverAmount
                    val netAmountText = activity.binding.netAmountText as AppCompatTextView
                    // The !! throws if netAmountToday is null, after the rows above have already
                    // been filled.
                    val netAmountToday = responseCheckRecontractEligibility.netAmountToday!!
                    // Locale.US keeps a dot as the decimal separator whatever the device locale,
                    // and %.2f pads to two places: a rounded value of 12.5 shows as "12.50".
                    netAmountText.text = String.format(Locale.US, "%.2f", my.yes.myyes4g.utils.AppUtils.roundOff(netAmountToday))
                }
            }
        }
    }
}
