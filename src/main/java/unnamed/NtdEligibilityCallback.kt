/*
 * Turns values sent to an eligibility-check screen into that screen's reactions, picking the
 * branch by the kind number fixed at construction. Each branch casts the value to the type its
 * kind expects and returns quietly on null. A Boolean toggles loading and the session timer, an
 * error body is tracked and shown, a throwable goes to network error handling, error info is
 * reported, an eligibility response offers a redirect, and a SIM check result may open number
 * selection.
 */
package unnamed

import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import android.app.Activity
import android.content.Intent
import android.view.View
import java.net.SocketTimeoutException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.networktestdrive.idNumberField
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

class NtdEligibilityCallback(private val activity: NTDEligibilityCheckActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { activity.apply {
                // True starts both the loading dialog and the session timer, and false stops both,
                // so the two stay paired.
                val flag = value as Boolean? ?: return@apply
                if (flag) {
                    showLoadingDialog()
                    startSessionTimer()
                } else {
                    dismissLoadingDialog()
                    stopSessionTimer()
                }
            } }
            1 -> { activity.apply {
                val errorBody = value as ResponseErrorBody? ?: return@apply

                // The analytics screen depends on the error code, compared with
                // StringUtils.equalsIgnoreCase: both 204 codes map to no-subscription, both 303
                // codes to ineligible, any other code except "-1" to the generic screen with the
                // code appended, and "-1" to the generic screen alone. Example: "MSCARE303" takes
                // the second branch.
                when {
                    StringUtils.equalsIgnoreCase(errorBody.errorCode, "MYOS204", true) || StringUtils.equalsIgnoreCase(errorBody.errorCode, "MSCARE204", true) -> {
                        trackScreenView(getString(R.string.analytics_screen_error_network_testdrive_no_subscription))
                    }
                    StringUtils.equalsIgnoreCase(errorBody.errorCode, "MYOS303", true) || StringUtils.equalsIgnoreCase(errorBody.errorCode, "MSCARE303", true) -> {
                        trackScreenView(getString(R.string.analytics_screen_error_network_testdrive_ineligible))
                    }
                    !StringUtils.equalsIgnoreCase(errorBody.errorCode, "-1", true) -> {
                        trackScreenView(getString(R.string.analytics_screen_error_network_testdrive) + " (${errorBody.errorCode})")
                    }
                    else -> {
                        trackScreenView(getString(R.string.analytics_screen_error_network_testdrive))
                    }
                }

                // The dialog shows the server's display message, and OK hands the same error body
                // to onEligibilityDialogOkButtonPressed.
                val dialog = AlertDialogBuilder(this)
                dialog.title = getString(R.string.info)
                dialog.message = errorBody.displayErrorMessage
                dialog.positiveText = getString(R.string.ok)
                dialog.positiveListener = View.OnClickListener { onEligibilityDialogOkButtonPressed.accept(errorBody) }
                dialog.show()
            } }
            2 -> { activity.apply {
                val throwable = value as Throwable? ?: return@apply
                // Only timeouts get their own analytics screen; every throwable, timeouts
                // included, still reaches handleNetworkError.
                if (throwable is SocketTimeoutException) {
                    trackScreenView(getString(R.string.analytics_screen_error_network_testdrive_connection_failed))
                }

                handleNetworkError(throwable)
            } }
            3 -> { activity.apply {
                val errInfo = value as ErrorInfo? ?: return@apply
                // Reports the exception with the fixed activity name and the error message.
                reportException(errInfo.exception, "NTDEligibilityCheckActivity", errInfo.message)
            } }
            4 -> { activity.apply {
                val response = value as ResponseDoEligibilityCheck? ?: return@apply
                // Confirming passes the response to onConfirmRedirectToPlanListingPage, and
                // cancelling closes the screen with RESULT_CANCELED; back can dismiss the dialog,
                // a touch outside cannot.
                val dialog = AlertDialogBuilder(this)
                dialog.title = getString(R.string.info)
                dialog.message = getString(R.string.redirect_to_portal_message)
                dialog.cancelable = true
                dialog.cancelOnTouchOutside = false

                dialog.positiveText = getString(R.string.redirect_to_portal_btn)
                dialog.negativeText = getString(R.string.cancel)

                dialog.positiveListener = View.OnClickListener {
                    onConfirmRedirectToPlanListingPage.accept(response)
                }
                dialog.negativeListener = View.OnClickListener {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                dialog.show()
            } }
            5 -> { activity.apply {
                val response = value as ResponseVerifySim? ?: return@apply
                // An invalid SIM does nothing here: no tracking and no dialog.
                if (response.validSIM) {
                    // The registration data is filled before launching so it travels in the
                    // intent; the entered ID is the trimmed text of the ID field.
                    val simRegistrationData = this.simRegistrationData
                    simRegistrationData.verifySimDetails = response
                    simRegistrationData.isShopeeFreeTrialSim = response.enableSaveCreditCard
                    simRegistrationData.isNetworkTestDriveFlow = true
                    simRegistrationData.userEnteredIdNetworkTestDriveFlow = (binding.idNumberField as CommonInputField).editText.text.toString().trim()

                    trackScreenView(getString(R.string.analytics_screen_network_testdrive_number_submission))

                    // Number selection opens only for one of the three order types together with
                    // status READY_TO_ACTIVATE; for example, YPA with any other status shows the
                    // info dialog instead.
                    if ((StringUtils.equalsIgnoreCase(response.orderType, "MYOS", true)
                            || StringUtils.equalsIgnoreCase(response.orderType, "NONYOS", true)
                            || StringUtils.equalsIgnoreCase(response.orderType, "YPA", true))
                        && StringUtils.equalsIgnoreCase(response.simActivationStatus, "READY_TO_ACTIVATE", true)
                    ) {
                        val nextIntent = Intent(this, NumberSelectionActivity::class.java)
                            .putExtra("sim_registration_data", simRegistrationData)
                        startActivityForResult(nextIntent, requestCode)
                    } else {
                        showInfoDialog(getString(R.string.not_myxpax_prepaid_plan_message))
                    }
                }
            } }
            else -> { activity.apply {
                // The value only has to be a non-null Boolean; false also shows the dialog.
                value as Boolean? ?: return@apply
                showNoInternetDialog()
            } }
        }
    }
}
