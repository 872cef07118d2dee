/*
 * Hosts the main signed-in screen, where clickable tab views swap home, profile and shop fragments
 * inside one container, and rewards and chat are handed to ActivityTaskRunner. onCreate builds
 * ScreenBinding by looking up each view and wires the ContainerViewModel observers. It then either
 * calls setupViews directly or first starts a security-id check with loading set to true.
 * setupViews picks the selected account from saved state, then an intent extra, then the stored
 * yesid, and chooses the first screen from intent extras or AppConfig flags. Security dialogs,
 * launcher shortcuts and error tracking read the account selected in userSession, so that
 * selection has to happen before they run.
 */
package my.yes.myyes4g.activity.dashboard

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.ActivityTaskRunner
import unnamed.EventTracker
import unnamed.AppConfig
import androidx.activity.addCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.BaseFragment
import my.yes.myyes4g.fragment.shop.ShopFragment
import androidx.core.content.ContextCompat
import unnamed.AppCallbackHub
import unnamed.ContainerViewModel
import unnamed.DashboardActionHandler
import unnamed.DashboardCallback
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import androidx.core.content.res.ResourcesCompat
import unnamed.InstallFlagCallback
import unnamed.DashboardActivityCallback
import unnamed.MultiRoleHolder
import unnamed.PrefComparisons
import unnamed.TextFormatter2
import unnamed.SecurityIdCallback
import unnamed.ScreenBinding
import unnamed.SecurityUtils
import unnamed.ShortcutFactory
import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
class DashboardActivity : BaseActivity(), View.OnClickListener, BankSelectListener {

    var hasPendingRefresh = false
    /**
     * Assigned only in onCreate, and only once every view lookup succeeds; if a lookup fails it
     * stays uninitialized, and setupViews, onClick and the tab methods all read it, so none of
     * them may run on that path.
     */
    lateinit var binding: ScreenBinding
    /**
     * Obtained through the activity's ViewModelStore, so the same instance outlives configuration
     * changes; its four LiveData streams are observed in onCreate.
     */
    lateinit var dashboardViewModel: ContainerViewModel

    /**
     * Keeps the Bundle given to onCreate so setupViews receives the same state; it is null on a
     * fresh start.
     */
    var savedState: Bundle? = null
    /**
     * Holds the most recently shown MultiRoleHolder; each prompt creates a new one and replaces
     * this reference.
     */
    var dialog: MultiRoleHolder? = null
    /**
     * Stays null until onCreate finishes binding; while null, checkNotificationPermission does
     * nothing and a notification permission result shows the info dialog.
     */
    var permissionHelper: AppCallbackHub? = null

