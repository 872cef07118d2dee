/*
 * Lets the user supply a SIM card number, either by scanning its barcode or through a manual entry
 * screen, and looks up the matching account. Clicks lead to the scan path, which checks for a
 * camera and the camera permission before choosing a scanner. It uses the in-app scanner activity
 * when GMS is reported or when neither service is, and otherwise the Huawei scan kit. A Huawei
 * scan result is checked here and passed to KynSimCardViewModel, whose LiveData streams drive
 * progress, error dialogs, session handling and, on success, the result screen.
 */
package my.yes.myyes4g

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import databinding.ActivityKynBinding
import dialogs.AlertDialogBuilder
import events.ErrorEvent
import mobileservices.DeviceHelper
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.KynSimCardViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber
import permissions.PermissionHelper

class KynActivity : BaseActivity(), View.OnClickListener {
    companion object

    /**
     * Request codes that tell the callbacks apart. GMS_SCAN_REQUEST is shared by the in-app
     * scanner, the manual entry screen and the result screen, so onActivityResult treats an OK
     * result from any of them the same way.
     */
    private val HMS_SCAN_REQUEST = 32
    private val GMS_SCAN_REQUEST = 34
    private val PERMISSION_REQUEST_CAMERA = 56
    private lateinit var binding: ActivityKynBinding
    /**
     * Both lateinit properties are assigned in onCreate through setupViews, before any observer or
     * click handler can read them.
     */
    private lateinit var kynViewModel: KynSimCardViewModel

    /**
     * Stays null until setupViews runs. While it is null, the ?. calls below yield null, so
     * neither permission check passes.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * For handling viewModel objects subscription from here
     * Mainly progress bar and error messages
     * */
    private fun observeViewModel() {
        // A true value shows progress and blocks input so a second lookup cannot start
        // mid-request. A false value undoes both.
        kynViewModel.loadingState().observe(this, Observer {
            it as Boolean

            if (it) {
                showProgress()
                disableInteraction()
            } else {
                hideProgress()
                enableInteraction()
            }
        })
        kynViewModel.errorResponse().observe(this, Observer {
            it as ResponseErrorBody
            // Codes are compared ignoring case. MYOS303 gets its own tracking message, and -1 gets
            // the plain SIM error message. Any other code is appended in brackets, so code E12
            // tracks "<sim error> (E12)". Every branch then shows the SIM-error dialog.
            if (it.getErrorCode()
                    .equals("MYOS303", ignoreCase = true)
            ) {
                trackEvent(getString(R.string.error_tracking_sim_not_listed))
            } else {
                if (!it.getErrorCode().equals("-1", ignoreCase = true)) {
                    trackEvent(getString(R.string.error_tracking_sim) + " (" + it.getErrorCode() + ")")
                } else {
                    trackEvent(getString(R.string.error_tracking_sim))
                }
            }
            buildAlertDialog(it.getDisplayErrorMessage(), true)
        })
        kynViewModel.failure().observe(this, Observer {
            it as Throwable
            handleFailure(it)
        })
        kynViewModel.errorEvent().observe(this, Observer {
            it as ErrorEvent
            showErrorAlert(it.message, KynActivity::class.java.simpleName, it.title)
        })
        kynViewModel.accountDetails().observe(this, Observer {
            it as ResponseGetYesAccountDetailsBySimNumber
            // The result screen is started with GMS_SCAN_REQUEST, so an OK result from it also
            // closes this screen and passes its data back.
            startActivityForResult(Intent(this, KynSuccessFailedActivity::class.java)
                .putExtra("yes_account_data", it), GMS_SCAN_REQUEST
            )
        })
        kynViewModel.sessionEvent().observe(this, Observer {
            it as Boolean?
            if (it != null) {
                handleSessionEvent()
            }
        })
    }

