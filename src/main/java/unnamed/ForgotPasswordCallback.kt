/*
 * One callback class serves several observers of the forgot-password screen, chosen by kind. Kind
 * 0 toggles the loading dialog and session timer, 1 shows a server error on the input field, 2
 * passes a throwable to network error handling and 3 reports an exception. Any other kind shows
 * the success message. Each branch casts the value to its expected type and returns early on null.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody

class ForgotPasswordCallback(
    val activity: ForgotPasswordActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val a = activity
        when (kind) {
            0 -> {
                val showLoader = value as Boolean?
                if (showLoader == null) {
                    return
                }
                // The session timer starts together with the dialog and stops before the dialog is
                // dismissed.
                if (showLoader) {
                    a.showLoadingDialog()
                    a.startSessionTimer()
                } else {
                    a.stopSessionTimer()
                    a.dismissLoadingDialog()
                }
            }
            1 -> {
                val it2 = value as ResponseErrorBody?
                if (it2 == null) {
                    return
                }
                (a.binding.viewOne as CommonInputField).showError(it2.displayErrorMessage)
                // After showing the error, the enter page is logged again as viewed.
                a.logScreenViewEvent(a.getString(R.string.forgot_password_enter_page))
            }
            2 -> {
                val it2 = value as Throwable?
                if (it2 == null) {
                    return
                }
                a.handleNetworkError(it2)
            }
            3 -> {
                val it2 = value as ErrorInfo?
                if (it2 == null) {
                    return
                }
                a.reportException(it2.exception, "ForgotPasswordActivity", it2.message)
            }
            else -> {
                val it2 = value as BaseResponse?
                if (it2 == null) {
                    return
                }
                // On success, the input field is hidden, the text view shows the server's message
                // and the confirm page is logged.
                a.isLoading.value = true
                (a.binding.viewOne as CommonInputField).visibility = View.GONE
                (a.binding.viewThree as AppCompatTextView).text = it2.displayResponseMessage
                a.logScreenViewEvent(a.getString(R.string.forgot_password_confirm_page))
            }
        }
    }
}
