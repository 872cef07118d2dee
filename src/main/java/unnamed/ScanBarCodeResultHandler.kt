/*
 * Routes one kind of scan-screen event into ScanBarCodeActivity, selected by actionType: preloader
 * visibility (0), error bodies (1), throwables (2), error info (3), exceptions (4), scanned serial
 * numbers (5), SIM verification responses (6) and a no-internet signal (any other value). Because
 * each branch casts payload to its own type, an instance must only receive that type, or the cast
 * throws. Branch 5 sends the serial to verifySimViewModel. Branch 6 handles a valid response by
 * filling activity.registrationData and starting the next activity with the activity's
 * requestCode.
 */
package unnamed

import android.content.Intent
import java.net.SocketTimeoutException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

class ScanBarCodeResultHandler(private val activity: ScanBarCodeActivity, private val actionType: Int) : Function1<Any?, Unit> {
    override fun invoke(payload: Any?) {
        // payload's type depends on actionType. Each branch casts it to its own type and does nothing
        // when it is null.
        when (actionType) {
            0 -> {
                val showHidePreloader = payload as Boolean?
                if (showHidePreloader != null) {
                    if (showHidePreloader) {
                        // Clearing active makes branch 5 ignore further serials; nothing in this
                        // handler sets it back to true.
                        activity.active = false
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()

                    }
                }
            }

            // Runs in two passes over errorCode: first a screen view is logged, then the dialog is
            // chosen. For example, MSCARE525 logs the failed name with " (MSCARE525)" appended,
            // then shows the contact-us dialog.
            1 -> {
                (payload as ResponseErrorBody?)?.let { responseErrorBody ->
                    if (StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MYOS204", true) ||
                        StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MSCARE204", true)
                    ) {
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_successful_non_msian))
                    } else if (StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MYOS303", true) ||
                        StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MSCARE303", true)
                    ) {
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_successful_passport))
                    } else if (!StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "-1", true)) {
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_failed) + " (" + responseErrorBody.errorCode + ")")
                    } else {
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_failed))
                    }

                    when {
                        // These six codes get a dialog whose positive button runs
                        // BarCodeScanListener. Every other code gets the activity's result dialog.
                        StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MSCARE525", true) ||
                                StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MSCARE298", true) ||
                                StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MYOS298", true) ||
                                StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MYOS711", true) ||
                                StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "298", true) ||
                                StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "MSCARE711", true) -> {
                            val alertDialogBuilder = AlertDialogBuilder(activity).apply {
                                title = activity.getString(R.string.some_wrong)
                                message = responseErrorBody.displayErrorMessage
                                positiveText = activity.getString(R.string.contact_us)
                                positiveListener = BarCodeScanListener(activity)
                            }
                            alertDialogBuilder.show()
                        }

                        else -> {
                            // Passes true here, whereas branch 4 passes false with its generic
                            // message.
                            activity.showResultDialog(responseErrorBody.displayErrorMessage!!, true)
                        }
                    }
                }
            }

            // Timeouts get an extra screen view. Every throwable then triggers the overlay refresh
            // and handleNetworkError.
            2 -> {
                (payload as Throwable?)?.let { throwable ->
                    if (throwable is SocketTimeoutException) {
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_timeout))
                    }
                    activity.scheduleOverlayRefresh()
                    activity.handleNetworkError(throwable)
                }
            }

            3 -> {
                (payload as ErrorInfo?)?.let { errorInfo ->
                    activity.scheduleOverlayRefresh()
                    // Reported under the tag "ScanBarCodeActivity", with the message taken from
                    // the error info.
                    activity.reportException(errorInfo.exception, "ScanBarCodeActivity", errorInfo.message)
                }
            }

            // Logged under a different tag, "ScanSimActivity", with an empty message, followed by
            // a generic error dialog.
            4 -> {
                (payload as Exception?)?.let { exception ->
                    exception.printStackTrace()
                    activity.trackScreenView(activity.getString(R.string.ga_scan_sim_exception))
                    activity.reportException(exception, "ScanSimActivity", "")
                    activity.showResultDialog(activity.getString(R.string.something_went_wrong), false)
                }
            }

            5 -> {
                (payload as String?)?.let { simSerialNumber ->
                    activity.let {
                        // The serial is used only while active is true. Branch 0 sets it to false
                        // when the preloader appears.
                        if (it.active) {
                            val registrationData = it.registrationData
                            // registrationData is updated in place before it is passed to the view
                            // model.
                            registrationData.simSerialNumber = simSerialNumber
                            // Without a network the serial is dropped and only the no-internet
                            // dialog appears.
                            if (EdgeToEdgeHelper.isNetworkAvailable(it)) {
                                // The same SessionManager flag also picks the KOPI_SIM destination
                                // in branch 6.
                                if (SessionManager.isFeatureEnabled()) {
                                    it.verifySimViewModel.submitSim(registrationData)
                                } else {
                                    it.verifySimViewModel.verifySim(registrationData)
                                }
                            } else {
                                it.showNoInternetDialog()
                            }
                        }

                    }
                }
            }

            // An invalid SIM (validSIM false) produces no navigation or screen view here.
            6 -> {
                (payload as ResponseVerifySim?)?.let { responseVerifySim ->
                    if (responseVerifySim.validSIM) {
                        val registrationData = activity.registrationData
                        val requestCode = activity.requestCode
                        registrationData.verifySimDetails = responseVerifySim
                        registrationData.isShopeeFreeTrialSim = responseVerifySim.enableSaveCreditCard
                        activity.trackScreenView(activity.getString(R.string.ga_scan_sim_successful))
                        val multilineOrderDetails = responseVerifySim.multilineOrderDetails
                        // Cases are tested top to bottom; the first match wins, and if none
                        // matches nothing starts. A MYOS READY_TO_ACTIVATE multi-line order with
                        // non-empty details opens the multi-line chooser even when quickSell is
                        // also set.
                        when {
                            StringUtils.equalsIgnoreCase(responseVerifySim.orderType, "MYOS", true) &&
                                    StringUtils.equalsIgnoreCase(responseVerifySim.simActivationStatus, "READY_TO_ACTIVATE", true) &&
                                    responseVerifySim.multiLineOrder && multilineOrderDetails != null && multilineOrderDetails.isNotEmpty() -> {
                                val intent = Intent(activity, MultipleLineChooseYourNumberActivity::class.java)
                                intent.putExtra("sim_registration_data", registrationData)
                                activity.startActivityForResult(intent, requestCode)
                            }

                            // Opens the same NumberSelectionActivity as the general
                            // MYOS/NONYOS/YPA case below.
                            StringUtils.equalsIgnoreCase(
                                responseVerifySim.orderType, "MYOS", true
                            ) && StringUtils.equalsIgnoreCase(responseVerifySim.simActivationStatus, "READY_TO_ACTIVATE", true) &&
                                    responseVerifySim.quickSell && !responseVerifySim.numberSelectionRequired -> {
                                val intent = Intent(activity, NumberSelectionActivity::class.java)
                                intent.putExtra("sim_registration_data", registrationData)
                                activity.startActivityForResult(intent, requestCode)
                            }

                            StringUtils.equalsIgnoreCase(
                                responseVerifySim.orderType, "KOPI_SIM", true
                            ) && StringUtils.equalsIgnoreCase(responseVerifySim.simActivationStatus, "READY_TO_ACTIVATE", true) -> {
                                // The flag is set before the destination is chosen, so both
                                // intents carry it.
                                registrationData.isKopiSimFlow = true
                                if (SessionManager.isFeatureEnabled()) {
                                    val intent = Intent(activity, KopiSimPlanSelectionActivity::class.java)
                                    intent.putExtra("sim_registration_data", registrationData)
                                    activity.startActivityForResult(intent, requestCode)
                                } else {
                                    val intent = Intent(activity, IdUploadActivity::class.java)
                                    intent.putExtra("sim_registration_data", registrationData)
                                    activity.startActivityForResult(intent, requestCode)
                                }

                            }

                            (StringUtils.equalsIgnoreCase(
                                responseVerifySim.orderType, "MYOS", true
                            ) || StringUtils.equalsIgnoreCase(responseVerifySim.orderType, "NONYOS", true) ||
                                    StringUtils.equalsIgnoreCase(responseVerifySim.orderType, "YPA", true)) && StringUtils.equalsIgnoreCase(
                                responseVerifySim.simActivationStatus, "READY_TO_ACTIVATE", true
                            ) -> {
                                // Catches MYOS READY_TO_ACTIVATE orders that matched neither
                                // earlier MYOS case. It also catches NONYOS and YPA orders in that
                                // status.
                                val intent = Intent(activity, NumberSelectionActivity::class.java)
                                intent.putExtra("sim_registration_data", registrationData)
                                activity.startActivityForResult(intent, requestCode)
                            }

                            StringUtils.equalsIgnoreCase(
                                responseVerifySim.orderType, "YOS", true
                            ) && StringUtils.equalsIgnoreCase(responseVerifySim.simActivationStatus, "ACTIVATED", true) -> {
                                // Only YOS orders that are already activated skip straight to the
                                // success screen.
                                val intent = Intent(activity, SimActivationSuccessActivity::class.java)
                                intent.putExtra("sim_registration_data", registrationData)
                                activity.startActivityForResult(intent, requestCode)
                            }

                            (StringUtils.equalsIgnoreCase(
                                responseVerifySim.orderType, "MOBILESELFCARE", true
                            ) || StringUtils.equalsIgnoreCase(responseVerifySim.orderType, "YPA", true)) && StringUtils.equalsIgnoreCase(
                                responseVerifySim.simActivationStatus, "ACTIVATED", true
                            ) -> {
                                // YPA reaches this case only when activated; with
                                // READY_TO_ACTIVATE it goes to number selection instead. For
                                // example, orderType "ypa" with status "activated" fails every
                                // earlier status or type check and lands here.
                                val intent = Intent(activity, SimActivationSuccessActivity::class.java)
                                intent.putExtra("sim_registration_data", registrationData)
                                activity.startActivityForResult(intent, requestCode)
                            }
                        }
                    }
                }
            }

            else -> {
                (payload as Boolean?)?.let {
                    // Any non-null Boolean, true or false, triggers this.
                    activity.scheduleOverlayRefresh()
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
