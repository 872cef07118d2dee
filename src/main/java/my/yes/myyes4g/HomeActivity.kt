package my.yes.myyes4g

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import android.text.TextUtils
import android.util.Log
import android.view.InflateException
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.quarono.lib.QuaroNo
import java.util.Calendar
import my.yes.myyes4g.activity.appupdate.UpdateActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.forceupdate.AppForceUpdateConfig
import org.apache.maven.artifact.versioning.ComparableVersion
import unnamed.AlertDialogBuilder
import unnamed.CountdownTimerTask
import unnamed.BaseActivity
import unnamed.ComponentContext
import unnamed.EdgeToEdgeHelper
import unnamed.HmacKeyCallback
import unnamed.HomeBinding
import unnamed.ServerStatusCallback
import unnamed.SessionManager
import unnamed.TextFormatter2
import unnamed.TimeUtils

import my.yes.myyes4g.activity.dashboard.DashboardActivity
class HomeActivity : BaseActivity() {
    val logTag = "In-App"
    lateinit var binding: HomeBinding
    /**
     * Holds an AppUpdateInfo that is passed to startUpdateFlowForResult; while it is null,
     * startInAppUpdate skips the update and navigates instead.
     */
    var appUpdateManager: AppUpdateInfo? = null
    /**
     * Only one countdown is kept here, so cancelTimer can stop it from initialize, the update
     * flow, navigation and onDestroy.
     */
    var timer: CountDownTimer? = null
    /**
     * Picks the update flow type passed to Play and decides whether result logging uses
     * screen-view or analytics events.
     */
    var updateType: Int = 0

    /**
     * Navigation always follows: after the config task succeeds and values are saved, after it
     * fails and activate() is called, or at once when the config or its task is missing.
     */
    fun fetchFirebaseToken() {
        if (androidMyYes4G?.remoteConfig != null && androidMyYes4G?.getRemoteConfigTask() != null) {
            androidMyYes4G?.getRemoteConfigTask()?.addOnSuccessListener  { it: Boolean? ->
                val isForceUpdate = androidMyYes4G?.remoteConfig?.getBoolean("IsForceUpdate")
                // This local val shadows the updateType property, so the remote flag is only
                // written to preferences and the property stays unchanged.
                val updateType = androidMyYes4G?.remoteConfig?.getBoolean("IsImmediateUpdate")
                // Comparing with true turns a null result, from a missing config, into false
                // before it is saved.
                PrefUtils.saveBoolean(this, Constant.IS_FORCE_UPDATE, true == isForceUpdate)
                PrefUtils.saveBoolean(this,Constant.IS_IMMEDIATE_UPDATE,true == updateType)
                val returnApp = androidMyYes4G?.remoteConfig?.getString("ParagraphNASLabel_V1")
                val caRoServiceDown = androidMyYes4G?.remoteConfig?.getString("ca_ro_outage_info")
                val caRoServiceDownEn = androidMyYes4G?.remoteConfig?.getString("ca_ro_outage_info_en")
                val customerServiceOutageByYES = androidMyYes4G?.remoteConfig?.getString("customer_service_outage_info")
                val nasOutageByYESM2U = androidMyYes4G?.remoteConfig?.getString("customer_service_outage_info_m2u")
                val ssoV1APIOutageEnMessage = androidMyYes4G?.remoteConfig?.getString("sso_v1_api_outage_info_en")
                val ssoV1APIOutageMyMessage = androidMyYes4G?.remoteConfig?.getString("sso_v1_api_outage_info_my")
                val yesLinkRoutineString =
                    androidMyYes4G?.remoteConfig?.getString(Constant.OTA_YESLINK_ROUTINE_MW_INFO)
                    // Each remote string is stored under its own preference key so later screens
                    // can read it without the config; the names do not match one to one, e.g.
                    // ParagraphNASLabel_V1 is saved under IS_SSO_ACCESS_TOKEN_REVOKE_V1_OUTAGE_C.
                    PrefUtils.saveString(this, Constant.OTA_YESLINK_ROUTINE_MW_INFO, yesLinkRoutineString)
                    PrefUtils.saveString(this,Constant.IS_SSO_ACCESS_TOKEN_REVOKE_V1_OUTAGE_C, returnApp)
                    PrefUtils.saveString(this, Constant.NAS_OUTAGE_INFO_C, caRoServiceDown)
                    PrefUtils.saveString(this, Constant.NAS_OUTAGE_INFO_EN_C, caRoServiceDownEn)
                    PrefUtils.saveString(this, Constant.CUSTOMER_SERVICE_OUTGA_BY_YES_C, customerServiceOutageByYES)
                    PrefUtils.saveString(this, Constant.NAS_OUTAGE_INFO,nasOutageByYESM2U)
                    PrefUtils.saveString(this, Constant.SSO_V1_API_OUTAGE_EN_INFO, ssoV1APIOutageEnMessage)
                    PrefUtils.saveString(this, Constant.SSO_V1_API_OUTAGE_MY_INFO,ssoV1APIOutageMyMessage)
                // Runs only after every value above is saved, so the next screen can read them.
                navigateToNextScreen()
            }?.addOnFailureListener {
                // On failure, activate() applies any config values that were already fetched
                // before the screen moves on.
                androidMyYes4G?.remoteConfig?.activate()
                navigateToNextScreen()
            }
        } else {
            navigateToNextScreen()
        }
    }

