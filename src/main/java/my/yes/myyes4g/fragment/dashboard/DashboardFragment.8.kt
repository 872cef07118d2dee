package my.yes.myyes4g.fragment.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.euicc.EuiccManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail
import unnamed.AccountTypeMatcher
import unnamed.ActivityTaskRunner
import unnamed.AlertDialogBuilder
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.BuyNewPlanBinding
import unnamed.DashboardActionListener
import unnamed.DashboardClickListener
import unnamed.DashboardDialogActionListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardNavigationListener
import unnamed.DashboardOptionListener
import unnamed.DeepLinkFragment
import unnamed.DeepLinkUtils
import unnamed.EdgeToEdgeHelper
import unnamed.EventLogger
import unnamed.Refreshable
import unnamed.StringJoiner
import unnamed.StringTrimmer
import unnamed.StringUtils
import unnamed.SubCategoryItemBinding

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener, DashboardClickListener,
    Refreshable {
    var binding: BuyNewPlanBinding? = null

    lateinit var homeDashboardViewModel: HomeDashboardViewModel

    /**
     * Set to true after a successful return from request codes 1001, 1224 or 1011, just before the
     * announcement flow is reset.
     */
    var isRefreshing2 = false

    var selectedIndex = -1

    var tonnageDetail: YesAccountTonnageDetail? = null
    var banner: BannersDetails? = null
    var floatingBubbleBanner: BannersDetails? = null
    var bubbleAlpha = 0f

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1224 is the request code of the eSIM installation started from this screen. The flag is
        // set before resetAnnouncementFlow() so it is already true when that runs.
        if ((requestCode == 1001 || requestCode == 1224 || requestCode == 1011) && resultCode == Activity.RESULT_OK) {
            isRefreshing2 = true
            resetAnnouncementFlow()
        } else if (requestCode == 1054) {
            homeDashboardViewModel.loadQuickAccessMenu(
                true,
                false,
            )
        } else if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            handleActivityMessage(null)
        } else if (requestCode == 722 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tin_number_alert_message")) {
            val message = data.getStringExtra("tin_number_alert_message")

            // Check if the activity is available or the fragment is added
            if (baseActivity != null || isAdded) {

                // Create a dialog for displaying the message
                val dialog = Dialog(baseActivity, R.style.Theme_MyYes_Dialog_Dim)
                val confirmDeactivationBinding = SubCategoryItemBinding.inflate(
                    layoutInflater
                )

                // Set the dialog view
                dialog.setContentView(confirmDeactivationBinding.root)
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The dialog cannot be dismissed by tapping outside or by back, so the confirm
                // button is the only way to close it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)

                // Set formatted message
                confirmDeactivationBinding.messageText.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)

                confirmDeactivationBinding.confirmButton.setOnClickListener(
                    DashboardDialogClickListener(dialog, this, 0)
                )
                dialog.show()
            }
        } else if (requestCode == 418) {
            // Check whether the SIM activation flow was requested
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("is_sim_activation_flow_requested")) {
                val isEsimActivationFlow = data.getBooleanExtra(
                    "is_sim_activation_flow_requested",
                    false
                )

                if (isEsimActivationFlow) {
                    ActivityTaskRunner.runTask(
                        baseActivity,
                        8,
                        DashboardActionListener(this, 0)
                    )
                }
            }
        }
    }

    override fun onClick(view: View) {
        if (baseActivity != null) {
            // binding is nullable, so when it is null every comparison below is against null and
            // no branch matches. The whole handler does nothing while baseActivity is null.
            if (view == binding?.usageLayout) {
                if (baseActivity.isClickAllowed()) {
                    showUsageDialog()
                }
            } else if (view == binding?.usageCard) {
                if (baseActivity.isClickAllowed()) {
                    showUsageDialog()
                }
            } else if (view == binding?.quickAccessButton) {
                if (baseActivity.isClickAllowed()) {
                    // Started for a result so onActivityResult can reload the quick access menu on
                    // return.
                    startActivityForResult(
                        Intent(baseActivity, QuickAccessMenuActivity::class.java),
                        1054
                    )
                }
            } else if (view == binding?.accountStatusButton) {
                // Logged before the isClickAllowed() check, so the event is recorded even for a
                // suppressed click.
                EventLogger.pushSimpleEvent("myyes-databack-view")
                if (baseActivity.isClickAllowed()) {
                    // Blocks only postpaid accounts whose stored status is non-empty and does not
                    // contain "ACTIVE" (ignoring case). An empty or missing status skips this
                    // check.
                    if (AccountTypeMatcher.matches(
                            baseActivity.userSession,
                            "POSTPAID",
                            true
                        ) && !TextUtils.isEmpty(
                            PrefUtils.readString(
                                baseActivity,
                                "plan_account_status"
                            )
                        ) && !StringUtils.containsIgnoreCase(
                            PrefUtils.readString(
                                baseActivity,
                                "plan_account_status"
                            ), "ACTIVE", true
                        )
                    ) {
                        AppUtils.showLimitedSnackbar(
                            binding?.rootLayout,
                            baseActivity.getString(R.string.data_tonnage_not_allowed_message)
                        )
                    } else if (baseActivity.userSession.isRestrictedPlan() || baseActivity.userSession.accountInfo.isSohoPlan) {
                        AppUtils.showLimitedSnackbar(
                            binding?.rootLayout,
                            baseActivity.getString(R.string.sms_data_tonnage_not_allowed_message)
                        )
                    } else {
                        ActivityTaskRunner.runTask(
                            baseActivity,
                            4,
                            DashboardOptionListener(this, 1)
                        )
                    }
                }
            } else if (view == binding?.supplementaryButton) {
                if (baseActivity.isClickAllowed()) {
                    onSupplementaryClicked()
                }
            } else if (view == binding?.infoButton) {
                if (baseActivity.isClickAllowed()) {
                    onSupplementaryClicked()
                }
            } else if (view == binding?.simInstallButton) {
                if (baseActivity.isClickAllowed()) {
                    // Each stage of the eSIM check records its own analytics event: intro always,
                    // then eligible or not supported, then data available or no data.
                    val actionEsimIntro =
                        baseActivity.getString(R.string.firebase_event_esim_intro)
                    AnalyticsHelper.trackEvent(
                        baseActivity.userSession,
                        baseActivity,
                        actionEsimIntro
                    )
                    if (EdgeToEdgeHelper.isEsimSupported(baseActivity)) {
                        val actionEsimEligible =
                            baseActivity.getString(R.string.firebase_esim_eligible)
                        AnalyticsHelper.trackEvent(
                            baseActivity.userSession,
                            baseActivity,
                            actionEsimEligible
                        )
                        // Stays false below API 28 (P), where EuiccManager is unavailable, and
                        // when the service lookup or isEnabled throws, so every such case falls
                        // through to the "eSIM not enabled" dialog rather than starting
                        // installation.
                        var isEsimManagerEnabled = false
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val esimManager = baseActivity.getSystemService(
                                    Context.EUICC_SERVICE
                                ) as EuiccManager
                                isEsimManagerEnabled = esimManager.isEnabled
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        if (isEsimManagerEnabled) {
                            val actionEsimDataAvailable =
                                baseActivity.getString(R.string.firebase_esim_data_available)
                            AnalyticsHelper.trackEvent(
                                baseActivity.userSession,
                                baseActivity,
                                actionEsimDataAvailable
                            )
                            // Installation starts only when a connection exists and it is not
                            // mobile data. A mobile-data connection gets a dialog asking to switch
                            // instead, and a null activeNetworkInfo also proceeds to installation.
                            if (AppUtils.isNetworkConnected(baseActivity)) {
                                val cm =
                                    baseActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val netInfo = cm.activeNetworkInfo
                                if (netInfo != null && netInfo.type == ConnectivityManager.TYPE_MOBILE && netInfo.isConnected) {
                                    AlertDialogBuilder(baseActivity).apply {
                                        title = baseActivity.getString(R.string.msg_error_title)
                                        message = baseActivity.getString(R.string.msg_wifi_enabled)
                                        isCancelable = true
                                        showCloseIcon = false
                                        positiveText = baseActivity.getString(R.string.action_disable)
                                        negativeText = baseActivity.getString(R.string.action_cancel)
                                        onPrimaryClickListener = DashboardDialogActionListener(this@DashboardFragment, 2)
                                        show()
                                    }
                                } else {
                                    // A RESULT_OK from this activity sets isRefreshing2 and resets
                                    // the announcement flow in onActivityResult.
                                    startActivityForResult(
                                        Intent(baseActivity, EsimInstallationProgressActivity::class.java),
                                        1224
                                    )
                                }
                            } else {
                                // No network at all: shows the generic alert and does not start
                                // installation.
                                AppUtils.showAlertDialog(baseActivity, false)
                            }
                        } else {
                            val actionEsimNoData =
                                baseActivity.getString(R.string.firebase_esim_no_data)
                            // Label is the no-data event name followed by the device manufacturer
                            // and model in parentheses. It is upper-cased with Locale.ROOT so the
                            // result does not depend on the device locale.
                            baseActivity.trackScreenWithUser(
                                actionEsimNoData + " (" + StringJoiner.join(
                                    Build.MANUFACTURER,
                                    " ",
                                    Build.MODEL
                                ).uppercase(Locale.ROOT) + ")", baseActivity.userSession.accountInfo.msisdn
                            )
                            AlertDialogBuilder(baseActivity).apply {
                                title = baseActivity.getString(R.string.msg_esim_not_supported)
                                message = baseActivity.getString(R.string.msg_esim_not_enabled)
                                isCancelable = true
                                showCloseIcon = false
                                positiveText = baseActivity.getString(R.string.msg_check_available_devices)
                                negativeText = baseActivity.getString(R.string.button_dismiss_v2)
                                onPrimaryClickListener = DashboardDialogActionListener(this@DashboardFragment, 3)
                                show()
                            }
                        }
                    } else {
                        val actionEsimNotSupport =
                            baseActivity.getString(R.string.firebase_esim_not_supported)
                        AnalyticsHelper.trackEvent(
                            baseActivity.userSession,
                            baseActivity,
                            actionEsimNotSupport
                        )
                        baseActivity.showInfoDialog(baseActivity
                            .getString(R.string.msg_esim_not_supported_title))
                    }
                }
            } else if (view == binding?.messageButton) {
                if (baseActivity.isClickAllowed()) {
                    startActivity(
                        Intent(
                            baseActivity,
                            MessageActivity::class.java
                        )
                    )
                }
            } else if (view == binding?.creditCardButton) {
                if (baseActivity.isClickAllowed()) {
                    startActivity(
                        Intent(
                            baseActivity,
                            CreditCardActivity::class.java
                        ).putExtra(
                            "is_credit_card_added",
                            PrefUtils.readBoolean(baseActivity, "is_quick_access_credit_card_added")
                        ).putExtra(
                            "is_from_billing_screen",
                            true
                        )
                    )
                }
            } else if (view == binding?.bannerImage) {
                if (baseActivity.isClickAllowed()) {
                    val actionBanner =
                        baseActivity.getString(R.string.firebase_event_banner)
                    AnalyticsHelper.trackEvent(
                        baseActivity.userSession,
                        baseActivity,
                        actionBanner
                    )
                    // Copied to a local so the null check and every later use see the same value.
                    // The property is a var and cannot be smart-cast. A null link records the
                    // analytics event and nothing else.
                    val redirectionLink = banner?.redirectionLink
                    if (redirectionLink != null) {
                        EventLogger.pushEvent("myyes-home-banner2-tap", mapOf("opened_url" to redirectionLink))

                        // Routing order matters: the referral and digital promotion popups set
                        // their preference flag before showing, any other app link goes through
                        // ParseDeepLinkActivity, and non-app links open in a custom tab.
                        if (DeepLinkUtils.isAppLink(redirectionLink)) {
                            if (StringTrimmer.containsText(
                                    redirectionLink,
                                    "shareReferralLinkPopup",
                                    false
                                )
                            ) {
                                PrefUtils.saveBoolean(
                                    baseActivity,
                                    "is_share_rr_link_deep_link",
                                    true
                                )
                                showShareReferralLink()
                            } else if (StringTrimmer.containsText(
                                    redirectionLink,
                                    "digitalPromotionPopup",
                                    false
                                )
                            ) {
                                PrefUtils.saveBoolean(
                                    baseActivity,
                                    "is_digital_promotion_popup",
                                    true
                                )
                                showDigitalPromotionPopup()
                            } else {
                                val intent = Intent(
                                    baseActivity,
                                    ParseDeepLinkActivity::class.java
                                )
                                intent.data = Uri.parse(redirectionLink)
                                startActivity(intent)
                            }
                        } else {
                            baseActivity.openCustomTab(
                                redirectionLink,
                                getString(R.string.title_promotion),
                                false
                            )
                        }
                    }
                }
            } else if (view == binding?.floatingBubbleLayout) {
                if (baseActivity.isClickAllowed()) {
                    val actionFloatingBubble =
                        baseActivity.getString(R.string.firebase_event_floating_bubble)
                    AnalyticsHelper.trackEvent(
                        baseActivity.userSession,
                        baseActivity,
                        actionFloatingBubble
                    )
                    // Same routing as the banner image above, with a different event name. A
                    // change to one branch needs the same change in the other.
                    val redirectionLink = floatingBubbleBanner?.redirectionLink
                    if (redirectionLink != null) {
                        EventLogger.pushEvent(
                            "myyes-home-floating-bubble-tap",
                            mapOf("opened_url" to redirectionLink)
                        )

                        if (DeepLinkUtils.isAppLink(redirectionLink)) {
                            if (StringTrimmer.containsText(
                                    redirectionLink,
                                    "shareReferralLinkPopup",
                                    false
                                )
                            ) {
                                PrefUtils.saveBoolean(
                                    baseActivity,
                                    "is_share_rr_link_deep_link",
                                    true
                                )
                                showShareReferralLink()
                            } else if (StringTrimmer.containsText(
                                    redirectionLink,
                                    "digitalPromotionPopup",
                                    false
                                )
                            ) {
                                PrefUtils.saveBoolean(
                                    baseActivity,
                                    "is_digital_promotion_popup",
                                    true
                                )
                                showDigitalPromotionPopup()
                            } else {
                                val intent = Intent(
                                    baseActivity,
                                    ParseDeepLinkActivity::class.java
                                )
                                intent.data = Uri.parse(redirectionLink)
                                startActivity(intent)
                            }
                        } else {
                            baseActivity.openCustomTab(
                                redirectionLink,
                                getString(R.string.title_promotion),
                                false
                            )
                        }
                    }
                }
            } else if (view == binding?.floatingBubbleClose) {
                if (baseActivity.isClickAllowed()) {
                    val actionFloatingBubbleClose =
                        baseActivity.getString(R.string.firebase_event_floating_bubble_close)
                    baseActivity.trackScreenWithUser(
                        actionFloatingBubbleClose,
                        baseActivity.userSession.accountInfo.msisdn
                    )
                    EventLogger.pushSimpleEvent("myyes-home-floating-bubble-close")
                    // The dismissal is recorded in AppConfig and the bubble is hidden straight
                    // away, without waiting for a reload.
                    AppConfig.floatingBubbleDismissed = true
                    binding?.floatingBubbleLayout?.visibility = View.GONE
                }
            } else if (view == binding?.bottomPanelToggle) {
                // Not gated by isClickAllowed(), unlike the other buttons, so repeated taps reach
                // the handler.
                hideBottomPanel()
            } else if (view == binding?.showContentButton) {
                showContentWithAnimation()
            }
        }
    }
}
