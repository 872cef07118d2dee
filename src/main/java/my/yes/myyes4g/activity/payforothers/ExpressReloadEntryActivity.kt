/*
 * Drives a screen where the user enters a reload card code, either by typing it or by scanning it
 * with a camera activity, and submits it as a purchase for a mobile number passed in the launching
 * intent. onCreate builds the view binding by hand, picks the starting layout from intent extras
 * and a scan-enabled flag, and wires clicks, view-model observers and the back handler. The screen
 * switches between a scan layout and a manual-entry layout through showScanView and
 * showManualEntryView, and closeScreen steps back from manual entry to scan before it finishes.
 * Scan results come back through onActivityResult and are written into the input field with
 * spaces, which inputCode strips again before submission.
 */
package my.yes.myyes4g.activity.payforothers

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.ActivityCallback
import unnamed.ActivityTaskRunner
import unnamed.TaskAction
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CrmFeedbackBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ExpressReloadCallback
import unnamed.ExpressReloadViewModel
import unnamed.ObserverAdapter
import unnamed.ResponseDispatcher
import unnamed.SessionManager
import unnamed.StringTrimmer
import unnamed.MultiTextWatcher
import unnamed.ToolbarBinding

/**
 * Acts as its own click listener for the back, manual-entry, scan and submit views, and onClick
 * tells them apart by reference identity.
 */
class ExpressReloadEntryActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate only when every required child view is found; every other method reads
     * it as already set.
     */
    lateinit var binding: CrmFeedbackBinding
    lateinit var expressReloadViewModel: ExpressReloadViewModel
    /**
     * Used to launch the scan activity both from startScanner and after a permission grant;
     * onActivityResult matches results on it.
     */
    val scanRequestCode = 101
    /**
     * Matched in onRequestPermissionsResult to continue to the scanner once the camera permission
     * request is answered.
     */
    val cameraPermissionRequestCode = 1001
    /**
     * When a result with this code comes back as RESULT_OK, onActivityResult passes OK on to this
     * screen's caller and finishes.
     */
    val reloadRequestCode = 111
    /**
     * Overwritten from the "mobile_number" extra when present and otherwise stays empty; it is
     * sent as the target number with the purchase request.
     */
    var mobileNumber: String? = ""
    /**
     * Read together with lastResponse in onActivityResult: both must be non-empty for the "RECORD
     * NOT FOUND" repeat-code dialog to appear.
     */
    var lastQuery = ""
    var lastResponse = ""
    /**
     * Handles the camera permission request and the check on grant results; it is created in
     * onCreate before startScanner can run for a direct scan.
     */
    lateinit var marshMallowHelper: AppCallbackHub

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to LinearLayout to become the binding
        // root.
        val view = layoutInflater.inflate(2131558478, null, false)
        // Always holds the id currently being looked up, so when a lookup returns null the log
        // names the first view that was missing.
        var missingId = 2131362204
        val inflated: CrmFeedbackBinding? = run {
            if (ViewBindings.findChildViewById<CustomRelativeLayout>(view, 2131362204) == null) {
                return@run null
            }
            missingId = 2131362207
            val submitButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362207)
                ?: return@run null
            missingId = 2131362362
            val inputField = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131362362)
                ?: return@run null
            missingId = 2131362792
            val scanIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362792)
                ?: return@run null
            missingId = 2131362886
            val hintLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362886)
                ?: return@run null
            missingId = 2131362891
            val manualEntryContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362891)
                ?: return@run null
            missingId = 2131362892
            val manualOptionLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362892)
                ?: return@run null
            // The root must be a LinearLayout; this cast is not covered by the missing-view
            // logging path.
            val rootLayout = view as LinearLayout
            missingId = 2131363318
            val scanOptionLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363318)
                ?: return@run null
            missingId = 2131363340
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131363340)
                ?: return@run null
            missingId = 2131363609
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609)
                ?: return@run null
            // The toolbar child gets its own binding, which the rest of the class reaches as
            // headerRow.
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363746
            val buttonText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363746)
                ?: return@run null
            missingId = 2131364123
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364123)
                ?: return@run null
            missingId = 2131364191
            val instructionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364191)
                ?: return@run null
            CrmFeedbackBinding(
                rootLayout, submitButton, inputField, scanIcon, hintLayout, manualEntryContainer,
                manualOptionLayout, scanOptionLayout, scrollView, toolbar, buttonText, titleText,
                instructionText
            )
        }
        // When any required view is missing, the resource name is logged and onCreate returns
        // before setContentView, so binding is left unassigned.
        if (inflated == null) {
            ErrorLogger.log(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
            return
        }
        binding = inflated
        setContentView(binding.root)

        binding.headerRow.backButton.visibility = View.VISIBLE
        binding.headerRow.backIcon.setImageResource(R.drawable.ic_back)
        binding.headerRow.toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        binding.headerRow.toolbarTitle.setTextColor(Color.WHITE)
        binding.headerRow.toolbarTitle.setText(2131888655)
        // Submit starts out disabled and in its grey style.
        disableSubmitButton()
        // Must exist before the direct-scan branch below calls startScanner, which uses it to
        // request the permission.
        marshMallowHelper = AppCallbackHub()

        // The watcher gets this activity as its host so it can act on edits to the input field.
        val watcher = MultiTextWatcher()
        watcher.host = this
        binding.inputField.addTextChangedListener(watcher)

        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("mobile_number")) {
                mobileNumber = intent.getStringExtra("mobile_number")
            }
            // The manual-entry extra takes precedence: if both extras are true, only the manual
            // layout is shown and no scan is started.
            if (intent.hasExtra("is_reload_manual_entry")
                && intent.getBooleanExtra("is_reload_manual_entry", false)
            ) {
                showManualEntryView()
            } else if (intent.hasExtra("is_reload_direct_scan")
                && intent.getBooleanExtra("is_reload_direct_scan", false)
            ) {
                startScanner()
            }
        }

        // With scanning disabled, the manual layout is forced regardless of the extras, even after
        // startScanner has already been called for a direct scan.
        if(!AppConfig.isScanEnabled){
            showManualEntryView()
        }

        binding.headerRow.backButton.setOnClickListener(this)
        binding.manualEntryOption.setOnClickListener(this)
        binding.scanOption.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)


        // Each LiveData on the view model gets its own ExpressReloadCallback, told apart by an
        // integer from 1 to 7; the back handler below uses 0.
        expressReloadViewModel = ViewModelProvider(this).get(ExpressReloadViewModel::class.java)
        expressReloadViewModel.isLoading.observe(this, ObserverAdapter(13, ExpressReloadCallback(this, 1)))
        expressReloadViewModel.errorEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 2)))
        expressReloadViewModel.scanEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 3)))
        expressReloadViewModel.validationEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 4)))
        expressReloadViewModel.successEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 5)))
        expressReloadViewModel.networkErrorEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 6)))
        expressReloadViewModel.inputEvent.observe(this,ObserverAdapter(
            13,ExpressReloadCallback(this, 7)))

        ActivityTaskRunner.runTask(this,20, TaskAction(20))

        // Register back handler
        onBackPressedDispatcher.addCallback(this, onBackPressed = ExpressReloadCallback(this, 0))

    }

    /**
     * Disables the button and also greys its background and label colour, so its look follows its
     * state.
     */
    fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundResource(R.drawable.layer_radius_button_bg_grey)
        binding.submitButtonText
            .setTextColor(ContextCompat.getColor(this, R.color.black_70A))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera permission request is handled; on a grant it opens the same scan
        // activity as startScanner, under scanRequestCode, so the result arrives in
        // onActivityResult.
        if (requestCode == cameraPermissionRequestCode) {
            // If allZero rejects the grant results, an info dialog is shown and no scanner is
            // opened.
            if (marshMallowHelper.allZero(grantResults)) {
                val scanDevicePopUp = Intent(this, ScanReloadCardCameraXActivity::class.java)
                startActivityForResult(scanDevicePopUp, scanRequestCode)
            } else {
                showInfoDialog(getString(R.string.string1770))
            }
        }
    }

    /**
     * Runs on every resume: it logs the screen view, re-applies insets to the header, sets
     * isAppearanceLightStatusBars and colours the status bar black.
     */
    override fun onResume() {
        super.onResume()
        val screenName = getString(R.string.string1177)
        logScreenViewEvent(screenName)

        EdgeToEdgeHelper.applyInsets(this, binding.headerRow.insetsView)

        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }

    override fun onClick(v: View) {
        if (v === binding.headerRow.backButton) {
            closeScreen()
        } else if (v === binding.manualEntryOption) {
            showManualEntryView()
        } else if (v === binding.scanOption) {
            startScanner()
        } else if (v === binding.submitButton) {
            // The keyboard is hidden on every submit tap, even when the code turns out to be
            // empty.
            if (isKeyboardAcceptingText()) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
            }
            // An empty code, measured after spaces are removed, does nothing; without a network
            // connection a dialog is shown and no request is sent.
            if (!TextUtils.isEmpty(inputCode)) {
                val code = inputCode
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = expressReloadViewModel
                    val mobile = mobileNumber.toString()
                    // Loading is switched on before the request; the reply reaches the view model
                    // through ResponseDispatcher, and its events come back through the observers
                    // registered in onCreate.
                    viewModel.isLoading.setValue(true)
                    MyYes4G.instance.mobileSelfCareRepository
                        .purchaseReloadCard(code, mobile, ResponseDispatcher(viewModel, 16))
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Re-reads the field on each access, removes every space and then trims any other outer
     * whitespace, e.g. "ABCD EFGH " gives "ABCDEFGH".
     */
    val inputCode:String get() {
        var input = binding.inputField
            .getText()
            .toString()
        input = Regex(" ").replace(input, "")
        return input.trim()
    }

    /**
     * Switches the title, icon and instruction to manual mode, hides every scan view and shows the
     * input container and submit button. A keyboard request is then posted on the input field with
     * a 100 ms delay: it opens the keyboard for whichever view has focus, or focuses the input
     * field first when nothing does.
     */
    fun showManualEntryView() {
        binding.titleText.setText(
            getString(R.string.string1179)
        )
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_edit_line,
            0,
            0,
            0
        )
        binding.scanIcon.setVisibility(View.GONE)
        binding.scanOption.setVisibility(View.GONE)
        binding.scanHintLayout.setVisibility(View.GONE)
        binding.manualEntryContainer.setVisibility(View.VISIBLE)
        binding.submitButton.setVisibility(View.VISIBLE)
        binding.instructionText.setText(R.string.string1714)

        binding.inputField.postDelayed(
            {
                val imm =
                    getSystemService(
                        INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                val focusedView = currentFocus
                if (focusedView != null) {
                    imm.showSoftInput(
                        focusedView,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                } else {
                    binding.inputField.requestFocus()
                    imm.showSoftInput(
                        binding.inputField,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            },
            100
        )
    }

    /**
     * Reverses showManualEntryView and also clears the input field, so going back to scan mode
     * discards any typed or scanned code; an open keyboard is hidden.
     */
    fun showScanView() {
        binding.titleText.setText(
            getString(R.string.string1372)
        )
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_scanner,
            0,
            0,
            0
        )
        binding.scanIcon.setVisibility(View.VISIBLE)
        binding.scanOption.setVisibility(View.VISIBLE)
        binding.scanHintLayout.setVisibility(View.VISIBLE)
        binding.manualEntryContainer.setVisibility(View.GONE)
        binding.submitButton.setVisibility(View.GONE)
        binding.instructionText.setText(R.string.string1740)
        binding.inputField.setText("")

        if (isKeyboardAcceptingText()) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
        }
    }

    /**
     * If requestPermissions returns true, the scanner starts at once; otherwise the flow continues
     * in onRequestPermissionsResult under cameraPermissionRequestCode.
     */
    fun startScanner() {
        // Scanning needs a camera (a fixed-focus one will do). Devices without one only get a toast.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
        ) {
            if (marshMallowHelper.requestPermissions(
                    this,
                    cameraPermissionRequestCode,
                    *arrayOf<String>(Manifest.permission.CAMERA)
                )
            ) {
                val scanDevicePopUp = Intent(this, ScanReloadCardCameraXActivity::class.java)
                startActivityForResult(scanDevicePopUp, scanRequestCode)
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.string1257),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * errorCode only chooses the analytics screen name; the dialog always shows errorMsg, whatever
     * the code is.
     */
    fun showErrorMessage(errorMsg: String?,errorCode:String){
        var screenName = ""
        if (!TextUtils.isEmpty(errorCode)) {
            // The codes MSCARE503 to MSCARE510 are compared case-insensitively, and each maps to
            // its own screen name. Any other code gets a generic name with the code appended, e.g.
            // "<generic> (MSCARE999)", and the generic string differs for logged-in users and
            // guests.
            if (errorCode.equals("MSCARE503", ignoreCase = true)) {
                screenName = getString(R.string.string1705)
            }
            else if (errorCode.equals("MSCARE504", ignoreCase = true)) {
                screenName = getString(R.string.string1491)
            }
            else if (errorCode.equals("MSCARE505", ignoreCase = true)) {
                screenName = getString(R.string.string1703)
            }
            else if (errorCode.equals("MSCARE506", ignoreCase = true)) {
                screenName = getString(R.string.string1706)
            }
            else if (errorCode.equals("MSCARE507", ignoreCase = true)) {
                screenName = getString(R.string.string1707)
            }
            else if (errorCode.equals("MSCARE508", ignoreCase = true)) {
                screenName = getString(R.string.string1708)
            }
            else if (errorCode.equals("MSCARE509", ignoreCase = true)) {
                screenName = getString(R.string.string1709)
            }
            else if (errorCode.equals("MSCARE510", ignoreCase = true)) {
                screenName = getString(R.string.string1710)
            }
            else {
                if (SessionManager.isLoggedIn()) {
                    screenName = (getString(R.string.string1473) + " (" + errorCode + ")")
                } else {
                    screenName = (getString(R.string.string1186) + " (" + errorCode + ")")
                }
            }
            if (!TextUtils.isEmpty(screenName)) {
                // Logged-in users are tracked with the selected account's msisdn; guests get a
                // plain screen-view event.
                if (SessionManager.isLoggedIn()) {
                    trackScreenWithUser(
                        screenName,
                        userSession.selectedAccount.msisdn
                    )
                } else {
                    logScreenViewEvent(screenName)
                }
            }
        } else {
            // With no error code, the generic name is logged without a code suffix.
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(R.string.string1473),
                    userSession.selectedAccount.msisdn
                )
            } else {
                screenName = getString(R.string.string1186)
                logScreenViewEvent(screenName)
            }
        }
        // The dialog cannot be cancelled and has a single positive button with no listener set
        // here.
        val builder = AlertDialogBuilder(this)
        builder.title = getString(R.string.string1866)
        builder.message = errorMsg
        builder.cancelable = false
        builder.positiveText = getString(R.string.string1761)
        builder.show()
    }

    fun closeScreen() {

        val intent = intent
        // A screen that was opened straight into manual entry finishes at once instead of stepping
        // back to the scan layout.
        if (intent != null && intent.hasExtra("is_reload_manual_entry")
            && intent.getBooleanExtra("is_reload_manual_entry", false)
        ) {
            finish()
            return
        }

        // With scanning enabled, back from the manual layout returns to the scan layout, and back
        // from the scan layout (scan option visible) finishes. With scanning disabled, back always
        // finishes.
        if(AppConfig.isScanEnabled){
            if (binding.scanOption.getVisibility() == View.VISIBLE) {
                finish()
            } else {
               showScanView()
            }
        }else{
            finish()
        }


    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // RESULT_OK with a missing or empty "scanned_code" extra returns to the scan
                    // layout and stops here.
                    if (TextUtils.isEmpty(data.getStringExtra("scanned_code"))) {
                        showScanView()
                        return
                    }
                    val scannedCode = data.getStringExtra("scanned_code")
                    val spacedCode: String
                    if (!TextUtils.isEmpty(scannedCode)) {
                        // insert a space before every block of four characters
                        val builder = StringBuilder()
                        val chars = scannedCode!!.toCharArray()
                        // A space goes before indexes 0, 4, 8 and so on: "ABCDEFGH" becomes " ABCD
                        // EFGH", and the trim below shows "ABCD EFGH". inputCode turns it back
                        // into "ABCDEFGH".
                        for (index in chars.indices) {
                            if (index % 4 == 0) {
                                builder.append(' ')
                            }
                            builder.append(chars[index])
                        }
                        spacedCode = builder.toString()
                    } else {
                        spacedCode = ""
                    }
                    binding.inputField.setText(
                        spacedCode.trim()
                    )
                    binding.titleText.setVisibility(View.VISIBLE)
                    // A scan never submits on its own; the code waits in the manual layout until
                    // the submit button is tapped.
                    showManualEntryView()


                    // The warning fires when lastResponse contains "RECORD NOT FOUND" and
                    // lastQuery contains this code, both compared case-insensitively. The dialog
                    // cannot be dismissed by touching outside it, and its positive button runs
                    // ActivityCallback with index 4.
                    val code = inputCode
                    // same code as the previous lookup that returned "RECORD NOT FOUND"
                    if (!TextUtils.isEmpty(lastQuery)
                        && !TextUtils.isEmpty(lastResponse)
                        && StringTrimmer.containsText(
                            lastResponse,
                            "RECORD NOT FOUND",
                            true
                        )
                        && StringTrimmer.containsText(
                            lastQuery,
                            code,
                            true
                        )
                    ) {
                        val builder =
                            AlertDialogBuilder(this)
                        builder.title = getString(R.string.string1320)
                        builder.message = getString(R.string.string1604)
                        builder.cancelable = false
                        builder.cancelOnTouchOutside = false
                        builder.positiveText = getString(R.string.string1916)
                        builder.positiveListener = ActivityCallback(this,4)
                        builder.show()
                        return
                    }

                }
            } else if (resultCode == RESULT_CANCELED) {

                // A cancelled scan that reports "is_scanned_failed" switches to manual entry; a
                // plain cancel leaves the current layout as it is.
                if (data != null && data.hasExtra("is_scanned_failed") && data
                        .getBooleanExtra("is_scanned_failed", false)
                ) {
                    showManualEntryView()
                }
            }
        } else if (requestCode == reloadRequestCode && resultCode == RESULT_OK) {
            // RESULT_OK from the reload request is passed on to this screen's caller before it
            // finishes; other result codes for that request are ignored.
            setResult(RESULT_OK)
            finish()
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
