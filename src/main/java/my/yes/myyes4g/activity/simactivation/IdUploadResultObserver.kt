package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import unnamed.AlertDialogBuilder

/**
 * The customer check of the ID step (kind 1): a customer who may go on takes the ID picture, with
 * the OCR marked done where it was; a refusal is shown, and where the OCR was done the picture is
 * taken again after it.
 */
class IdUploadResultObserver(val activity: IdUploadActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as ResponseCustomerValidation? ?: return
        val ocrCompleted = response.isOcrCompleted || activity.idUploadViewModel.ocrCompletedRequested
        if (response.status) {
            if (ocrCompleted) openIdVerificationWithOcr() else activity.openIdVerification()
        } else {
            val dialog = AlertDialogBuilder(activity)
            dialog.title = activity.getString(R.string.something_went_wrong)
            dialog.message = response.displayResponseMessage
            dialog.positiveText = activity.getString(R.string.ok)
            dialog.cancelable = false
            dialog.positiveListener = View.OnClickListener { if (ocrCompleted) activity.openIdVerification() }
            dialog.show()
        }
    }

    private fun openIdVerificationWithOcr() {
        activity.registrationData.performedOcrInThisSession = false
        activity.startActivityForResult(
            Intent(activity, IdVerificationActivity::class.java)
                .putExtra("is_ocr_completed", true)
                .putExtra("sim_registration_data", activity.registrationData),
            175
        )
    }
}
