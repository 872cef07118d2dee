/*
 * Presents a Compose menu of extra login options and sends each chosen item, by its tag, to
 * another screen, to a custom tab or to a check of the device's SIM. Menu taps go through
 * handleMenuLogin, which then closes this screen, except for SIM detection and KYN, whose outcomes
 * arrive later. SIM detection needs phone state permission; readSimNumber runs either at once or
 * from onRequestPermissionsResult when the grant comes back. A KYN result asking for SIM
 * activation is handled in onActivityResult, and repeated taps reported by the UI are counted to
 * show a rating prompt.
 */
package my.yes.myyes4g

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.model.MoreMenuLogin
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.ui.theme.MyYesTheme
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.DualSimManagerLolipop
import my.yes.myyes4g.utils.AppConfig as GeneralUtils
import my.yes.myyes4g.utils.MarshmallowHelper as PermissionHelper
import my.yes.myyes4g.utils.ViewUtils
import theme.ColorBackground as screenBackgroundColor
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CryptoHelper
import unnamed.UiUtils

class LoginMoreOptionsActivity : BaseActivity() {

    /**
     * Passed to startActivityForResult for KynActivity and matched again in onActivityResult, so
     * the two uses must stay in step.
     */
    private val KYN_REQUEST_CODE = 82
    /**
     * Given to checkPermission and compared in onRequestPermissionsResult, so only this request's
     * answer starts a SIM read.
     */
    private val PERMISSION_REQUEST_CODE = 11
    private var tapCount = 0
    /**
     * Zero means no tap series has started; otherwise it holds the start time of the current
     * series, not the time of the latest tap.
     */
    private var lastTapTime: Long = 0

    companion object {
        const val SIM_FLOW_REQUEST_CODE = 8
    }

