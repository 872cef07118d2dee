package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import kotlinx.coroutines.launch
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.SessionManager
import unnamed.EdgeToEdgeHelper
import unnamed.UtilityHub
import unnamed.VerifySimViewModel

/**
 * Screen that reads a SIM serial number, either from a live scan or from a picked image, and sends
 * it for verification.
 */
class ScanSimActivity : BaseActivity() {

    /**
     * The request codes must stay distinct so that onActivityResult can tell the barcode screen's
     * result apart from the scan kit's.
     */
    val barcodeRequestCode = 652
    private val scanKitRequestCode = 352
    private val cameraPermissionRequestCode = 178
    private val simRegistrationData = SIMRegistrationData()
    lateinit var verifySimViewModel: VerifySimViewModel
    private var permissionHelper: AppCallbackHub? = null
    /**
     * The picker returns null when the user backs out, and then nothing happens. Decoding runs in
     * lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            lifecycleScope.launch {
                handlePickedMedia(it)
            }
        }
    }

    @Composable
    fun ActivateSIMMethodView() {
        val context = LocalContext.current
        Scaffold { innerPadding ->
            SimScreenContent(this, context, 0).invoke(innerPadding, currentComposer, 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == cameraPermissionRequestCode) {
            // Any other outcome shows the dialog asking the user to enable the permission, and no
            // scan starts.
            if (permissionHelper?.allZero(grantResults)
                    ?: (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            ) {
                startScan()
            } else {
                showConfirmDialog(getString(R.string.pe_please_enable_permission))
            }
        }
    }

    /**
     * With no network only the alert is shown and nothing is sent. The session feature flag
     * decides between verify-and-register and verify-only.
     */
    private fun verifySim() {
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }

        if (SessionManager.isFeatureEnabled())
            verifySimViewModel.verifyAndRegister(simRegistrationData)
        else
            verifySimViewModel.verifyOnly(simRegistrationData)
    }

    /**
     * The dialog cannot be dismissed by the back button or by a tap outside it, so the user has to
     * press its button. The scanner and non-scanner cases differ only in title and button text.
     */
    private fun showDialog(message: String, isFromScanner: Boolean) {
        val drawable = AlertDialogBuilder(this)
        drawable.message = message
        drawable.cancelable = false
        drawable.cancelOnTouchOutside = false
        if (isFromScanner) {
            drawable.title = getString(R.string.tv_error_dialog_title)
            drawable.positiveText = getString(R.string.tv_scan_again)
        } else {
            drawable.title = getString(R.string.tv_sorry)
            drawable.positiveText = getString(R.string.txt_nas_go_myyes)
        }
        // A finishing activity cannot safely host a new dialog window, so none is shown then.
        if (!isFinishing) {
            drawable.show()
        }
    }

    /**
     * Google Play services are tried first, then Huawei Mobile Services. The in-app barcode screen
     * is the fallback when neither is available.
     */
    fun startScan() {
        trackScreenView(getString(R.string.tv_scan_sim))
        val isGA = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

        if (isGA) {
            startActivityForResult(Intent(this, ScanBarCodeActivity::class.java), barcodeRequestCode)
        } else {
            val isHMS = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(this) == com.huawei.hms.api.ConnectionResult.SUCCESS
            if (isHMS) {
                val options =
                    HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create()
                ScanUtil.startScan(this, scanKitRequestCode, options)
            } else {
                startActivityForResult(Intent(this, ScanBarCodeActivity::class.java), barcodeRequestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On OK the barcode screen's result is passed up to the caller and this screen closes. Any
        // other result leaves it open.
        if (requestCode == barcodeRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        } else if (requestCode == scanKitRequestCode && resultCode == RESULT_OK) {
            try {
                val hmsScan = data?.getParcelableExtra<Parcelable>("SCAN_RESULT")
                if (hmsScan is HmsScan) {
                    val code = hmsScan.originalValue
                    // A SIM serial number is exactly 19 digits
                    if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) && code.length == 19) {
                        simRegistrationData.simSerialNumber = code
                        verifySim()
                    } else {
                        // For example, an 18-digit or alphanumeric code gets the scan-again
                        // dialog.
                        showDialog(getString(R.string.tv_invalid_code_dialog_msg), true)
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the result is tracked and shown as a scan error with
                // the non-scanner dialog.
                trackScreenView(getString(R.string.tv_failure_scanning))
                e.printStackTrace()
                showDialog(
                    getString(R.string.tv_scan_error_dialog_msg),
                    false
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilityHub.applyEdgeToEdge(this, null, null, 14)
        verifySimViewModel = ViewModelProvider(this)[VerifySimViewModel::class.java]
        setContent { ActivateSIMMethodView() }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Kept in the companion so callers can log the chosen activation method without an
         * instance.
         */
        fun trackActivateSimMethod(method: String) {
            val props = mapOf(
                "activatesim_method" to method,
            )
            Analytics.pushEvent("myyes-activatesim-view", props)
        }
    }


}
