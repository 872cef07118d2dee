/*
 * Scans a SIM barcode, checks the scanned serial against a SIM verification service, and opens the
 * next registration screen chosen by the returned order type and activation status. onCreate
 * places a SIMBarcodeScannerView in the container, onResume starts its camera, and each decoded
 * result arrives in onSuccess2, which calls verifySim only while canScan is true. The view model's
 * LiveData streams feed back into the handlers: loading disables scanning, a valid response
 * launches a follow-on activity with the shared simRegistrationData, and errors show dialogs and
 * later re-enable scanning. When any launched screen returns RESULT_OK under this activity's
 * request code, this activity finishes with RESULT_OK too.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.net.SocketTimeoutException
import my.yes.myyes4g.callbacks.SecurityCallback
import my.yes.myyes4g.customcamera.SIMBarcodeScannerView
import my.yes.myyes4g.databinding.ActivityScanBarCodeBinding
import my.yes.myyes4g.dialogs.AlertDialogBuilder
import my.yes.myyes4g.events.SnackbarEvent
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.scanner.BarcodeResult
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.VerifySimViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

/**
 * Acts as click listener for the toolbar and as the scanner's result handler.
 */
class ScanBarCodeActivity : BaseActivity(), View.OnClickListener, SIMBarcodeScannerView.ResultHandler {

    /**
     * Order types and statuses are matched against the response case-insensitively in
     * handleVerifySim; the getters expose the same strings to other classes.
     */
    companion object {
        private const val KOPI_SIM_ORDER_TYPE = "KOPI_SIM"
        private const val YOS_ORDER_TYPE = "YOS"
        private const val MYOS_ORDER_TYPE = "MYOS"
        private const val NON_YOS_ORDER_TYPE = "NONYOS"
        private const val MOBILE_SELF_CARE_ORDER_TYPE = "MOBILESELFCARE"
        private const val YPA_ORDER_TYPE = "YPA"

        private const val ACTIVATED_STATUS = "ACTIVATED"
        private const val READY_TO_ACTIVATE_STATUS = "READY_TO_ACTIVATE"
        fun getActivatedStatus(): String {
            return ACTIVATED_STATUS
        }

        fun getReadyToActivateStatus(): String {
            return READY_TO_ACTIVATE_STATUS
        }

        fun getKopiSimOrderType(): String {
            return KOPI_SIM_ORDER_TYPE
        }

        fun getMyyosOrderType(): String {
            return MYOS_ORDER_TYPE
        }

        fun getNonYosOrderType(): String {
            return NON_YOS_ORDER_TYPE
        }

        fun getMobileSelfCareOrderType(): String {
            return MOBILE_SELF_CARE_ORDER_TYPE
        }

        fun getYosOrderType(): String {
            return YOS_ORDER_TYPE
        }

        fun getYpaOrderType(): String {
            return YPA_ORDER_TYPE
        }
    }

    /**
     * Passed to every startActivityForResult call here and checked again in onActivityResult.
     */
    private val requestCode = 783
    private var scannerView: SIMBarcodeScannerView? = null
    private var flashOn = false
    private lateinit var verifySimViewModel: VerifySimViewModel
    private lateinit var binding: ActivityScanBarCodeBinding
    /**
     * Gates repeat scans. Only handleCanScan(true) sets it false; enableScanDelayed and the OK
     * button of a stopCamera message dialog set it back to true.
     */
    private var canScan: Boolean = true
    /**
     * One instance serves every scan. Its serial number is overwritten on each scanner callback,
     * and it is the object sent for verification and passed to the next screen.
     */
    private val simRegistrationData = SIMRegistrationData()

    private fun setupViews() {
        binding.toolbar.backButtonLayout.visibility = View.VISIBLE
        binding.toolbar.backImage.setImageResource(R.drawable.back)
        binding.toolbar.flashButtonLayout.visibility = View.VISIBLE
        binding.toolbar.flashImage.setImageResource(R.drawable.flash_off)
        binding.toolbar.titleText.text = getString(R.string.alignment_order_ref)
        binding.toolbar.backButtonLayout.setOnClickListener(this)
        binding.toolbar.flashButtonLayout.setOnClickListener(this)

        verifySimViewModel = createViewModel()
        observeViewModel()
    }

    /**
     * Registered once from setupViews with this activity as lifecycle owner. The sessionExpired
     * stream goes to handleLoading.
     */
    private fun observeViewModel() {
        verifySimViewModel.loadingState().observe(this, Observer {
            handleCanScan(it)
        })
        verifySimViewModel.errorBody().observe(this, Observer {
            handleErrorBody(it)
        })

        verifySimViewModel.throwableState().observe(this, Observer {
            handleException(it)
        })

        verifySimViewModel.errorEvent().observe(this, Observer {
            handleEvent(it)
        })

        verifySimViewModel.verifySimResponse().observe(this, Observer {
            handleVerifySim(it)
        })

        verifySimViewModel.sessionExpired().observe(this, Observer {
            handleLoading(it)
        })
    }

