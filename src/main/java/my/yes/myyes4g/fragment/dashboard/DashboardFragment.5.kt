package my.yes.myyes4g.fragment.dashboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.einvoice.TINPopupActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.mnp.MnpWelcomeActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import unnamed.ActivityCrmBinding
import unnamed.AnalyticsHelper
import unnamed.ActivityTaskRunner
import unnamed.AppConfig
import unnamed.AppUtils3
import unnamed.BuyNewPlanBinding
import unnamed.CleverTapHelper
import unnamed.DashboardActionListener
import unnamed.DashboardClickListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardNavigationListener
import unnamed.DashboardOptionListener
import unnamed.DeepLinkFragment
import unnamed.DialogDismissListener4
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.Refreshable
import unnamed.StringUtils
import unnamed.TextFormatter2
import unnamed.ViewFinder
import unnamed.ViewUtils

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener, DashboardClickListener, Refreshable {

    var isBottomVisible: Boolean = false
    var scrollOffset: Float = 0f
    lateinit var homeDashboardViewModel: HomeDashboardViewModel
    var binding: BuyNewPlanBinding? = null
    val planAndAddOnsUsage: PlanAndAddOnsUsage = PlanAndAddOnsUsage()
    var isRefreshing2: Boolean = false
    var dataLoaded = false


    /**
     * Dispatches on menuTAG, ignoring case; only the first matching branch runs and an unknown tag
     * does nothing. It needs a host activity and either a connection or a tap from the More list,
     * which is allowed through while offline.
     */
    override fun onMenuClick(menu: QuickAccessMenu,  isFromMore: Boolean) {
        if (hostActivity != null && (hostActivity.isOnline() || isFromMore)) {
            // Written before the tag is matched, so the navigation source is recorded even when no
            // branch handles the tag.
            PrefUtils.putString(MyYes4G.instance, "deeplink_navigation_from", "from_quick_access")
            if (menu.menuTAG?.equals("yes_care", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-yescare")
                ActivityTaskRunner.execute(hostActivity, 6, DashboardOptionListener(this, 2))
            }
            else if (menu.menuTAG?.equals("e_bills", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-ebills")
                hostActivity.trackEvent(hostActivity.getString(R.string.e_bills), hostActivity.userSession.getActiveAccount().msisdn)
                startActivity(Intent(hostActivity, EBillsActivity::class.java))
            }
            else if (menu.menuTAG?.equals("post_plan_upgrade", ignoreCase = true)!!) {
                hostActivity.trackEvent(hostActivity.getString(2131887270), hostActivity.userSession.getActiveAccount().msisdn)
                CleverTapHelper.pushEvent("myyes-quickaccess-upgrade")
                resetPlanUpgradeState()
            }
            else if (menu.menuTAG?.equals("credit_limit", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-credit")
                hostActivity.trackEvent(hostActivity.getString(R.string.increase_credit_limit), hostActivity.userSession.getActiveAccount().msisdn)
                // Request code 1224 is also used for the LFH and express reload screens, so a
                // result handler cannot tell these apart by request code alone.
                startActivityForResult(Intent(hostActivity, IncreaseCreditActivity::class.java), 1224)
            }
            else if (menu.menuTAG?.equals("reload_activation", ignoreCase = true)!!) {
                val categoryName = hostActivity.getString(R.string.reload_activation)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                // Set before onReloadClicked so that showReloadOptions, which reads this flag,
                // opens express reload directly instead of the option dialog.
                dataLoaded = true
                onReloadClicked()
            }
            else if (menu.menuTAG?.equals("auto_reload", ignoreCase = true)!!) {
                hostActivity.trackEvent(hostActivity.getString(R.string.auto_reload), hostActivity.userSession.getActiveAccount().msisdn)
                startActivity(Intent(hostActivity, AutoReloadActivity::class.java)
                    .putExtra("is_credit_card_added", PrefUtils.getBoolean(hostActivity, "is_quick_access_credit_card_added"))
                    .putExtra("is_auto_reload_enable", PrefUtils.getBoolean(hostActivity, "is_quick_access_auto_reload_enabled"))
                )
            }
            else if (menu.menuTAG?.equals("auto_billing", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-autobill")
                hostActivity.trackEvent(hostActivity.getString(R.string.auto_billing), hostActivity.userSession.getActiveAccount().msisdn)
                startActivity(Intent(hostActivity, BillingInfoActivity::class.java))
            }
            else if (menu.menuTAG?.equals("credit_card", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-card")
                hostActivity.trackEvent(hostActivity.getString(R.string.credit_card_details), hostActivity.userSession.getActiveAccount().msisdn)
                startActivity(Intent(hostActivity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", PrefUtils.getBoolean(hostActivity, "is_quick_access_credit_card_added"))
                    .putExtra("is_from_billing_screen", true))
            }

            else if (menu.menuTAG?.equals("yes_roam", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-yesroam")
                val categoryName = hostActivity.getString(R.string.yesroam)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                ActivityTaskRunner.execute(hostActivity, 12, DashboardActionListener(this, 3))
            }
            else if (menu.menuTAG?.equals("buy_plan", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-buysim")
                ActivityTaskRunner.execute(hostActivity, 9, DashboardOptionListener(this, 3))
            }
            else if (menu.menuTAG?.equals("activate_sim", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-activatesim")
                ActivityTaskRunner.execute(hostActivity, 8, DashboardActionListener(this, 4))
            }
            else if (menu.menuTAG?.equals("switch_to_yes", ignoreCase = true)!!) {
                hostActivity.trackEvent(hostActivity.getString(R.string.switch_to_yes), hostActivity.userSession.getActiveAccount().msisdn)
                startActivity(Intent(hostActivity, MnpWelcomeActivity::class.java))
            }
            else if (menu.menuTAG?.equals("replace_sim", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-replacesim")
                val categoryName = hostActivity.getString(R.string.replace_sim)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                // An empty status is treated like ACTIVE, so an unknown status still allows a SIM
                // replacement; any other status only shows the suspension message.
                if (TextUtils.isEmpty(PrefUtils.getString(hostActivity, "plan_account_status")) || StringUtils.isEqual(PrefUtils.getString(hostActivity, "plan_account_status"), "ACTIVE", true)) {
                    ActivityTaskRunner.execute(hostActivity, 5, DashboardOptionListener(this, 4))
                } else {
                    AppUtils3.showSnackbar(binding?.clRoot, this.hostActivity.getString(R.string.str_account_suspended_partially_msg))
                }
            }
            else if (menu.menuTAG?.equals("lfh", ignoreCase = true)!!) {
                hostActivity.trackEvent(hostActivity.getString(R.string.lfh), hostActivity.userSession.getActiveAccount().msisdn)
                startActivityForResult(Intent(hostActivity, UpgradePlanActivity::class.java), 1224)
            }
            else if (menu.menuTAG?.equals("pay_for_others", ignoreCase = true)!!) {
                    CleverTapHelper.pushEvent("myyes-quickaccess-payforothers")
                    hostActivity.trackEvent(hostActivity.getString(R.string.pay_for_others), hostActivity.userSession.getActiveAccount().msisdn)
                    startActivity(Intent(hostActivity, QuickPayActivity::class.java))


            }
            else if (menu.menuTAG?.equals("more_menu", ignoreCase = true)!!) {
                // Set before the menu is reloaded, so the flag is already true by the time
                // loadQuickAccessMenu runs.
                isBottomVisible = true
                homeDashboardViewModel.loadQuickAccessMenu(false, false)
            }
            else if (menu.menuTAG?.equals("network_status", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-networkstatus")
                val categoryName = hostActivity.getString(R.string.network_status)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                hostActivity.openWebView(AppConfig.serverStatus.networkOutageUrl, this.hostActivity.getString(R.string.outages), false)
            }
            else if (menu.menuTAG?.equals("check_sim_status_number", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-simstatus")
                hostActivity.trackEvent(hostActivity.getString(R.string.check_sim_status_number), hostActivity.userSession.getActiveAccount().msisdn)
                startActivityForResult(Intent(hostActivity, KynActivity::class.java), 418)
            }
            else if (menu.menuTAG?.equals("track_order", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-trackorder")
                val categoryName = hostActivity.getString(R.string.track_order)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                val yosFeatures = AppConfig.serverStatus.yosFeatures
                hostActivity.openWebView(yosFeatures?.yosOrderStatus, this.hostActivity.getString(R.string.outages), false)
            }
            else if (menu.menuTAG?.equals("ilmu_chat_app", ignoreCase = true)!!) {
                CleverTapHelper.pushEvent("myyes-quickaccess-ilmuchat")
                val categoryName = hostActivity.getString(R.string.ilmu_chat)
                AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,categoryName)
                // The popup flag is stored before checkIlmuChatPopup runs, so it is in place when
                // that check happens.
                PrefUtils.putBoolean(hostActivity, "is_ilmu_chat_popup", true)
                checkIlmuChatPopup()
            }
        }
    }

    /**
     * Has two modes. When dataLoaded is true it skips the dialog and opens express reload with the
     * active MSISDN; otherwise it shows a two-option dialog.
     */
    fun showReloadOptions() {
        if (dataLoaded) {
            // Opened from the quick access reload shortcut: go straight to express reload
            CleverTapHelper.pushEventWithProperties("myyes-reload-menu", mapOf("reload_method" to "Scan Card"))
            val userSession = hostActivity.userSession
            val intent = Intent(hostActivity, ExpressReloadEntryActivity::class.java)
            val mobileNoIntent = ViewUtils.putMsisdnExtra(userSession,intent,"mobile_number")
            mobileNoIntent.putExtra("screen_title", hostActivity.getString(R.string.title_activities_reload))
            startActivityForResult(mobileNoIntent, 1224)
        } else {
            // Dialog and layoutInflater both need an attached host, so nothing is shown while the
            // fragment is detached.
            if (hostActivity != null && isAdded) {
                try {
                    val dialog = Dialog(hostActivity, R.style.NewDialog)
                    val popUpLayoutBinding = ActivityCrmBinding.inflate(layoutInflater)
                    dialog.setContentView(popUpLayoutBinding.layoutRoot)
                    dialog.window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )

                    popUpLayoutBinding.llOptionOne.setOnClickListener(
                        DashboardDialogClickListener(dialog, this, 4)
                    )

                    popUpLayoutBinding.llOptionTwo.setOnClickListener(
                        DashboardDialogClickListener(dialog, this, 5)
                    )
                    popUpLayoutBinding.ivClose.setOnClickListener(DialogDismissListener4(dialog, 21))

                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The generic add-on event always fires, and a per-card event follows only for DATA, VOICE or
     * HOTSPOT; a null or other type logs only the generic one.
     */
    override fun onCardClick(cardType: String?) {
        CleverTapHelper.pushEvent("myyes-addon-button")
        cardType?.let { type ->
            when (type) {
                "DATA" -> CleverTapHelper.pushEvent("myyes-home-data-card")
                "VOICE" -> CleverTapHelper.pushEvent("myyes-home-calls-card")
                "HOTSPOT" -> CleverTapHelper.pushEvent("myyes-home-hotspot-card")
            }
        }

        // The events above are logged even when offline; without a connection nothing else
        // happens.
        if (hostActivity.isOnline()) {
            val isPostpaid =ViewUtils.hasAccountType(hostActivity.userSession, "POSTPAID", true)
            // The suspension check comes before the restricted/SOHO check, so a suspended postpaid
            // account gets the suspension message. An empty status does not block, and a prepaid
            // account never reaches this message.
            if (isPostpaid && !TextUtils.isEmpty(PrefUtils.getString(hostActivity, "plan_account_status")) && !StringUtils.isEqual(PrefUtils.getString(hostActivity, "plan_account_status"), "ACTIVE", true)) {
                AppUtils3.showSnackbar(binding?.clRoot, this.hostActivity.getString(R.string.acc_suspend_recharge))
            } else if (hostActivity.userSession.isRestrictedAccount() || hostActivity.userSession.getActiveAccount().isSohoPlan) {
                AppUtils3.showSnackbar(binding?.clRoot, this.hostActivity.getString(R.string.feature_unsupported_msg))
            } else {
                ActivityTaskRunner.execute(hostActivity, 3, DashboardActionListener(this, 1))

            }
        }
    }


    fun onSupplementaryClicked() {
        CleverTapHelper.pushEvent("myyes-supplementary-button")
        val action = hostActivity.getString(R.string.supplementary_plans)
        AnalyticsHelper.logEvent(this.hostActivity.userSession,this.hostActivity,action)
        // The tooltip is marked as shown and hidden before navigating, so it does not come back on
        // return.
        PrefUtils.putBoolean(MyYes4G.instance, "is_supplementary_plan_tooltip_displayed", true)
        binding?.ivSupplementaryTooltip?.visibility = View.GONE
        ActivityTaskRunner.execute(hostActivity, 14, DashboardOptionListener(this, 5))
    }


    /**
     * The selected TIN is saved first, even when the feature is off or no prompt follows. The
     * deeplink flag is removed before branching, so each time the flag is set it triggers at most
     * one dialog or popup activity.
     */
    fun handleTinSelection(selectedTin: String, isDeeplink: Boolean) {
        PrefUtils.putString(MyYes4G.instance, "selected_account_tin_number", selectedTin)
        // Reads the "MyYes" private preference file and defaults to false when the key is absent.
        if (FeatureFlags.isTinEnabled() && TextFormatter2.getBooleanPref(MyYes4G.instance, "MyYes", Context.MODE_PRIVATE, "is_tin_number_deeplink", false)) {
            PrefUtils.remove(MyYes4G.instance, "is_tin_number_deeplink")
            if (isDeeplink) {
                if (hostActivity != null || isAdded) {
                    val tinDialog = Dialog(
                        hostActivity,
                        R.style.NewDialog
                    )
                    val tinView = layoutInflater.inflate(2131558660, null, false)
                    // Bind the TIN dialog views; the first missing one is reported
                    var missingViewId = 2131362013
                    // missingViewId moves ahead before each lookup, so after a null result it
                    // names the view that was not found.
                    val btnGotIt = ViewFinder.findChildViewById(tinView, 2131362013) as MaterialButton?
                    if (btnGotIt != null) {
                        missingViewId = 2131362684
                        val ivClose = ViewFinder.findChildViewById(tinView, 2131362684) as AppCompatImageView?
                        if (ivClose != null) {
                            missingViewId = 2131363486
                            if ((ViewFinder.findChildViewById(tinView, 2131363486) as LinearLayout?) != null) {
                                missingViewId = 2131363944
                                if ((ViewFinder.findChildViewById(tinView, 2131363944) as AppCompatTextView?) != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type throws ClassCastException here.
                                    tinDialog.setContentView(tinView as ConstraintLayout)
                                    tinDialog.window?.setLayout(
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    )
                                    // With both cancel paths off, only the Got it button or the
                                    // close icon can dismiss this dialog.
                                    tinDialog.setCanceledOnTouchOutside(false)
                                    tinDialog.setCancelable(false)
                                    btnGotIt.setOnClickListener(
                                        DialogDismissListener4(
                                            tinDialog,
                                            24
                                        )
                                    )
                                    ivClose.setOnClickListener(
                                        DialogDismissListener4(
                                            tinDialog,
                                            25
                                        )
                                    )
                                    tinDialog.show()
                                    // The return skips the error report below, which is reached
                                    // only when one of the lookups returned null.
                                    return
                                }
                            }
                        }
                    }
                    ErrorLogger.report("Missing required view with ID: " + tinView.resources.getResourceName(missingViewId))
                    return
                }
            } else {
                // For a non-deeplink call the prompt is a separate activity, and its result comes
                // back under request code 722.
                startActivityForResult(
                    Intent(hostActivity, TINPopupActivity::class.java),
                    722
                )
            }
        }
    }

    /**
     * The order of steps matters. Cached plan keys are cleared and the account is switched before
     * the MSISDN label and the dashboard refresh run, so both read the new account.
     */
    fun refreshAccountAfterUpdate(acountNumber: String) {
        resetAnnouncementFlow()
        PrefUtils.getString(hostActivity, "plan_name")
        PrefUtils.getString(hostActivity, "package_name")
        PrefUtils.getString(hostActivity, "plan_account_nember")
        // plan_name, package_name and plan_account_nember are removed together, so no value from
        // the previous account remains for the next read.
        PrefUtils.removeKeys(hostActivity, "plan_name", "package_name", "plan_account_nember")
        PrefUtils.getString(hostActivity, "plan_name")
        PrefUtils.getString(hostActivity, "package_name")
        PrefUtils.getString(hostActivity, "plan_account_nember")
        // The second argument is passed as true for this switch.
        this.hostActivity.userSession.switchAccount(acountNumber, true)
        binding?.tvMsisdn?.text = getMsisdnDisplay()
        homeDashboardViewModel.refreshDashboard()
        updateSectionVisibility()
    }

    /**
     * Does nothing when there is no host activity, or when the fragment under
     * "tag_profile_fragment" is missing or is not a ProfileFragment.
     */
    fun refreshProfileFragment() {
        val activity: FragmentActivity? = this.hostActivity
        if (activity != null) {
            val profileFragment =
                activity.supportFragmentManager.findFragmentByTag("tag_profile_fragment")

            if (profileFragment is ProfileFragment) {
                // The cached profile is cleared and the shared account label is updated before
                // updateViews and loadProfile, so both see the current account.
                profileFragment.cachedProfile = null
                ProfileFragment.accountLabel.value =
                    ProfileFragment.getAccountLabel(profileFragment.hostActivity)
                profileFragment.updateViews()
                profileFragment.loadProfile()
            }
        }
    }
}
