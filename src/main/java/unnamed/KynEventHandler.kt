/*
 * Each observed value is cast to the type its kind expects, and the let after the cast skips a
 * null, so no branch acts on a null value. invoke returns Unit for every kind.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynSimCardManualEntryActivity
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber

/**
 * The manual entry screen's observers, told apart by kind: 0 loading, 1 failed connection,
 * 2 server refusal, 3 account found, 4 unreadable answer, 5 no internet. A null value is ignored.
 */
class KynEventHandler(val activity: KynSimCardManualEntryActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // true starts the loading dialog and the session timer together; false ends both.
            0 -> (value as Boolean?)?.let {
                if (it) { activity.showLoadingDialog(); activity.startSessionTimer() }
                else { activity.dismissLoadingDialog(); activity.stopSessionTimer() }
            }
            1 -> (value as Throwable?)?.let { activity.handleNetworkError(it) }
            2 -> (value as ResponseErrorBody?)?.let {
                val builder = AlertDialogBuilder(activity)
                builder.title = activity.getString(R.string.error_warning_title)
                builder.message = it.displayErrorMessage
                builder.positiveText = activity.getString(R.string.ok)
                // No dialog is shown once the screen is finishing, because it would have no window
                // to attach to.
                if (!activity.isFinishing) builder.show()
            }
            // The result comes back under the screen's manualEntryRequestCode (74).
            3 -> (value as ResponseGetYesAccountDetailsBySimNumber?)?.let {
                // The found account travels as the yes_account_data extra.
                activity.startActivityForResult(Intent(activity, KynSuccessFailedActivity::class.java).putExtra("yes_account_data", it), 74)
            }
            // Reports the exception together with this screen's class name and the error's
            // message.
            4 -> (value as ErrorInfo?)?.let { activity.reportException(it.exception, "KynSimCardManualEntryActivity", it.message) }
            else -> (value as Boolean?)?.let { activity.showNoInternetDialog() }
        }
        return Unit
    }
}
