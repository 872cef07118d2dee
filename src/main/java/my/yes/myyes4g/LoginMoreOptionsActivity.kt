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
import colors.screenBackgroundColor
import helpers.AppConfig
import helpers.PermissionHelper
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.model.MoreMenuLogin
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.ui.theme.MyYesTheme
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.DualSimManagerLolipop
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.VerificationHelper

/**
 * Pre-login menu. Most items open another screen and close this one; the KYN and number-detection
 * items keep it open because their results come back here.
 */
class LoginMoreOptionsActivity : BaseActivity() {

    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell their own callbacks
     * apart from others.
     */
    private val KYN_REQUEST_CODE = 82
    private val PERMISSION_REQUEST_CODE = 11
    private var tapCount = 0
    private var lastTapTime: Long = 0

    companion object {
        const val SIM_FLOW_REQUEST_CODE = 8
    }

    private lateinit var marshMallowHelper: PermissionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MyYesTheme(darkTheme = false, dynamicColor = false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = screenBackgroundColor
                ) {
                    LoadMoreOptionsUI(this, { countTitleTap() }, { handleMenuLogin(it) })
                }
            }
        }
        // Must run in onCreate: marshMallowHelper is lateinit, and a menu tap reaching
        // hasPhoneStatePermission before it is assigned would throw.
        initMarshMallowHelper()
    }

    private fun initMarshMallowHelper() {
        marshMallowHelper = PermissionHelper()
        setupStatusBar()
    }

    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decor = window.decorView
            WindowInsetsControllerCompat(window, decor).c(true)
        }
        // The status bar colour below only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.splash_screen_background)
    }

    private fun handleMenuLogin(item: MoreMenuLogin) {
        when (item.tag) {
            "tag_detect_my_number" -> {
                if (isActionAllowed()) {
                    tryDetectNumber()
                }
            }
            "tag_forgot_pass" -> {
                if (isActionAllowed()) {
                    val intent = Intent(this, ForgotPasswordActivity::class.java)
                    intent.putExtra("display_yes_id_forgot_password", NewLoginActivity.getYesIdFlag())
                    startActivity(intent)
                }
            }
            "tag_coverage_map" -> {
                if (isActionAllowed()) {
                    openWebPage(AppConfig.getCoverageMapUrl(), false, false, getString(R.string.action_settings))
                }
            }
            "tag_roaming_rate" -> {
                if (isActionAllowed()) {
                    startActivity(Intent(this, RoamingRatesActivity::class.java))
                }
            }
            "tag_reload_channel" -> {
                if (isActionAllowed()) {
                    logEvent(getString(R.string.msg_open_channel))
                    openWebPage(getReloadChannelUrl(), true, false, getString(R.string.message_reload_account))
                }
            }
            "tag_yos_order_status" -> {
                if (isActionAllowed()) {
                    logEvent(getString(R.string.please_wait))
                    openWebPage(AppConfig.getYosOrderStatus(), false, false, getString(R.string.action_settings))
                }
            }
            "tag_kyn" -> {
                if (isActionAllowed()) {
                    startActivityForResult(Intent(this, KynActivity::class.java), KYN_REQUEST_CODE)
                }
            }
        }

        // Applies whether or not isActionAllowed let the action run, so the other tags always
        // close this screen.
        if (item.tag != "tag_kyn" && item.tag != "tag_detect_my_number") {
            finish()
        }
    }

    // Five taps within five seconds trigger the prompt.
    private fun countTitleTap() {
        val currentTime = System.currentTimeMillis()
        // The five-second window is measured from the first tap of a run, since lastTapTime only
        // moves on a reset. Taps at 0, 1.5, 3, 4.5 and 4.9 s reach five; a tap at 5.1 s starts
        // over at 1.
        if (lastTapTime == 0L || currentTime - lastTapTime > 5000) {
            lastTapTime = currentTime
            tapCount = 1
        } else if (tapCount != 5) {
            tapCount++
        }
        if (tapCount == 5) {
            // The tap that fired the prompt starts the next run, so four more taps within five
            // seconds show it again.
            lastTapTime = currentTime
            tapCount = 1
            RateAppPrompt.show(this)
        }
    }

    private fun hasPhoneStatePermission(): Boolean {
        // When this returns false, reading the SIM waits for onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        return marshMallowHelper.checkPermission(this, PERMISSION_REQUEST_CODE, Manifest.permission.READ_PHONE_STATE)
    }

    private fun tryDetectNumber() {
        if (GeneralUtils.isSimDetectionEnabled()) {
            if (hasPhoneStatePermission()) {
                readSimNumber()
            }
        }
    }

    // A SIM with MCC 502 and MNC 152 is treated as a Yes SIM.
    private fun readSimNumber() {
        var yesSIMNumber: String? = ""
        var simDetected = false

        try {
            // Checked again because this method is also reached from the permission callback.
            if (GeneralUtils.isSimDetectionEnabled()) {
                val simManager = DualSimManagerLolipop(applicationContext)
                AppLogger.log("SIM : $simManager")
                AppLogger.log("SIM Count: " + simManager.simCount)
                val simCount = simManager.simCount
                // With two SIMs, slot 0 is compared first, so it wins when both slots match.
                if (simCount >= 2) {
                    val activeNetworks = simManager.activeNetworks
                    AppLogger.log("SIM Active Count: " + activeNetworks.size)
                    if (activeNetworks.isNotEmpty()) {
                        AppLogger.log("SIM MCC-0: " + activeNetworks[0].MCC)
                        AppLogger.log("SIM MNC-0: " + activeNetworks[0].MNC)
                        AppLogger.log("SIM MCC-1: " + activeNetworks[1].MCC)
                        AppLogger.log("SIM MNC-1: " + activeNetworks[1].MNC)
                        
                        if (activeNetworks[0].MCC.equals("502", ignoreCase = true) &&
                            activeNetworks[0].MNC.equals("152", ignoreCase = true)) {
                            simDetected = true
                            yesSIMNumber = activeNetworks[0].phoneNumber
                        } else if (activeNetworks[1].MCC.equals("502", ignoreCase = true) &&
                            activeNetworks[1].MNC.equals("152", ignoreCase = true)) {
                            simDetected = true
                            yesSIMNumber = activeNetworks[1].phoneNumber
                        }
                    }
                } else if (simManager.activeNetworks != null) {
                    val activeNetworks = simManager.activeNetworks
                    if (activeNetworks != null && activeNetworks.isNotEmpty()) {
                        if (simManager.isFirstSimActive) {
                            AppLogger.log("SIM First Active MCC-0: " + activeNetworks[0].MCC)
                            AppLogger.log("SIM First Active MNC-0: " + activeNetworks[0].MNC)
                            if (activeNetworks[0].MCC.equals("502", ignoreCase = true) &&
                                activeNetworks[0].MNC.equals("152", ignoreCase = true)) {
                                simDetected = true
                                yesSIMNumber = activeNetworks[0].phoneNumber
                            }
                        } else if (simManager.isSecondSimActive) {
                            AppLogger.log("SIM Second Active MCC-0: " + activeNetworks[0].MCC)
                            AppLogger.log("SIM Second Active MNC-0: " + activeNetworks[0].MNC)
                            if (activeNetworks[0].MCC.equals("502", ignoreCase = true) &&
                                activeNetworks[0].MNC.equals("152", ignoreCase = true)) {
                                simDetected = true
                                yesSIMNumber = activeNetworks[1].phoneNumber
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure leaves simDetected false, so the user sees the insert-SIM message.
            e.printStackTrace()
        }

        // A matching SIM with no readable number gets its own message; either alert leaves this
        // screen open.
        if (!simDetected) {
            showAlertMessage(getString(R.string.msg_insert_yes_sim))
        } else if (simDetected && TextUtils.isEmpty(yesSIMNumber)) {
            showAlertMessage(getString(R.string.msg_no_sim_number))
        } else {
            AppLogger.log("SIM Yes Number ::: $yesSIMNumber")
            if (!TextUtils.isEmpty(yesSIMNumber)) {
                // The normalised number is stored so the login screen can pre-fill it. The screen
                // closes only on this path.
                PrefUtils.putString(MyYes4G.instance(), "display_pre_entered_login_id", GeneralUtils.normalizePhoneNumber(yesSIMNumber.toString()))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra must be both present and true. A cancelled KYN screen or a missing result does
        // nothing.
        if (requestCode == KYN_REQUEST_CODE && resultCode == RESULT_OK && data != null && 
            data.hasExtra("is_sim_activation_flow_requested") && 
            data.getBooleanExtra("is_sim_activation_flow_requested", false)) {
            
            // SIM activation starts, and this screen closes, only after verification succeeds.
            VerificationHelper.verify(this, SIM_FLOW_REQUEST_CODE, object : VerificationHelper.VerificationCallback {
                override fun onVerified() {
                    startActivity(Intent(this@LoginMoreOptionsActivity, SimActivationActivity::class.java))
                    finish()
                }
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (marshMallowHelper.isGranted(grantResults)) {
                readSimNumber()
            } else {
                // On denial the screen stays open, so the user can tap the item again.
                showToastMessage(getString(R.string.msg_permission_phone_state_denied))
            }
        }
    }
}
