/*
 * Routes values from a number-selection screen's observers and callbacks to its activity, with
 * kind choosing how each value is handled. The same instance works as an Observer, whose onChanged
 * forwards to invoke, or as a plain function. The branches handle a back press, loading state tied
 * to the logout timer, API error bodies, network failures, reported errors and a successful
 * activation response. Any kind not matched shows the no-internet dialog. In every branch except
 * kind 1, a null value does nothing.
 */
package unnamed

import android.content.Intent
import java.net.SocketTimeoutException
import my.yes.myyes4g.viewmodel.ErrorCodeException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim

class NumberSelectionCallback(val activity: MultipleLineChooseYourNumberActivity, val kind: Int) : Function1<Any?, Unit>,
    androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                // The callback object is only type-checked; the handler does not use it.
                value as androidx.activity.OnBackPressedCallback
                activity.onBackOrCancel()
            }
            2 -> {
                val showLoading = value as Boolean?
                if (showLoading != null) {
                    // The logout timer starts when the loading dialog opens and is cancelled when
                    // it closes.
                    if (showLoading) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }
            3 -> {
                val errorResponse = value as ResponseErrorBody?
                if (errorResponse != null) {
                    // A Ref lets the dialog listener capture this flag. It is true only when the
                    // error is not a SIM activation failure.
                    val isOtherError = Ref.BooleanRef()
                    if (errorResponse.isSimActivationFailed) {
                        // Error code "-1", in any letter case, gets the bare screen name. Any
                        // other code is appended in parentheses, so code E5 gives the name
                        // followed by " (E5)".
                        if (!errorResponse.errorCode.equals("-1", ignoreCase = true)) {
                            activity.trackScreenView(
                                activity.getString(2131886748) + " (" +
                                        errorResponse.errorCode + ")"
                            )
                        } else {
                            activity.trackScreenView(activity.getString(2131886748))
                        }
                    } else {
                        isOtherError.element = true
                    }

                    // Build and show error dialog
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(2131886460)
                    builder.message = errorResponse.displayErrorMessage
                    builder.positiveText = activity.getString(2131888173)
                    builder.positiveListener = DialogClickListener4(errorResponse, activity, isOtherError, 7)
                    builder.show()
                }
            }
            4 -> {
                val error = value as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }
            5 -> {
                val apiErrorResult = value as ErrorCodeException?
                if (apiErrorResult != null) {
                    val exception = apiErrorResult.throwable
                    // A screen view is tracked only for a socket timeout whose code is APP103 in
                    // any case. Every non-null result is still passed to handleNetworkError.
                    if (exception is SocketTimeoutException && apiErrorResult.code.equals("APP103", ignoreCase = true)) {
                        activity.trackScreenView(activity.getString(2131886750))
                    }
                    activity.handleNetworkError(exception)
                }
            }
            6 -> {
                val errorInfo = value as ErrorInfo?
                if (errorInfo != null) {
                    // Reports a non-fatal error under a fixed screen tag, then shows a fixed info
                    // dialog.
                    activity.reportNonFatalError(errorInfo.exception, "MultipleLineNumberSelectionActivity", errorInfo.message)
                    activity.showInfoDialog(activity.getString(2131886414))
                }
            }
            0 -> {
                val response = value as ResponseActivateSim?
                if (response != null) {
                    activity.trackScreenView(activity.getString(2131886749))
                    // filterNotNull drops null entries; a null list stays null.
                    activity.simRegistrationData.portInResponseMsgList = response.portInResponseMsgList?.filterNotNull()

                    // The success screen opens only for multi-line orders, with the registration
                    // data attached and paymentRequestCode as the request code. Otherwise only the
                    // tracking and the stored messages take effect.
                    if (activity.simRegistrationData.multiLineOrder) {
                        val intent = Intent(activity, MultipleLineActivationSuccessActivity::class.java)
                            .putExtra("sim_registration_data", activity.simRegistrationData)
                        val requestCode = activity.paymentRequestCode
                        activity.startActivityForResult(intent, requestCode)
                    }
                }
            }
            else -> {
                // Only null is skipped: both true and false show the no-internet dialog.
                val noInternet = value as Boolean?
                if (noInternet != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