    /**
     * A true value blocks further scans and shows progress. A false value only hides progress and
     * re-enables interaction; canScan stays false until some other path resets it.
     */
    private fun handleCanScan(stopCamera: Boolean) {

        if (stopCamera) {
            canScan = false
            showProgress()
            disableInteraction()

        } else {
            hideProgress()
            enableInteraction()

        }

    }

    /**
     * Picks the analytics label from the error code, for example code "ABC1" logs the generic
     * message followed by " (ABC1)". It then shows either a fatal dialog or a retry message.
     */
    private fun handleErrorBody(it: ResponseErrorBody) {
        when {
            it.errorCode.equals("MYOS204", true)
                    || it.errorCode.equals("MSCARE204", true) -> {
                logAnalyticsEvent(getString(R.string.auth_otp_max_resend_error))
            }
            it.errorCode.equals("MYOS303", true)
                    || it.errorCode.equals("MSCARE303", true) -> {
                logAnalyticsEvent(getString(R.string.auth_otp_reset_password))
            }
            it.errorCode.equals("-1", true) -> {
                logAnalyticsEvent(getString(R.string.dialog_generic_error_message))
            }
            else -> {
                logAnalyticsEvent(getString(R.string.dialog_generic_error_message) + " (" + it.errorCode + ")")
            }
        }

        // The fatal dialog's OK sets RESULT_OK and finishes, so the caller treats the flow as
        // done.
        if (GeneralUtils.isFatalErrorCode(it.errorCode)) {
            val dialogBuilder = AlertDialogBuilder(this)
            dialogBuilder.setTitle(getString(R.string.error_code_411))
            dialogBuilder.setMessage(it.displayErrorMessage)
            dialogBuilder.setPositiveButtonText(getString(R.string.action_okay))
            dialogBuilder.setPositiveClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
            dialogBuilder.show()
        } else {
            // With stopCamera true, pressing OK sets canScan back to true.
            showMessageDialog(it.displayErrorMessage, true)
        }
    }

    /**
     * Timeouts get an extra analytics event. In every case scanning reopens after the delay, and
     * handleFailure does the rest of the handling.
     */
    private fun handleException(it: Throwable) {
        if (it is SocketTimeoutException) {
            logAnalyticsEvent(getString(R.string.analytics_event_label_conn_timeout))
        }

        enableScanDelayed()
        handleFailure(it)
    }

    private fun handleEvent(it: SnackbarEvent) {
        enableScanDelayed()
        logError(it.throwable, ScanBarCodeActivity::class.java.simpleName, it.message)
    }

    /**
     * Acts only when validSIM is true. KOPI_SIM with READY_TO_ACTIVATE goes to plan selection or
     * ID upload depending on the secure API. MYOS, NONYOS or YPA with READY_TO_ACTIVATE goes to
     * number selection. YOS, MOBILESELFCARE or YPA with ACTIVATED goes to the success screen. Any
     * other combination launches nothing.
     */
    private fun handleVerifySim(it: ResponseVerifySim) {
        if (it.validSIM) {

            simRegistrationData.verifySimDetails = it
            simRegistrationData.shopeeFreeTrialSim = it.enableSaveCreditCard
            logAnalyticsEvent(getString(R.string.analytics_event_label_valid))

            // Example: orderType "kopi_sim" with status "Ready_To_Activate" matches because
            // ignoreCase is true.
            if (it.orderType.equals(KOPI_SIM_ORDER_TYPE, true) && it.simActivationStatus.equals(READY_TO_ACTIVATE_STATUS, true)) {
                simRegistrationData.kopiSimFlow = true
                if (isSecureApiEnabled()) {
                    startActivityForResult(
                        Intent(this, KopiSimPlanSelectionActivity::class.java)
                            .putExtra("sim_registration_data", simRegistrationData)
                        ,
                        requestCode)
                } else {
                    startActivityForResult(Intent(this, IdUploadActivity::class.java).putExtra("sim_registration_data", simRegistrationData), requestCode)
                }
            }
            else if ((it.orderType.equals(MYOS_ORDER_TYPE, true) || it.orderType.equals(NON_YOS_ORDER_TYPE, true) || it.orderType.equals(YPA_ORDER_TYPE, true)) && it.simActivationStatus.equals(READY_TO_ACTIVATE_STATUS, true)) {
                startActivityForResult(Intent(this, NumberSelectionActivity::class.java).putExtra("sim_registration_data", simRegistrationData), requestCode)
            }
            else if (it.orderType.equals(YOS_ORDER_TYPE, true) && it.simActivationStatus.equals(ACTIVATED_STATUS, true)) {
                startActivityForResult(Intent(this, SimActivationSuccessActivity::class.java).putExtra("sim_registration_data", simRegistrationData), requestCode)
            }
            else if ((it.orderType.equals(MOBILE_SELF_CARE_ORDER_TYPE, true) || it.orderType.equals(YPA_ORDER_TYPE, true)) && it.simActivationStatus.equals(ACTIVATED_STATUS, true)) {
                startActivityForResult(Intent(this, SimActivationSuccessActivity::class.java).putExtra("sim_registration_data", simRegistrationData), requestCode)
            }
            // Runs after any launch, so scanning reopens half a second later.
            enableScanDelayed()
        }
    }

