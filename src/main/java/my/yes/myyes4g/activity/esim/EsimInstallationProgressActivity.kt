/*
 * Checks for and installs an eSIM profile, and collects an email address that is sent through the
 * account repository. onCreate requests READ_PHONE_STATE and loads profiles through ESimManagerSDK
 * when the permission helper reports success. It also hands each view-model LiveData and the back
 * press to EsimInstallationCallback, each with its own code. startInstallation either goes
 * straight to the install view for devices on the server bypass list or authenticates through the
 * SDK. showLoadingState and showInstallProgress swap the visible containers and set resultShown,
 * and the companion's logMessage appends every eSim line to a cached log in preferences.
 */
package my.yes.myyes4g.activity.esim

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.huawei.hms.api.HuaweiApiAvailability
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.AppCallbackHub
import unnamed.AppConfig
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.CallbackHandler
import unnamed.CreditCardUpdateCallback
import unnamed.DialogClickListener
import unnamed.EditTextUtils
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorRunnable
import unnamed.EsimInstallationCallback
import unnamed.EsimInstallationViewModel
import unnamed.ObserverAdapter
import unnamed.EsimInstallationProgressBinding
import unnamed.ProfileLoadErrorRunnable
import unnamed.MultiTextWatcher

class EsimInstallationProgressActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: EsimInstallationProgressBinding

    private lateinit var marshMallowHelper: AppCallbackHub

    lateinit var eSimInstallationProgressViewModel: EsimInstallationViewModel

    /**
     * Request code used by both requestPermissions calls and checked in
     * onRequestPermissionsResult; results with any other code are only passed to super.
     */
    private val permissionRequestCode = 12

    /**
     * Set true by showInstallProgress and false again by showLoadingState.
     */
    var resultShown = false

    /**
     * Read and cleared in onResume; while it is true, the next resume repeats the READ_PHONE_STATE
     * request.
     */
    var permissionSettingsOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EsimInstallationProgressBinding.inflate(layoutInflater)
        this.binding = binding

        setContentView(binding.root)

        binding.includedSummary.textE.text = getString(R.string.install_esim_bypass_feature_title)
        // textD stays hidden until showInstallProgress, so its click (finish with RESULT_OK) can
        // only happen from the install view.
        binding.includedSummary.textD.visibility = View.GONE
        binding.includedSummary.radio.setImageResource(R.drawable.img_check_orange_bg)

        binding.includedSummary.textD.setOnClickListener(this)

        binding.resendButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.resendButton.setOnClickListener(this)

        binding.emailContainer.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        binding.confirmButton.setBackgroundResource(R.drawable.bg_value_bold_rounded16)
        binding.confirmButton.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
        // Confirm starts disabled with the same neutral style that resetButtonStyle gives the
        // action button.
        binding.confirmButton.isEnabled = false

        marshMallowHelper = AppCallbackHub()
        // Runs validateEmail without a snackbar 300 ms later, so the action button's first style
        // follows whatever text the field already holds.
        binding.emailInput.postDelayed({ validateEmail(false) }, 300)

        // Profiles load at once only when requestPermissions returns true; otherwise loading waits
        // for onRequestPermissionsResult.
        if (marshMallowHelper.requestPermissions(this, permissionRequestCode, *arrayOf(Manifest.permission.READ_PHONE_STATE)))
            loadESimProfiles()

        // Taken from the activity's ViewModelStore, so the same instance survives configuration
        // changes.
        eSimInstallationProgressViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[EsimInstallationViewModel::class.java]
        // Each stream goes to EsimInstallationCallback with its own code (3, 4, 5, 6, 7, 0, 1),
        // and observation ends with this activity's lifecycle.
        eSimInstallationProgressViewModel.loading.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 3)))
        eSimInstallationProgressViewModel.authError.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 4)))
        eSimInstallationProgressViewModel.profilesLoaded.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 5)))
        eSimInstallationProgressViewModel.installResult.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 6)))
        eSimInstallationProgressViewModel.installProgress.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 7)))
        eSimInstallationProgressViewModel.esimStatus.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 0)))
        eSimInstallationProgressViewModel.emailValid.observe(this, ObserverAdapter(12, EsimInstallationCallback(this, 1)))

        // Marks the eSIM details popup as displayed on every creation of this screen.
        PrefUtils.saveBoolean(MyYes4G.instance, "is_esim_details_pop_display", true)

        binding.emailInput.addTextChangedListener(MultiTextWatcher(this, 11))

        // An enabled callback replaces the default back handling; the press is passed to
        // EsimInstallationCallback code 2 along with the OnBackPressedCallback itself.
        onBackPressedDispatcher.addCallback(this) { EsimInstallationCallback(this@EsimInstallationProgressActivity, 2).invoke(this) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // When allZero holds for the grant results, profiles load; otherwise a non-cancelable
            // dialog offers settings (listener 4) or no (listener 5).
            if (marshMallowHelper.allZero(grantResults)) {
                loadESimProfiles()
            } else {
                val device = getString(R.string.device)
                AlertDialogBuilder(this).apply {
                    title = getString(R.string.permissions_required)
                    // to_activate_esim is formatted with two arguments, the app name first and
                    // then the device word.
                    message = String.format(getString(R.string.to_activate_esim), getString(R.string.app_name), device)
                    cancelable = false
                    negativeText = getString(R.string.no)
                    positiveText = getString(R.string.go_to_settings)
                    positiveListener = DialogClickListener(this@EsimInstallationProgressActivity, 4)
                    negativeListener = DialogClickListener(this@EsimInstallationProgressActivity, 5)
                    show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header again on every resume, not only the first.
        EdgeToEdgeHelper.applyInsets(this, binding.includedSummary.textB)
        // Back from the app's settings page, opened from the permission dialog: ask again.
        if (permissionSettingsOpened) {
            permissionSettingsOpened = false
            if (marshMallowHelper.requestPermissions(this, permissionRequestCode, *arrayOf(Manifest.permission.READ_PHONE_STATE)))
                loadESimProfiles()
        }
    }

    /**
     * With isUpdateCount true, showLoadingState is skipped, so the current view stays while the
     * SDK runs; the flag is also passed to CreditCardUpdateCallback (code 5), which receives the
     * result.
     */
    fun loadESimProfiles(isUpdateCount: Boolean = false) {
        try {
            if (!isUpdateCount) {
                showLoadingState()
            }
            ESimManagerSDK.getESimProfiles(CreditCardUpdateCallback(this, isUpdateCount, 5))
        } catch (e: Exception) {
            e.printStackTrace()
            // A throw from the SDK call itself is reported through ProfileLoadErrorRunnable code 0
            // on the UI thread.
            runOnUiThread { ProfileLoadErrorRunnable(this, 0).run() }
        }
    }

    fun startInstallation() {
        try {
            logMessage("hasCarrierPrivileges() : ${ESimManagerSDK.hasCarrierPrivileges()}")
            // Only the tracked screen name depends on carrier privileges; both branches continue
            // to the bypass check.
            if (ESimManagerSDK.hasCarrierPrivileges()) {
                trackScreenWithUser(getString(R.string.applicable_esim_bypass_message), userSession.getSelectedAccount().msisdn)
            } else {
                trackScreenWithUser(getString(R.string.esim_install_bypass_message), userSession.getSelectedAccount().msisdn)
            }

            // Devices on the server bypass list skip SDK auth entirely and go straight to the
            // install view.
            if (isEsimBypassDevice()) {
                showInstallProgress()
                return
            }

            logMessage("auth() : Function call started")
            // auth starts from a Main-dispatcher coroutine after loading is set false, and its
            // outcome arrives in ApiResponseCallback; a throw here goes to ErrorRunnable code 1,
            // and one before the launch goes to code 0.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    eSimInstallationProgressViewModel.setLoading(false)
                    ESimManagerSDK.auth(null, ApiResponseCallback(this@EsimInstallationProgressActivity))
                } catch (e: Exception) {
                    runOnUiThread { ErrorRunnable(this@EsimInstallationProgressActivity, e, 1).run() }
                }
            }

        } catch (e: Exception) {
            runOnUiThread { ErrorRunnable(this@EsimInstallationProgressActivity, e, 0).run() }
        }
    }

    fun showInstallProgress() {
        resultShown = true
        binding.includedSummary.textD.visibility = View.VISIBLE
        binding.loadingContainer.visibility = View.GONE
        binding.backdropView.visibility = View.VISIBLE
        binding.confirmButton.visibility = View.GONE
        binding.successContainer.visibility = View.VISIBLE
        binding.warningContainer.visibility = View.VISIBLE

        // HMS reports 0 for success; the title then points to AppGallery instead of the general
        // install text.
        val isHms = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == 0
        if (isHms) {
            binding.titleText.text = getString(R.string.install_sim_via_app_gallery)
        } else {
            binding.titleText.text = getString(R.string.install_esim)
        }

        // With MANUFACTURER "Google" and MODEL "Pixel 7", the tracked name becomes the screen
        // title plus " (Google/Pixel 7)".
        val deviceName = StringBuilder().append(Build.MANUFACTURER).append("/").append(Build.MODEL).append(")")
        val screen = StringBuilder().append(getString(R.string.screen_esim_install)).append(" (").append(deviceName).toString()
        trackScreenWithUser(screen, userSession.getSelectedAccount().msisdn)
    }

    /**
     * Reverses showInstallProgress: it shows the loading container, progress and confirm button,
     * hides success, warning and textD, and resets resultShown.
     */
    fun showLoadingState() {
        resultShown = false
        binding.loadingContainer.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.VISIBLE
        binding.backdropView.visibility = View.VISIBLE
        binding.confirmButton.visibility = View.VISIBLE

        binding.successContainer.visibility = View.GONE
        binding.warningContainer.visibility = View.GONE

        binding.messageText.text = getString(R.string.checking_esim_status)

        binding.includedSummary.textD.visibility = View.GONE
    }

    fun showNetworkError(e: Exception) {
        e.printStackTrace()
        // Only connection, DNS, timeout and TLS failures show the no-internet dialog; every other
        // exception leaves the install to the user, as a failed auth does.
        if (e is ConnectException || e is UnknownHostException || e is SocketTimeoutException || e is SSLHandshakeException) {
            AlertDialogBuilder(this).apply {
                title = getString(R.string.no_internet_title)
                message = getString(R.string.no_internet_message)
                cancelable = true
                showNegativeButton = false
                positiveText = getString(R.string.ok)
                negativeText = getString(R.string.no)
                positiveListener = DialogClickListener(this@EsimInstallationProgressActivity, 1)
                negativeListener = DialogClickListener(this@EsimInstallationProgressActivity, 2)
                show()
            }
        } else {
            showInstallProgress()
        }
    }

    override fun onClick(view: View) {
        // textD and confirm both close the screen with RESULT_OK; the action button sends the
        // email only after validation passes and a network is available.
        if (view == binding.includedSummary.textD) {
            setResult(RESULT_OK)
            finish()
        } else if (view == binding.actionButton) {
            // With true, an empty or invalid address also shows the snackbar before returning
            // false.
            if (validateEmail(true)){
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val email = binding.emailInput.text.toString().trim()
                    // Loading is raised before the request; the response reaches the view model
                    // through EsimEmailResult.
                    eSimInstallationProgressViewModel.loading.value = true
                    MyYes4G.instance.accountRepository.sendEmailForESim(email, EsimEmailResult(eSimInstallationProgressViewModel))
                } else {
                    showNoInternetDialog()
                }
            }
        } else if (view == binding.confirmButton) {
            setResult(RESULT_OK)
            finish()
        } else if (view == binding.resendButton) {
            loadESimProfiles()
        } else if (view == binding.emailContainer) {
            binding.emailInput.requestFocus()
            // After a 300 ms delay the soft keyboard is forced open and the cursor is placed after
            // the last character.
            binding.emailInput.postDelayed({
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                binding.emailInput.setSelection(EditTextUtils.getText(binding.emailInput).length)
            }, 300)
        }
    }

    fun validateEmail(showError: Boolean = false): Boolean {
        when {
            EditTextUtils.isEmpty(binding.emailInput) -> {
                resetButtonStyle()
                if (showError)
                    Snackbar.make(binding.rootCoordinator, getString(R.string.msg_enter_valid_email), Snackbar.LENGTH_LONG).show()
            }

            Patterns.EMAIL_ADDRESS.matcher(EditTextUtils.getText(binding.emailInput)).matches() -> {
                binding.actionButton.setBackgroundResource(R.drawable.button_red_rounded24)
                binding.actionButton.setTextColor(Color.WHITE)
                return true
            }

            else -> {
                resetButtonStyle()
                if (showError)
                    Snackbar.make(binding.rootCoordinator, getString(R.string.msg_enter_valid_email), Snackbar.LENGTH_LONG).show()
            }
        }
        return false
    }

    fun resetButtonStyle() {
        binding.actionButton.setBackgroundResource(R.drawable.bg_value_bold_rounded16)
        binding.actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
    }

    companion object {

        // A device is bypassed when a trimmed list entry matches its manufacturer or model, ignoring case
        fun isEsimBypassDevice() : Boolean {
            // No serverStatus, no esimFeature, or a null or empty list gives false. For example,
            // the entry " samsung " matches a device whose MANUFACTURER is "Samsung".
            if (AppConfig.serverStatus?.esimFeature != null && AppConfig.serverStatus?.esimFeature?.eSimBypassDeviceList != null && AppConfig.serverStatus?.esimFeature?.eSimBypassDeviceList?.isNotEmpty() == true) {
                AppConfig.serverStatus?.esimFeature?.eSimBypassDeviceList?.let {
                    for (device in it) {
                        if (device.trim().equals(Build.MANUFACTURER, true) || device.trim().equals(Build.MODEL, true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Synchronized on the companion, so concurrent callers cannot interleave their read,
         * append and save of the shared cache.
         */
        @Synchronized
        fun logMessage(message: String) {
            val log = "eSim : $message"
            try {
                // The whole cached log is read back and extended on each call; a cache of "A"
                // becomes "A\neSim : x\n" after logging "x". Nothing here trims it.
                CallbackHandler.keyPrefix = PrefUtils.readCachedString(MyYes4G.instance, "api_new_log_cache") + "\n"
                CallbackHandler.keyPrefix += log + "\n"
                PrefUtils.saveCachedString(MyYes4G.instance, "api_new_log_cache", CallbackHandler.keyPrefix)
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (ex: OutOfMemoryError) {
                ex.printStackTrace()
            }
        }

    }

}
