/*
 * Hosts a reload-card barcode scanner view and returns the scanned code to the calling activity as
 * a result. onCreate creates the scanner view inside a try block, onResume registers this activity
 * as its result callback and starts the camera, and onPause stops it again. A successful scan logs
 * an analytics event and finishes with RESULT_OK and a "scanned_code" extra. A failure while
 * creating the view or while scanning shows a dialog that can't be cancelled; its OK button
 * finishes with RESULT_CANCELED and "is_scanned_failed" set to true.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import databinding.ActivityScanReloadCardBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.customcamera.ReloadCardScannerView
import my.yes.myyes4g.utils.GeneralUtils
import scanner.BarcodeResult

class ScanReloadCardActivity : BaseActivity(), ReloadCardScannerView.ResultCallback, View.OnClickListener {
    private lateinit var binding: ActivityScanReloadCardBinding
    /**
     * Stays null when construction in onCreate throws, and every use goes through a null check, so
     * camera and flash calls are then skipped.
     */
    private var scannerView: ReloadCardScannerView? = null
    /**
     * Mirrors both the torch state and the flash icon, and starts false to match the off icon set
     * in setUpView.
     */
    private var flashOn: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanReloadCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpView()
        // If the view can't be built, scannerView stays null and the error dialog becomes the only
        // way out of the screen.
        try {
            scannerView = ReloadCardScannerView(this)
            binding.scannerContainer.addView(scannerView)
        } catch (e: Exception) {
            showScanFailedDialog(getString(R.string.alert_scan_failed))
        }
    }

    private fun setUpView() {
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_close_white)
        binding.toolbar.flashLayout.visibility = View.VISIBLE
        binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off_white)
        binding.toolbar.titleText.text = getString(R.string.scan_reload_card_text_05)
        binding.toolbar.backLayout.setOnClickListener(this)
        binding.toolbar.flashLayout.setOnClickListener(this)
    }

    override fun onScanFailed(e: Exception?) {
        // The event is tied to the user's yesId when logged in; otherwise only an anonymous event
        // is logged.
        if (isLoggedIn()) {
            logUserEvent(getString(R.string.view_scan_2_reload_card_failed), userSession.currentUser.yesId)
        } else {
            logEvent(getString(R.string.firebase_2_view_scan_reload_card_failed))
        }
        logException(e, ScanReloadCardActivity::class.java.simpleName, "")
        showScanFailedDialog(getString(R.string.alert_reload_scan_failed))
    }

    override fun onScanSucceeded(result: BarcodeResult?) {
        if (isLoggedIn()) {
            logUserEvent(getString(R.string.view_scan_2_reload_card_success), userSession.currentUser.yesId)
        } else {
            logEvent(getString(R.string.firebase_2_view_scan_reload_card_success))
        }
        // A null result logs success but doesn't finish, so the screen stays open with no result
        // set.
        result?.let {
            val resultIntent = Intent()
            resultIntent.putExtra("scanned_code", it.code)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun showScanFailedDialog(message: String) {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.error_general_2))
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTouchOutsideCancelable(false)
        dialogBuilder.setPositiveButtonText(getString(R.string.ok_2))
        dialogBuilder.setPositiveButtonListener {
            finishWithFailure()
        }
        dialogBuilder.show()
    }

    private fun finishWithFailure() {
        val resultIntent = Intent()
        resultIntent.putExtra("is_scanned_failed", true)
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun toggleFlash() {
        if (flashOn) {
            flashOn = false
            binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off_white)
            scannerView?.let {
                it.setFlash(false)
            }
        } else {
            flashOn = true
            scannerView?.let {
                it.setFlash(true)
            }
            binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_on_white)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration and camera start happen on every resume, and the keep-screen-on flag is set
        // only while a scanner view exists.
        scannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        GeneralUtils.setupToolbar(this, binding.toolbar.toolbarLayout)
    }

    override fun onPause() {
        super.onPause()
        // Undoes onResume, so the camera and the screen-on flag are released whenever the activity
        // leaves the foreground.
        scannerView?.let {
            it.stopCamera()
            it.stopCapturing()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The event is logged both for the system back action and for the toolbar close button, which
     * routes here through onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        logEvent(getString(R.string.firebase_2_onclick_scan_reload_card))
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backLayout) {
            onBackPressed()
        } else if (v == binding.toolbar.flashLayout) {
            // Flash taps are ignored when the scanner view failed to build.
            if (scannerView != null) {
                toggleFlash()
            }
        }
    }
}
