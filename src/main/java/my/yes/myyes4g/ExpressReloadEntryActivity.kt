/*
 * Lets the user redeem a prepaid reload card, either by typing its 16-digit number or by scanning
 * it with a camera screen, and submits it to the purchase service for the number or ID passed in
 * the launching intent. Setup reads the intent extras to choose manual or scan mode, and two mode
 * methods swap which containers, buttons and texts are visible. The input's text watcher calls
 * onCardNumberChanged, which enables submit only at 16 digits. Submitting runs the network call,
 * whose callback either opens the success screen or shows and reports an error. The fields
 * reloadNumber and errorDescription carry the last failure forward to the check made after a later
 * scan, and an OK result from the success screen is passed back to this screen's caller.
 */
package my.yes.myyes4g

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import databinding.ActivityExpressReloadBinding
import dialogs.AlertDialogBuilder
import helpers.AppConfig
import helpers.PermissionHelper
import my.yes.myyes4g.global.QuickReloadCardFailedException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard.RequestPurchaseReloadCard
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import textwatcher.ReloadNumberTextWatcher
import textwatcher.ReloadNumberTextWatcher.CardNumberListener

/**
 * Serves as the click listener for all four buttons and as the card number listener of the input's
 * watcher, so onClick and onCardNumberChanged receive every one of those events.
 */
class ExpressReloadEntryActivity : BaseActivity(), CardNumberListener, View.OnClickListener {

    private lateinit var binding: ActivityExpressReloadBinding
    /**
     * Created in setupViews before any scan can start, because both checkCameraPermission and
     * onRequestPermissionsResult use it.
     */
    private lateinit var marshMallowHelper: PermissionHelper

    /**
     * The three request codes must stay distinct: onActivityResult tells the scanner result (101)
     * apart from the success screen result (111), and onRequestPermissionsResult acts only on
     * 1001.
     */
    private val scanRequestCode = 101
    private val permissionRequestCode = 1001
    private val successRequestCode = 111

