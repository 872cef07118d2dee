/*
 * Carries out one observed value of the change-password screen on its activity, with type choosing
 * the branch; in every branch a null value does nothing.
 */
package unnamed

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.ChangePasswordActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Observer callbacks of [ChangePasswordActivity]; [type] selects the one that runs: 0 loading,
 * 1 the server's error body, 2 a failed call, 3 a failed answer to report, 4 an ended session,
 * 5 no internet, 6 the password changed (confirmed, then the user signs in again).
 */
class ChangePasswordHandler(
    @JvmField val activity: ChangePasswordActivity,
    @JvmField val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // Each branch casts to its own type, so a value of another type throws ClassCastException;
        // any type outside 0 to 5 takes the last branch.
        when (type) {
            0 -> {
                val isLoading = o as Boolean?
                if (isLoading != null) {
                    if (isLoading) activity.showLoadingDialog() else activity.dismissLoadingDialog()
                }
            }
            1 -> {
                val errorBody = o as ResponseErrorBody?
                if (errorBody != null) {
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }
            2 -> {
                val error = o as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }
            3 -> {
                val errorInfo = o as ErrorInfo?
                if (errorInfo != null) {
                    // A missing message is reported as an empty string, tagged with the screen's
                    // name.
                    activity.reportException(errorInfo.exception, "ChangePasswordActivity", errorInfo.message ?: "")
                }
            }
            // Only presence counts here: false shows the dialog just as true does.
            4 -> if (o as Boolean? != null) activity.showSessionLogoutDialog()
            5 -> if (o as Boolean? != null) activity.showNoInternetDialog()
            else -> {
                if (o != null) {
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(R.string.password_reset)
                    builder.message = activity.getString(R.string.password_sucessfully_changed)
                    builder.showNegativeButton = false
                    // With no negative button and no cancelling, OK and the logout it runs are the
                    // only way out that this builder sets up.
                    builder.cancelable = false
                    builder.positiveText = activity.getString(R.string.ok)
                    builder.positiveListener = android.view.View.OnClickListener { activity.logout() }
                    builder.show()
                }
            }
        }
    }
}
