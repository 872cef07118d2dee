/*
 * Passes one kind of result to TINPopupActivity, chosen by the type fixed at construction. Type 0
 * toggles loading, 1 shows a server error inline, 2 and 3 pass on failures and exceptions, 4 and 5
 * show the logout and no-internet dialogs, and any other type treats the value as a success
 * response. A null argument does nothing in every branch.
 */
package unnamed

import android.view.View
import android.view.WindowManager
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.einvoice.TINPopupActivity
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody

class TinPopupCallback(
    val activity : TINPopupActivity,
    val type : Int

) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type) {

            // The error text appears in subtitleView, and the submit button is relabeled with the
            // try-again string.
            1 -> {
                val mError = p1 as ResponseErrorBody?
                if (mError != null) {
                    val binding = activity.binding
                    binding.subtitleView.text = mError.displayErrorMessage
                    binding.subtitleView.visibility = View.VISIBLE
                    (binding.submitButton as MaterialButton).text = activity.getString(R.string.action_tryagain)
                }
            }

            2 -> {
                val mError = p1 as Throwable?
                if (mError != null) {
                    activity.handleNetworkError(mError)
                }
            }

            3 -> {
                val gc = p1 as ErrorInfo?
                if (gc != null) {
                    // A null message is replaced by an empty string before reporting.
                    activity.reportException(gc.exception, "TINPopupActivity", gc.message ?: "")
                }
            }
            // Any non-null value, true or false, shows the logout dialog; branch 5 behaves the
            // same way for the no-internet dialog.
            4 -> {
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            5 -> {
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    activity.showNoInternetDialog()
                }
            }

            // While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches; only a later
            // false clears it, so a true with no matching false leaves the popup unresponsive.
            0 -> {
                val isSuccess = p1 as Boolean?
                if (isSuccess != null) {
                    if (isSuccess) {
                        activity.showLoadingDialog()
                        activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity.dismissLoadingDialog()
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }

            else -> {
                // On success it pushes the analytics event first and then reports true through
                // finishWithResult.
                val response = p1 as BaseResponse?
                if (response != null) {
                    Analytics.pushSimpleEvent("myyes-updatetin-success")
                    activity.finishWithResult(true)

                }
            }

        }
    }
}