    /**
     * Read by hasPhoneStatePermission and onRequestPermissionsResult; a lateinit access before
     * onCreate assigns it would throw.
     */
    private lateinit var marshMallowHelper: PermissionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MyYesTheme(darkTheme = false, dynamicColor = false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = screenBackgroundColor
                ) {
                    // The first callback feeds countTitleTap and the second hands each chosen
                    // MoreMenuLogin to handleMenuLogin.
                    LoadMoreOptionsUI(this, { countTitleTap() }, { handleMenuLogin(it) })
                }
            }
        }
        initMarshMallowHelper()
    }

    private fun initMarshMallowHelper() {
        marshMallowHelper = PermissionHelper()
        setupStatusBar()
    }

    private fun setupStatusBar() {
        // Dark status bar icons are requested only from API 23 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decor = window.decorView
            WindowInsetsControllerCompat(window, decor).isAppearanceLightStatusBars = true
        }
        // The window must draw system bar backgrounds for the status bar color set next to be
        // shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.splash_screen_background)
    }

    private fun handleMenuLogin(item: MoreMenuLogin) {
        when (item.tag) {
            "tag_detect_my_number" -> {
                if (isClickAllowed()) {
                    tryDetectNumber()
                }
            }
            "tag_forgot_pass" -> {
                if (isClickAllowed()) {
                    val intent = Intent(this, ForgotPasswordActivity::class.java)
                    intent.putExtra("display_yes_id_forgot_password", NewLoginActivity.getSavedLoginId())
                    startActivity(intent)
                }
            }
            "tag_coverage_map" -> {
                if (isClickAllowed()) {
                    // The URL comes from server status and is null when yosFeatures is missing; it
                    // is passed to openCustomTab unchanged.
                    openCustomTab(AppConfig.serverStatus.yosFeatures?.coverageMapUrl, getString(R.string.action_settings), false)
                }
            }
            "tag_roaming_rate" -> {
                if (isClickAllowed()) {
                    startActivity(Intent(this, RoamingRatesActivity::class.java))
                }
            }
            "tag_reload_channel" -> {
                if (isClickAllowed()) {
                    logScreenViewEvent(getString(R.string.msg_open_channel))
                    openCustomTab(AppConfig.serverStatus.expressPayFlowUrl, getString(R.string.message_reload_account), true)
                }
            }
            "tag_yos_order_status" -> {
                if (isClickAllowed()) {
                    logScreenViewEvent(getString(R.string.please_wait))
                    openCustomTab(AppConfig.serverStatus.yosFeatures?.yosOrderStatus, getString(R.string.action_settings), false)
                }
            }
            "tag_kyn" -> {
                if (isClickAllowed()) {
                    // Started for a result so that onActivityResult can act on a SIM activation
                    // request coming back.
                    startActivityForResult(Intent(this, KynActivity::class.java), KYN_REQUEST_CODE)
                }
            }
        }

        // Every other tag, including an unmatched one, closes this screen even when isClickAllowed
        // refused the tap; SIM detection and KYN stay open because their outcome comes later
        // through a dialog, the permission callback or onActivityResult.
        if (item.tag != "tag_kyn" && item.tag != "tag_detect_my_number") {
            finish()
        }
    }

    // Five taps within five seconds trigger the prompt.
    private fun countTitleTap() {
        // Example: taps at 0, 1, 2, 3 and 4 seconds give counts 1 to 5 and show the prompt; a
        // fifth tap at 6 seconds instead is more than 5000 ms after the start at 0 and restarts
        // the count at 1.
        val currentTime = System.currentTimeMillis()
        if (lastTapTime == 0L || currentTime - lastTapTime > 5000) {
            lastTapTime = currentTime
            tapCount = 1
        } else if (tapCount != 5) {
            tapCount++
        }
        if (tapCount == 5) {
            lastTapTime = currentTime
            // The count restarts at 1 from this tap, so four more taps within five seconds show
            // the prompt again.
            tapCount = 1
            RateAppPrompt.show(this)
        }
    }

    private fun hasPhoneStatePermission(): Boolean {
        return marshMallowHelper.checkPermission(this, PERMISSION_REQUEST_CODE, Manifest.permission.READ_PHONE_STATE)
    }

    private fun tryDetectNumber() {
        // Without SIM info nothing happens at all, not even a dialog.
        if (GeneralUtils.isSimInfoAvailable()) {
            // Without the permission nothing is read here; readSimNumber is then reached only from
            // onRequestPermissionsResult.
            if (hasPhoneStatePermission()) {
                readSimNumber()
            }
        }
    }

    // A SIM with MCC 502 and MNC 152 is treated as a Yes SIM.
    private fun readSimNumber() {
        // These two values stay empty and false unless a matching entry is found, and the checks
        // after the try block pick the dialog from them.
        var yesSIMNumber: String? = ""
        var simDetected = false

        try {
            if (GeneralUtils.isSimInfoAvailable()) {
                val simManager = DualSimManagerLolipop(applicationContext)
                AppLogger.log("SIM : $simManager")
                AppLogger.log("SIM Count: " + simManager.activeSubscriptionCount)
                val simCount = simManager.activeSubscriptionCount
                // With two or more subscriptions, entry 0 is checked before entry 1, so if both
                // match, entry 0's number is used.
                if (simCount >= 2) {
                    val activeNetworks = simManager.activeNetworkStatusList
                    AppLogger.log("SIM Active Count: " + activeNetworks.size)
                    if (activeNetworks.isNotEmpty()) {
                        AppLogger.log("SIM MCC-0: " + activeNetworks[0].mcc)
                        AppLogger.log("SIM MNC-0: " + activeNetworks[0].mnc)
                        AppLogger.log("SIM MCC-1: " + activeNetworks[1].mcc)
                        AppLogger.log("SIM MNC-1: " + activeNetworks[1].mnc)
                        
                        if (activeNetworks[0].mcc.equals("502", ignoreCase = true) &&
                            activeNetworks[0].mnc.equals("152", ignoreCase = true)) {
                            simDetected = true
                            yesSIMNumber = activeNetworks[0].phoneNumber
                        } else if (activeNetworks[1].mcc.equals("502", ignoreCase = true) &&
                            activeNetworks[1].mnc.equals("152", ignoreCase = true)) {
                            simDetected = true
                            yesSIMNumber = activeNetworks[1].phoneNumber
                        }
                    }
                } else if (simManager.activeNetworkStatusList != null) {
                    val activeNetworks = simManager.activeNetworkStatusList
                    if (activeNetworks != null && activeNetworks.isNotEmpty()) {
                        if (simManager.isSimSlot0Active) {
                            AppLogger.log("SIM First Active MCC-0: " + activeNetworks[0].mcc)
                            AppLogger.log("SIM First Active MNC-0: " + activeNetworks[0].mnc)
                            if (activeNetworks[0].mcc.equals("502", ignoreCase = true) &&
                                activeNetworks[0].mnc.equals("152", ignoreCase = true)) {
                                simDetected = true
                                yesSIMNumber = activeNetworks[0].phoneNumber
                            }
                        } else if (simManager.isSimSlot1Active) {
                            AppLogger.log("SIM Second Active MCC-0: " + activeNetworks[0].mcc)
                            AppLogger.log("SIM Second Active MNC-0: " + activeNetworks[0].mnc)
                            if (activeNetworks[0].mcc.equals("502", ignoreCase = true) &&
                                activeNetworks[0].mnc.equals("152", ignoreCase = true)) {
                                simDetected = true
                                yesSIMNumber = activeNetworks[0].phoneNumber
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is printed and not rethrown, so the outcome depends on whatever values
            // were set before it.
            e.printStackTrace()
        }

        // No match gives the insert SIM message, a match without a number gives the no number
        // message, and only a match with a number is saved.
        if (!simDetected) {
            showInfoDialog(getString(R.string.msg_insert_yes_sim))
        } else if (simDetected && TextUtils.isEmpty(yesSIMNumber)) {
            showInfoDialog(getString(R.string.msg_no_sim_number))
        } else {
            AppLogger.log("SIM Yes Number ::: $yesSIMNumber")
            if (!TextUtils.isEmpty(yesSIMNumber)) {
                // The number is formatted before being stored under display_pre_entered_login_id,
                // and then this screen closes.
                PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", ViewUtils.formatMalaysianPhone(yesSIMNumber.toString()))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All five conditions must hold; a missing extra, a false value, another result code or
        // null data leave this screen as it is.
        if (requestCode == KYN_REQUEST_CODE && resultCode == RESULT_OK && data != null && 
            data.hasExtra("is_sim_activation_flow_requested") && 
            data.getBooleanExtra("is_sim_activation_flow_requested", false)) {
            
            // SimActivationActivity is opened, and this screen closed, only inside the Runnable
            // handed to CryptoHelper.runAction with SIM_FLOW_REQUEST_CODE.
            CryptoHelper.runAction(this, SIM_FLOW_REQUEST_CODE, object : Runnable {
                override fun run() {
                    startActivity(Intent(this@LoginMoreOptionsActivity, SimActivationActivity::class.java))
                    finish()
                }
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (marshMallowHelper.isGranted(grantResults)) {
                // A grant goes straight to readSimNumber, which checks SIM info again itself,
                // while a denial only shows a toast.
                readSimNumber()
            } else {
                UiUtils.showToast(this, getString(R.string.msg_permission_phone_state_denied))
            }
        }
    }
}
