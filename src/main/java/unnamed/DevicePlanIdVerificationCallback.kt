package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck

/**
 * Handles the values observed by [DevicePlanIdVerificationActivity]; [kind] selects which one: 0 the server's error (an
 * ID picture that is refused may be taken again, a refused eligibility check ends the step), 1 the ID picture's
 * answer, 2 the eligibility and credit check's answer (passed: the order summary follows), 3 back, 4 a failed call,
 * 5 an unreadable answer, 6 loading, 7 a progress text, 8 an empty answer.
 */
class DevicePlanIdVerificationCallback(val activity: DevicePlanIdVerificationActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind != 3 && value == null) return
        when (kind) {
            0 -> (value as ResponseErrorBody).let {
                activity.showError(it.displayErrorMessage ?: "", it.errorCode, !it.isYosVerifyIdFailed)
            }
            1 -> (value as ResponseUploadMyKadOrPassportImage).let {
                if (it.responseCode.equals("-1", true)) activity.showError(it.displayResponseMessage ?: "", it.errorCode, false)
            }
            2 -> (value as ResponseValidateEligibilityCheck).let {
                if (it.creditCheckPassed) {
                    activity.startActivityForResult(Intent(activity, DevicePlanSummaryActivity::class.java), activity.finishRequestCode)
                } else {
                    activity.showError(it.displayResponseMessage ?: "", it.errorCode, true)
                }
            }
            3 -> {
                if (activity.hasResult) activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            4 -> activity.handleNetworkError(value as Throwable)
            5 -> (value as ErrorInfo).let {
                activity.reportException(it.exception, "DevicePlanIdVerificationActivity", "" + it.message)
            }
            6 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            7 -> {}
            else -> activity.showNoInternetDialog()
        }
    }
}

/** The ID picture step's dialog buttons: 0 opens the camera, 1 closes an error, 4 opens the photo picker. */
class ActivityDialogListener(val activity: DevicePlanIdVerificationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.openIdCamera()
            4 -> activity.pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