    /**
     * The safe call makes this a no-op before the first timer exists.
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Needs binding to be set already, so it runs only from onCreate after setContentView.
     */
    fun initialize() {
        // Resets per-launch state: the login-info push flag, the stored sim_act_psw value and the
        // cached API log.
        PrefUtils.saveBoolean(MyYes4G.instance!!, "is_clever_tap_login_info_pushed", false)
        PrefUtils.removeValue(this, "sim_act_psw")
        PrefUtils.removeCachedValue(MyYes4G.instance!!, "api_new_log_cache")
        binding.versionText.text = String.format("v%s", "2.0.533")
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The current year is the one argument substituted into copy_right_text.
        TextFormatter2.setFormattedText(
            arrayOf<Any>(year.toString()),
            1,
            getString(R.string.copy_right_text),
            binding.copyrightText,
        )

        // Check changed older application version for installation flag call
        val prefs = getSharedPreferences("MyYes", MODE_PRIVATE)
        // -1 stands for no stored value. On a first run -1 differs from 656, so 656 is saved and
        // the install flag is raised; later launches that read 656 skip the block.
        val olderVersion = prefs.getInt("older_app_version", -1)
        if (656 != olderVersion) {
            PrefUtils.saveInt(this, 656, "older_app_version")
            PrefUtils.saveBoolean(this, "is_need_to_call_scrm_install_flag_service", true)
        }

        // Check whether clear roaming api cache is done or not
        if (!TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "IS_CLEAR_ROAMING_CACHE_c", false)) {
            PrefUtils.saveBoolean(MyYes4G.instance!!, "is_need_to_call_roaming_rate_api", true)
            // This prefs shadows the outer one and points at the separate roaming cache file.
            val prefs = MyYes4G.instance!!.getSharedPreferences("myyes_default_yes_roam_cache", MODE_PRIVATE)
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.clear()
            // apply() writes the cleared file asynchronously and does not block startup.
            editor.apply()
            PrefUtils.saveBoolean(MyYes4G.instance!!, "IS_CLEAR_ROAMING_CACHE_c", true)
        }
        // Cancelling first stops a second countdown from running if initialize is called again.
        cancelTimer()
        timer = CountdownTimerTask(this, 5, false)
        timer!!.start()


