/*
 * Installs the eSIM profile whose id is stored under the preference key "esim_serial_number", and
 * lets the user submit an eSIM number through EsimInstallationViewModel. Once READ_PHONE_STATE is
 * granted, fetchESimProfiles(false) lists the device profiles. The grant can come at once, from
 * the permission result, or from onResume after the settings screen. If a matching profile is
 * found, a success dialog is shown; otherwise doAuthAndInstallESimProfile calls ESimManagerSDK
 * auth and then installProfileReleased on IO coroutines, returning to the UI with runOnUiThread.
 * installationDone controls whether back can leave the screen, and permissionSettingsOpened
 * triggers one permission re-check in onResume. EsimLogger appends every logMessage line to a log
 * kept in preferences.
 */
package my.yes.myyes4g

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.global.ESimInstalledFailedException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.preferences.PreferenceStore
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.EsimInstallationViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import common.AppConfig
import common.PermissionHelper
import device.DeviceHelper
import events.ErrorEvent
import databinding.DialogEmailSentBinding
import databinding.EsimInstallationBinding
import dialog.AlertDialogBuilder

/**
 * Screen that installs the eSIM profile and shows the installation progress.
 */
class EsimInstallationProgressActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated in onCreate before setupViews runs; every view access in this class goes through
     * it.
     */
    private lateinit var binding: EsimInstallationBinding

    /**
     * Created in setupViews before checkPhoneStatePermission uses it; onRequestPermissionsResult
     * also reads grant results through it.
     */
    private lateinit var marshMallowHelper: PermissionHelper
    /**
     * Sent with the READ_PHONE_STATE request; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private val permissionRequestCode = 12
    /**
     * Set true by showInstallingState and by the install success callback, and reset to false by
     * showLoadingState; onBackPressed finishes only while it is true.
     */
    private var installationDone = false
    /**
     * Set only after startActivity opened the app details settings from the denied dialog, so
     * onResume re-checks the permission once when the user returns.
     */
    private var permissionSettingsOpened = false
    /**
     * Obtained in setupViews and then observed; the install paths report progress through it with
     * setProgress.
     */
    private lateinit var viewModel: EsimInstallationViewModel


    /**
     * Each message goes to two sinks: AppLogger for the running log and EsimLogger, which persists
     * it in preferences.
     */
    private fun logMessage(message: String) {
        AppLogger.log("MyYes eSim : $message")
        EsimLogger.logger.log("eSim : $message")
    }

    /**
     * Opened when the view model emits emailSentEvent; the note is str_email_sent_note formatted
     * with the trimmed eSIM number and rendered as HTML.
     */
    private fun showEmailSentDialog() {
        val dialog = Dialog(this, R.style.PopupTheme)
        val emailSentBinding = DialogEmailSentBinding.inflate(layoutInflater)
        dialog.setContentView(emailSentBinding.root)
        val window = dialog.window
        // Full screen width with height fitted to the content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Not cancelable, so OK is the only exit, and it also finishes the activity.
        dialog.setCancelable(false)
        emailSentBinding.messageText.setText(
            AppUtils.toHtml(
                String.format(
                    getString(R.string.str_email_sent_note),
                    binding.etEsimNumber.text.toString().trim())
            )
        )
        emailSentBinding.okButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Used after a bypass device check, after a failed auth, after a non-server install failure,
     * and for non-network exceptions. Marking installationDone lets back finish with RESULT_OK
     * from this state.
     */
    private fun showInstallingState() {
        installationDone = true
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.formLayout.visibility = View.GONE
        binding.contentBox.visibility = View.VISIBLE
        binding.nextButton.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.progressHint.visibility = View.VISIBLE
        // The wording depends on whether DeviceHelper reports eSIM support.
        if (DeviceHelper.isEsimSupported(this)) {
            binding.installingText.text = getString(R.string.esim_installation_installing)
        } else {
            binding.installingText.text = getString(R.string.esim_installation_processing)
        }
    }

    /**
     * Shown while profiles are read: the form is visible, the back button is hidden and
     * installationDone is cleared, so back presses are swallowed.
     */
    private fun showLoadingState() {
        installationDone = false
        binding.formLayout.visibility = View.VISIBLE
        binding.contentBox.visibility = View.VISIBLE
        binding.bottomNote.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.progressHint.visibility = View.GONE
        binding.statusText.text = getString(R.string.please_wait_lbl)
        binding.toolbar.backButton.visibility = View.GONE
    }

    /**
     * Returns true only for a trimmed, non-empty number that AppUtils.isValidEsimNumber accepts.
     * Both failure cases grey the validate button and show the same message only when showError is
     * true. The TextWatcher passes false so the button colour follows typing silently; a validate
     * click passes true.
     */
    private fun validateEsimNumber(showError: Boolean): Boolean {
        if (TextUtils.isEmpty(binding.etEsimNumber.text.toString().trim())) {
            disableValidateButton()
            if (showError) AppUtils.showError(
                binding.errorText,
                getString(R.string.invalid_esim_lbl)
            )
            return false
        } else if (!AppUtils.isValidEsimNumber(
                binding.etEsimNumber.text.toString().trim()
            )
        ) {
            disableValidateButton()
            if (showError) AppUtils.showError(
                binding.errorText,
                getString(R.string.invalid_esim_lbl)
            )
            return false
        }
        // These helpers change only colours, not isEnabled, so validate clicks still arrive and
        // are filtered by this method.
        enableValidateButton()
        return true
    }

    private fun setupViews() {
        binding.toolbar.titleText.text = getString(R.string.manual_installation_title)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_cross_w)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
        binding.validateButton.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        // Next stays disabled until the install success callback calls enableNextButton.
        disableNextButton()
        marshMallowHelper = PermissionHelper()
        // After 300 ms the field is filled with AppConfig.DEFAULT_PREFIX. By then onCreate has
        // added the TextWatcher, so this fill is validated like user input.
        binding.etEsimNumber.postDelayed(object : Runnable {
            override fun run() {
                binding.etEsimNumber.setText(AppConfig.DEFAULT_PREFIX)
                binding.etEsimNumber.removeCallbacks(this)
            }
        }, 300)
        // checkAndRequest returns true when the permission is already held; otherwise the flow
        // continues in onRequestPermissionsResult.
        if (checkPhoneStatePermission()) {
            fetchESimProfiles(false)
        }
        viewModel = createViewModel()
        observeViewModel()
    }

    /**
     * Reached when the stored profile is already on the device; OK returns RESULT_OK so the caller
     * sees success.
     */
    private fun showProfileSuccessDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.esim_installation_title))
        builder.setMessage(getString(R.string.esim_already_downloaded))
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setPositiveText(getString(R.string.dialog_ok_btn))
        builder.setPositiveAction {
            setResult(RESULT_OK)
            finish()
        }
        builder.show()
    }

    /**
     * Reached only for install failures whose error group is ERROR_SERVER; OK finishes without
     * setting a result.
     */
    private fun showServerErrorDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.esim_installation_title))
        builder.setMessage(getString(R.string.manual_install_msg))
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setPositiveText(getString(R.string.dialog_ok_btn))
        builder.setPositiveAction {
            finish()
        }
        builder.show()
    }

    private fun observeViewModel() {
        // True shows progress and content, false hides progress and shows retry, and null is
        // ignored.
        viewModel.isLoading.observe(this, { isLoading: Boolean? ->
            if (isLoading != null) {
                if (isLoading) {
                    showProgress()
                    showContent()
                } else {
                    hideProgress()
                    showRetry()
                }
            }
        })

        // Only displayErrorMessage of the error body is shown.
        viewModel.errorBody.observe(
            this
        ) { errorBody: ResponseErrorBody? -> errorBody?.let { showErrorMessage(it.displayErrorMessage) } }

        viewModel.exception.observe(this) { exception: Throwable? ->
            if (exception != null) {
                showThrowableError(
                    exception
                )
            }
        }

        // Snackbar events are only logged through logEvent under this class name and are never
        // displayed.
        viewModel.snackbarEvent.observe(
            this
        ) { errorEvent: ErrorEvent? ->
            errorEvent?.let {
                logEvent(
                    it.error, EsimInstallationProgressActivity::class.java.simpleName,
                    errorEvent.details
                )
            }
        }

        // Any non-null value, true or false, triggers refreshData.
        viewModel.refreshEvent.observe(
            this,
            { show: Boolean? ->
                if (show != null) {
                    refreshData()
                }
            })

        // Any non-null value opens the email sent dialog.
        viewModel.emailSentEvent.observe(this) { show ->
            show?.let {
                showEmailSentDialog()
            }
        }

        // Only true updates the status text; false and null leave it unchanged.
        viewModel.statusEvent.observe(this, { showStatus: Boolean? ->
            if (showStatus != null){
                if (showStatus){
                    binding.statusText.text = getString(R.string.esim_request_submited)
                }
            }
        })
    }

    /**
     * The number is sent only when the network is available; otherwise a network message is shown
     * and nothing is sent.
     */
    private fun submitEsimNumber() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.sendEsimNumber(binding.etEsimNumber.text.toString().trim())
        } else {
            AppUtils.showNetworkMessage(this, false)
        }
    }

    private fun checkPhoneStatePermission(): Boolean {
        return marshMallowHelper.checkAndRequest(
            this,
            permissionRequestCode,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    private fun createViewModel(): EsimInstallationViewModel {
        return ViewModelProvider(this).get(EsimInstallationViewModel::class.java)
    }

    /**
     * Back is swallowed until installationDone is true, and then finishes with RESULT_OK.
     */
    override fun onBackPressed() {
        if (installationDone) {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * The message formats alert_permission_denied with the screen title and the given warning.
     */
    private fun showPermissionDeniedDialog(warningMessage: String) {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(
            String.format(
                getString(R.string.alert_permission_denied),
                getString(R.string.esim_installation_title),
                warningMessage
            )
        )
        builder.setCancelable(false)
        builder.setNegativeText(getString(R.string.dialog_cancel_btn))
        builder.setPositiveText(getString(R.string.settings_upper_lbl))
        // Opens this package's app details settings. The flag is set only if startActivity did not
        // throw, so a failed launch leads to no re-check in onResume.
        builder.setPositiveAction {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts(
                    "package",
                    this@EsimInstallationProgressActivity.packageName,
                    null
                )
                startActivity(intent)
                permissionSettingsOpened = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cancel leaves the screen without installing.
        builder.setNegativeAction { finish() }
        builder.show()
    }

    /**
     * Greys the button and disables it; clicks are ignored until enableNextButton runs.
     */
    private fun disableNextButton() {
        binding.nextButton.setBackgroundResource(R.drawable.button_rounded_gray)
        binding.nextButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorAppTheme_light
            )
        )
        binding.nextButton.isEnabled = false
    }

    private fun disableValidateButton() {
        binding.validateButton.setBackgroundResource(R.drawable.button_rounded_gray)
        binding.validateButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorAppTheme_light
            )
        )
    }

    /**
     * Carrier privileges are logged but never change the path. Bypass devices skip the SDK. Other
     * devices run auth on an IO coroutine and the install on a nested IO coroutine, and SDK
     * callbacks return to the main thread through runOnUiThread. Three catch blocks route
     * exceptions to handleConnectionError on the UI thread.
     */
    private fun doAuthAndInstallESimProfile() {
        try {
            //Log whether the app has carrier privileges
            logMessage("hasCarrierPrivileges() : " + ESimManagerSDK.hasCarrierPrivileges())
            if (ESimManagerSDK.hasCarrierPrivileges()) {
                logUserAction(getString(R.string.carrier_privileges),userSession.user.yesId)
            } else {
                logUserAction(getString(R.string.privileges_not_available),userSession.user.yesId)
            }
            // Bypass devices go straight to the installing state without any SDK call.
            if (isEsimBypassDevice()) {
                showInstallingState()
            } else {
                logMessage(
                    "auth() : Function call started"
                )
                // launch returns immediately, so exceptions inside the coroutine are handled by
                // the inner catch blocks, not the outer one.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // Paired with setProgress(30L, true) on the auth failure, install success
                        // and install failure paths; the exception paths do not call it.
                        viewModel.setProgress(30L, false)

                        //If auth returns false then we can not carry out Installation
                        if (ESimManagerSDK.auth(null)) {
                            logMessage(
                                "auth() : Success"
                            )
                            //If auth succeeds then carry out installation
                            CoroutineScope(Dispatchers.IO).launch {
                                logMessage(
                                    "installProfileReleased() : Function call started"
                                )
                                try {
                                    // String concatenation turns whatever getString returns into a
                                    // non-null String for the profile id.
                                    val profileId = ("" + PreferenceStore.getString(
                                        "esim_serial_number"
                                    ))
                                    // A fresh random UUID is used for each attempt, so retries
                                    // never share a request id.
                                    val requestId: String = UUID.randomUUID().toString()
                                    ESimManagerSDK.installProfileReleased(
                                        this@EsimInstallationProgressActivity,
                                        profileId, requestId, null, object  : ESimManagerCallback{

                                            // Logs the error code, extra and description, plus the
                                            // device EID, before switching to the UI thread.
                                            override fun onFailure(error: ESimManagerError) {
                                                logMessage(
                                                    ("installProfileReleased() : onFailure Error : " + error.error +
                                                            " Extra : " + error.extra) +
                                                            " Description : " + error.description
                                                )

                                                logMessage(("Eid ->" +
                                                        GeneralUtils.getEid(this@EsimInstallationProgressActivity)))
                                                runOnUiThread {
                                                    viewModel.setProgress(30L, true)
                                                    val msisdn = userSession.user.msisdn
                                                    // The failure is recorded three ways with the same
                                                    // error code: logUserAction, logException with
                                                    // ESimInstalledFailedException, which also carries
                                                    // the serial and msisdn, and logMessage.
                                                    logUserAction(getString(R.string.esim_install_failure) + " (" +
                                                        error.error + ")",
                                                        userSession.user.yesId)
                                                    logException(
                                                        ESimInstalledFailedException(),
                                                        EsimInstallationProgressActivity::class.java.simpleName,
                                                        getString(R.string.esim_install_failure) + " (" +
                                                                error.error + ")" + " (" + PreferenceStore.getString(
                                                            "esim_serial_number") + ")" +
                                                                " (" + msisdn + ")",
                                                        msisdn
                                                    )
                                                    logMessage(getString(R.string.esim_install_failure) + " (" +
                                                            error.error + ")" + " (" + PreferenceStore.getString(
                                                        "esim_serial_number") + ")" +
                                                            " (" + msisdn + ")"
                                                    )
                                                    // The group name is compared ignoring case, so a
                                                    // group named "error_server" also opens the
                                                    // finishing dialog. A null group or any other name
                                                    // goes to the installing state.
                                                    if (error.errorGroup != null && error.errorGroup?.name.equals("ERROR_SERVER", true)){
                                                        showServerErrorDialog()
                                                    }else{
                                                        showInstallingState()
                                                    }

                                                }
                                            }

                                            // Success logs the EID and then re-lists profiles in
                                            // consent mode. That call only logs them and never
                                            // starts another install.
                                            override fun onSuccess() {
                                                logMessage(
                                                    "installProfileReleased() : Success"
                                                )
                                                logMessage(("Eid ->" +
                                                        GeneralUtils.getEid(this@EsimInstallationProgressActivity)))
                                                //Log the profiles now present on the device
                                                fetchESimProfiles(true)
                                                // Marks the install done, enables back and next, and
                                                // shows the success texts.
                                                runOnUiThread {
                                                    installationDone = true
                                                    viewModel.setProgress(30L, true)
                                                    logUserAction(getString(R.string.esim_install_success),userSession.user.yesId)
                                                    binding.successText.text =
                                                        getString(R.string.esim_activated_successfully_lbl)
                                                    binding.toolbar.backButton.visibility =
                                                        View.VISIBLE
                                                    binding.bottomNote.visibility = View.GONE
                                                    binding.statusText.text = getString(R.string.esim_download_success_title)
                                                    enableNextButton()
                                                }
                                            }

                                        }, 1
                                    )
                                } catch (e: java.lang.Exception) {
                                    // Catches exceptions thrown synchronously by
                                    // installProfileReleased.
                                    runOnUiThread { handleConnectionError(e) }
                                }
                            }
                        } else {
                            logMessage(
                                "auth() : Failed"
                            )
                            // A false auth result is not treated as an error: progress ends and
                            // the installing state is shown.
                            runOnUiThread {
                                viewModel.setProgress(30L, true)
                                showInstallingState()
                            }
                        }
                    } catch (e: Exception) {
                        // Catches exceptions thrown by auth.
                        runOnUiThread { handleConnectionError(e) }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches exceptions from the privilege check, logUserAction and the bypass check.
            runOnUiThread { handleConnectionError(e) }
        }
    }

    private fun enableNextButton() {
        binding.nextButton.setBackgroundResource(R.drawable.button_rounded_skyblue_active)
        binding.nextButton.setTextColor(Color.WHITE)
        binding.nextButton.isEnabled = true
    }

    private fun enableValidateButton() {
        binding.validateButton.setBackgroundResource(R.drawable.button_rounded_skyblue_active)
        binding.validateButton.setTextColor(Color.WHITE)
    }

    /**
     * Reads the eSIM profiles on the device
     * @param consentMode when true the profiles are only logged
     */
    private fun fetchESimProfiles(consentMode: Boolean) {
        try {
            // Only a non-consent call switches to the loading state; consent mode leaves the
            // screen as it is.
            if (!consentMode) showLoadingState()
            ESimManagerSDK.getESimProfiles(object : GetProfilesCallback {
                override fun onFailure(error: ESimManagerError) {
                    logMessage(
                        ("getESimProfiles() onFailure : Error : " + error.error + " Extra : " +
                                error.extra) + " Description : " + error.description
                    )

                    // Even when listing fails, a non-consent call goes on to install.
                    if (!consentMode) {
                        runOnUiThread { doAuthAndInstallESimProfile() }
                    }
                }

                override fun onSuccess(profiles: List<ESim>) {
                    // Consent mode only logs each profile and does nothing else.
                    if (consentMode) {
                        for (info in profiles) {
                            logMessage(
                                ("getESimProfiles() " +
                                        "onSuccess : Status : " + info.status + " ID : " + info.id +
                                        " ICCID : " + info.iccId) + " Native Obj : " + info.nativeObj
                            )
                        }
                    } else {
                        if (profiles.size > 0) {
                            for (info in profiles) {
                                logMessage(
                                    ("getESimProfiles() " +
                                            "onSuccess : Status : " + info.status + " ID : " + info.id +
                                            " ICCID : " + info.iccId) + " Native Obj : " + info.nativeObj
                                )
                                // A profile matches when its iccId equals the stored serial
                                // ignoring case and its status is DOWNLOADED, ENABLED or
                                // INSTALLED, also ignoring case. For example, iccId "AB12" with
                                // status "enabled" matches a stored "ab12", but status "DISABLED"
                                // does not.
                                if (info.iccId.equals(
                                        ("" + PreferenceStore.getString("esim_serial_number")),
                                        ignoreCase = true
                                    ) &&
                                    (info.status.equals("DOWNLOADED", ignoreCase = true) ||
                                            info.status.equals("ENABLED", ignoreCase = true) ||
                                            info.status.equals("INSTALLED", ignoreCase = true))
                                ) {
                                    runOnUiThread { showProfileSuccessDialog() }
                                    // Returning here skips the install call below, so an installed
                                    // profile is never installed again.
                                    return
                                }
                            }
                        }
                        // Reached for an empty list or when no profile matches.
                        runOnUiThread { doAuthAndInstallESimProfile() }
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            // If getESimProfiles throws, the install is still attempted.
            e.printStackTrace()
            runOnUiThread { doAuthAndInstallESimProfile() }
        }
    }

    /**
     * Retry restarts from fetchESimProfiles(false), so the device profiles are checked again
     * before any new install.
     */
    private fun handleConnectionError(e: Exception) {
        e.printStackTrace()
        // Only these four network exception types get the retry dialog. Any other exception is
        // printed and the screen moves to the installing state.
        if (e is ConnectException || e is UnknownHostException || e is SocketTimeoutException || e is SSLHandshakeException) {
            val alertDialogBuilder = AlertDialogBuilder(this)
            alertDialogBuilder.setTitle(getString(R.string.failed_to_load_request_lbl))
            alertDialogBuilder.setMessage(getString(R.string.loading_error_message_lbl))
            // Back can dismiss the dialog, but a touch outside cannot.
            alertDialogBuilder.setCancelable(true)
            alertDialogBuilder.setCanceledOnTouchOutside(false)
            alertDialogBuilder.setPositiveText(getString(R.string.retry_btn))
            alertDialogBuilder.setNegativeText(getString(R.string.dialog_cancel_btn))
            alertDialogBuilder.setPositiveAction {
                fetchESimProfiles(false)
            }
            // Cancel closes the screen.
            alertDialogBuilder.setNegativeAction {
                finish()
            }
            alertDialogBuilder.show()
        } else {
            showInstallingState()
        }
    }

    /**
     * True when the server status lists this device's manufacturer or model as bypassed
     */
    private fun isEsimBypassDevice(): Boolean {
        // Returns false when the server status, its esimFeature or the bypass list is null, or
        // when the list is empty.
        val serverStatus = AppConfig.serverStatus
        if (serverStatus != null && serverStatus.esimFeature != null) {
            val bypassDeviceList = serverStatus.esimFeature?.eSimBypassDeviceList
            if (!bypassDeviceList.isNullOrEmpty()) {
                for (device in bypassDeviceList) {
                    // Each entry is trimmed and compared with the manufacturer or the model,
                    // ignoring case. For example, " x1 " matches a model "X1".
                    if (device.trim().equals(Build.MANUFACTURER, true) ||
                        device.trim().equals(Build.MODEL, true)
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Granted starts the profile check; denied shows the dialog that offers the settings
            // screen.
            val isGranted = marshMallowHelper.isGranted(grantResults)
            if (isGranted) {
                fetchESimProfiles(false)
            } else {
                val message = getString(R.string.str_permission_phone)
                showPermissionDeniedDialog(message)
            }
        }
    }

    override fun onClick(view: View) {
        // Back and next both finish with RESULT_OK.
        if (view === binding.toolbar.backButton) {
            setResult(RESULT_OK)
            finish()
        } else if (view === binding.validateButton) {
            if (validateEsimNumber(true)) {
                submitEsimNumber()
            }
        } else if (view === binding.nextButton) {
            setResult(RESULT_OK)
            finish()
        } else if (view === binding.retryButton) {
            // Retry restarts from the profile check.
            fetchESimProfiles(false)
        } else if (view === binding.editButton) {
            // Focus is requested now and again after 300 ms. The keyboard is then forced open and
            // the cursor placed at the trimmed text length.
            binding.etEsimNumber.requestFocus()
            binding.etEsimNumber.postDelayed(object : Runnable {
                override fun run() {
                    binding.etEsimNumber.requestFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                    // The cursor is moved only when the field has text.
                    if (binding.etEsimNumber.text != null &&
                        binding.etEsimNumber.text?.length != 0
                    ) {
                        binding.etEsimNumber.setSelection(
                            binding.etEsimNumber.text.toString()
                                .trim().length
                        )
                    }
                    binding.etEsimNumber.removeCallbacks(this)
                }
            }, 300)
        }
    }

    override fun onResume() {
        super.onResume()
        // The help link is set up again on every resume.
        GeneralUtils.setupHelpLink(this, binding.toolbar.helpLink)
        // The flag is cleared before re-checking, so only the first resume after opening settings
        // repeats the check.
        if (permissionSettingsOpened) {
            permissionSettingsOpened = false
            if (checkPhoneStatePermission()) {
                fetchESimProfiles(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EsimInstallationBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // setupViews must run after setContentView, since it reads binding views and starts the
        // permission check.
        setupViews()

        // This preference flag is set to true every time the screen is created.
        PrefUtils.putBoolean(
            MyYes4G.getInstance(),
            "is_esim_details_pop_display", true
        )

        // Added after setupViews, so it also validates the delayed prefix fill; each edit runs a
        // silent validation.
        binding.etEsimNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateEsimNumber(false)
            }
        })
    }

    /**
     * Logger that appends eSIM messages to the cached API log
     */
    interface EsimLogger {
        /**
         * Single sink method; the companion below provides the only implementation.
         */
        fun log(message: String)

        companion object {
            // Rebuilt from the preference on every call, so it mirrors the stored log rather than
            // holding separate state.
            var logCache: String = ""
            val logger: EsimLogger = object : EsimLogger {
                // Synchronized so SDK callback threads and the main thread cannot interleave the
                // read, append and write steps.
                @Synchronized
                override fun log(message: String) {
                    try{
                        // The stored text gets an extra newline before the message and its own
                        // newline. For example, stored "a\n" plus log("b") becomes "a\n\nb\n",
                        // with a blank line between entries.
                        logCache = PrefUtils.getString(
                            MyYes4G.getInstance(),
                            "api_new_log_cache"
                        ) + "\n"
                        logCache = "$logCache$message\n"
                        //Save log messages onto preference
                        PrefUtils.putString(
                            MyYes4G.getInstance(),
                            "api_new_log_cache", logCache
                        )
                    }catch (exp : Exception){
                        exp.printStackTrace()
                    }catch (oom : OutOfMemoryError){
                        oom.printStackTrace()
                    }
                }
            }
        }
    }

}
