/*
 * Turns each asynchronous result from the barcode-scanning activity into UI actions on that
 * activity. Each instance is fixed to one callbackIndex, which decides how invoke casts the
 * untyped result and what it then does. A null result is ignored in every branch. The activity's
 * scanEnabled flag is the shared state: the loading branch clears it, and the scan branch drops
 * codes while it is false.
 */
package unnamed

import android.content.Intent
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber

/**
 * callbackIndex must match the type of the result the caller passes, because a result of another
 * type makes the cast in invoke throw a ClassCastException.
 */
internal class KynScanCallback(private val activity: KynScanBarCodeActivity, private val callbackIndex: Int) : (
    Any?
) -> kotlin.Unit {
    override fun invoke(result: Any?) {
        when (this.callbackIndex) {
            0 -> {
                val isFetchingYesNumber = result as Boolean?
                isFetchingYesNumber?.let {
                    // Scanning is switched off as soon as loading starts, so codes that arrive
                    // during the request are dropped by branch 5. The false branch does not switch
                    // scanning back on.
                    if (isFetchingYesNumber) {
                        activity.scanEnabled = false
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            1 -> {
                val error = result as ResponseErrorBody?
                error?.let {
                    // Error code MYOS303 logs its own analytics screen, and every other code
                    // shares the backend-error screen name.
                    if (StringUtils.equalsIgnoreCase(
                            error.errorCode,
                            "MYOS303",
                            true
                        )
                    ) {
                        val analyticsCode =
                            activity.getString(R.string.error_backend_screen_analytics_code)
                        activity.logScreenViewEvent(analyticsCode)
                    } else {
                        // The error code is appended except when it is "-1". For example, code E42
                        // logs the backend error screen name followed by " (E42)".
                        if (!StringUtils.equalsIgnoreCase(
                                error.errorCode,
                                "-1",
                                true
                            )
                        ) {
                            val analyticsCode = activity.getString(R.string.backend_error_screen_analytics_code) + " (" + error.errorCode + ")"
                            activity.logScreenViewEvent(analyticsCode)
                        } else {
                            val analyticsCode =
                                activity.getString(R.string.backend_error_screen_analytics_code)
                            activity.logScreenViewEvent(analyticsCode)
                        }
                    }
                    val message = error.displayErrorMessage
                    activity.showErrorDialog(message, true)
                }
            }
            2 -> {
                val error = result as Throwable?
                error?.let {
                    // Both failure branches schedule a rescan before they handle or report the
                    // error.
                    activity.scheduleRescan()
                    activity.handleNetworkError(error)
                }
            }
            3 -> {
                val info = result as ErrorInfo?
                info?.let {
                    activity.scheduleRescan()
                    activity.reportException(
                        info.exception,
                        "KynScanBarCodeActivity",
                        info.message
                    )
                }
            }
            4 -> {
                val e = result as Exception?
                e?.let {
                    val analyticsCode = activity.getString(R.string.kyn_error_screen_analytics_code)
                    activity.logScreenViewEvent(analyticsCode)
                    // This is logged with the tag "ScanBarCodeActivity", while branch 3 uses
                    // "KynScanBarCodeActivity".
                    activity.reportException(e, "ScanBarCodeActivity", "")
                    val errorMsg = activity.getString(R.string.error_general)
                    activity.showErrorDialog(errorMsg, false)
                }
            }
            5 -> {
                val scannedBarCode = result as String?
                scannedBarCode?.let {
                    if (activity.scanEnabled) {
                        val screenAnalyticCode = activity.getString(R.string.kyn_screen_analytics_code)
                        activity.logScreenViewEvent(screenAnalyticCode)
                        // With no network, the code is not passed to the view model and the
                        // no-internet dialog is shown instead.
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            activity.kynViewModel.onBarCodeScanned(scannedBarCode)
                        } else {
                            activity.showNoInternetDialog()
                        }
                    }
                }
            }
            6 -> {
                val data = result as ResponseGetYesAccountDetailsBySimNumber?
                data?.let {
                    val intent = Intent(
                        activity,
                        KynSuccessFailedActivity::class.java
                    ).putExtra("yes_account_data", data)
                    // The account details reach the result screen under the "yes_account_data"
                    // extra, and the reply returns with the activity's requestCode.
                    activity.startActivityForResult(intent, activity.requestCode)
                }
            }
            else -> {
                // Any non-null Boolean, true or false, schedules a rescan and shows the
                // no-internet dialog.
                val enable = result as Boolean?
                enable?.let {
                    activity.scheduleRescan()
                    activity.showNoInternetDialog()
                }
            }
        }

    }

}