    /**
     * Bundle key that onSaveInstanceState writes the selected number to and that setupViews reads
     * first when restoring.
     */
    val savedAccountIdKey = "current_selected_account_yes_id"
    /**
     * An OK result for this request code makes onActivityResult switch back to the home tab.
     */
    val requestCodeHome: Int = 341
    /**
     * Request code passed to permissionHelper for POST_NOTIFICATIONS and matched again in
     * onRequestPermissionsResult.
     */
    val requestCodeNotificationPermission = 301

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * After a successful biometric prompt, records the screen against the selected number and
     * turns on is_security_enable, so later checkSecurityPrompt runs skip both enable prompts. It
     * then shows a dialog whose actions go to DashboardCallback variant 2; its fourth text is
     * empty, while the other prompts pass a string there.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886626), userSession.getSelectedAccount().msisdn)
        PrefUtils.saveBoolean(this, "is_security_enable", true)
        val ro = MultiRoleHolder(this)
        dialog = ro
        ro.showDialog(
            getString(2131888491),
            getString(2131888492),
            getString(2131887821),
            "",
            DashboardCallback(this, 2)
        )
    }

    /**
     * Registers this activity as click listener for the five tab views, then selects the account
     * and the starting screen; must run before anything that calls
     * userSession.getSelectedAccount(), including updateAccountTypeVisibility below.
     */
    fun setupViews(savedInstanceState: Bundle?) {
        binding.footerLayout.setOnClickListener(this)
        binding.containerLayout.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        (binding.secondOptionView as View).setOnClickListener(this)
        binding.bodyLayout.setOnClickListener(this)
        binding.scrollView.isSelected = true

        val intent = intent
        val rr = userSession
        // Saved state wins even when the intent carries a different number, so a recreated
        // activity keeps the account chosen before recreation; the intent extra is set by the
        // dashboard intent of the increase-credit and quick-reload shortcuts.
        if (savedInstanceState != null) {
            rr.selectYesId(savedInstanceState.getString(savedAccountIdKey), true)
        } else if (intent != null && intent.hasExtra("current_selected_yes_id")) {
            rr.selectYesId(intent.getStringExtra("current_selected_yes_id"), true)
        } else {
            rr.selectYesId(PrefUtils.readString(this, "yesid"), true)
        }

        // Header visibility depends on the account type of the number just selected, so this must
        // follow the selectYesId calls.
        updateAccountTypeVisibility()

        // Branches are tested in order and only the first match runs; an intent with both
        // is_rewards_screen and is_profile_screen set to true opens rewards only. A key that is
        // present but false falls through to the next test.
        when {
            intent?.hasExtra("is_rewards_screen") == true && intent.getBooleanExtra("is_rewards_screen", false) -> {
                showRewardsScreen()
            }
            intent?.hasExtra("is_profile_screen") == true && intent.getBooleanExtra("is_profile_screen", false) -> {
                showHomeScreen()
                showProfileScreen()
            }
            // Presence of the extra alone selects this branch; its value is never read. The chat
            // start is the same as tapping headerLayout in onClick.
            intent?.hasExtra("is_chatbot_screen") == true -> {
                showHomeScreen()
                EventTracker.pushEvent("myyes-sophia-chat")
                ActivityTaskRunner.runTask(this, 7, DashboardCallback(this, 0))
            }
            // Clearing the flag in this branch makes later setupViews calls take the default path.
            // The server status check runs only with a network, while the cached marketing banners
            // are removed from preferences either way.
            AppConfig.reloadDashboard -> {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    checkServerStatus(null)
                }

                PrefUtils.removeValue(MyYes4G.instance, "marketing_banners_cache_data")

                AppConfig.reloadDashboard = false
                // Home is shown first and profile second, so profile ends up visible with the home
                // fragment already added but hidden; the profile branch above follows the same
                // order.
                showHomeScreen()
                showProfileScreen()
            }
            else -> {
                // Default first load; the SuiteCRM install flag is sent only when
                // AppConfig.isSuitecrm is set, the MyYes preference asks for the call, and a
                // network is available.
                PrefUtils.saveBoolean(MyYes4G.instance, "is_first_time_load_dashboard", true)
                showHomeScreen()
                if (AppConfig.isSuitecrm &&
                    TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_need_to_call_scrm_install_flag_service", false)
                ) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        MyYes4G.instance.scrmServiceRepository.updateFlagInstalled(InstallFlagCallback(16))
                    }
                }
                // The first load's two further requests (DashboardApi.requestDashboardData and
                // requestDashboardConfig) name a client and calls that nothing in this build holds.
            }
        }
    }

    /**
     * Turns on the light status-bar appearance, using insetsController on API 30 and above or the
     * legacy systemUiVisibility flag below that, swaps the tab icons, and gives subtitleView
     * colour 2131101148 and font 2131296256 while the other labels get 2131101187 and 2131296262.
     * showProfileScreen and the shop branch of onClick repeat this with a different highlighted
     * label, so a change to the tab look has to be made in all three.
     */
    fun showHomeScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        (binding.iconView1 as AppCompatImageView).setImageResource(2131231053)
        (binding.iconView2 as AppCompatImageView).setImageResource(2131231056)
        (binding.iconView3 as AppCompatImageView).setImageResource(2131231054)
        (binding.iconView as AppCompatImageView).setImageResource(2131231401)
        (binding.firstOptionView as AppCompatImageView).setImageResource(2131231058)
        binding.subtitleView.setTextColor(ContextCompat.getColor(this, 2131101148))
        (binding.scrollView as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101187))
        binding.captionView.setTextColor(ContextCompat.getColor(this, 2131101187))
        binding.titleView.setTextColor(ContextCompat.getColor(this, 2131101187))
        (binding.detailsPanel as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101187))
        binding.subtitleView.typeface = ResourcesCompat.getFont(this, 2131296256)
        (binding.scrollView as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296262)
        binding.captionView.typeface = ResourcesCompat.getFont(this, 2131296262)
        binding.titleView.typeface = ResourcesCompat.getFont(this, 2131296262)
        (binding.detailsPanel as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296262)

        // Reuses the fragment already registered under the tag so returning to a tab keeps that
        // instance; a new DashboardFragment is created only when none is registered yet.
        supportFragmentManager.findFragmentByTag("tag_home_fragment")?.let {
            showFragment(it as DashboardFragment, "tag_home_fragment")
        } ?: showFragment(DashboardFragment(), "tag_home_fragment")
    }

    /**
     * Mirrors showHomeScreen but clears the light status-bar appearance (value 0 under the same
     * mask), highlights captionView instead of subtitleView, and pushes a profile analytics event.
     */
    fun showProfileScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        EventTracker.pushEvent("myyes-profile-screen")

        (binding.iconView1 as AppCompatImageView).setImageResource(2131231052)
        (binding.iconView2 as AppCompatImageView).setImageResource(2131231056)
        (binding.iconView3 as AppCompatImageView).setImageResource(2131231055)
        (binding.iconView as AppCompatImageView).setImageResource(2131231401)
        (binding.firstOptionView as AppCompatImageView).setImageResource(2131231058)
        binding.subtitleView.setTextColor(ContextCompat.getColor(this, 2131101187))
        (binding.scrollView as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101187))
        binding.captionView.setTextColor(ContextCompat.getColor(this, 2131101148))
        binding.titleView.setTextColor(ContextCompat.getColor(this, 2131101187))
        (binding.detailsPanel as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101187))
        binding.subtitleView.typeface = ResourcesCompat.getFont(this, 2131296262)
        (binding.scrollView as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296262)
        binding.captionView.typeface = ResourcesCompat.getFont(this, 2131296256)
        binding.titleView.typeface = ResourcesCompat.getFont(this, 2131296262)
        (binding.detailsPanel as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296262)

        supportFragmentManager.findFragmentByTag("tag_profile_fragment")?.let {
            showFragment(it as ProfileFragment, "tag_profile_fragment")
        } ?: showFragment(ProfileFragment(), "tag_profile_fragment")
    }

    /**
     * Rewards gets no fragment and no restyling here: only the light status bar is cleared before
     * handing off to ActivityTaskRunner task 16, so the previous tab's icons and highlighted label
     * stay as they were.
     */
    fun showRewardsScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        ActivityTaskRunner.runTask(this, 16, DashboardActionHandler(this))
    }

    /**
     * Does nothing once is_security_ask_skip is set, and otherwise only when authentication_type
     * matches otp. Example trace: no biometrics, no screen lock and security off skips the first
     * block, leaves shouldPrompt false, and ends in showSecurityDialog.
     */
    fun checkSecurityPrompt() {
        if (!getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_ask_skip", false)) {
            val g = MyYes4G.instance
            val canBypass = PrefComparisons.matches(g, g, "authentication_type", "otp", true)
            if (canBypass) {
                // A non-zero canAuthenticate result is anything other than
                // BiometricManager.BIOMETRIC_SUCCESS; with security enabled but biometrics
                // unusable and no secure keyguard, security is switched off and the current time
                // is saved as otp_session_auto_logout.
                if (getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false) &&
                    BiometricManager.from(this).canAuthenticate() != 0
                ) {
                    val systemService = getSystemService("keyguard")
                    if (!(systemService as KeyguardManager).isDeviceSecure) {
                        PrefUtils.saveBoolean(this, "is_security_enable", false)
                        PrefUtils.saveLong(MyYes4G.instance, "otp_session_auto_logout", System.currentTimeMillis())
                    }
                }
                if (!getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)) {
                    // When biometrics are unusable, a secure lock screen is enough to show the
                    // enable prompt.
                    var shouldPrompt = BiometricManager.from(this).canAuthenticate() == 0
                    if (!shouldPrompt) {
                        val systemService = getSystemService("keyguard")
                        shouldPrompt = (systemService as KeyguardManager).isDeviceSecure
                    }
                    if (shouldPrompt) {
                        trackScreenWithUser(getString(2131886627), userSession.getSelectedAccount().msisdn)
                        val ro = MultiRoleHolder(this)
                        dialog = ro
                        ro.showDialog(
                            getString(2131887867),
                            getString(2131887872),
                            getString(2131887850),
                            getString(2131888548),
                            DashboardCallback(this, 1)
                        )
                        // Returning here keeps the prompt to a single dialog; without it the next
                        // block would also open showSecurityDialog, because the flag is still off.
                        return
                    }
                }
                // Reached with the flag off only when neither biometrics nor a secure lock screen
                // is available, since the prompt branch above returns.
                if (!getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)) {
                    showSecurityDialog()
                }
            }
        }
    }

    /**
     * Uses the same title and second button as the enable prompt in checkSecurityPrompt but a
     * different message and first button, with DashboardActionHandler as listener; onErrorCode
     * also calls it for code 14.
     */
    fun showSecurityDialog() {
        trackScreenWithUser(getString(2131886628), userSession.getSelectedAccount().msisdn)
        val ro = MultiRoleHolder(this)
        dialog = ro
        ro.showDialog(
            getString(2131887867),
            getString(2131887871),
            getString(2131887970),
            getString(2131888548),
            DashboardActionHandler(this)
        )
    }

    /**
     * Records an analytics screen against the selected number instead of showing anything.
     */
    override fun showGenericError() {
        trackScreenWithUser(getString(2131886633), userSession.getSelectedAccount().msisdn)
    }

    /**
     * In one transaction, shows the target, adding it under the tag to container 2131362198 the
     * first time, and hides every other added fragment, so among the manager's fragments only the
     * target stays visible. commit() is asynchronous; an exception such as committing after state
     * is saved is printed and the switch is dropped.
     */
    fun showFragment(fragment: BaseFragment, tag: String) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(2131362198, fragment, tag)
            }
            supportFragmentManager.fragments.forEach { next ->
                next.toString()
                if (next != fragment && next.isAdded) {
                    transaction.hide(next)
                }
            }
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every shortcut puts this intent first in its intent array; with setIntents the launcher
     * starts the last intent on top of the earlier ones, so leaving the target screen returns to a
     * fresh dashboard. CLEAR_TASK together with NEW_TASK clears any existing task before it
     * starts.
     */
    fun createDashboardIntent(): Intent =
        Intent(this, DashboardActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .setAction("shortcut_action_dashboard")

    /**
     * Runs on Dispatchers.IO in lifecycleScope, so the work is cancelled if the activity is
     * destroyed first. Example: a prepaid account with add-ons blocked gets only the reload and
     * quick-reload shortcuts.
     */
    fun setDynamicLauncherShortcuts() {
        // Dynamic shortcuts need Android 7.1+ (API 25)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            lifecycleScope.launch(Dispatchers.IO) {
                val activity = this@DashboardActivity
                val rr = activity.userSession
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)

                // Only proceed if the stored YES ID matches the selected account
                if (shortcutManager != null &&
                    PrefUtils.readString(activity, "yesid").equals(rr.getSelectedAccount().msisdn, true)
                ) {
                    val dynamicShortcuts = ArrayList<ShortcutInfo>()

                    // Any account type other than POSTPAID, ignoring case, takes the prepaid
                    // branch, including an empty one.
                    if (rr.getSelectedAccount().accountType.equals("POSTPAID", true)) {
                        // Bill payment
                        ShortcutFactory.prepare()
                        dynamicShortcuts.add(
                            ShortcutFactory.billPayment(activity)
                                .setIcon(Icon.createWithResource(activity, 2131231385))
                                .setShortLabel(activity.getString(2131888222))
                                .setIntents(
                                    arrayOf(
                                        activity.createDashboardIntent(),
                                        Intent(activity, BillPaymentActivity::class.java)
                                            .setAction("shortcut_action_postpaid_bill_payment")
                                    )
                                )
                                .build()
                        )

                        // Buy add-ons, only for active accounts
                        if (!rr.isAddOnsBlocked() && rr.getSelectedAccount().accountStatus.equals("ACTIVE", true)) {
                            ShortcutFactory.prepare()
                            dynamicShortcuts.add(
                                ShortcutFactory.buyAddOns(activity)
                                    .setIcon(Icon.createWithResource(activity, 2131231383))
                                    .setShortLabel(activity.getString(2131888551))
                                    .setIntents(
                                        arrayOf(
                                            activity.createDashboardIntent(),
                                            Intent(activity, AddOnsVerticalActivity::class.java)
                                                .putExtra("is_need_to_call_buy_now_api", true)
                                                .setAction("shortcut_action_buy_add_ons")
                                        )
                                    )
                                    .build()
                            )
                        }

                        // Increase credit limit
                        if (rr.getSelectedAccount().accountType.equals("POSTPAID", true) && !rr.isAddOnsBlocked() &&
                            rr.getSelectedAccount().accountStatus.equals("ACTIVE", true) &&
                            rr.isCreditLimitEligible(PrefUtils.readString(activity, "yesid"))
                        ) {
                            ShortcutFactory.prepare()
                            dynamicShortcuts.add(
                                ShortcutFactory.increaseCreditLimit(activity)
                                    .setIcon(Icon.createWithResource(activity, 2131231384))
                                    .setShortLabel(activity.getString(2131888010))
                                    .setIntents(
                                        arrayOf(
                                            activity.createDashboardIntent()
                                                .putExtra("current_selected_yes_id", rr.getSelectedAccount().msisdn),
                                            Intent(activity, IncreaseCreditActivity::class.java)
                                                .setAction("shortcut_action_increase_credit_limit")
                                        )
                                    )
                                    .build()
                            )
                        }

                        // Postpaid accounts have no quick reload shortcut
                        shortcutManager.removeDynamicShortcuts(listOf("id_quick_reload"))

                    } else {
                        // Prepaid reload
                        ShortcutFactory.prepare()
                        dynamicShortcuts.add(
                            ShortcutFactory.reload(activity)
                                .setIcon(Icon.createWithResource(activity, 2131231386))
                                .setShortLabel(activity.getString(2131888415))
                                .setIntents(
                                    arrayOf(
                                        activity.createDashboardIntent(),
                                        Intent(activity, ReloadPlanVerticalActivity::class.java)
                                            .setAction("shortcut_action_reload")
                                    )
                                )
                                .build()
                        )

                        // Buy add-ons
                        if (!rr.isAddOnsBlocked()) {
                            ShortcutFactory.prepare()
                            dynamicShortcuts.add(
                                ShortcutFactory.buyAddOns(activity)
                                    .setIcon(Icon.createWithResource(activity, 2131231383))
                                    .setShortLabel(activity.getString(2131888551))
                                    .setIntents(
                                        arrayOf(
                                            activity.createDashboardIntent(),
                                            Intent(activity, AddOnsVerticalActivity::class.java)
                                                .putExtra("is_need_to_call_buy_now_api", true)
                                                .setAction("shortcut_action_buy_add_ons")
                                        )
                                    )
                                    .build()
                            )
                        }

                        // Quick reload
                        ShortcutFactory.prepare()
                        dynamicShortcuts.add(
                            ShortcutFactory.quickReload(activity)
                                .setIcon(Icon.createWithResource(activity, 2131231386))
                                .setShortLabel(activity.getString(2131888655))
                                .setIntents(
                                    arrayOf(
                                        activity.createDashboardIntent()
                                            .putExtra("current_selected_yes_id", rr.getSelectedAccount().msisdn),
                                        ViewUtils.putMsisdnExtra(
                                            rr,
                                            Intent(activity, ExpressReloadEntryActivity::class.java)
                                                .setAction("shortcut_action_quick_reload"),
                                            "mobile_number"
                                        ).putExtra("screen_title", activity.getString(2131888655))
                                    )
                                )
                                .build()
                        )
                    }

                    ShortcutFactory.setDynamicShortcuts(shortcutManager, dynamicShortcuts)

                    // Disable pinned shortcuts that do not apply to the current account type
                    val pinnedShortcuts = shortcutManager.pinnedShortcuts
                    val shortcutsToDisable = ArrayList<String>()

                    // With no pinned shortcuts nothing is called; when every pinned shortcut fits,
                    // disableShortcuts still runs with an empty list.
                    if (pinnedShortcuts.isNotEmpty()) {
                        for (pinnedShortcut in pinnedShortcuts) {
                            val id = pinnedShortcut.id
                            if (rr.getSelectedAccount().accountType.equals("POSTPAID", true)) {
                                if (id.equals("id_quick_reload", true) ||
                                    id.equals("id_prepaid_reload", true) ||
                                    id.equals("id_check_validity", true) ||
                                    (rr.isAddOnsBlocked() && id.equals("id_buy_add_ons", true))
                                ) {
                                    shortcutsToDisable.add(id)
                                }
                            } else {
                                if (id.equals("id_bill_payment", true) ||
                                    id.equals("id_increase_credit_limit", true) ||
                                    (rr.isAddOnsBlocked() && id.equals("id_buy_add_ons", true))
                                ) {
                                    shortcutsToDisable.add(id)
                                }
                            }
                        }
                        shortcutManager.disableShortcuts(
                            shortcutsToDisable,
                            activity.getString(2131886270)
                        )
                    }
                }
            }
        }
    }

    /**
     * Acts only on API 33 and above and after onCreate has set permissionHelper. With ignoreTimer
     * true it never asks and only resumes in-app notifications when POST_NOTIFICATIONS is already
     * granted. With false it asks only when no earlier check is stored or at least reminderDays
     * whole days have passed.
     */
    fun checkNotificationPermission(ignoreTimer: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionHelper != null) {
            if (ignoreTimer) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    EventTracker.resumeInAppNotifications()
                }
            } else {
                // Ask again only after the configured number of days since the last check
                try {
                    val g = MyYes4G.instance
                    val key = "last_notification_permission_check_date_time"
                    val lastCheckTime: Long = PrefUtils.readLong(g, key)
                    // Defaults to one day; a non-empty numeric server value replaces it.
                    var reminderDays: Long = 1L
                    if (!TextUtils.isEmpty(AppConfig.serverStatus.timeIntervalInDaysForNextReminderOfPushEnablement) &&
                        AppConfig.serverStatus.timeIntervalInDaysForNextReminderOfPushEnablement.toDoubleOrNull() != null
                    ) {
                        reminderDays = java.lang.Long.parseLong(
                            AppConfig.serverStatus.timeIntervalInDaysForNextReminderOfPushEnablement
                        )
                    }
                    if (lastCheckTime > 0L) {
                        // Integer division truncates to whole days. Example: reminderDays 3 and a
                        // last check 2.9 days ago gives 2 < 3, so it returns without asking; 3.1
                        // days ago gives 3, so the time is saved and the request goes out.
                        val daysSince = (Date(System.currentTimeMillis()).time - Date(lastCheckTime).time) / 86400000L
                        if (daysSince < reminderDays) {
                            val daysSince2 = (Date(System.currentTimeMillis()).time - Date(lastCheckTime).time) / 86400000L
                            // A negative gap means the stored time is ahead of the clock;
                            // resetting it to now restarts the wait instead of letting it last
                            // until the clock passes the stored time.
                            if (daysSince2 < 0L) {
                                PrefUtils.saveLong(MyYes4G.instance, key, System.currentTimeMillis())
                            }
                            return
                        }
                        // The time is saved before requesting, so a refused or dismissed prompt
                        // also starts a new wait.
                        PrefUtils.saveLong(MyYes4G.instance, key, System.currentTimeMillis())
                    } else {
                        PrefUtils.saveLong(MyYes4G.instance, key, System.currentTimeMillis())
                    }
                } catch (e: Exception) {
                    // Any failure while reading or parsing the interval returns without
                    // requesting.
                    e.printStackTrace()
                    return
                }
                // A true return resumes in-app notifications at once; the result of a prompt
                // actually shown arrives in onRequestPermissionsResult.
                if (permissionHelper!!.requestPermissions(
                        this,
                        requestCodeNotificationPermission,
                        "android.permission.POST_NOTIFICATIONS"
                    )
                ) {
                    EventTracker.resumeInAppNotifications()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looks up the fragment in the container that showFragment adds every tab to. Example:
        // requestCode 1001 while that fragment is a DashboardFragment is forwarded to it, and so
        // is resultCode 418 with any request code.
        val n1 = supportFragmentManager.findFragmentById(2131362198)
        // Results for these request codes, and any result with code 418, go to the fragment in the
        // container only if it is a DashboardFragment. Otherwise they are dropped. Every other request
        // code is handled below.
        if (requestCode != 1001
            && requestCode != 1224
            && requestCode != 1111
            && requestCode != 1011
            && requestCode != 1054
            && requestCode != 321
            && requestCode != 722
            && resultCode != 418
        ) {
            // Clicking the footer switches to the home tab through onClick, so
            // the tab styling stays in one place.
            if (requestCode == requestCodeHome && resultCode == Activity.RESULT_OK) {
                // performClick runs onClick, so the home tab is restyled and shown through the
                // same path as a user tap.
                binding.footerLayout.performClick()
            } else if (requestCode == 721 && resultCode == Activity.RESULT_OK) {
                // An OK result for 721 runs the security prompt checks again.
                checkSecurityPrompt()
            } else if (requestCode == ProfileFragment.ROAMING_ACTIVATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // Returns to the home tab, then refreshes its supplementary plan view for the
                // selected number if a DashboardFragment is registered under the tag.
                binding.footerLayout.performClick()
                val homeFragment = supportFragmentManager.findFragmentByTag("tag_home_fragment")
                if (homeFragment is DashboardFragment) {
                    homeFragment.refreshAccountAfterUpdate(
                        userSession.getSelectedAccount().msisdn.toString()
                    )
                }
            }
        } else if (n1 is DashboardFragment) {
            n1.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Compares the clicked view by reference with the binding fields; any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view == binding.footerLayout) {
            showHomeScreen()
        } else if (view == binding.containerLayout) {
            showRewardsScreen()
        } else if (view == binding.headerLayout) {
            EventTracker.pushEvent("myyes-sophia-chat")
            ActivityTaskRunner.runTask(this, 7, DashboardCallback(this, 0))
        } else if (view == binding.secondOptionView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            (binding.iconView1 as AppCompatImageView).setImageResource(2131231052)
            (binding.iconView2 as AppCompatImageView).setImageResource(2131231056)
            (binding.iconView3 as AppCompatImageView).setImageResource(2131231054)
            (binding.iconView as AppCompatImageView).setImageResource(2131231401)
            (binding.firstOptionView as AppCompatImageView).setImageResource(2131231059)
            binding.subtitleView.setTextColor(ContextCompat.getColor(this, 2131101187))
            (binding.scrollView as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101187))
            binding.captionView.setTextColor(ContextCompat.getColor(this, 2131101187))
            binding.titleView.setTextColor(ContextCompat.getColor(this, 2131101187))
            (binding.detailsPanel as AppCompatTextView).setTextColor(ContextCompat.getColor(this, 2131101148))
            binding.subtitleView.typeface = ResourcesCompat.getFont(this, 2131296262)
            (binding.scrollView as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296262)
            binding.captionView.typeface = ResourcesCompat.getFont(this, 2131296262)
            binding.titleView.typeface = ResourcesCompat.getFont(this, 2131296262)
            (binding.detailsPanel as AppCompatTextView).typeface = ResourcesCompat.getFont(this, 2131296256)
            supportFragmentManager.findFragmentByTag("tag_shop_fragment")?.let {
                showFragment(it as ShopFragment, "tag_shop_fragment")
            } ?: showFragment(ShopFragment(), "tag_shop_fragment")
        } else if (view == binding.bodyLayout) {
            showProfileScreen()
        }
    }

    /**
     * Inflates the layout without a parent and sets it as content only after every required view
     * is found.
     */
    override fun onCreate(cres: Bundle?) {
        super.onCreate(cres)
        savedState = cres

        val inflated = layoutInflater.inflate(2131558458, null, false)

        // Id of the view currently looked up, reported if it is missing
        var missingId = 2131361985
        // A null lookup leaves the block early, skipping setContentView and all setup, and the id
        // is then logged below. Three lookups (2131362198, 2131362769, 2131363138) only confirm
        // that the view exists and are not passed to ScreenBinding.
        run lookup@{
            val firstLayout = ViewFinder.findChildViewById(inflated, 2131361985) as LinearLayout? ?: return@lookup
            missingId = 2131362131
            val secondLayout = ViewFinder.findChildViewById(inflated, 2131362131) as LinearLayout? ?: return@lookup
            missingId = 2131362198
            ViewFinder.findChildViewById(inflated, 2131362198) as FrameLayout? ?: return@lookup
            val root = inflated as CustomRelativeLayout
            missingId = 2131362568
            val thirdLayout = ViewFinder.findChildViewById(inflated, 2131362568) as LinearLayout? ?: return@lookup
            missingId = 2131362677
            val firstImage = ViewFinder.findChildViewById(inflated, 2131362677) as AppCompatImageView? ?: return@lookup
            missingId = 2131362728
            val secondImage = ViewFinder.findChildViewById(inflated, 2131362728) as AppCompatImageView? ?: return@lookup
            missingId = 2131362769
            ViewFinder.findChildViewById(inflated, 2131362769) as AppCompatImageView? ?: return@lookup
            missingId = 2131362776
            val thirdImage = ViewFinder.findChildViewById(inflated, 2131362776) as AppCompatImageView? ?: return@lookup
            missingId = 2131362784
            val fourthImage = ViewFinder.findChildViewById(inflated, 2131362784) as AppCompatImageView? ?: return@lookup
            missingId = 2131362799
            val fifthImage = ViewFinder.findChildViewById(inflated, 2131362799) as AppCompatImageView? ?: return@lookup
            missingId = 2131363138
            ViewFinder.findChildViewById(inflated, 2131363138) as FrameLayout? ?: return@lookup
            missingId = 2131363139
            val fourthLayout = ViewFinder.findChildViewById(inflated, 2131363139) as LinearLayout? ?: return@lookup
            missingId = 2131363210
            val fifthLayout = ViewFinder.findChildViewById(inflated, 2131363210) as LinearLayout? ?: return@lookup
            missingId = 2131363383
            val sixthLayout = ViewFinder.findChildViewById(inflated, 2131363383) as LinearLayout? ?: return@lookup
            missingId = 2131363721
            val firstText = ViewFinder.findChildViewById(inflated, 2131363721) as AppCompatTextView? ?: return@lookup
            missingId = 2131363864
            val secondText = ViewFinder.findChildViewById(inflated, 2131363864) as AppCompatTextView? ?: return@lookup
            missingId = 2131364026
            val thirdText = ViewFinder.findChildViewById(inflated, 2131364026) as AppCompatTextView? ?: return@lookup
            missingId = 2131364065
            val fourthText = ViewFinder.findChildViewById(inflated, 2131364065) as AppCompatTextView? ?: return@lookup
            missingId = 2131364128
            val fifthText = ViewFinder.findChildViewById(inflated, 2131364128) as AppCompatTextView? ?: return@lookup
            missingId = 2131364334
            val bottomView = ViewFinder.findChildViewById(inflated, 2131364334) as View? ?: return@lookup

            binding = ScreenBinding(
                root,
                firstLayout,
                secondLayout,
                thirdLayout,
                firstImage,
                secondImage,
                thirdImage,
                fourthImage,
                fifthImage,
                fourthLayout,
                fifthLayout,
                sixthLayout,
                firstText,
                secondText,
                thirdText,
                fourthText,
                fifthText,
                bottomView
            )
            setContentView(root)
            // Removes the sim_act_psw preference each time the dashboard is created.
            PrefUtils.removeValue(this, "sim_act_psw")
            permissionHelper = AppCallbackHub()
            dashboardViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            ).get(ContainerViewModel::class.java)

            // Each stream gets WideObserverAdapter kind 22 with its own DashboardActivityCallback
            // variant: 1 for loading, 4 for data, 2 for the error body and 3 for exceptions.
            dashboardViewModel.loading.observe(this, WideObserverAdapter(22, DashboardActivityCallback(this, 1)))
            dashboardViewModel.liveData.observe(this, WideObserverAdapter(22, DashboardActivityCallback(this, 4)))
            dashboardViewModel.errorBody.observe(this, WideObserverAdapter(22, DashboardActivityCallback(this, 2)))
            dashboardViewModel.exception.observe(this, WideObserverAdapter(22, DashboardActivityCallback(this, 3)))

            // With a network and a stored security_id, setupViews is not called here; loading is
            // set to true and verifySecurityId starts with a SecurityIdCallback bound to the view
            // model, whose results reach the observers above. Without a network or an id,
            // setupViews runs at once with the saved state.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val g = MyYes4G.instance
                if (!TextUtils.isEmpty(PrefUtils.readString(g, "security_id"))) {
                    val viewModel = dashboardViewModel
                    viewModel.loading.setValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.verifySecurityId(SecurityIdCallback(viewModel, 15))
                } else {
                    setupViews(savedState)
                }
            } else {
                setupViews(savedState)
            }

            // The signature, file-path and root checks only push analytics events and do not
            // change what happens next; a failing signature check is printed and skipped.
            try {
                if (SecurityUtils.isSignatureValid(this)) {
                    EventTracker.pushEvent("myyes-appsignature-match-success")
                } else {
                    EventTracker.pushEvent("myyes-appsignature-match-failure")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!EdgeToEdgeHelper.isFilesDirNested(this)) {
                EventTracker.pushEvent("myyes-appversion-cloned")
            } else {
                EventTracker.pushEvent("myyes-appversion-official")
            }

            if (SecurityUtils.isDeviceRooted()) {
                EventTracker.pushEvent("myyes-device-rooted-true")
            } else {
                EventTracker.pushEvent("myyes-device-rooted-false")
            }

            // Registered with this activity as lifecycle owner, so back presses go to
            // DashboardActivityCallback variant 0 while the activity is started, and the callback
            // is removed when it is destroyed.
            onBackPressedDispatcher.addCallback(this, onBackPressed = DashboardActivityCallback(this, 0))
            return
        }

        // Reached only when the lookup block exits early; getResourceName turns the id into its
        // full resource name for the log.
        ErrorLogger.log("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }

    /**
     * headerLayout opens chat in onClick, so chat is reachable only when FeatureFlags enables the
     * selected account's type; an account must already be selected.
     */
    fun updateAccountTypeVisibility() {
        binding.headerLayout.visibility =
            if (FeatureFlags.isAccountTypeEnabled(userSession.getSelectedAccount().accountType)) View.VISIBLE else View.GONE
    }

    /**
     * Codes 2, 200 and 657 are forwarded only when the fragment in the container is a
     * DashboardFragment. Otherwise the result is dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Uses the same container lookup as onActivityResult to find the fragment that results are
        // forwarded to.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val current = supportFragmentManager.findFragmentById(2131362198)
        if (requestCode == 2) {
            if (current != null && current is DashboardFragment) {
                current.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else if (requestCode == 200) {
            if (current != null && current is DashboardFragment) {
                current.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else if (requestCode == 657) {
            if (current != null && current is DashboardFragment) {
                current.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else if (requestCode == requestCodeNotificationPermission) {
            // A null permissionHelper, or allZero returning false, shows the info dialog;
            // otherwise in-app notifications resume. Request codes not listed here are ignored.
            if (permissionHelper == null || !permissionHelper!!.allZero(grantResults)) {
                showInfoDialog(getString(2131888156))
            } else {
                EventTracker.resumeInAppNotifications()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Security checks run on every resume; the notification check passes ignoreTimer true, so
        // resuming never shows a permission prompt.
        SecurityUtils.runSecurityChecks(this, null)
        checkNotificationPermission(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so that setupViews restores this number first when the activity is
        // recreated.
        outState.putString(savedAccountIdKey, userSession.getSelectedAccount().msisdn)
        super.onSaveInstanceState(outState)
    }

    /**
     * Code 7 tracks screen 2131886478 and shows an info dialog; 10 and 13 track 2131886476; 14
     * opens showSecurityDialog; any other code does nothing in this first part.
     */
    override fun onErrorCode(code: Int, message: String) {
        val rr = userSession
        if (code != 7) {
            if (code != 10) {
                if (code == 13) {
                    trackScreenWithUser(
                        getString(2131886476),
                        rr.getSelectedAccount().msisdn
                    )
                } else if (code == 14) {
                    showSecurityDialog()
                }
            } else {
                trackScreenWithUser(
                    getString(2131886476),
                    rr.getSelectedAccount().msisdn
                )
            }
        } else {
            trackScreenWithUser(
                getString(2131886478),
                rr.getSelectedAccount().msisdn
            )
            showInfoDialog(getString(2131886200))
        }
        // Tested independently of the block above, so code 14 both opens the security dialog and
        // is tracked here with "(14)" appended, while code 7 gets only the first part.
        if (code == 1 || code == 4 || code == 8 || code == 11 || code == 12 || code == 14 || code == 15) {
            trackScreenWithUser(
                getString(2131886477) + " (" + code + ")",
                rr.getSelectedAccount().msisdn
            )
        }
    }
}
