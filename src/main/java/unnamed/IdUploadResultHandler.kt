/*
 * Handles one value at a time for an IdUploadActivity. invoke casts its single argument to the
 * type that callbackIndex expects and acts on the activity. Indexes 0 to 9 each have their own
 * branch, and any other index is treated as an error report. A null argument does nothing in every
 * branch, but a value of the wrong type fails its cast, so whoever creates a handler must pair the
 * index with the matching value type. Navigating branches start activities for a result using
 * request codes held by the activity.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import java.net.SocketTimeoutException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation

/**
 * callbackIndex is fixed per instance, so each kind of value needs its own handler.
 */
class IdUploadResultHandler(
    val activity: IdUploadActivity,
    val callbackIndex: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (callbackIndex) {
            // Any non-null Boolean, true or false, shows the no-internet dialog; the value itself
            // is not read.
            0 -> {
                (p1 as Boolean?)?.let {
                    activity.showNoInternetDialog()
                }
            }

            // Any non-null basic-auth response only makes the loading layout visible; its contents
            // are not read here.
            1 -> {
                (p1 as ResponseEKycBasicAuth?)?.let {
                    (activity.binding.loadingLayout as RelativeLayout).visibility = View.VISIBLE
                }
            }

            2 -> {
                // A successful activation tracks the password-setup screen, stores the login
                // number and returned password, and opens a success screen.
                val response = p1 as ResponseActivateSim?
                if (response != null) {
                    val screenNamePasswordSetup = activity.getString(R.string.password_setup_screen_name)
                    val requestSecondaryCapture = activity.requestSecondaryCapture

                    activity.trackScreenView(screenNamePasswordSetup)

                    // Stores the auto-assigned number under display_pre_entered_login_id; cases 5
                    // and 6 write the same key before navigating.
                    PrefUtils.saveString(
                        MyYes4G.instance,
                        "display_pre_entered_login_id",
                        activity.registrationData.autoAssignedYesMobileNumber
                    )

                    PrefUtils.saveString(activity, "sim_act_psw", response.password)

                    // Copied into registrationData before the intent is built, so the extra added
                    // below carries the port-in messages.
                    activity.registrationData.portInResponseMsgList = response.portInResponseMsgList

                    val verifySimDetails = activity.registrationData.verifySimDetails
                    // A missing verifySimDetails counts as false.
                    val isTempAllowed = verifySimDetails?.isMnpTemporaryNumberAllowed == true

                    // Order matters: the temporary-number allowance wins over the user's MNP
                    // choice. With isTempAllowed true and isUserSelectedMnp true,
                    // SimActivationSuccessActivity still opens; only MNP without the allowance
                    // opens PortingActivationSuccessActivity.
                    val intent = when {
                        isTempAllowed -> {
                            Intent(activity, SimActivationSuccessActivity::class.java)
                        }

                        activity.registrationData.isUserSelectedMnp -> {
                            Intent(activity, PortingActivationSuccessActivity::class.java)
                        }

                        else -> {
                            Intent(activity, SimActivationSuccessActivity::class.java)
                        }
                    }

                    intent.putExtra("sim_registration_data", activity.registrationData)
                    // Case 5 uses the same requestSecondaryCapture request code.
                    activity.startActivityForResult(intent, requestSecondaryCapture)
                }
            }

            3 -> {
                val validation = p1 as ResponseCustomerValidation?
                if (validation != null) {
                    // A false status hides the loading layout and shows the response's display
                    // message. A true status leads to ID verification, either directly or through
                    // openIdVerification.
                    if (validation.status) {
                        if (validation.isOcrCompleted) {
                            // With OCR already completed, performedOcrInThisSession is cleared and
                            // IdVerificationActivity is told so through is_ocr_completed; its
                            // result returns under requestIdVerification.
                            activity.registrationData.performedOcrInThisSession = false
                            val intent = Intent(activity, IdVerificationActivity::class.java)
                                .putExtra("is_ocr_completed", true)
                                .putExtra("sim_registration_data", activity.registrationData)
                            activity.startActivityForResult(intent, activity.requestIdVerification)
                        } else {
                            activity.openIdVerification()
                        }
                    } else {
                        activity.binding.loadingLayout.visibility = View.GONE
                        activity.showInfoDialog(validation.displayResponseMessage)
                    }
                }
            }

            4 -> {
                (p1 as Boolean?)?.let {
                    // true shows the loading dialog and starts the logout timer, and false
                    // dismisses it and cancels the timer, so the two stay paired.
                    if (it) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }

            5 -> {
                (p1 as Boolean?)?.let {
                    PrefUtils.saveString(
                        MyYes4G.instance,
                        "display_pre_entered_login_id",
                        activity.registrationData.autoAssignedYesMobileNumber
                    )
                    // Any non-null Boolean opens the plans activity with the full registration
                    // data, under the same request code as case 2.
                    val intent = Intent(activity, YesFamilyPlansActivity::class.java)
                        .putExtra("sim_registration_data", activity.registrationData)
                    activity.startActivityForResult(intent, activity.requestSecondaryCapture)
                }
            }

            6 -> {
                (p1 as Boolean?)?.let {
                    PrefUtils.saveString(
                        MyYes4G.instance,
                        "display_pre_entered_login_id",
                        activity.registrationData.autoAssignedYesMobileNumber
                    )
                    // CreatePasswordActivity gets only the auto-assigned number as
                    // selected_msisdn, not the registration data; its result returns under
                    // requestPasswordSetup.
                    val intent = Intent(activity, CreatePasswordActivity::class.java)
                        .putExtra(
                            "selected_msisdn",
                            activity.registrationData.autoAssignedYesMobileNumber
                        )
                    activity.startActivityForResult(intent, activity.requestPasswordSetup)
                }
            }

            7 -> {
                (p1 as ResponseErrorBody?)?.let { body ->
                    if (body.isSimActivationFailed) {
                        // On a failed activation, the error code is appended in brackets to the
                        // tracked screen name unless it equals "-1" ignoring case; e.g. code "E12"
                        // gives the name followed by " (E12)", while "-1" gives the bare name.
                        if (!body.errorCode.equals("-1", true)) {
                            val screenName =
                                activity.getString(R.string.io_screen_name) + " (${body.errorCode})"
                            activity.trackScreenView(screenName)
                        } else {
                            val screenName = activity.getString(R.string.io_screen_name)
                            activity.trackScreenView(screenName)
                        }
                    }

                    // Shown for every non-null error body, whether or not activation failed; its
                    // OK button runs a CapturedCallback holding the body and the activity.
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.three_g_title)
                        message = body.displayErrorMessage
                        positiveText = activity.getString(R.string.dialog_ok)
                        positiveListener = CapturedCallback(18, body, activity)
                        show()
                    }
                }
            }

            8 -> {
                (p1 as Throwable?)?.let { error ->
                    activity.handleNetworkError(error)
                }
            }

            9 -> {
                (p1 as ApiErrorResult?)?.let { apiError ->
                    val ex = apiError.exception
                    // Only a socket timeout whose code equals APP103 ignoring case is tracked as
                    // the OCR error screen; a timeout with another code is not tracked. The
                    // exception goes to handleNetworkError either way.
                    if (ex is SocketTimeoutException &&
                        apiError.code.equals("APP103", true)
                    ) {
                        val screenName = activity.getString(R.string.ocr_error_screen_name)
                        activity.trackScreenView(screenName)
                    }
                    activity.handleNetworkError(apiError.exception)
                }
            }

            else -> {
                (p1 as ErrorInfo?)?.let { err ->
                    activity.reportNonFatalError(err.exception, "IdUploadActivity", err.message)
                    // Reached for any index outside 0 to 9, negatives included. The ErrorInfo has
                    // already been reported as non-fatal, tagged with the activity name and
                    // carrying its message.
                    val msg = activity.getString(R.string.something_went_wrong)
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.three_g_title)
                        message = msg
                        // Cancel and outside-touch are off, so the dialog closes only through OK,
                        // which runs an ActivityCallback on the activity.
                        isCancelable = false
                        isCanceledOnTouchOutside = false
                        positiveText = activity.getString(R.string.dialog_ok)
                        positiveListener = ActivityCallback(activity, 9)
                        show()
                    }
                }
            }
        }
    }
}