    /**
     * Target of the reload, taken from the "mobile_number" extra. buildRequest sends it through
     * setMsisdn when it is all digits and through setYesId otherwise, and it is also passed on to
     * the success screen.
     */
    private var mobileNumber: String? = ""
    /**
     * Card number and error description of the last failed submit; showNotFoundDialog compares
     * them with a later scan.
     */
    private var reloadNumber = ""
    private var errorDescription = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpressReloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be set before setupViews runs, because setupViews touches its views.
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_close_manage_topup)
        binding.toolbar.toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.app_global_background_color_white))
        binding.toolbar.titleText.setTextColor(Color.BLACK)
        binding.toolbar.titleText.setText(R.string.express_reload_title)

        // Submit starts disabled; only onCardNumberChanged can enable it, once the input holds 16
        // digits.
        disableSubmitButton()

        marshMallowHelper = PermissionHelper()
        // Every edit reaches onCardNumberChanged through this watcher, including text set from a
        // scan result or cleared by a mode switch.
        binding.reloadCardNumberInput.addTextChangedListener(ReloadNumberTextWatcher(this))
        // Runs after the title set above, so the title chosen here replaces it. A manual-entry or
        // direct-scan extra also switches the mode here.
        readIntentExtras()

        // When scanning is turned off in config, manual mode is forced no matter what the intent
        // asked for.
        if (!AppConfig.isScanEnabled) {
            showManualEntryMode()
        }

        binding.toolbar.backButton.setOnClickListener(this)
        binding.manualEntryButton.setOnClickListener(this)
        binding.scanButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        AnalyticsTracker.trackScreen(
            getString(R.string.ct_reload_card),
            mapOf(getString(R.string.analytics_screen_key_has_previous_screen) to true)
        )
    }

    override fun onResume() {
        super.onResume()
        // The MSISDN info is shown on every resume, not only the first.
        showInfo(getString(R.string.account_info_msisdn))
        GeneralUtils.applyTitleStyle(this, binding.toolbar.headerView)
        applyStatusBarStyle()
    }

    private fun applyStatusBarStyle() {
        // Dark status bar icons are requested on API 23 and later so they stay visible on the
        // white bar colour set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = true
        }
        // The status bar colour only takes effect when the window draws system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.app_global_background_color_white)
    }

    /**
     * When launched for manual entry, back closes the screen at once. With scanning enabled, back
     * from manual mode first returns to scan mode, and back from scan mode (scan button visible)
     * leaves. For example, after tapping manual entry, the first back shows scan mode and the
     * second back closes the screen.
     */
    override fun onBackPressed() {
        when {
            isManualEntry() -> finish()
            AppConfig.isScanEnabled -> {
                if (binding.scanButton.visibility == View.VISIBLE) {
                    super.onBackPressed()
                } else {
                    showScanEntryMode()
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.toolbar.backButton -> onBackPressed()
            binding.manualEntryButton -> showManualEntryMode()
            binding.scanButton -> startScanFlow()
            binding.submitButton -> {
                // The keyboard is hidden first. An empty input is ignored, although the button is
                // only enabled at 16 digits.
                if (isKeyboardVisible()) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.reloadCardNumberInput.windowToken, 0)
                }
                if (!TextUtils.isEmpty(getInputNumber())) {
                    submitReload(getInputNumber())
                }
            }
        }
    }

    override fun onCardNumberChanged(index: Int, data: String) {
        // Spaces do not count: "1234 5678 9012 3456" is 19 characters but 16 after stripping, so
        // it enables submit, while 15 or 17 digits disable it.
        if (stripSpaces(data).length == 16) enableSubmitButton() else disableSubmitButton()
    }

    // ---------------------------------------------------------------------------
    // Intent extras
    // ---------------------------------------------------------------------------

    private fun readIntentExtras() {
        intent?.let {
            // getStringExtra may yield null here, which is why mobileNumber is nullable.
            if (it.hasExtra("mobile_number")) mobileNumber = it.getStringExtra("mobile_number")
            // If both mode extras are true, manual entry wins because the first matching branch is
            // taken, and no scan starts.
            when {
                it.hasExtra("is_reload_manual_entry") && it.getBooleanExtra("is_reload_manual_entry", false) -> showManualEntryMode()
                it.hasExtra("is_reload_direct_scan") && it.getBooleanExtra("is_reload_direct_scan", false) -> startScanFlow()
            }
            // Only the presence of "screen_title" is checked; its value is never read. It selects
            // the reload-for-others title.
            if (it.hasExtra("screen_title")) binding.toolbar.titleText.setText(R.string.reload_for_others_title)
            else binding.toolbar.titleText.setText(R.string.express_reload_title)
        }
    }

    /**
     * Reads the intent each time rather than a cached flag, so onBackPressed follows the launching
     * extra even after the user switched to scan mode.
     */
    private fun isManualEntry(): Boolean =
        intent != null && intent.hasExtra("is_reload_manual_entry") &&
                intent.getBooleanExtra("is_reload_manual_entry", false)

    // ---------------------------------------------------------------------------
    // UI mode toggles
    // ---------------------------------------------------------------------------

    private fun showManualEntryMode() {
        binding.entryModeText.text = getString(R.string.reload_manual_title)
        binding.entryModeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reload_manual_entry, 0, 0, 0)
        // Manual and scan modes set these five views to opposite visibility; a change here should
        // be mirrored in showScanEntryMode.
        binding.scanContainer.visibility = View.GONE
        binding.scanButton.visibility = View.GONE
        binding.scanInfoContainer.visibility = View.GONE
        binding.manualEntryContainer.visibility = View.VISIBLE
        binding.submitButton.visibility = View.VISIBLE
        binding.instructionText.setText(R.string.hint_reload_manual_entry)
        // Focus, keyboard and caret wait 100 ms so the newly visible container is laid out first.
        // The scroll waits another 300 ms so that submitButton.bottom holds its laid-out position.
        binding.reloadCardNumberInput.postDelayed(object : Runnable {
            override fun run() {
                binding.reloadCardNumberInput.apply {
                    requestFocus()
                    isFocusable = true
                    showKeyboard(this)
                    // The caret goes to the end so typing continues after any number already
                    // filled in from a scan.
                    setSelection(text.toString().length)
                }
                binding.reloadCardNumberInput.removeCallbacks(this)
                binding.scrollView.postDelayed(object : Runnable {
                    override fun run() {
                        binding.scrollView.smoothScrollTo(0, binding.submitButton.bottom)
                        binding.scrollView.removeCallbacks(this)
                    }
                }, 300)
            }
        }, 100)
    }

    private fun showScanEntryMode() {
        binding.entryModeText.text = getString(R.string.reload_scan_title)
        binding.entryModeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reload_scan_entry, 0, 0, 0)
        binding.scanContainer.visibility = View.VISIBLE
        binding.scanButton.visibility = View.VISIBLE
        binding.scanInfoContainer.visibility = View.VISIBLE
        binding.manualEntryContainer.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
        binding.instructionText.setText(R.string.label_reload_other_available)
        // Clearing the text drops any scanned number and disables submit through the watcher.
        binding.reloadCardNumberInput.setText("")
        if (isKeyboardVisible()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.reloadCardNumberInput.windowToken, 0)
        }
    }

    // ---------------------------------------------------------------------------
    // Scan flow
    // ---------------------------------------------------------------------------

    private fun startScanFlow() {
        // Devices without a camera get an error dialog and stay in the current mode.
        if (AppUtils.hasCameraFeature(this)) checkCameraPermission()
        else AppUtils.showErrorDialog(this, getString(R.string.error_no_camera))
    }

    private fun checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When requestPermission returns true, the scanner opens at once. Otherwise opening
            // waits for onRequestPermissionsResult with permissionRequestCode.
            if (marshMallowHelper.requestPermission(this, permissionRequestCode, Manifest.permission.CAMERA)) {
                launchScanner()
            }
        } else {
            launchScanner()
        }
    }

    private fun launchScanner() {
        val intent = Intent(this, ScanReloadCardCameraXActivity::class.java)
        startActivityForResult(intent, scanRequestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Denial shows an error and leaves the mode unchanged.
            if (marshMallowHelper.isGranted(grantResults)) launchScanner()
            else showErrorMessage(getString(R.string.reload_permission_err))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            scanRequestCode -> {
                when {
                    resultCode == Activity.RESULT_OK && data != null -> {
                        if (!TextUtils.isEmpty(data.getStringExtra("scanned_code"))) {
                            // For a bare 16-digit code, "1234567890123456" becomes " 1234 5678
                            // 9012 3456", and trim drops the leading space to give "1234 5678 9012
                            // 3456".
                            val scanned = insertSeparators(4, data.getStringExtra("scanned_code"), ' ').trim()
                            binding.reloadCardNumberInput.setText(scanned)
                            binding.entryModeText.visibility = View.VISIBLE
                            // Switches to manual mode so the user can review and submit the
                            // scanned number. Setting the text has already run the watcher, so 16
                            // digits enable submit.
                            showManualEntryMode()
                            // Compares the space-stripped scanned number against the number kept
                            // from the last failed submit.
                            showNotFoundDialog(getInputNumber())
                        } else {
                            showScanEntryMode()
                        }
                    }
                    // A cancel without the failure flag, or without data, leaves the screen as it
                    // was.
                    resultCode == Activity.RESULT_CANCELED && data != null ->
                        if (data.hasExtra("is_scanned_failed") && data.getBooleanExtra("is_scanned_failed", false))
                            showManualEntryMode()
                }
            }
            // When the success screen confirms, this screen returns OK to its own caller and
            // closes; a cancel there keeps this screen open.
            successRequestCode -> if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Submit reload
    // ---------------------------------------------------------------------------

    private fun submitReload(reloadCardNumber: String) {
        // Without network, nothing is sent and no progress is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            showProgress()
            resetErrors()
            reloadService.purchaseReloadCard(buildRequest(reloadCardNumber)).enqueue(object : Callback<ResponsePurchaseReloadCard> {
                override fun onFailure(call: Call<ResponsePurchaseReloadCard>, t: Throwable) {
                    hideProgress()
                    clearErrorMessage()
                    handleFailure(t)
                }

                override fun onResponse(
                    call: Call<ResponsePurchaseReloadCard>,
                    response: Response<ResponsePurchaseReloadCard>
                ) {
                    hideProgress()
                    try {
                        // The error body can be read only once, so it is read here into a string
                        // that the branch checks, messages and report all reuse. It is empty on a
                        // successful response.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        val body = response.body()
                        when {
                            // An expired session is renewed and the same card number is submitted
                            // again through this method.
                            response.code() == 401 && isSessionExpired(errorBody) ->
                                retryWithNewSession { submitReload(reloadCardNumber) }

                            // Success needs HTTP 200, a body and response code "0". A "0" with an
                            // empty display value goes to the failure path in the else branch
                            // below.
                            response.code() == 200 && body != null && body.responseCode.equals("0", ignoreCase = true) -> {
                                clearErrorMessage()
                                if (!TextUtils.isEmpty(body.reloadCardDisplayValue)) {
                                    binding.reloadCardNumberInput.setText("")
                                    // When isYesIdUser is true, the message goes into the ID
                                    // dialog with the current user's ID; otherwise it is shown as
                                    // plain info.
                                    if (isYesIdUser()) {
                                        showYesIdDialog(getString(R.string.reload_message_yes_id), userSession.currentUser().yesId)
                                    } else {
                                        showInfo(getString(R.string.reload_message))
                                    }
                                    AnalyticsTracker.trackValidity(getString(R.string.ct_reload_card_validity), true)
                                    // The success screen receives the display amount and the
                                    // reload target; its OK result is handled under
                                    // successRequestCode.
                                    startActivityForResult(
                                        Intent(this@ExpressReloadEntryActivity, ExpressReloadSuccessActivity::class.java)
                                            .putExtra("final_reload_amount", body.reloadCardDisplayValue)
                                            .putExtra("reload_for_yes_id_or_number", mobileNumber),
                                        successRequestCode
                                    )
                                } else {
                                    showReloadError(body.displayResponseMessage, body.errorCode)
                                    // Kept so that scanning the same card again can raise the
                                    // not-found dialog.
                                    reloadNumber = getInputNumber()
                                    errorDescription = body.errorDescription
                                    // The report text joins the time, the request without its
                                    // session token and the response body, separated by "---".
                                    reportQuickReloadError(
                                        QuickReloadCardFailedException(),
                                        ExpressReloadEntryActivity::class.java.simpleName,
                                        "Date---${DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")}---App Version---2.0.489" +
                                            "---API Request---${gson.toJson(buildRequestForReport(reloadCardNumber))}" +
                                            "---API Response---${gson.toJson(response.body())}",
                                        body.errorDescription
                                    )
                                }
                            }

                            // Response code "-1" is a reported failure, handled the same way as
                            // the empty display value case.
                            response.code() == 200 && body != null && body.responseCode.equals("-1", ignoreCase = true) -> {
                                clearErrorMessage()
                                showReloadError(body.displayResponseMessage, body.errorCode)
                                reloadNumber = getInputNumber()
                                errorDescription = body.errorDescription
                                reportQuickReloadError(
                                    QuickReloadCardFailedException(),
                                    ExpressReloadEntryActivity::class.java.simpleName,
                                    "Date---${DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")}---App Version---2.0.489" +
                                        "---API Request---${gson.toJson(buildRequestForReport(reloadCardNumber))}" +
                                        "---API Response---${gson.toJson(response.body())}",
                                    body.errorDescription
                                )
                            }

                            else -> {
                                // Any other outcome, including a 200 with another response code or
                                // without a body, takes its message, code and description from the
                                // raw error body.
                                clearErrorMessage()
                                reloadNumber = getInputNumber()
                                errorDescription = responseErrorDescription(errorBody)
                                showReloadError(responseErrorMessage(errorBody), responseErrorCode(errorBody))
                                reportQuickReloadError(
                                    QuickReloadCardFailedException(),
                                    ExpressReloadEntryActivity::class.java.simpleName,
                                    "Date---${DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")}---App Version---2.0.489" +
                                        "---API Request---${gson.toJson(buildRequestForReport(reloadCardNumber))}" +
                                        "---API Response---${errorBody}",
                                    responseErrorDescription(errorBody)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while handling the response is reported with the body as
                        // JSON. Progress was already hidden before the try.
                        e.printStackTrace()
                        reportError(e, ExpressReloadEntryActivity::class.java.simpleName, gson.toJson(response.body()))
                    }
                }
            })
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun showReloadError(errorMessage: String, errorCode: String) {
        // Every error is tracked as an invalid card for analytics.
        AnalyticsTracker.trackValidity(getString(R.string.ct_reload_card_validity), false)
        if (!TextUtils.isEmpty(errorCode)) {
            // Known codes map to their own strings. Any other code gets a generic message with the
            // code in brackets, so code "E1" gives the reload_err text plus " (E1)", or
            // reload_message_err for users where isYesIdUser is true.
            val msg = when {
                errorCode.equals("MSCARE503", ignoreCase = true) -> getString(R.string.reload_msgcare_503)
                errorCode.equals("MSCARE504", ignoreCase = true) -> getString(R.string.reload_msgcare_504)
                errorCode.equals("MSCARE505", ignoreCase = true) -> getString(R.string.reload_msgcare_505)
                errorCode.equals("MSCARE506", ignoreCase = true) -> getString(R.string.reload_msgcare_506)
                errorCode.equals("MSCARE507", ignoreCase = true) -> getString(R.string.reload_msgcare_507)
                errorCode.equals("MSCARE508", ignoreCase = true) -> getString(R.string.reload_msgcare_508)
                errorCode.equals("MSCARE509", ignoreCase = true) -> getString(R.string.reload_msgcare_509)
                errorCode.equals("MSCARE510", ignoreCase = true) -> getString(R.string.reload_msgcare_510)
                isYesIdUser() -> getString(R.string.reload_message_err) + " ($errorCode)"
                else -> getString(R.string.reload_err) + " ($errorCode)"
            }
            if (!TextUtils.isEmpty(msg)) {
                if (isYesIdUser()) showYesIdDialog(msg, userSession.currentUser().yesId) else showInfo(msg)
            }
        } else {
            // Without an error code, only the generic message is shown, with nothing appended.
            if (isYesIdUser()) showYesIdDialog(getString(R.string.reload_message_err), userSession.currentUser().yesId)
            else showInfo(getString(R.string.reload_err))
        }
        // The server's message appears in a separate non-cancellable dialog, in addition to the
        // message shown above.
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.other_reload))
            setMessage(errorMessage)
            setCancelable(false)
            setPositiveText(getString(R.string.btn_ok))
        }.show()
    }

    private fun showNotFoundDialog(reloadCardNumber: String) {
        // Shown only when the last failure was "RECORD NOT FOUND" for this same number. Any other
        // earlier error, or a different card, shows nothing.
        if (!TextUtils.isEmpty(reloadNumber) && !TextUtils.isEmpty(errorDescription) &&
            errorDescription.equals("RECORD NOT FOUND", ignoreCase = true) &&
            reloadNumber.equals(reloadCardNumber, ignoreCase = true)
        ) {
            AlertDialogBuilder(this).apply {
                setTitle(getString(R.string.reload_not_found_title))
                setMessage(getString(R.string.reload_scan_not_found_message))
                setCancelable(false)
                setShowCancelButton(false)
                setPositiveText(getString(R.string.btn_reenter))
                // Re-enter clears the input, which also disables submit through the watcher.
                onPositiveClick { binding.reloadCardNumberInput.setText("") }
                show()
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------

    private fun buildRequest(reloadCardNumber: String): RequestPurchaseReloadCard =
        RequestPurchaseReloadCard().apply {
            setLocale(this@ExpressReloadEntryActivity.locale)
            setRequestId(myrequestId)
            setFizMaster(userSession.fizMaster())
            setActiveYesId(userSession.activeYesId())
            // The session id comes from the "basic_auth_token" preference; buildRequestForReport
            // blanks it afterwards.
            setSessionId(PrefUtils.getStringPreference(this@ExpressReloadEntryActivity, "basic_auth_token"))
            setReloadCardNumber(reloadCardNumber)
            // For example, "0123" is sent as MSISDN and "abc" through setYesId.
            if (TextUtils.isDigitsOnly(mobileNumber)) setMsisdn(mobileNumber) else setYesId(mobileNumber)
            // The source ID is read from the application instance's preferences, not from this
            // activity's.
            setSourceYesId(PrefUtils.getStringPreference(MyYes4G.getInstance(), "yesid"))
        }

    // Request as written into error reports, without the session token
    private fun buildRequestForReport(reloadCardNumber: String): RequestPurchaseReloadCard =
        buildRequest(reloadCardNumber).apply { setSessionId("") }

    private fun disableSubmitButton() {
        // Background and text colour change together with the enabled state, so the button's look
        // always matches whether it can be pressed.
        binding.submitButton.apply { isEnabled = false; setBackgroundResource(R.drawable.bg_reload_numbers_disabled) }
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.reload_numbers_disabled_color))
    }

    private fun enableSubmitButton() {
        binding.submitButton.apply { isEnabled = true; setBackgroundResource(R.drawable.bg_reload_numbers_green) }
        binding.submitText.setTextColor(Color.WHITE)
    }

    private fun stripSpaces(msisdn: String): String =
        if (msisdn.contains(" ")) msisdn.replace(Regex(" "), "") else msisdn

    /**
     * The number that is sent and compared is always the form without spaces.
     */
    private fun getInputNumber(): String = stripSpaces(binding.reloadCardNumberInput.text.toString()).trim()

    // Puts the separator before every n-th character, starting with the first
    private fun insertSeparators(n: Int, s: String?, c: Char): String {
        // Null or empty input gives "", so the caller's trim has nothing to remove.
        if (!TextUtils.isEmpty(s)) {
            val sb = StringBuilder()
            s?.forEachIndexed { i, ch ->
                if (i % n == 0) sb.append(c)
                sb.append(ch)
            }
            return sb.toString()
        }
        return ""
    }

}
