/*
 * Acts as one of several callbacks for ExpressReloadEntryActivity, with kind choosing its role:
 * closing the screen, switching the loading state, reporting an error body, a throwable or an
 * ErrorInfo, showing the logout or no-internet dialog, or handling a reload purchase response.
 * Each branch casts the argument to the type its kind expects, so a mismatched argument throws
 * ClassCastException. A null argument does nothing, except in kind 0, which ignores the argument.
 * On failures, the activity's lastQuery and lastResponse are set before the exception is reported.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.widget.AppCompatEditText

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadSuccessActivity
import my.yes.myyes4g.global.QuickReloadCardFailedException
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard

class ExpressReloadCallback(
    private val activity: ExpressReloadEntryActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg1: Any?) {
        when (kind) {
            0 -> {
                activity.closeScreen()
            }

            1 -> {
                val loading = arg1 as Boolean?
                if (loading != null) {
                    // The loading dialog and the session timer switch together: true starts both,
                    // and false stops both.
                    if (loading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }

            2 -> {
                val error = arg1 as ResponseErrorBody?
                if (error != null) {
                    // The report's detail text joins the tracking content and the error
                    // description with a single space.
                    activity.showErrorMessage(error.getDisplayErrorMessage(), error.getErrorCode())
                    activity.lastQuery = activity.inputCode
                    activity.lastResponse = error.getErrorDescription()
                    val logViewException = QuickReloadCardFailedException()
                    activity.reportException(
                        logViewException,
                        "ExpressReloadEntryActivity",
                        error.getEventTrackingContent() + " " + error.getErrorDescription(),
                    )
                }
            }

            3 -> {
                val throwable = arg1 as Throwable?
                if (throwable != null) {
                    activity.handleNetworkError(throwable)
                }
            }

            4 -> {
                val errorInfo = arg1 as ErrorInfo?
                if (errorInfo != null) {
                    // A null message is reported as an empty string.
                    activity.reportException(errorInfo.exception, "ExpressReloadEntryActivity", errorInfo.message ?: "")
                }
            }

            5 -> {
                // Any non-null Boolean, false included, shows the dialog; only null is ignored.
                // Kind 6 behaves the same way.
                if (arg1 as Boolean? != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            6 -> {
                if (arg1 as Boolean? != null) {
                    activity.showNoInternetDialog()
                }
            }

            else -> {
                // Every kind outside 0 to 6 treats the argument as a purchase response, so an
                // unexpected kind value lands here.
                val data = arg1 as ResponsePurchaseReloadCard?
                if (data != null) {
                    // An empty or null display value counts as a failure and follows the same
                    // steps as kind 2, using the response's own messages and codes.
                    if (TextUtils.isEmpty(data.reloadCardDisplayValue)) {
                        activity.showErrorMessage(data.getDisplayResponseMessage(), data.getErrorCode())
                        activity.lastQuery = activity.inputCode
                        activity.lastResponse = data.getErrorDescription()
                        val logViewException = QuickReloadCardFailedException()
                        activity.reportException(
                            logViewException,
                            "ExpressReloadEntryActivity",
                            data.getEventTrackingContent() + " " + data.getErrorDescription(),
                        )
                    } else {
                        (activity.binding.inputField as AppCompatEditText).setText("")
                        // The entered code has been cleared by this point. A logged-in user is
                        // tracked with the selected account's msisdn; otherwise the anonymous
                        // event is used.
                        if (SessionManager.isLoggedIn()) {
                            activity.trackScreenWithUser(
                                activity.getString(R.string.yn_bsa_buy_reload_for_yes_line_success),
                                activity.userSession.selectedAccount.msisdn,
                            )
                        } else {
                            activity.trackScreenView(activity.getString(R.string.ab_bsa_buy_reload_for_yes_line_success))
                        }
                        // The success screen receives the display value and the activity's
                        // mobileNumber, and its result returns under reloadRequestCode.
                        val intent = Intent(activity, ExpressReloadSuccessActivity::class.java)
                            .putExtra("final_reload_amount", data.reloadCardDisplayValue)
                            .putExtra("reload_for_yes_id_or_number", activity.mobileNumber)
                        activity.startActivityForResult(intent, activity.reloadRequestCode)
                    }
                }
            }
        }
    }
}
