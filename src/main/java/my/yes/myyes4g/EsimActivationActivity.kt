/*
 * Lets the user enter an ICCID and an optional amount, then authorizes with the eSIM manager SDK
 * and asks it to install a profile, writing each step into an on-screen log. Setup initializes the
 * SDK in one of two modes picked by a switch and initializes it again each time the switch
 * toggles, and Proceed stays disabled until the ICCID field has non-blank text. Tapping Proceed
 * first goes through the PermissionHelper request for READ_PHONE_STATE. The install flow starts at
 * once if that returns true, or later from onRequestPermissionsResult. Auth and install run in IO
 * coroutines, and connection exceptions end in a dialog that either restarts the whole flow or
 * closes the screen.
 */
package my.yes.myyes4g

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.telephony.euicc.EuiccManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import com.zenrovan.esimmanagersdk.callbacks.AuthCallback
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import unnamed.ActivityEsimActivationBinding
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub as PermissionHelper
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EsimActivationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before setupViews runs; every other method reads views through it.
     */
    lateinit var binding: ActivityEsimActivationBinding
    /**
     * Created in setupViews, so hasPhoneStatePermission and onRequestPermissionsResult both depend
     * on setupViews having run first.
     */
    private lateinit var marshMallowHelper: PermissionHelper
    
    /**
     * onRequestPermissionsResult reacts only to this code, so the request and the result handler
     * must use the same value.
     */
    private val permissionRequestCode: Int = 12
    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.imgBack.setImageResource(R.drawable.ic_left_back_arrow)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.txtTitle.text = getString(R.string.esim_activation)
        binding.btnProceed.setOnClickListener(this)
        // The watcher below fires only on edits, so the button starts disabled and stays off until
        // the ICCID field receives text.
        disableProceedButton()
        marshMallowHelper = PermissionHelper()
        binding.edtIccId.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // s?.trim() on a null s gives null, and isNullOrEmpty treats that as empty. So "
                // " trims to "" and disables the button, while " 8960 " enables it.
                if (!s?.trim().isNullOrEmpty()) {
                    enableProceedButton()
                } else {
                    disableProceedButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        
        // The switch is forced off, and the SDK is initialized before the listener is attached, so
        // startup initializes PDC mode exactly once; the forced value does not trigger the
        // listener.
        binding.switchDemoMode.isChecked = false
        initSdkForMode(binding.switchDemoMode.isChecked)
        binding.switchDemoMode.setOnCheckedChangeListener { _, isChecked ->
            initSdkForMode(isChecked)
        }
    }

    /**
     * onClick treats true as permission already held and starts the flow; false means the flow
     * waits for onRequestPermissionsResult.
     */
    private fun hasPhoneStatePermission(): Boolean = marshMallowHelper.requestPermissions(
        this@EsimActivationActivity,
        permissionRequestCode,
        Manifest.permission.READ_PHONE_STATE
    )

    private fun disableProceedButton() {
        binding.btnProceed.setBackgroundResource(R.drawable.disable_button)
        binding.btnProceed.setTextColor(ContextCompat.getColor(this, R.color.white66))
        binding.btnProceed.isEnabled = false
    }

    /**
     * Does nothing but show a dialog when there is no network. Otherwise it shows the loading
     * dialog, logs carrier-privilege status and current profiles, and parses the amount. It then
     * runs auth() on an IO coroutine and, if that reports success, runs the install on a second IO
     * coroutine. Exceptions at each level are passed to handleConnectionError on the UI thread.
     */
    private fun doAuthAndInstallESimProfile() {
        try {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                showLoadingDialog()
                appendLog("hasCarrierPrivileges() : " + ESimManagerSDK.hasCarrierPrivileges())

                // Only logs the profiles already on the device; it runs again after a successful
                // install, so the log shows the list before and after.
                fetchESimProfiles()

                // A blank field means an amount of 1. Non-digit input makes toInt() throw, which
                // lands in the outer catch, where the loading dialog is closed and the error is
                // shown.
                val amount = binding.edtAmount.text.toString().trim().let { 
                    if (it.isNotEmpty()) it.toInt() else 1 
                }
                
                appendLog("auth() : Function call started")

                // CoroutineScope to perform the function in background thread
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // auth() method returns true if authorized otherwise false
                        var isAuthorized = false
                        // isAuthorized becomes true only inside onSuccess, so the check below sees
                        // true only if onSuccess ran before auth() returned. onFailure leaves it
                        // false, which leads to the "Not Authorized" branch.
                        ESimManagerSDK.auth(null, object : AuthCallback {
                            override fun onSuccess() { isAuthorized = true }
                            override fun onFailure(error: ESimManagerError) {}
                        })
                        if (isAuthorized) {
                            appendLog("auth() : Success")
                            CoroutineScope(Dispatchers.IO).launch {
                                appendLog("installProfileReleased() : Function call started")
                                try {
                                    // Read on the background thread at install time, so it uses
                                    // whatever is in the field at that moment, trimmed.
                                    val iccId: String = binding.edtIccId.text.toString().trim()
                                    // A new random UUID is made on every attempt, so each retry
                                    // sends a different waiverId.
                                    val waiverId: String = UUID.randomUUID().toString()
                                    val packageId: String? = null
                                  
                                    val installProfileCallback: ESimManagerCallback =
                                        object : ESimManagerCallback {
                                            override fun onFailure(eSimManagerError: ESimManagerError) {
                                                appendLog(
                                                    "installProfileReleased() : onFailure Error : "
                                                            + eSimManagerError.error
                                                            + " Extra : " + eSimManagerError.extra
                                                            + " Description : "
                                                            + eSimManagerError.description
                                                )
                                                // If the EuiccManager service is unavailable, ?.
                                                // yields null and the log line reads "Eid ->null".
                                                appendLog("Eid ->" + getSystemService(EuiccManager::class.java)?.eid)
                                                dismissLoadingDialog()
                                                runOnUiThread {
                                                    showInfoDialog("Error : " + eSimManagerError.error + " Extra : " + eSimManagerError.extra + " Description : " + eSimManagerError.description)
                                                }
                                            }

                                            override fun onSuccess() {
                                                appendLog("installProfileReleased() : Success")
                                                appendLog("Eid ->" + getSystemService(EuiccManager::class.java)?.eid)
                                                dismissLoadingDialog()
                                                fetchESimProfiles()
                                                runOnUiThread {
                                                    showInfoDialog("eSim profile installed successfully!")
                                                }
                                            }
                                        }
                                    // amount is the value parsed before auth, 1 when the field was
                                    // blank.
                                    ESimManagerSDK.installProfileReleased(
                                        this@EsimActivationActivity,
                                        iccId,
                                        waiverId,
                                        packageId,
                                        installProfileCallback,
                                        amount
                                    )
                                } catch (e: Exception) {
                                    // Catches exceptions thrown synchronously while reading the
                                    // fields or calling installProfileReleased; callback failures
                                    // go through onFailure instead.
                                    runOnUiThread {
                                        handleConnectionError(e)
                                    }
                                }
                            }
                        } else {
                            // The not-authorized path closes the loading dialog itself, because no
                            // exception reaches handleConnectionError here.
                            dismissLoadingDialog()
                            showInfoDialog("Oops! Not Authorized.")
                            appendLog("auth() : Failed")
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            handleConnectionError(e)
                        }
                    }
                }
            } else {
                // The loading dialog was never shown on this path, so there is nothing to dismiss.
                showInfoDialog(getString(R.string.not_connected_to_internet))
            }
        } catch (e: Exception) {
            // Reached mainly by a non-numeric amount, after the loading dialog is already showing,
            // so handleConnectionError closes it.
            runOnUiThread {
                handleConnectionError(e)
            }
        }
    }

    private fun enableProceedButton() {
        binding.btnProceed.setBackgroundResource(R.drawable.common_button_drawable)
        binding.btnProceed.setTextColor(Color.WHITE)
        binding.btnProceed.isEnabled = true
    }

    private fun fetchESimProfiles() {
        // Both outcomes only append to the log; nothing else depends on this result.
        ESimManagerSDK.getESimProfiles(object : GetProfilesCallback {
            override fun onFailure(eSimManagerError: ESimManagerError) {
                appendLog(
                    "getESimProfiles() onFailure : Error : " + eSimManagerError.error
                            + " Extra : " + eSimManagerError.extra
                            + " Description : " + eSimManagerError.description
                )
            }

            override fun onSuccess(eSimList: List<ESim>) {
                for (eSim in eSimList) {
                    appendLog(
                        "getESimProfiles() onSuccess : Status : " + eSim.status
                                + " ID : " + eSim.id
                                + " ICCID : " + eSim.iccId
                                + " Native Obj : " + eSim.nativeObj
                    )
                }
            }
        })
    }

    /**
     * The loading dialog is closed first. These four exception types get a retry dialog; any other
     * exception is shown in an info dialog. Retry reruns the whole flow including auth(), Cancel
     * closes the activity, and the dialog can't be dismissed without choosing.
     */
    private fun handleConnectionError(e: Exception) {
        dismissLoadingDialog()
        if (e is ConnectException ||
            e is UnknownHostException ||
            e is SocketTimeoutException ||
            e is SSLHandshakeException
        ) {
            AlertDialogBuilder(this@EsimActivationActivity).apply {
                title = getString(R.string.connection_issue)
                message = getString(R.string.connection_issue_msg)
                showNegativeButton = true
                cancelable = false
                positiveText = getString(R.string.retry_caps)
                negativeText = getString(R.string.cancel_caps)
                positiveListener = View.OnClickListener {
                    // Retry calls the flow directly, without the permission check that onClick
                    // does.
                    doAuthAndInstallESimProfile()
                }
                negativeListener = View.OnClickListener {
                    finish()
                }
            }.show()
        } else {
            showInfoDialog(e.toString())
        }
    }

    /**
     * Initializes only when the network check passes. Offline, toggling the switch changes
     * nothing, and the SDK keeps whatever mode it was last initialized with, if any.
     */
    private fun initSdkForMode(isDemoMode: Boolean) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (isDemoMode) {
                // Demo Mode
                appendLog("SDK Mode : DEMO")
                ESimManagerSDK.initialize(
                    MyYes4G.instance,
                    5,
                    "DEMO_SDK_KEY_PLACEHOLDER"
                )
            } else {
                // PDC Mode
                appendLog("SDK Mode : PDC")
                ESimManagerSDK.initialize(
                    MyYes4G.instance,
                    6,
                    "PDC_SDK_KEY_PLACEHOLDER"
                )
            }
        }
    }


    // Appends a line to the on-screen log
    private fun appendLog(message: String) {
        runOnUiThread {
            // Each message is appended after a "\n \n" separator, so the first entry also starts
            // with it, and the text grows for the life of the screen; an empty log plus "auth()"
            // becomes "\n \nauth()".
            binding.txtLogs.text = binding.txtLogs.text.toString() + "\n \n" + message
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against the two bound views; a click from any other view is
        // ignored.
        when(v) {
            binding.toolbar.layoutBack -> {
                onBackPressed()
            }
            binding.btnProceed -> {
                if(hasPhoneStatePermission()) {
                    doAuthAndInstallESimProfile()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEsimActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes fall through untouched.
        when (requestCode) {
            permissionRequestCode -> {
                // The flow starts only when allZero returns true for grantResults; anything else
                // shows the permission-denied dialog.
                if (marshMallowHelper.allZero(grantResults)) {
                    doAuthAndInstallESimProfile()
                }
                else
                    showInfoDialog(getString(R.string.permission_denied))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies toolbar insets again on every resume, not just at creation.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarLayout)
    }
}