    /**
     * Colours the status bar to match the toolbar
     * */
    private fun setupStatusBar() {

        // Dark status bar icons are only requested from API 23 on, to suit the grey background
        // that is set just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window: Window = window
            val decor = window.decorView
            val wic = WindowInsetsControllerCompat(window, decor)
            wic.isAppearanceLightStatusBars = true
        }

        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@KynActivity, R.color.bgColorGrey)
        }
    }

    private fun submitSimNumber(simNumber: String) {
        // When offline, no request is made and only the offline dialog appears.
        if (AppUtils.isOnline(this)) {
            kynViewModel.getAccountDetailsBySimNumber(simNumber)
        } else {
            AppUtils.showOfflineDialog(this, false)
        }
    }

    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val result = permissionHelper?.checkPermission(this, PERMISSION_REQUEST_CAMERA, Manifest.permission.CAMERA)

            // Scanning starts here only on true. Otherwise it can still start from
            // onRequestPermissionsResult when PERMISSION_REQUEST_CAMERA comes back granted.
            if (result == true)
                startScan()

        } else {
            // Below API 23 there are no runtime permissions, because they are granted at install,
            // so the scan starts directly.
            startScan()
        }
    }

    private fun createViewModel(): KynSimCardViewModel {
        // Scoped to this activity, so the same view model instance outlives configuration changes.
        return ViewModelProvider(this)[KynSimCardViewModel::class.java]
    }

    /**
     * isSimError only chooses the button labels: true gives OK and try again, and false gives the
     * order-SIM scan button and not now.
     */
    private fun buildAlertDialog(msg: String, isSimError: Boolean) {
        AlertDialogBuilder(this).apply {
            setMessage(msg)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (isSimError) {
                setPositiveButtonText(getString(R.string.global_ok))
                setNegativeButtonText(getString(R.string.kyn_try_again))
            } else {
                setPositiveButtonText(getString(R.string.kyn_scan_ordersimButton))
                setNegativeButtonText(getString(R.string.not_now))
            }
            // Skips showing the dialog when the activity is already finishing, since its window is
            // going away.
            if (!this@KynActivity.isFinishing) {
                show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results are acted on. Under GMS_SCAN_REQUEST the data is passed straight
        // back to the caller and this screen closes. Results that are not OK do nothing.
        if (resultCode == RESULT_OK && requestCode == GMS_SCAN_REQUEST) {
            setResult(RESULT_OK, data)
            finish()
        } else if (requestCode == HMS_SCAN_REQUEST && resultCode == RESULT_OK) {
            // The Huawei scan result arrives as a parcelable extra on the intent
            try {
                val barCode = data?.getParcelableExtra<Parcelable>("SCAN_RESULT")
                if (barCode is HmsScan) {
                    val result = barCode.originalValue
                    // Only a non-empty, digits-only value of exactly 19 characters is submitted.
                    // An 18-digit value, or 19 characters that include a letter, shows the
                    // invalid-barcode alert instead. A parcel that is not an HmsScan is silently
                    // ignored.
                    if (!TextUtils.isEmpty(result) && TextUtils.isDigitsOnly(result) && result.length == 19) {
                        trackEvent(getString(R.string.kyn_processing_simCard))
                        submitSimNumber(result)
                    } else {
                        buildAlertDialog(getString(R.string.alert_invalid_sim_barcode), true)
                    }
                }
            } catch (ex: Exception) {
                // Any exception while reading the result shows the scan-failed dialog with the
                // non-SIM button labels.
                trackEvent(getString(R.string.kyn_invalid_simFound))
                ex.printStackTrace()
                buildAlertDialog(getString(R.string.alert_scan_failed), false)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Views are matched against the binding's views, so each listener set in setupViews lands
        // in one branch.
        if (v == binding.toolbar.backButton) {
            onBackPressed()
        } else if (v == binding.manualEntryButton) {
            trackEvent(getString(R.string.kyn_adding_sim))
            startActivityForResult(
                Intent(this, KynSimCardManualEntryActivity::class.java),
                GMS_SCAN_REQUEST
            )
        } else if (v == binding.scanButton) {
            onScanButtonClicked()
        }
    }

    private fun onScanButtonClicked() {
        // Devices without a camera get a toast and are never asked for the permission.
        if (AppUtils.isCameraSupported(this)) {
            requestCameraPermission()
        } else {
            AppUtils.showToast(this, getString(R.string.error_no_camera_found))
        }
    }

    private fun startScan() {
        trackEvent(getString(R.string.kyn_opening_scan))
        val availability = DeviceHelper
        // GMS is checked first, so a device that reports both services uses the in-app scanner.
        if (availability.isGmsAvailable(this)) {
            AppLogger.debug("GMS - True")
            startActivityForResult(
                Intent(this, KynScanBarCodeActivity::class.java),
                GMS_SCAN_REQUEST
            )
        } else {
            //Huawei handling, True to handle Huawei series and rest of model that doesn't have Google installed
            if (availability.isHmsAvailable(this)) {
                AppLogger.debug("HMS - True")
                //    Scanner Configuration (barcode types bitmask)
                val options = HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(8191)
                    .create()
                // The Huawei kit reports back through onActivityResult under HMS_SCAN_REQUEST,
                // where the 19-digit check is applied.
                ScanUtil.startScan(this, HMS_SCAN_REQUEST, options)
            } else {
                AppLogger.debug("GMS - True")
                //Neither service reported available: fall back to the in-app scanner
                startActivityForResult(
                    Intent(this, KynScanBarCodeActivity::class.java),
                    GMS_SCAN_REQUEST
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKynBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view must be set before setupViews, because setupViews reads the binding.
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.toolbarIcon.setImageResource(R.drawable.ic_img_home_green_home)
        binding.toolbar.toolbarContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@KynActivity,
                R.color.bgColorGrey
            )
        )
        binding.toolbar.toolbarTitle.setTextColor(Color.BLACK)
        binding.toolbar.toolbarTitle.text = getString(R.string.home_kyn_title)

        binding.toolbar.backButton.setOnClickListener(this)
        binding.manualEntryButton.setOnClickListener(this)
        binding.scanButton.setOnClickListener(this)

        // The helper must exist before any click can reach the permission check.
        permissionHelper = PermissionHelper()
        kynViewModel = createViewModel()
        // Must follow createViewModel, since the observers read kynViewModel. The observers are
        // tied to this activity's lifecycle.
        observeViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // A denial only shows a message, and no scanner is opened.
            if (permissionHelper?.isGranted(grantResults) == true) {
                startScan()
            } else {
                showMessage(getString(R.string.error_camera_permission))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the toolbar insets and status bar styling are
        // reapplied each time.
        GeneralUtils.applyToolbarInsets(this@KynActivity, binding.toolbar.toolbarLayout)
        setupStatusBar()
    }
}
