/*
 * Receives one kind of event for the ID upload screen, chosen by type, and acts on the activity.
 * The events are loading changes, server error bodies, network failures, API errors, reported
 * errors and the eKYC auth result. Each branch casts the data to its expected nullable type and
 * returns quietly on null. Data of another type throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.view.View
import java.net.SocketTimeoutException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.MnpIdUploadActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth

class MnpIdUploadCallback(private val activity: MnpIdUploadActivity, private val type: Int) :
    Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (type) {
            5 -> {
                // Any non-null value, true or false, shows the no-internet dialog.
                val loading = data as Boolean?
                if (loading == null) return
                with(activity) {
                    showNoInternetDialog()
                }
            }

            4 -> {
                val errorInfo = data as ErrorInfo?
                if (errorInfo == null) return
                with(activity) {
                    reportNonFatalError(errorInfo.exception, "IdUploadActivity", errorInfo.message)
                    val message = getString(R.string.msg_error_generic)
                    // With both cancel flags off, OK is the intended exit: it returns RESULT_OK
                    // and finishes the screen.
                    AlertDialogBuilder(
                        this@with
                    ).apply {
                        titleText = getString(R.string.text_error)
                        messageText = message
                        isCancelable = false;
                        isOutsideCancelable = false;
                        positiveText = getString(R.string.okay_btnlbl)
                        positiveClickListener = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        show()
                    }
                }
            }

            3 -> {
                val error = data as ApiErrorResult<*>?
                if (error == null) return
                with(activity) {
                    val exception = error.exception
                    // Only a socket timeout tagged APP103, matched ignoring case, is tracked as a
                    // timeout screen. Every API error still goes to handleNetworkError.
                    if ((exception is SocketTimeoutException) && error.code.equals("APP103", true)) {
                        trackScreenView(getString(R.string.title_api_timeout_error))
                    }
                    handleNetworkError(exception)
                }
            }

            2 -> {
                val throwable = data as Throwable?
                if (throwable == null) return
                with(activity) {
                    handleNetworkError(throwable)
                }
            }

            1 -> {
                val responseErrorBody = data as ResponseErrorBody?
                if (responseErrorBody == null) return
                with(activity) {
                    if (responseErrorBody.isSimActivationFailed()) {
                        // An error code other than -1 is appended to the tracked name, so code E12
                        // gives "<title> (E12)". A code of -1 tracks the bare title.
                        if (!responseErrorBody.errorCode.equals("-1", true)) trackScreenView(getString(R.string.title_sim_activate_failed) + " (${responseErrorBody.errorCode})")
                        else trackScreenView(getString(R.string.title_sim_activate_failed))
                    }
                    AlertDialogBuilder(
                        this@with
                    ).apply {
                        titleText = getString(R.string.text_error)
                        // Shows the server's own message. The OK listener is empty, so unlike type
                        // 4 the screen stays open.
                        messageText = responseErrorBody.displayErrorMessage
                        positiveText = getString(R.string.okay_btnlbl)
                        positiveClickListener = {

                        }
                        show()
                    }
                }
            }

            0 -> {
                val loading = data as Boolean?
                if (loading == null) return
                with(activity) {
                    // The dialog and the logout timer move together: true starts the timer, false
                    // resets it.
                    if (loading) {
                        showLoadingDialog()
                        startLogoutTimer()
                    } else {
                        hideLoadingDialog()
                        resetLogoutTimer()
                    }
                }
            }

            else -> {
                // Any non-null eKYC auth response reveals the content layout; none of the
                // response's fields are read here.
                val eKycData = data as ResponseEKycBasicAuth?
                if (eKycData == null) return
                with(activity) {
                    binding.contentLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
