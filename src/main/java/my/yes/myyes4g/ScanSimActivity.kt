/*
 * Lets the user supply a SIM serial number by camera scan, by a gallery image or through a
 * manual-entry screen, then submits it for verification and opens the next registration screen.
 * Camera scans go through ScanBarCodeActivity when GMS is reported available or neither service
 * is, and through the HMS scan kit otherwise. Gallery images are decoded to a bitmap and passed to
 * VerifySimViewModel, which reports the read value back through a LiveData. Any accepted serial is
 * stored in the shared simRegistrationData and sent by proceedWithSimSubmission, and the verify
 * result observer picks the next activity. Any child started with barcodeRequestCode that returns
 * RESULT_OK makes this screen finish with RESULT_OK too.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import b9.J_2
import callbacks.SecurityCallback
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import databinding.ScanSimBinding
import device.DeviceHelper
import dialog.AlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.VerifySimViewModel
import permission.PermissionHelper
import java.net.SocketTimeoutException

/**
 * Implements View.OnClickListener itself, so the four buttons wired in initViews share one onClick
 * dispatch.
 */
class ScanSimActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated in onCreate before initViews runs; onResume and the photo picker callback also read
     * it.
     */
    private lateinit var binding: ScanSimBinding
    /**
     * Assigned in initViews; the observers and proceedWithSimSubmission all rely on it being set
     * by then.
     */
    private lateinit var verifySimViewModel: VerifySimViewModel
    /**
     * Created in initViews; callers use safe calls, so a null helper counts as permission not
     * granted.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Shared by the scanner, manual entry and every next-step screen; onActivityResult treats
     * RESULT_OK under this code as the end of the whole flow.
     */
    private val barcodeRequestCode = 652
    /**
     * Used only for the HMS scan kit, whose result is validated in this activity rather than in a
     * child screen.
     */
    private val hmsScanRequestCode = 352
    private val cameraPermissionRequestCode = 178

    /**
     * Accumulates the flow's data: the serial number from a scan or gallery image, then the verify
     * response and flags. It is passed to the next screen as the "sim_registration_data" extra.
     */
    private var simRegistrationData = SIMRegistrationData()

    /**
     * Registers every observer with this activity as lifecycle owner, so callbacks run only while
     * it is at least started. Called once, from initViews.
     */
    private fun observeVerifySimViewModel() {
        // true shows the loader and calls onLoadingStarted, false hides it and calls
        // onLoadingStopped, and null is ignored.
        verifySimViewModel.getLoadingState().observe(this, Observer { isVerifiedCount ->
            if (isVerifiedCount != null) {
                if (isVerifiedCount) {
                    showLoader()
                    onLoadingStarted()
                } else {
                    hideLoader()
                    onLoadingStopped()
                }
            }
        })

        verifySimViewModel.getErrorResponse().observe(this, Observer { responseErrorBody ->
            if (responseErrorBody != null) {
                // Branch order matters. The two 204 codes and the two 303 codes get their own
                // events. Any other code except "-1" is logged with the code appended, so "ABC1"
                // logs the error_540 text followed by " (ABC1)". "-1" logs the plain text.
                when {
                    responseErrorBody.errorCode.equals("MYOS204", ignoreCase = true) ||
                            responseErrorBody.errorCode.equals("MSCARE204", ignoreCase = true) -> {
                        logEvent(getString(R.string.error_480))
                    }

                    responseErrorBody.errorCode.equals("MYOS303", ignoreCase = true) ||
                            responseErrorBody.errorCode.equals("MSCARE303", ignoreCase = true) -> {
                        logEvent(getString(R.string.error_483))
                    }

                    !responseErrorBody.errorCode.equals("-1", ignoreCase = true) -> {
                        logEvent(getString(R.string.error_540) + " (" + responseErrorBody.errorCode + ")")
                    }

                    else -> {
                        logEvent(getString(R.string.error_540))
                    }
                }

                // When GeneralUtils.shouldFinishOnError accepts the code, the dialog's OK sets
                // RESULT_OK and finishes, handing control back to the caller. Otherwise an error
                // dialog leaves the user on this screen.
                if (GeneralUtils.shouldFinishOnError(responseErrorBody.errorCode)) {
                    AlertDialogBuilder(this).apply {
                        setDialogTitle(getString(R.string.error))
                        setDialogMessage(responseErrorBody.displayErrorMessage)
                        setPositiveButtonText(getString(R.string.ok))
                        setPositiveButtonAction {
                            setResult(RESULT_OK)
                            finish()
                        }
                        show()
                    }
                } else {
                    showResultDialog(responseErrorBody.displayErrorMessage, true)
                }
            }
        })

        verifySimViewModel.getThrowableResult().observe(this, Observer { throwable ->
            if (throwable != null) {
                // A timeout gets an extra analytics event; every throwable then goes to
                // handleApiException.
                if (throwable is SocketTimeoutException) {
                    logEvent(getString(R.string.error_541))
                }
                handleApiException(throwable)
            }
        })

        // Failure reports are only logged and change nothing on screen.
        verifySimViewModel.getErrorReport().observe(this, Observer { responseFailure ->
            if (responseFailure != null) {
                logException(
                    responseFailure.exception,
                    ScanSimActivity::class.java.simpleName,
                    responseFailure.errorMessage
                )
            }
        })

        verifySimViewModel.getSimResult().observe(this, Observer { responseRegisterSim ->
            if (responseRegisterSim != null && responseRegisterSim.validSIM) {
                // Stored before any intent is built, because every next screen receives
                // simRegistrationData as an extra.
                simRegistrationData.verifySimDetails = responseRegisterSim
                simRegistrationData.shopeeFreeTrialSim = responseRegisterSim.enableSaveCreditCard

                logEvent(getString(R.string.error_540_2))

                // Both statuses are compared case-insensitively against values taken from
                // ScanBarCodeActivity.
                val isReadyToActivate =
                    responseRegisterSim.simActivationStatus.equals(ScanBarCodeActivity.getReadyToActivateStatus(), ignoreCase = true)
                val isActivated =
                    responseRegisterSim.simActivationStatus.equals(ScanBarCodeActivity.getActivatedStatus(), ignoreCase = true)

                // Next screen depends on the order type and the SIM activation status
                when {
                    // This branch also sets kopiSimFlow before the data is put in the intent.
                    // Logged-in users go to plan selection and others go to ID upload.
                    responseRegisterSim.orderType.equals(ScanBarCodeActivity.getKopiSimOrderType(), ignoreCase = true)
                            && isReadyToActivate -> {
                        simRegistrationData.kopiSimFlow = true

                        val intent = if (isLoggedIn()) {
                            Intent(this, KopiSimPlanSelectionActivity::class.java)
                                .putExtra("sim_registration_data", simRegistrationData)
                        } else {
                            Intent(this, IdUploadActivity::class.java)
                                .putExtra("sim_registration_data", simRegistrationData)
                        }
                        startActivityForResult(intent, barcodeRequestCode)
                    }

                    (responseRegisterSim.orderType.equals(ScanBarCodeActivity.getMyyosOrderType(), ignoreCase = true) ||
                            responseRegisterSim.orderType.equals(ScanBarCodeActivity.getNonYosOrderType(), ignoreCase = true) ||
                            responseRegisterSim.orderType.equals(ScanBarCodeActivity.getYpaOrderType(), ignoreCase = true)) &&
                            isReadyToActivate -> {
                        // The Ypa order type appears both here (ready to activate) and in the
                        // activated branch below, so its status decides the screen.
                        startActivityForResult(
                            Intent(this, NumberSelectionActivity::class.java)
                                .putExtra("sim_registration_data", simRegistrationData),
                            barcodeRequestCode
                        )
                    }

                    // If no branch matches, for example a Yos order that is ready to activate, no
                    // screen is started and the user stays here.
                    responseRegisterSim.orderType.equals(ScanBarCodeActivity.getYosOrderType(), ignoreCase = true) &&
                            isActivated -> {
                        startActivityForResult(
                            Intent(this, SimActivationSuccessActivity::class.java)
                                .putExtra("sim_registration_data", simRegistrationData),
                            barcodeRequestCode
                        )
                    }

                    (responseRegisterSim.orderType.equals(ScanBarCodeActivity.getMobileSelfCareOrderType(), ignoreCase = true) ||
                            responseRegisterSim.orderType.equals(ScanBarCodeActivity.getYpaOrderType(), ignoreCase = true)) &&
                            isActivated -> {
                        startActivityForResult(
                            Intent(this, SimActivationSuccessActivity::class.java)
                                .putExtra("sim_registration_data", simRegistrationData),
                            barcodeRequestCode
                        )
                    }
                }
            }
        })

        // Any non-null value, true or false, triggers onSessionExpired.
        verifySimViewModel.getSessionExpiredEvent().observe(this, Observer { isLoading ->
            if (isLoading != null) {
                onSessionExpired()
            }
        })

        verifySimViewModel.getBarcodeResult().observe(this, Observer { barcodeValue ->
            if (barcodeValue != null) {
                // An empty string means no code was read from the gallery image. This path submits
                // a non-empty value as returned, without the 19-digit check applied to HMS camera
                // scans.
                if (barcodeValue.isEmpty()) {
                    val message = getString(R.string.alert_gallery_barcode_invalid)
                    showResultDialog(message, true)
                } else {
                    simRegistrationData.simSerialNumber = barcodeValue
                    proceedWithSimSubmission()
                }
            }
        })

        // isError false gives the dialog the you_are_here title and a retry-labelled button
        // instead of the error title and OK.
        verifySimViewModel.getExceptionResult().observe(this, Observer { exception ->
            if (exception != null) {
                exception.printStackTrace()
                logEvent(getString(R.string.error_542))
                logException(exception, ScanSimActivity::class.java.simpleName, "")
                val message = getString(R.string.alert_scan_failed)
                showResultDialog(message, false)
            }
        })
    }

    /**
     * On M and later it requests dark status bar icons, then colors the status bar with the header
     * background. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
     */
    private fun applyTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = true
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.setting_page_header_background)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header and status bar are set again when returning from a
        // child screen.
        GeneralUtils.adjustHeaderView(this, binding.layoutToolbar.toolbarHeader)
        applyTransparentStatusBar()
    }

    /**
     * No network shows a dialog and sends nothing. A logged-out user goes through registerSim. A
     * logged-in user with a stored "security_id" goes straight to registerSimAlternate. A
     * logged-in user without one first fetches it, and nothing is sent if that fetch fails.
     */
    private fun proceedWithSimSubmission() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (isLoggedIn()) {
                if (TextUtils.isEmpty(
                        PrefUtils.getString(
                            MyYes4G.getAppContext(),
                            "security_id"
                        )
                    )
                ) {
                    // Shown here because the security id fetch is asynchronous and the view model
                    // call only follows its success.
                    showLoader()
                    fetchSecurityId(object : SecurityCallback {
                        override fun onFailure() = Unit

                        override fun onSuccess() {
                            verifySimViewModel.registerSimAlternate(simRegistrationData)
                        }
                    })
                } else {
                    verifySimViewModel.registerSimAlternate(simRegistrationData)
                }
            } else {
                verifySimViewModel.registerSim(simRegistrationData)
            }
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initViews, which touches its views and wires listeners.
        binding = ScanSimBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(getString(R.string.screenName_scan_sim))
        initViews()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request is handled. A grant launches the scanner directly, and a denial
        // shows a message without retrying.
        if (requestCode == cameraPermissionRequestCode) {
            if (permissionHelper?.isPermissionGranted(grantResults) == true) {
                launchScanner()
            } else {
                showMessage(getString(R.string.error_640))
            }
        }
    }

    /**
     * Runtime permissions exist only from M on, so older versions launch at once.
     */
    private fun requestCameraPermissionAndScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When this returns false nothing is launched here, and the scan then depends on
            // onRequestPermissionsResult for cameraPermissionRequestCode.
            val granted = permissionHelper?.checkPermission(
                this,
                cameraPermissionRequestCode,
                android.Manifest.permission.CAMERA
            ) ?: false
            if (granted) launchScanner()
        } else {
            launchScanner()
        }
    }

    /**
     * Toolbar styling and listeners come first, then the helper and view model. Observers are
     * registered last, because they dereference verifySimViewModel.
     */
    private fun initViews() {
        binding.layoutToolbar.backButton.visibility = View.VISIBLE
        binding.layoutToolbar.backIcon.setImageResource(R.drawable.ic_arrow_white_left)
        binding.layoutToolbar.toolbarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_page_header_background))
        binding.layoutToolbar.toolbarTitle.setTextColor(Color.BLACK)
        binding.layoutToolbar.toolbarTitle.setText(R.string.sim_number_form_header)

        binding.layoutToolbar.backButton.setOnClickListener(this)
        binding.manualEntryButton.setOnClickListener(this)
        binding.scanButton.setOnClickListener(this)
        binding.galleryButton.setOnClickListener(this)

        permissionHelper = PermissionHelper()
        verifySimViewModel = createVerifySimViewModel()
        observeVerifySimViewModel()
    }

    private fun createVerifySimViewModel(): VerifySimViewModel {
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, so pending results survive rotation.
        return ViewModelProvider(this).get(VerifySimViewModel::class.java)
    }

    /**
     * isError true gives an error title with OK, false gives the you_are_here title with a retry
     * label. Both cancel flags are set to false.
     */
    private fun showResultDialog(message: String, isError: Boolean) {
        AlertDialogBuilder(this).apply {
            setDialogMessage(message)
            setDialogCancelable(false)
            setCanceledOnOutsideTouch(false)
            if (isError) {
                setDialogTitle(getString(R.string.error))
                setPositiveButtonText(getString(R.string.ok))
            } else {
                setDialogTitle(getString(R.string.you_are_here))
                setPositiveButtonText(getString(R.string.menu_retry))
            }
            // Skipped while the activity is finishing, so no dialog is attached to a closing
            // window.
            if (!isFinishing) show()
        }
    }

    private fun startBarcodeScanFlow() {
        // A device without a camera gets an alert and no permission request.
        if (AppUtils.hasCamera(this)) {
            requestCameraPermissionAndScan()
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.error_106))
        }
    }

    /**
     * GMS is checked first, then HMS. When neither is reported available, it falls back to
     * ScanBarCodeActivity.
     */
    private fun launchScanner() {
        logEvent(getString(R.string.sim_scan_registration))
        when {
            DeviceHelper.isGmsAvailable(this) -> {
                AppLogger.log("GMS - True")
                // This result returns under barcodeRequestCode, so its RESULT_OK finishes this
                // screen directly, unlike the HMS path where the serial is checked here.
                startActivityForResult(Intent(this, ScanBarCodeActivity::class.java), barcodeRequestCode)
            }
            DeviceHelper.isHmsAvailable(this) -> {
                AppLogger.log("HMS - True")
                // The HMS scan types are passed as given to setHmsScanTypes.
                ScanUtil.startScan(
                    this,
                    hmsScanRequestCode,
                    HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(8191)
                        .create()
                )
            }
            else -> {
                AppLogger.log("GMS - True")
                startActivityForResult(Intent(this, ScanBarCodeActivity::class.java), barcodeRequestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other combination, such as a cancelled child, is ignored and the user stays on this
        // screen.
        if (requestCode == barcodeRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == hmsScanRequestCode && resultCode == RESULT_OK) {
            // HMS scanner result; a SIM serial number must be exactly 19 digits
            try {
                // A null or non-HmsScan extra falls through silently, with no dialog.
                val scanResult = data?.getParcelableExtra<Parcelable>("SCAN_RESULT")
                if (scanResult is HmsScan) {
                    val simNumber = scanResult.getOriginalValue()
                    // An 18-digit value fails the length test, and a 19-character value containing
                    // a letter fails isDigitsOnly. Both show the invalid-barcode dialog.
                    if (!TextUtils.isEmpty(simNumber) &&
                        TextUtils.isDigitsOnly(simNumber) &&
                        simNumber.length == 19
                    ) {
                        simRegistrationData.simSerialNumber = simNumber
                        proceedWithSimSubmission()
                    } else {
                        val message = getString(R.string.alert_invalid_sim_barcode)
                        showResultDialog(message, true)
                    }
                }
            } catch (e: Exception) {
                // Covers both reading the parcel and starting submission, and shows the
                // retry-style dialog.
                logEvent(getString(R.string.error_542))
                e.printStackTrace()
                val message = getString(R.string.alert_scan_failed)
                showResultDialog(message, false)
            }
        }
    }

    override fun onBackPressed() {
        // Delegates to the default back handling; the toolbar back button is routed here too.
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Dispatches by view identity against the binding's views.
        when (v) {
            binding.layoutToolbar.backButton -> onBackPressed()

            binding.manualEntryButton -> {
                logEvent(getString(R.string.error_543))
                // Started under barcodeRequestCode, so a successful manual entry also finishes
                // this screen.
                startActivityForResult(
                    Intent(this, SimCardManualEntryActivity::class.java),
                    barcodeRequestCode
                )
            }

            binding.scanButton -> startBarcodeScanFlow()

            binding.galleryButton -> {
                logEvent(getString(R.string.you_are_here_9))
                // Opens the system photo picker with the request argument as given; the choice
                // arrives in photoPickerLauncher.
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(g.d_2.c_2.a)
                )
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as registerForActivityResult requires. A null uri, such as a
     * cancelled pick, is ignored.
     */
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            AppLogger.log("PhotoPicker Selected URI: $uri")
            CoroutineScope(J_2.c()).launch {
                showLoader()

                // Bitmap loading runs inside withContext(J_2.b()), and the launch continues with
                // the result once it returns.
                val bitmap = withContext(J_2.b()) {
                    GeneralUtils.getBitmapFromUri(this@ScanSimActivity, uri)
                }

                if (bitmap != null) {
                    // GMS leads to scanBarcode and HMS to recognizeText, with scanBarcode as the
                    // fallback. The value comes back through the getBarcodeResult or
                    // getExceptionResult observer.
                    if (DeviceHelper.isGmsAvailable(this@ScanSimActivity)) {
                        AppLogger.log("GMS - True")
                        verifySimViewModel.scanBarcode(bitmap)
                    } else if (DeviceHelper.isHmsAvailable(this@ScanSimActivity)) {
                        AppLogger.log("HMS - True")
                        verifySimViewModel.recognizeText(bitmap)
                    } else {
                        AppLogger.log("GMS - True")
                        verifySimViewModel.scanBarcode(bitmap)
                    }
                } else {
                    // An undecodable image hides the loader shown above and reports through a
                    // snackbar instead of a dialog.
                    hideLoader()
                    AppUtils.showSnackbar(binding.contentLayout, getString(R.string.invalid_sim_number_4))
                }
            }
        }
    }
}