    /**
     * Any non-null value, true or false, counts as an expired session.
     */
    private fun handleLoading(b: Boolean?) {
        b?.let {
            enableScanDelayed()
            onSessionExpired()
        }
    }

    /**
     * Without a network connection only the no-network dialog appears, and canScan is left as it
     * was.
     */
    private fun verifySim() {

        if (AppUtils.isNetworkAvailable(this)) {
            val isCase2 = isSecureApiEnabled()
            if (isCase2) {
                // A security id has to be fetched first when none is stored yet
                if (TextUtils.isEmpty(PrefUtils.getString(MyYes4G.getInstance(), "security_id"))) {
                    showProgress()
                    fetchSecurityId(object : SecurityCallback {
                        override fun onSuccess() {
                            verifySimViewModel.verifySimSecure(simRegistrationData)
                        }

                        override fun onError() {
                        }
                    })
                } else
                    verifySimViewModel.verifySimSecure(simRegistrationData)
            } else
                verifySimViewModel.verifySim(simRegistrationData)

        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun createViewModel(): VerifySimViewModel {
        return ViewModelProvider(this@ScanBarCodeActivity).get(VerifySimViewModel::class.java)
    }

    /**
     * The flash button does nothing if the scanner view was never created.
     */
    override fun onClick(view: View?) {
        if (view == binding.toolbar.backButtonLayout) {
            onBackPressed()
        } else if (view == binding.toolbar.flashButtonLayout) {
            scannerView?.let {
                toggleFlash()
            }
        }
    }

    // Allows scanning again half a second later
    private fun enableScanDelayed() {
        // The runnable removes its own pending posts from the container before reopening scanning.
        binding.scannerContainer.postDelayed(object : Runnable {
            override fun run() {
                binding.scannerContainer.removeCallbacks(this)
                canScan = true
            }
        }, 500)
    }

    /**
     * Ignores other request codes and any result other than OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * With stopCamera true it shows a try-again title with OK, and OK re-enables scanning.
     * Otherwise it shows an error title with Retry and leaves canScan unchanged. The dialog cannot
     * be dismissed by cancelling or by touching outside it, and it is skipped while the activity
     * is finishing.
     */
    private fun showMessageDialog(message: String, stopCamera: Boolean) {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setCanceledOnTouchOutside(false)
        if (stopCamera) {
            dialogBuilder.setTitle(getString(R.string.try_again))
            dialogBuilder.setPositiveButtonText(getString(R.string.action_okay))
        } else {
            dialogBuilder.setTitle(getString(R.string.error))
            dialogBuilder.setPositiveButtonText(getString(R.string.retry))
        }
        dialogBuilder.setPositiveClickListener {

            if (stopCamera) {
                canScan = true
            }
        }
        if (!isFinishing) {
            dialogBuilder.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBarCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // If the scanner cannot be built, scannerView stays null, so onResume, onPause and the
        // flash toggle all skip camera work.
        try {
            scannerView = SIMBarcodeScannerView(this)
            binding.scannerContainer.addView(scannerView)
        } catch (e: Exception) {
            showMessageDialog(getString(R.string.alert_scan_failed), false)
        }
    }

    /**
     * The screen is kept on only while a scanner view exists to drive the camera.
     */
    override fun onResume() {
        super.onResume()
        scannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        GeneralUtils.adjustToolbar(this, binding.toolbar.toolbarLayout)
    }

    /**
     * Stops the camera and its preview and drops the keep-screen-on flag that onResume set.
     */
    override fun onPause() {
        super.onPause()
        scannerView?.let {
            it.stopCamera()
            scannerView?.stopCameraPreview()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Scanner errors are logged and shown in a non-stopCamera dialog, so they do not change
     * canScan.
     */
    override fun onFailure(e: Exception?) {
        logAnalyticsEvent(getString(R.string.analytics_event_label_failure))
        logError(e, ScanBarCodeActivity::class.java.simpleName, "")
        showMessageDialog(getString(R.string.alert_scan_failed), false)

    }

    /**
     * The serial number is stored even when canScan is false. Verification runs only while canScan
     * is true.
     */
    override fun onSuccess2(barcodeResult: BarcodeResult?) {
        simRegistrationData.simSerialNumber = barcodeResult?.text
        if (canScan) {
            AppLogger.log("Scan Result ---- " + barcodeResult?.text)
            verifySim()
        }
    }

    /**
     * flashOn tracks the torch state and keeps the toolbar icon in step with each setFlash call.
     */
    fun toggleFlash() {
        if (flashOn) {
            flashOn = false
            binding.toolbar.flashImage.setImageResource(R.drawable.flash_off)
            scannerView?.setFlash(false)
        } else {
            flashOn = true
            scannerView?.setFlash(true)
            binding.toolbar.flashImage.setImageResource(R.drawable.flash_on)
        }
    }
}
