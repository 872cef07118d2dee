/*
 * Handles the results delivered to the face-recognition activity, with the fixed type of each
 * instance choosing how the payload is cast and handled. The error kinds track screen views and
 * show dialogs. The eVerify kind stores two request ids on the activity, starts a countdown timer
 * and posts the dismiss runnable. The check-status kind reads those ids back, stops that timer and
 * runnable, and opens password creation. The activation kind saves preferences and opens one of
 * three success screens, and the remaining kinds toggle loading and message dialogs. Every kind
 * ignores a null payload.
 */
package unnamed

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.TimeUnit
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.ErrorCodeException
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.YesMdiVerifyDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus.ResponseCheckEVerifyStatus
import my.yes.myyes4g.webservices.response.ytlservice.everify.ResponseEVerify
import org.joda.time.Duration

/**
 * type must match the runtime type each branch casts to, since a mismatched non-null payload
 * throws ClassCastException; any value other than 0 to 8 takes the String branch.
 */
class MdiActivationCallback(
    @JvmField val activity: MyDigitalFaceRecognitionActivity,
    @JvmField val type: Int,
) : Function1<Any?, Unit> {

    /**
     * Each branch follows the same pattern: cast the payload, do nothing on null, then act on the
     * activity.
     */
    override fun invoke(payload: Any?) {
        when (type) {
            0 -> {
                val responseErrorBody = payload as ResponseErrorBody?
                if (responseErrorBody != null) {
                    // Activation failure is only tracked here; the dialog handling below depends
                    // separately on the eVerify flags and the error code, so one body can be
                    // tracked here and still reach a later branch.
                    if (responseErrorBody.isSimActivationFailed) {
                        val errorCode = responseErrorBody.errorCode
                        val equalsIgnoreCase = errorCode.equals("-1", ignoreCase = true)
                        val myDigitalFaceRecognitionActivity = this.activity
                        // An error code of "-1" in any case is tracked with the bare screen name;
                        // any other code is appended, so code X42 gives "name (X42)".
                        if (equalsIgnoreCase) {
                            myDigitalFaceRecognitionActivity.trackScreenView(myDigitalFaceRecognitionActivity.getString(2131886748))
                        } else {
                            myDigitalFaceRecognitionActivity.trackScreenView(myDigitalFaceRecognitionActivity.getString(2131886748) + " (" + responseErrorBody.errorCode + ")")
                        }
                    }
                    // Either eVerify flag undoes what the eVerify success branch set up: loading
                    // state is reset, the countdown timer is cancelled and the pending
                    // dismissRunnable is removed, so neither fires behind the error dialog.
                    if (responseErrorBody.isMdiEVerifyFailed || responseErrorBody.isMdiCheckEVerifyStatusFailed) {
                        this.activity.showProcessNotification(this.activity.stepRetryRegistration)
                        this.activity.resetLoadingState()
                        val countDownTimer = this.activity.countDownTimer
                        if (countDownTimer != null) {
                            countDownTimer.cancel()
                        }
                        this.activity.mainHandler.removeCallbacks(this.activity.dismissRunnable)
                        // Both flags may be set together, and then two screen views are tracked
                        // with the same error code.
                        if (responseErrorBody.isMdiEVerifyFailed) {
                            this.activity.trackScreenView(this.activity.getString(2131886698) + " (" + responseErrorBody.errorCode + ")")
                        }
                        if (responseErrorBody.isMdiCheckEVerifyStatusFailed) {
                            this.activity.trackScreenView(this.activity.getString(2131886696) + " (" + responseErrorBody.errorCode + ")")
                        }
                        val errorCode = responseErrorBody.errorCode
                        // These two codes are compared exactly, case included, while the
                        // YES-MDI-1011 check below ignores case.
                        if (errorCode == "YES-MDI-1005") {
                            val buttonText = this.activity.getString(2131887823)
                            val upperText = this.activity.getString(2131888037).uppercase(Locale.ROOT)
                            // the last argument is the default-argument mask of the dialog helper
                            MultiHandler.showConfirmDialog(
                                this.activity, responseErrorBody.displayResponseTitle, responseErrorBody.displayErrorMessage,
                                upperText, buttonText, null, PlayServicesChecker(this.activity), PlayServicesChecker(this.activity), null, 4632
                            )
                        } else if (errorCode == "YES-MDI-1014") {
                            val buttonText = this.activity.getString(2131888174)
                            val upperText = this.activity.getString(2131888037).uppercase(Locale.ROOT)
                            // Unlike the YES-MDI-1005 dialog, this one passes only one
                            // PlayServicesChecker handler and uses a different mask.
                            MultiHandler.showConfirmDialog(
                                this.activity, responseErrorBody.displayResponseTitle, responseErrorBody.displayErrorMessage,
                                upperText, buttonText, null, null, PlayServicesChecker(this.activity), null, 5656
                            )
                        } else {
                            // Every other eVerify error code gets a single-button dialog whose
                            // text depends on whether the code is YES-MDI-1011 and whose click
                            // goes to a MultiTypeWrapper of kind 9 holding this error body.
                            val buttonText = if (responseErrorBody.errorCode.equals("YES-MDI-1011", ignoreCase = true)) {
                                this.activity.getString(2131888435)
                            } else {
                                this.activity.getString(2131888174)
                            }
                            MultiHandler.showConfirmDialog(
                                this.activity, responseErrorBody.displayResponseTitle, responseErrorBody.displayErrorMessage,
                                null, null, buttonText.uppercase(Locale.ROOT), null, null, MultiTypeWrapper(9, responseErrorBody, this.activity), 3496
                            )
                        }
                    } else if (responseErrorBody.errorCode.equals("EKYC0004", ignoreCase = true) || responseErrorBody.errorCode.equals("MSCARE525", ignoreCase = true) || responseErrorBody.errorCode.equals("MSCARE298", ignoreCase = true) || responseErrorBody.errorCode.equals("MYOS298", ignoreCase = true) || responseErrorBody.errorCode.equals("MYOS711", ignoreCase = true) || responseErrorBody.errorCode.equals("298", ignoreCase = true) || responseErrorBody.errorCode.equals("MSCARE711", ignoreCase = true)) {
                        // This is reached only when neither eVerify flag is set; the listed codes,
                        // all compared ignoring case, get a non-cancelable one-button dialog whose
                        // click goes to ErrorDialogClickListener kind 0.
                        val alertDialogBuilder = AlertDialogBuilder(this.activity)
                        alertDialogBuilder.title = this.activity.getString(2131886460)
                        alertDialogBuilder.message = responseErrorBody.displayErrorMessage
                        alertDialogBuilder.cancelable = false
                        alertDialogBuilder.showNegativeButton = false
                        alertDialogBuilder.positiveText = this.activity.getString(2131888173)
                        alertDialogBuilder.positiveListener = ErrorDialogClickListener(this.activity, 0)
                        alertDialogBuilder.show()
                    } else if (responseErrorBody.errorCode.equals("EKYC0021", ignoreCase = true)) {
                        // EKYC0021 builds the same dialog but routes the click to
                        // ErrorDialogClickListener kind 1.
                        val alertDialogBuilder = AlertDialogBuilder(this.activity)
                        alertDialogBuilder.title = this.activity.getString(2131886460)
                        alertDialogBuilder.message = responseErrorBody.displayErrorMessage
                        alertDialogBuilder.cancelable = false
                        alertDialogBuilder.showNegativeButton = false
                        alertDialogBuilder.positiveText = this.activity.getString(2131888173)
                        alertDialogBuilder.positiveListener = ErrorDialogClickListener(this.activity, 1)
                        alertDialogBuilder.show()
                    } else if (responseErrorBody.errorCode.equals("EKYC0017", ignoreCase = true)) {
                        responseErrorBody.displayErrorMessage
                        // EKYC0017 shows no dialog; it hides the toolbar's start icon with
                        // INVISIBLE, which keeps the icon's layout space, and recolors the
                        // background layout.
                        this.activity.binding.toolbar.imageViewStart.visibility = View.INVISIBLE
                        this.activity.binding.backgroundLayout.setBackgroundColor(-1)
                    } else {
                        // Any other code without an eVerify flag falls back to an info dialog
                        // showing the server's display message.
                        this.activity.showInfoDialog(responseErrorBody.displayErrorMessage)
                    }
                }
            }
            1 -> {
                val apiErrorResult = payload as ErrorCodeException?
                if (apiErrorResult != null) {
                    val code = apiErrorResult.code
                    val error = apiErrorResult.throwable
                    // Only a SocketTimeoutException is tracked, and only for APP102 or APP103;
                    // every error, whether a timeout or not, is then passed to handleNetworkError.
                    if (error is SocketTimeoutException) {
                        if (code.equals("APP102", ignoreCase = true)) {
                            this.activity.trackScreenView(this.activity.getString(2131886686))
                        } else if (code.equals("APP103", ignoreCase = true)) {
                            this.activity.trackScreenView(this.activity.getString(2131886750))
                        }
                    }
                    this.activity.handleNetworkError(error)
                }
            }
            2 -> {
                val errorInfo = payload as ErrorInfo?
                if (errorInfo != null) {
                    // The exception is reported under the activity's name, and the dialog then
                    // shows a fixed string rather than errorInfo.message.
                    this.activity.reportException(errorInfo.exception, "MyDigitalFaceRecognitionActivity", errorInfo.message)
                    this.activity.showInfoDialog(this.activity.getString(2131886414))
                }
            }
            3 -> {
                // Any non-null value, true or false, shows the no-internet dialog.
                val networkError = payload as Boolean?
                if (networkError != null) {
                    this.activity.showNoInternetDialog()
                }
            }
            4 -> {
                val responseActivateSim = payload as ResponseActivateSim?
                if (responseActivateSim != null) {
                    val screenName = this.activity.getString(2131886749)
                    // The request code is read once, and the same code is used for whichever
                    // success screen is started.
                    val simRequestCode = this.activity.simRequestCode
                    this.activity.trackScreenView(screenName)
                    // Clearing the pictures directory and saving the login id both happen before
                    // the next screen starts, the same as in the check-status branch.
                    EkycUtils.clearDirectory(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", this.activity.getAssignedMobileNumber())
                    // The activation password is saved with the activity as context, while the
                    // login id above is saved through the application instance.
                    PrefUtils.saveString(this.activity, "sim_act_psw", responseActivateSim.password)
                    // filterNotNull drops null entries, and a null list stays null.
                    this.activity.simRegistrationData.portInResponseMsgList = responseActivateSim.portInResponseMsgList?.filterNotNull()
                    // A multi-line order always opens the multiple-line screen. Otherwise the
                    // plain success screen opens when isMnpTemporaryNumberAllowed is true or
                    // isUserSelectedMnp is false. The porting screen opens only when the user
                    // selected MNP and the flag is false or verifySimDetails is null.
                    if (this.activity.simRegistrationData.multiLineOrder) {
                        val extra = Intent(this.activity, MultipleLineActivationSuccessActivity::class.java).putExtra("sim_registration_data", this.activity.simRegistrationData)
                        this.activity.startActivityForResult(extra, simRequestCode)
                    } else {
                        val verifySimDetails = this.activity.simRegistrationData.verifySimDetails
                        val isMnpTemporaryNumberAllowed = verifySimDetails?.isMnpTemporaryNumberAllowed
                        if (isMnpTemporaryNumberAllowed == true || !this.activity.simRegistrationData.isUserSelectedMnp) {
                            val extra2 = Intent(this.activity, SimActivationSuccessActivity::class.java).putExtra("sim_registration_data", this.activity.simRegistrationData)
                            this.activity.startActivityForResult(extra2, simRequestCode)
                        } else {
                            val extra3 = Intent(this.activity, PortingActivationSuccessActivity::class.java).putExtra("sim_registration_data", this.activity.simRegistrationData)
                            this.activity.startActivityForResult(extra3, simRequestCode)
                        }
                    }
                }
            }
            5 -> {
                val responseEVerify = payload as ResponseEVerify?
                if (responseEVerify != null && responseEVerify.mdiStatusSuccess) {
                    this.activity.trackScreenView(this.activity.getString(2131886699))
                    val mdiRequestCreatedAt = responseEVerify.mdiRequestCreatedAt
                    if (mdiRequestCreatedAt != null && mdiRequestCreatedAt.length != 0) {
                        val mdiRequestExpiresAt = responseEVerify.mdiRequestExpiresAt
                        if (mdiRequestExpiresAt != null && mdiRequestExpiresAt.length != 0) {
                            val portalRequestId = responseEVerify.portalRequestId
                            if (portalRequestId != null && portalRequestId.length != 0) {
                                val mdiRefId = responseEVerify.mdiRefId
                                if (mdiRefId != null && mdiRefId.length != 0) {
                                    // These two activity fields carry the ids to the check-status
                                    // branch, which copies lastMessage into mdiRefId and message
                                    // into originalPortalRequestId.
                                    this.activity.message = responseEVerify.portalRequestId
                                    this.activity.lastMessage = responseEVerify.mdiRefId
                                    // Both timestamps use the same pattern; for example, created
                                    // at 10:00:00 and expiring at 10:05:00 on the same day give a
                                    // 300-second Duration.
                                    val createdAtMillis = DateFormatUtils.toMillis(responseEVerify.mdiRequestCreatedAt, "yyyy-MM-dd HH:mm:ss")
                                    val expiresAtMillis = DateFormatUtils.toMillis(responseEVerify.mdiRequestExpiresAt, "yyyy-MM-dd HH:mm:ss")
                                    // If building the Duration throws, the seconds stay at -1, and
                                    // that value is still converted and handed to the timer.
                                    var standardSeconds = -1L
                                    try {
                                        standardSeconds = Duration(createdAtMillis, expiresAtMillis).standardSeconds
                                    } catch (unused: Exception) {
                                    }
                                    this.activity.binding.loadingLayout.visibility = View.VISIBLE
                                    this.activity.isLoading.value = true
                                    // The seconds become timer milliseconds, so 300 seconds gives
                                    // 300000 ms; the timer is stored on the activity so the error
                                    // and check-status branches can cancel it.
                                    val countDownTimer2 = CountdownTimerTask(this.activity, 6, TimeUnit.SECONDS.toMillis(standardSeconds))
                                    this.activity.countDownTimer = countDownTimer2
                                    countDownTimer2.start()
                                    // dismissRunnable is posted at once, and the error and
                                    // check-status branches remove it with removeCallbacks, which
                                    // only drops it if it has not yet run.
                                    this.activity.mainHandler.post(this.activity.dismissRunnable)
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                val responseCheckEVerifyStatus = payload as ResponseCheckEVerifyStatus?
                if (responseCheckEVerifyStatus != null && responseCheckEVerifyStatus.mdiStatusSuccess) {
                    // The finished verification is recorded in simRegistrationData before the
                    // timer and runnable started by the eVerify branch are stopped.
                    this.activity.dismissLoadingDialog()
                    val screenName = this.activity.getString(2131886697)
                    this.activity.trackScreenView(screenName)
                    val yesMdiVerifyDetails = YesMdiVerifyDetails()
                    yesMdiVerifyDetails.mdiRefId = this.activity.lastMessage
                    yesMdiVerifyDetails.originalPortalRequestId = this.activity.message
                    this.activity.simRegistrationData.yesMdiVerifyDetails = yesMdiVerifyDetails
                    this.activity.resetLoadingState()
                    val countDownTimer3 = this.activity.countDownTimer
                    if (countDownTimer3 != null) {
                        countDownTimer3.cancel()
                    }
                    this.activity.mainHandler.removeCallbacks(this.activity.dismissRunnable)
                    EkycUtils.clearDirectory(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", this.activity.getAssignedMobileNumber())
                    // Password creation receives the updated registration data, including the new
                    // YesMdiVerifyDetails, and the assigned number under selected_msisdn; its
                    // result returns with passwordRequestCode.
                    val createPasswordIntent = Intent(this.activity, CreatePasswordActivity::class.java).putExtra("sim_registration_data", this.activity.simRegistrationData).putExtra("selected_msisdn", this.activity.getAssignedMobileNumber())
                    this.activity.startActivityForResult(createPasswordIntent, this.activity.passwordRequestCode)
                    // The process notification switches to the create-password step only after
                    // that activity has been started.
                    this.activity.showProcessNotification(this.activity.stepCreatePassword)
                }
            }
            7 -> {
                val isLoading = payload as Boolean?
                if (isLoading != null) {
                    // true shows the loading dialog and false dismisses it, so the dialog follows
                    // the loading flag.
                    if (isLoading) {
                        this.activity.showLoadingDialog()
                    } else {
                        this.activity.dismissLoadingDialog()
                    }
                }
            }
            8 -> {
                val isMessageShown = payload as Boolean?
                if (isMessageShown != null) {
                    if (isMessageShown) {
                        // true shows a message dialog built from two fixed strings, and false
                        // dismisses it.
                        this.activity.showMessageDialog(this.activity.getString(2131887928), this.activity.getString(2131886261))
                    } else {
                        this.activity.dismissMessageDialog()
                    }
                }
            }
            else -> {
                // The string's content is never read; any non-null string shows the same fixed
                // message dialog.
                val str = payload as String?
                if (str != null) {
                    this.activity.showMessageDialog(this.activity.getString(2131888540), this.activity.getString(2131886412))
                }
            }
        }
    }
}