        // The status request is asynchronous; ServerStatusCallback gets this activity to act on
        // the reply.
        MyYes4G.instance.serverStatusAPI.checkServerStatus().enqueue(ServerStatusCallback(this, 11))
    }

    /**
     * Returns true when nothing is stored, when 24 or more hours have passed, or when the
     * difference is negative; in each of these cases it also stores now. Example: stored at hour 0
     * and checked at hour 5 gives false; at hour 30 it gives true and hour 30 becomes the new
     * mark.
     */
    fun shouldCheckInAppUpdate(): Boolean {
        var result = false
        if (!TextUtils.isEmpty(
                PrefUtils.readString(
                    this,
                    "last_in_app_update_time"
                )
            ) && TimeUtils.hoursBetween(
                PrefUtils.readString(this, "last_in_app_update_time"),
                System.currentTimeMillis().toString() + ""
            ) < 24 &&
            TimeUtils.hoursBetween(
                PrefUtils.readString(this, "last_in_app_update_time"),
                System.currentTimeMillis().toString() + ""
            ) >= 0
        ) {
        } else {
            // The time is stored as a millisecond string, the same form that
            // TimeUtils.hoursBetween gets as its second argument.
            PrefUtils.saveString(this, "last_in_app_update_time", System.currentTimeMillis().toString() + "")
            result = true
        }
        return result
    }

    /**
     * force only skips the 24-hour limit; a missing config or update info still sends the user
     * onward.
     */
    fun startInAppUpdate(force: Boolean) {
        try {
            // Evaluation short-circuits, so the 24-hour check, and the timestamp it saves, runs
            // only when both config and update info exist, and it runs even when force is true.
            if (androidMyYes4G?.remoteConfig == null || this.appUpdateManager == null || (!shouldCheckInAppUpdate() && !force)) {
                navigateToNextScreen()
                return
            }
            // The countdown is stopped before the update flow takes over the screen.
            cancelTimer()
            if (updateType == AppUpdateType.FLEXIBLE) {
                Log.e(logTag, "Flexible Requested")
            } else if (updateType == AppUpdateType.IMMEDIATE) {
                Log.e(logTag, "Immediate Requested")
            }
            if (androidMyYes4G != null && androidMyYes4G!!.remoteConfig != null) {
                // 4561 is the request code for the in-app update result
                AppUpdateManagerFactory.create(this).startUpdateFlowForResult(appUpdateManager!!, updateType, this, 4561)
            }
        } catch (e: Exception) {
            // Any error while starting the flow is reported and the screen moves on instead of
            // staying here.
            e.printStackTrace()
            reportException(e, "HomeActivity", "")
            navigateToNextScreen()
        }
    }

    ////////////////////////////////////////
    // INTERFACE CALLBACK (In App Update) //
    ////////////////////////////////////////
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 4561, from startInAppUpdate, is handled; other results pass through
        // untouched.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4561) {
            when (resultCode) {
                // Immediate updates are logged as screen views, while other types are logged as
                // analytics event 16.
                RESULT_OK -> {
                    Log.e(logTag, "Result Ok")
                    if (updateType == AppUpdateType.IMMEDIATE) {
                        logScreenViewEvent(getString(R.string.s_in_app_update_status_ok))
                    } else {
                        logAnalyticsEvent(16, getString(R.string.a_in_app_update_status_ok))
                    }
                }
                RESULT_CANCELED -> {
                    Log.e(logTag, "Result Canceled")
                    if (updateType == AppUpdateType.IMMEDIATE) {
                        logScreenViewEvent(getString(R.string.s_in_app_update_status_canceled))
                    } else {
                        logAnalyticsEvent(
                            16,
                            getString(R.string.a_in_app_update_status_canceled)
                        )
                    }
                }
                // In-app update failed
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    // Failed immediate updates log a screen view, but failed updates of other
                    // types log nothing here.
                    Log.e(logTag, "Result Failed")
                    if (updateType == AppUpdateType.IMMEDIATE) {
                        logScreenViewEvent(getString(R.string.s_in_app_update_status_failed))
                    }
                    // Retries with force so the 24-hour limit cannot block it; the return skips
                    // navigation because the retry either navigates or reports back here again.
                    startInAppUpdate(true)
                    return
                }
            }
            // OK, canceled and any unlisted result code all end by leaving the screen.
            navigateToNextScreen()
        }
    }

    public override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, null)
        // The screen is tracked with the saved yesid when one exists, or as a plain screen view
        // otherwise.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "yesid"))) {
            trackScreenWithUser(
                getString(R.string.t_screen_home),
                PrefUtils.readString(this, "yesid")
            )
        } else {
            logScreenViewEvent(getString(R.string.t_screen_home))
        }

        // Log Network State
        try {
            // Network check errors are only printed so the other status logs below still run.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                logScreenViewEvent(getString(R.string.log_network_connected))
            } else {
                logScreenViewEvent(getString(R.string.log_network_disconnected))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Log Private Directory Status
        if (EdgeToEdgeHelper.isFilesDirNested(this)) {
            logScreenViewEvent(getString(R.string.log_private_partition_completed))
        } else {
            logScreenViewEvent(getString(R.string.log_private_partition_not_completed))
        }

        // Log Google Play Service Status
        if (EdgeToEdgeHelper.isPlayServicesAvailable()) {
            logScreenViewEvent(getString(R.string.log_google_play_service_available))
        } else {
            logScreenViewEvent(getString(R.string.log_google_play_service_not_available))
        }
    }

    /**
     * The isFinishing guard keeps the several callers in this class from starting a second screen
     * once one has already finished this activity.
     */
    fun navigateToNextScreen() {
        if (!isFinishing) {
            cancelTimer()
            var intent: Intent
            if (SessionManager.isLoggedIn()) { // User is logged in so redirect to dashboard
                intent = Intent(this@HomeActivity, DashboardActivity::class.java)
                var isChatbotNotification = false
                try {
                    val ymRedirectionParameters: MutableMap<String?, Any?> =
                        LinkedHashMap()
                    // Every launch extra is copied into the map so a notification's botId can be
                    // checked below.
                    if (getIntent().getExtras() != null) {
                        for (key in getIntent().getExtras()!!.keySet()) {
                            val value: Any? = getIntent().getExtras()!!.get(key)
                            ymRedirectionParameters[key] = value
                        }
                        getIntent().putExtras(Bundle.EMPTY)
                    }
                    if (ymRedirectionParameters.isNotEmpty()) {
                        // toString() on a missing botId gives "null", which matches none of the
                        // three IDs, so isChatbotNotification stays false.
                        val botId =
                            ymRedirectionParameters["botId"].toString()
                        if (botId.equals(
                                "YM_BOT_ID_1",
                                ignoreCase = true
                            ) || botId.equals(
                                "YM_BOT_ID_2",
                                ignoreCase = true
                            ) || botId.equals(
                                "YM_BOT_ID_3",
                                ignoreCase = true
                            )
                        ) {
                            isChatbotNotification = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For a chatbot notification, notifications are cleared and both a preference and
                // an intent extra tell the dashboard to open the chat.
                if (isChatbotNotification) {
                    clearAllNotifications()
                    PrefUtils.saveBoolean(
                        MyYes4G.instance!!,
                        "is_ym_chat_need_to_open_from_notification",
                        true
                    )
                    intent.putExtra("is_chatbot_screen", true)
                }
                startActivity(intent)
                finish()
            } else { // User is not logged in so redirect to landing
                // Users without a session go to NewPreLoginActivity; notification extras are not
                // checked on this path.
                intent = Intent(this@HomeActivity, NewPreLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    ///////////////////////////////
    // INTERFACE CALLBACK (Life) //
    ///////////////////////////////
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; both SDK branches do the same thing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val componentActivity = ComponentContext(this)
            componentActivity.enableEdgeToEdge()
        } else {
            val componentActivity = ComponentContext(this)
            componentActivity.enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        try {
            binding = HomeBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // App link data is read from the launch intent, and HmacKeyCallback handles a
            // successful result.
            QuaroNo.getAppLinkData(intent).addOnSuccessListener(HmacKeyCallback(12) as QuaroNo.OnSuccessListener<QuaroNo.AppLinkData>)
            initialize()
        } catch (e: InflateException) {
            logScreenViewEvent(getString(R.string.s_error_webview_inflate))
            val alert = AlertDialogBuilder(this)
            alert.title = getString(R.string.webview_content_error_title)
            alert.message = getString(R.string.webview_content_error_message)
            alert.cancelOnTouchOutside = true
            alert.positiveText = getString(R.string.ok)
            alert.negativeText = getString(R.string.cancel)
            alert.positiveListener =
                View.OnClickListener {
                    onBackPressed()
                }
            alert.negativeListener =
                View.OnClickListener {
                }
            alert.show()
        }
    }

    override fun onDestroy() {
        // Stops the countdown so it cannot act after the activity is gone.
        cancelTimer()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val addonSelection: Int = 0

        @JvmStatic
        fun checkForceUpdate(activity: HomeActivity, versionsInfo: AppForceUpdateConfig?) {
            if (versionsInfo != null) {
                val forceUpdateDetails = versionsInfo.forceUpdateDetailsAndroid
                try {
                    if (forceUpdateDetails != null) {
                        // Get Current Application Version
                        val info =
                            activity.packageManager.getPackageInfo(
                                activity.packageName,
                                0,
                            )
                        // The check is against the literal text "null", which can be what the
                        // response holds for an unset version.
                        if (forceUpdateDetails.applicationVersion != "null") {
                            val androidReleaseVersion =
                                ComparableVersion(android.os.Build.VERSION.RELEASE) // Get OS Version
                            val apiAppVersion =
                                ComparableVersion(forceUpdateDetails.applicationVersion) // Get App Version from API Response
                            val currentAppVersion = ComparableVersion(info.versionName) // Current App Version
                            val currentApiOsVersion =
                                ComparableVersion(forceUpdateDetails.operatingSystemVersion) // Get API Response OS Version
                            // Check Force Update Need
                            if (currentAppVersion.compareTo(apiAppVersion) < 0 && ((currentApiOsVersion.compareTo(
                                    androidReleaseVersion
                                ) < 0 || (androidReleaseVersion.compareTo(
                                    currentApiOsVersion
                                ) == 0) || forceUpdateDetails.operatingSystemVersion!!.contains(
                                    "All",
                                    true,
                                )))) { // OS version is lower, the same or All
                                val intentActivity =
                                    Intent(activity, UpdateActivity::class.java)
                                activity.startActivity(intentActivity)
                                // Returning after finish() keeps fetchFirebaseToken from also
                                // navigating away.
                                activity.finish()
                                return
                            }
                        }
                    }
                    activity.fetchFirebaseToken()
                } catch (e: Exception) {
                    // Errors such as a missing package info or a null operatingSystemVersion are
                    // reported, and startup still continues.
                    activity.reportException(e, "HomeActivity", "")
                    activity.fetchFirebaseToken()
                    e.printStackTrace()
                }
            } else {
                activity.fetchFirebaseToken()
            }
        }

        @JvmStatic
        fun showMessageDialog(activity: HomeActivity, title: String, message: String) {
            val alert = AlertDialogBuilder(activity)
            alert.title = title
            alert.cancelable = true
            // Newlines become <br/>, so "a\nb" is set as "a<br/>b", while text without newlines is
            // used as is.
            if (message.contains("\n", false)) {
                alert.message = message.replace("\n", "<br/>", false)
            } else {
                alert.message = message
            }
            // The back button can dismiss the dialog, because cancelable is true, but a touch
            // outside it cannot.
            alert.cancelOnTouchOutside = false
            alert.positiveText = activity.getString(2131888173)
            alert.positiveListener =
                View.OnClickListener {
                    activity.clearAllNotifications()
                }
            if (!activity.isFinishing) {
                alert.show()
            }
        }
    }
}
