/*
 * Hosts a camera barcode scanner, sends each decoded text to KynSimCardViewModel for verification,
 * and reacts to the view model's LiveData streams. onCreate inflates the binding and runs
 * setupToolbar, which creates the view model and registers every observer. Only then does onCreate
 * add the scanner view. onResume and onPause attach or detach the scanner and the keep-screen-on
 * flag. The scanEnabled flag is shared by the scan callback, the loading observer, the delayed
 * re-enable runnable and the error dialogs, and it gates whether a new scan is submitted. Account
 * details open KynSuccessFailedActivity, and an OK result from it is passed back to this
 * activity's caller before this activity finishes.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.customcamera.SIMBarcodeScannerView
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.KynSimCardViewModel
import scanner.BarcodeResult
import databinding.KynScanBarCodeBinding
import dialogs.AlertDialogBuilder

class KynScanBarCodeActivity :
    BaseActivity(),
    View.OnClickListener,
    SIMBarcodeScannerView.ResultHandler {

    /**
     * Stays null if the constructor in onCreate throws; every use below is null-checked, so flash
     * and lifecycle calls then do nothing.
     */
    private var scanner: SIMBarcodeScannerView? = null
    /**
     * Starts false to match the ic_flash_off icon that setupToolbar sets.
     */
    private var flashOn = false
    private var scanEnabled = true
    private lateinit var kynViewModel: KynSimCardViewModel
    private lateinit var binding: KynScanBarCodeBinding

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the private property (72), not the parameter; any other code, or a
        // cancelled result, leaves this screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onSuccess(result: BarcodeResult?) {
        // Scans are ignored while a verification is loading. The loading observer turns
        // scanEnabled off. A result event, or either button of an error dialog, turns it
        // back on.
        if (!scanEnabled) return

        AppLogger.log("Scan Result ---- ${result?.text()}")

        // A null result or null text shows no message and submits nothing.
        result?.text()?.let { rawText ->
            showMessage(getString(R.string.scan_success))
            submitBarcode(rawText)
        }
    }

    override fun onFailure(e: Exception) {
        showMessage(getString(R.string.scan_error))
        logError(e, KynScanBarCodeActivity::class.java.simpleName, "")
        val msg = getString(R.string.alert_scan_failed)
        showResultDialog(msg, false)
    }

    override fun onPause() {
        super.onPause()
        // Pausing and cancelling the pending capture keeps results from arriving while the screen
        // is in the background.
        scanner?.let {
            it.pause()
            it.cancelPendingCapture()
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        scanner?.let {
            // The handler is registered again on every resume, before the camera restarts.
            it.setResultHandler(this)
            it.resume()
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        GeneralUtils.adjustToolbar(this, binding.toolbar.toolbarContainer)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KynScanBarCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // If construction throws, scanner stays null and only the failure dialog is shown.
        try {
            scanner = SIMBarcodeScannerView(this)
            binding.scannerContainer.addView(scanner)
        } catch (e: Exception) {
            showResultDialog(getString(R.string.alert_scan_failed), false)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.toolbar.btnBack -> onBackPressed()

            binding.toolbar.actionIcon2 -> {
                if (scanner != null) {
                    toggleFlash()
                }
            }
        }
    }

    /* ================= LOGIC ================= */

    private fun submitBarcode(rawValue: String) {
        // When offline, verifyBarcode is not called, so the loading observer does not clear
        // scanEnabled and later frames can trigger this path again.
        if (AppUtils.isNetworkConnected(this)) {
            kynViewModel.verifyBarcode(rawValue)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun scheduleScanReenable() {
        // Each call posts a new runnable that turns scanning back on SCAN_DELAY_MS (500 ms) later;
        // removeCallbacks only drops this same runnable object.
        binding.scannerContainer.postDelayed(object : Runnable {
            override fun run() {
                binding.scannerContainer.removeCallbacks(this)
                scanEnabled = true
            }
        }, SCAN_DELAY_MS)
    }

    private fun restoreScanState(success: Boolean) {
        // A false argument leaves scanEnabled unchanged rather than turning it off.
        if (success) scanEnabled = true
    }

    /* ================= VIEWMODEL ================= */

    private fun observeViewModel() {

        // True blocks scans and touches while the request runs; false only restores the UI and
        // does not touch scanEnabled.
        kynViewModel.loadingState()
            .observe(this) { isLoading ->
                if (isLoading) {
                    scanEnabled = false
                    disableUserInteraction()
                    showProgress()
                } else {
                    hideProgress()
                    enableUserInteraction()
                }
            }

        kynViewModel.errorResponse()
            .observe(this) {
                when {
                    // Matching ignores case, so for example "myos303" shows the network message,
                    // "E12" shows the API error with " (E12)" appended, and "-1" shows the API
                    // error alone.
                    it.errorCode.equals("MYOS303", true) -> showMessage(getString(R.string.network_error))
                    !it.errorCode.equals("-1", true) -> showMessage(getString(R.string.yes_api_error) + " (" + it.errorCode + ")")
                    else -> showMessage(getString(R.string.yes_api_error))
                }
                // With error = true, either dialog button turns scanning back on at once, with no
                // delay.
                showResultDialog(it.displayErrorMessage, true)
            }

        kynViewModel.exceptionEvent()
            .observe(this) {
                // Scanning resumes 500 ms after an exception or error event.
                scheduleScanReenable()
                handleError(it)
            }

        kynViewModel.errorEvent()
            .observe(this) {
                scheduleScanReenable()
                logError(it.throwable(), KynScanBarCodeActivity::class.java.simpleName, it.details())
            }

        // The details are sent under "yes_account_data", and onActivityResult handles the result.
        kynViewModel.yesAccountDetails()
            .observe(this) { data ->
                startActivityForResult(
                    Intent(this, KynSuccessFailedActivity::class.java)
                        .putExtra("yes_account_data", data),
                    requestCode
                )
                scheduleScanReenable()
            }

        kynViewModel.completionEvent()
            .observe(this) {
                // A null event is ignored and does not schedule a re-enable.
                it ?: return@observe
                scheduleScanReenable()
                onActivationComplete()
            }
    }

    /* ================= UI ================= */

    private fun setupToolbar() {
        binding.toolbar.apply {
            btnBack.visibility = View.VISIBLE
            ivBack.setImageResource(R.drawable.ic_back_girl)
            actionIcon2.visibility = View.VISIBLE
            ivActionIcon2.setImageResource(R.drawable.ic_flash_off)
            screenTitle.text = getString(R.string.kyn_scan_title)
            btnBack.setOnClickListener(this@KynScanBarCodeActivity)
            actionIcon2.setOnClickListener(this@KynScanBarCodeActivity)
        }
        // The view model is created here, so setupToolbar must run before any code that reads
        // kynViewModel; the observers are bound to this activity's lifecycle.
        kynViewModel = createViewModel()
        observeViewModel()
    }
    private fun createViewModel(): KynSimCardViewModel {
        return ViewModelProvider(this)[KynSimCardViewModel::class.java]
    }
    /**
     * The flag, the icon and the scanner's flash are updated together; if scanner is null, only
     * the flag and the icon change.
     */
    fun toggleFlash() {
        if (flashOn) {
            flashOn = false
            binding.toolbar.ivActionIcon2.setImageResource(R.drawable.ic_flash_off)
            scanner?.setFlash(false)
        } else {
            flashOn = true
            scanner?.setFlash(true)
            binding.toolbar.ivActionIcon2.setImageResource(R.drawable.ic_flash_on)
        }
    }

    /**
     * The error flag picks the button labels and decides whether the buttons restore scanning.
     */
    private fun showResultDialog(message: String, error: Boolean) {
        val dialog = AlertDialogBuilder(this)
        dialog.setMessage(message)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if(error){
            dialog.setPositiveButtonText(getString(R.string.ok))
            dialog.setNegativeButtonText(getString(R.string.try_again))
        }else{
            dialog.setPositiveButtonText(getString(R.string.ok_got_it))
            dialog.setNegativeButtonText(getString(R.string.cancel))
        }
        // Either button restores scanning only for dialogs shown with error = true. For
        // other dialogs, scanEnabled stays as it was.
        dialog.setPositiveButtonAction {
            restoreScanState(error)
        } // re-enable scan
        dialog.setNegativeButtonAction {
            restoreScanState(error)
        }
        // Showing is skipped while the activity is finishing.
        if (!isFinishing) dialog.show()
    }

    /* ================= COMPANION ================= */
    private val requestCode = 72

    companion object {
        /**
         * Delay in milliseconds before scanning is re-enabled after a result, an exception or an
         * error event.
         */
        private const val SCAN_DELAY_MS = 500L
    }

}
