/*
 * Turns an incoming deep-link URI into a screen change and then closes itself. onCreate makes sure
 * an account is selected and hands the URI to handleDeepLink, which dispatches on the path and,
 * for native screens, on the screen_name query value. Each branch either starts a stack of
 * activities, calls checkServerStatus or ActivityTaskRunner with a numbered DeepLinkNavigator or
 * DeepLinkAction, or shows a dialog. getDeepLinkParam reads query values from the URI that
 * handleDeepLink stored. The overridden startActivity and startActivities send every launch to the
 * home screen when its target does not resolve.
 */
package my.yes.myyes4g.activity.common

import android.app.Activity
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.quarono.lib.QuaroNo
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ActivityTaskRunner
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.DeepLinkAction
import unnamed.DeepLinkListener
import unnamed.DeepLinkNavigator
import unnamed.FeatureFlags
import unnamed.SessionManager
import unnamed.StringTrimmer
import unnamed.StringUtils
import unnamed.ViewUtils

import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.history.PurchaseHistoryActivity
import my.yes.myyes4g.activity.idd.IddRatesActivity
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.activity.profile.ChangePasswordActivity
import my.yes.myyes4g.activity.notification.MessageActivity
/**
 * Branches that launch screens call finish() themselves, while branches that call
 * checkServerStatus, runTask or open a dialog return without finishing here.
 */
class ParseDeepLinkActivity : BaseActivity() {

    /**
     * Set at the start of handleDeepLink and read by getDeepLinkParam, so reading a parameter
     * before handleDeepLink runs throws UninitializedPropertyAccessException.
     */
    private lateinit var activeDeepLinkUri: Uri
    private val paymentScreenPath = "/paymentscreen"
    private val webViewPath = "/webview"
    private val processNameKey = "process_name"
    private val pageUrlKey = "page_url"
    private val screenNameKey = "screen_name"
    /**
     * Read only by startInAppUpdate, which opens the store page while this is null.
     */
    private var appUpdateInfo: AppUpdateInfo? = null

    /**
     * With no data URI the activity starts the home intent and finishes; otherwise it prepares the
     * session and dispatches the link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window spans the full width but is only as tall as its content, because this
        // activity mainly hosts dialogs and has no screen of its own.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val intent = intent
        // The data is turned back into a string and parsed again, so deepLinkUri is a separate Uri
        // object holding the same link.
        val deepLinkUri = if (intent != null && intent.data != null) Uri.parse(intent.data.toString()) else null

        if (deepLinkUri == null) {
            startActivity(createHomeIntent())
            finish()
            return
        }

        val appModule = userSession
        // With no account type on the selected account, the stored yesid is selected first so that
        // the branches below can read msisdn, accountType and accountStatus.
        if (TextUtils.isEmpty(appModule.selectedAccount.accountType)) {
            appModule.selectYesId(PrefUtils.readString(this, "yesid"), true)
        }

        // Only the first message returned for the stored yesid is marked read, and an empty or
        // null result marks nothing.
        val messages = DatabaseUtils.getMessagesForYes(PrefUtils.readString(this, "yesid"))
        if (messages != null && messages.isNotEmpty()) {
            val messageItem = messages[0]
            DatabaseUtils.markMessageRead(messageItem.messageID)
        }

        // resetCachedNotifications runs after dispatch, even when a branch has already called
        // finish().
        handleDeepLink(deepLinkUri)
        resetCachedNotifications()
    }

    /**
     * The path is checked in this order: payment screen, web view, native screen. The first match
     * wins, and any other path falls through to the QuaroNo lookup at the end.
     */
    private fun handleDeepLink(uri: Uri) {
        activeDeepLinkUri = uri
        val path = uri.path

        if (StringUtils.matches(path, paymentScreenPath, true)) {
            // A payment-screen link whose process_name is not RETENTION opens nothing and only
            // returns.
            if (StringUtils.matches(getDeepLinkParam(processNameKey), "RETENTION", true)) {
                val dynamicPaymentPageRequest = DynamicPaymentPageRequest()
                dynamicPaymentPageRequest.processName = encodeWithMessageKey("RETENTION")
                dynamicPaymentPageRequest.accountStatus = encodeWithMessageKey(userSession.selectedAccount.accountStatus)
                // planMobileNumber yields an empty string for a missing, "null" or "-" value, so
                // in those cases the request carries no msisdn.
                if (!TextUtils.isEmpty(planMobileNumber)) {
                    dynamicPaymentPageRequest.msisdn = encodeWithMessageKey(planMobileNumber)
                }
                // The request is passed through signPaymentRequest and the result is opened with
                // openCustomTab, with true as the third argument.
                openCustomTab(
                    signPaymentRequest(dynamicPaymentPageRequest),
                    getString(R.string.default_alert_title),
                    true
                )
            }
            return
        }

        if (StringUtils.matches(path, webViewPath, true)) {
            var decodedUrl = getDeepLinkParam(pageUrlKey)
            // TAG_MSISDN is replaced by the selected account's msisdn only when page_url is
            // non-empty, contains the token, and has the same host as
            // MyYes4G.ytlDynamicWebPageUrl. A link to any other host keeps the token unchanged, so
            // only pages on that host receive the number.
            decodedUrl = if (TextUtils.isEmpty(decodedUrl) || decodedUrl == null || !StringTrimmer.containsText(
                    decodedUrl,
                    "TAG_MSISDN",
                    true
                ) || !StringUtils.matches(Uri.parse(decodedUrl).host, Uri.parse(MyYes4G.ytlDynamicWebPageUrl).host, true)
            ) decodedUrl else StringUtils.replace(
                decodedUrl,
                "TAG_MSISDN",
                userSession.selectedAccount.msisdn.toString(),
                true
            )
            openCustomTab(decodedUrl, getString(R.string.default_alert_title), false)
            finish()
            return
        }

        // Each screen_name value is compared in turn, and each match returns. The class together
        // with the number picks the route: DeepLinkNavigator 5 serves profileBilling while
        // DeepLinkAction 5 serves shopeeVoucherRedeem.
        if (StringUtils.matches(path, "/nativescreen", true)) {
            val screenValue = getDeepLinkParam(screenNameKey)
            if (StringUtils.matches(screenValue, "profileBilling", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        5
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "postpaidBillPayment", true)) {
                checkServerStatus(DeepLinkAction(this, 10))
                return
            }
            if (StringUtils.matches(screenValue, "buyAddOns", true)) {
                checkServerStatus(DeepLinkAction(this, 13))
                return
            }
            if (StringUtils.matches(screenValue, "prepaidReload", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        14
                    )
                )
                return
            }
            // The saved last_server_status_api_call_time is blanked before this branch checks the
            // account, as it is in the two branches that follow.
            if (StringUtils.matches(screenValue, "manageCreditOrDebitCard", true)) {
                PrefUtils.saveString(this, "last_server_status_api_call_time", "")
                // The card screen opens only when the stored yesid equals the selected account's
                // msisdn; any other account gets the unexpected-error dialog.
                if (StringUtils.matches(
                        PrefUtils.readString(this, "yesid"),
                        userSession.selectedAccount.msisdn,
                        true
                    )
                ) {
                    // The stack is home on its profile screen, then billing info, then the card
                    // screen, so Back returns through billing to profile.
                    startActivities(
                        arrayOf(
                            createHomeIntent().putExtra(
                                "current_selected_yes_id",
                                userSession.selectedAccount.msisdn
                            ).putExtra("is_profile_screen", true),
                            Intent(this, BillingInfoActivity::class.java),
                            Intent(this, CreditCardActivity::class.java)
                        )
                    )
                    finish()
                    return
                }
                showErrorDialog(getString(R.string.error_unexpected))
                return
            }
            if (StringUtils.matches(screenValue, "increaseCreditLimit", true)) {
                PrefUtils.saveString(this, "last_server_status_api_call_time", "")
                // All five checks must pass: a POSTPAID account, not linked, a stored
                // plan_account_status that is non-empty and ACTIVE, and a stored yesid that the
                // session reports as owned.
                if (StringUtils.matches(
                        userSession.selectedAccount.accountType,
                        "POSTPAID",
                        true
                    ) && !userSession.isAccountLinked && !TextUtils.isEmpty(
                        PrefUtils.readString(
                            this,
                            "plan_account_status"
                        )
                    ) && StringUtils.matches(
                        PrefUtils.readString(this, "plan_account_status"),
                        "ACTIVE",
                        true
                    ) && userSession.isYesIdOwned(PrefUtils.readString(this, "yesid"))
                ) {
                    // ViewUtils.putMsisdnExtra adds the selected yes id extra to the home intent
                    // under current_selected_yes_id.
                    startActivities(
                        arrayOf(
                            ViewUtils.putMsisdnExtra(
                                userSession,
                                createHomeIntent(),
                                "current_selected_yes_id"
                            ),
                            Intent(this, IncreaseCreditActivity::class.java)
                        )
                    )
                    finish()
                    return
                }
                showErrorDialog(getString(R.string.error_unexpected))
                return
            }
            if (StringUtils.matches(screenValue, "activateRoaming", true)) {
                PrefUtils.saveString(this, "last_server_status_api_call_time", "")
                // Any account type other than POSTPAID is refused here, before any task runs.
                if (!StringUtils.matches(
                        userSession.selectedAccount.accountType,
                        "POSTPAID",
                        true
                    )
                ) {
                    showErrorDialog(getString(R.string.error_unexpected))
                    return
                }
                // runTask receives request number 12 and a DeepLinkNavigator with code 17.
                ActivityTaskRunner.runTask(this, 12, DeepLinkNavigator(this, 17))
                return
            }
            if (StringUtils.matches(screenValue, "upgradePlan", true)) {
                // When FeatureFlags.isUpgradePlanEnabled() returns false, the link shows the
                // unexpected-error dialog.
                if (FeatureFlags.isUpgradePlanEnabled()) {
                    // The dashboard intent carries the same flag value as createHomeIntent. The
                    // upgrade screen sits above it, so Back returns to the dashboard.
                    val intentArray = arrayOf(
                        Intent(this, DashboardActivity::class.java).putExtra(
                            "current_selected_yes_id",
                            userSession.selectedAccount.msisdn
                        ).addFlags(335708160),
                        Intent(this, UpgradePlanActivity::class.java)
                    )
                    startActivities(intentArray)
                    finish()
                    return
                }
                showErrorDialog(getString(R.string.error_unexpected))
                return
            }
            if (StringUtils.matches(screenValue, "yesCare", true)) {
                checkServerStatus(DeepLinkAction(this, 14))
                return
            }
            if (StringUtils.matches(screenValue, "yesCareSubmitTicket", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        15
                    )
                )
                return
            }
            // This route runs with no login check. It opens home on the profile screen with the
            // stored yesid, then the change-password screen.
            if (StringUtils.matches(screenValue, "resetOrChangePassword", true)) {
                startActivities(
                    arrayOf(
                        createHomeIntent().putExtra(
                            "current_selected_yes_id",
                            PrefUtils.readString(this, "yesid")
                        ).putExtra("is_profile_screen", true),
                        Intent(this, ChangePasswordActivity::class.java)
                    )
                )
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "forgotPassword", true)) {
                // A logged-in user gets no screen from this branch; finish() still runs, so the
                // link just closes.
                if (!SessionManager.isLoggedIn()) {
                    startActivities(
                        arrayOf(
                            Intent(this, NewPreLoginActivity::class.java).apply { addFlags(335708160) },
                            Intent(this, ForgotPasswordActivity::class.java)
                        )
                    )
                }
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "chatbot", true)) {
                checkServerStatus(DeepLinkAction(this, 15))
                return
            }
            // The purchaseHistory, eBills and faq branches build the same dashboard intent, marked
            // as a profile screen with the stored yesid, and put their own screen above it.
            if (StringUtils.matches(screenValue, "purchaseHistory", true)) {
                startActivities(
                    arrayOf(
                        Intent(this, DashboardActivity::class.java).putExtra(
                            "is_profile_screen",
                            true
                        ).putExtra(
                            "current_selected_yes_id",
                            PrefUtils.readString(this, "yesid")
                        ).addFlags(335708160),
                        Intent(this, PurchaseHistoryActivity::class.java)
                    )
                )
                finish()
                return
            }
            // ViewUtils.isAccountType decides POSTPAID here, while activateRoaming reads
            // accountType directly. Both reject every other type with the error dialog.
            if (StringUtils.matches(screenValue, "roamingRate", true)) {
                if (ViewUtils.isAccountType(
                        userSession,
                        "POSTPAID",
                        true
                    )
                ) {
                    ActivityTaskRunner.runTask(this, 12, DeepLinkAction(this, 20))
                    return
                }
                showErrorDialog(getString(R.string.error_unexpected))
                return
            }
            // openDashboard(false) selects the account from the stored yesid, not from the
            // session's selected account.
            if (StringUtils.matches(screenValue, "dashboard", true)) {
                openDashboard(false)
                return
            }
            if (StringUtils.matches(screenValue, "eBills", true)) {
                startActivities(
                    arrayOf(
                        Intent(this, DashboardActivity::class.java).putExtra(
                            "is_profile_screen",
                            true
                        ).putExtra(
                            "current_selected_yes_id",
                            PrefUtils.readString(this, "yesid")
                        ).addFlags(335708160),
                        Intent(this, EBillsActivity::class.java)
                    )
                )
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "faq", true)) {
                startActivities(
                    arrayOf(
                        Intent(this, DashboardActivity::class.java).putExtra(
                            "is_profile_screen",
                            true
                        ).putExtra(
                            "current_selected_yes_id",
                            PrefUtils.readString(this, "yesid")
                        ).addFlags(335708160),
                        Intent(this, SugarCRMActivity::class.java).putExtra("is_from_faq", true)
                    )
                )
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "profileAccount", true)) {
                checkServerStatus(DeepLinkNavigator(this, 16))
                return
            }
            if (StringUtils.matches(screenValue, "dataRayaCampaign", true)) {
                // The flag is saved before the dashboard opens; nothing here clears it.
                PrefUtils.saveBoolean(this, "is_data_raya_campaign_deep_link", true)
                openDashboard(false)
                return
            }
            if (StringUtils.matches(screenValue, "iddRate", true)) {
                // country_name is passed through as it is. A link without it passes an empty
                // string, because getDeepLinkParam never returns null.
                val intentArray = arrayOf(
                    Intent(this, DashboardActivity::class.java).putExtra(
                        "is_profile_screen",
                        true
                    ).putExtra(
                        "current_selected_yes_id",
                        userSession.selectedAccount.msisdn
                    ).addFlags(335708160),
                    Intent(this, IddRatesActivity::class.java).putExtra(
                        "select_country_for_idd_rate",
                        getDeepLinkParam("country_name")
                    )
                )
                startActivities(intentArray)
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "profileReferrals", true)) {
                checkServerStatus(DeepLinkAction(this, 16))
                return
            }
            if (StringUtils.matches(screenValue, "rewardsCashback", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        0
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "shareReferralLinkPopup", true)) {
                checkServerStatus(
                    DeepLinkAction(
                        this,
                        0
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "referralsSignup", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        1
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "rewardsDetails", true)) {
                checkServerStatus(DeepLinkAction(this, 1))
                return
            }
            if (StringUtils.matches(screenValue, "rewardsHistory", true)) {
                checkServerStatus(DeepLinkNavigator(this, 2))
                return
            }
            if (StringUtils.matches(screenValue, "postpaidPlanUpgrade", true)) {
                checkServerStatus(DeepLinkAction(this, 2))
                return
            }
            if (StringUtils.matches(screenValue, "buyNow", true)) {
                checkServerStatus(DeepLinkNavigator(this, 3))
                return
            }
            if (StringUtils.matches(screenValue, "rewardsRedeemOptions", true)) {
                checkServerStatus(DeepLinkAction(this, 3))
                return
            }
            if (StringUtils.matches(screenValue, "rewardsCashout", true)) {
                checkServerStatus(DeepLinkNavigator(this, 4))
                return
            }
            if (StringUtils.matches(screenValue, "referralCode", true)) {
                checkServerStatus(DeepLinkAction(this, 4))
                return
            }
            if (StringUtils.matches(screenValue, "shopeeVoucherRedeem", true)) {
                checkServerStatus(DeepLinkAction(this, 5))
                return
            }
            if (StringUtils.matches(screenValue, "mYosSignUp", true)) {
                checkServerStatus(DeepLinkNavigator(this, 6))
                return
            }
            if (StringUtils.matches(screenValue, "eKycSimActivation", true)) {
                checkServerStatus(DeepLinkAction(this, 6))
                return
            }
            if (StringUtils.matches(screenValue, "startMnp", true)) {
                checkServerStatus(DeepLinkNavigator(this, 7))
                return
            }
            if (StringUtils.matches(screenValue, "mnpCheckStatus", true)) {
                checkServerStatus(DeepLinkAction(this, 7))
                return
            }
            if (StringUtils.matches(screenValue, "supplementaryLinePlan", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        8
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "simReplacement", true)) {
                checkServerStatus(DeepLinkAction(this, 8))
                return
            }
            if (StringUtils.matches(screenValue, "checkEWalletPaymentStatus", true)) {
                val intentFromDeeplink = Intent(this, DashboardActivity::class.java)
                getDeepLinkParam("OrderID")
                getDeepLinkParam("YesId")
                // A non-empty YesId in the link takes priority over the stored yesid; for example,
                // YesId=A selects A even when B is stored.
                if (!TextUtils.isEmpty(getDeepLinkParam("YesId"))) {
                    intentFromDeeplink.putExtra("current_selected_yes_id", getDeepLinkParam("YesId"))
                } else {
                    intentFromDeeplink.putExtra(
                        "current_selected_yes_id",
                        PrefUtils.readString(this, "yesid")
                    )
                }
                // The order id is saved only when present, so a link without OrderID leaves any
                // earlier saved value in place.
                if (!TextUtils.isEmpty(getDeepLinkParam("OrderID"))) {
                    PrefUtils.saveString(
                        this,
                        "ewallet_payment_order_id",
                        getDeepLinkParam("OrderID")
                    )
                }
                // Only the dashboard is started; the saved order id is how the payment result
                // reaches it.
                intentFromDeeplink.addFlags(335708160)
                startActivity(intentFromDeeplink)
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "payForOther", true)) {
                // Both branches put QuickPay above a base screen: the home intent for a logged-in
                // user, the pre-login screen otherwise.
                if (SessionManager.isLoggedIn()) {
                    startActivities(
                        arrayOf(
                            createHomeIntent(),
                            Intent(this, QuickPayActivity::class.java)
                        )
                    )
                } else {
                    // The pre-login intent gets the same flag value used by the other base intents
                    // before QuickPay is stacked on it.
                    startActivities(
                        arrayOf(
                            Intent(this, NewPreLoginActivity::class.java).apply { addFlags(335708160) },
                            Intent(this, QuickPayActivity::class.java)
                        )
                    )
                }
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "yesCareTicketFeedback", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        9
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "callSettings", true)) {
                checkServerStatus(DeepLinkAction(this, 9))
                return
            }
            if (StringUtils.matches(screenValue, "tinNumber", true)) {
                checkServerStatus(
                    DeepLinkNavigator(
                        this,
                        10
                    )
                )
                return
            }
            if (StringUtils.matches(screenValue, "networkTestDrive", true)) {
                checkServerStatus(DeepLinkNavigator(this, 11))
                return
            }
            if (StringUtils.matches(screenValue, "notificationListing", true)) {
                startActivities(
                    arrayOf(
                        ViewUtils.putMsisdnExtra(
                            userSession,
                            createHomeIntent(),
                            "current_selected_yes_id"
                        ),
                        Intent(this, MessageActivity::class.java)
                    )
                )
                finish()
                return
            }
            if (StringUtils.matches(screenValue, "digitalProducts", true)) {
                checkServerStatus(DeepLinkAction(this, 11))
                return
            }
            if (StringUtils.matches(screenValue, "digitalPromotionPopup", true)) {
                checkServerStatus(DeepLinkNavigator(this, 12))
                return
            }
            if (StringUtils.matches(screenValue, "ilmuChatPopup", true)) {
                checkServerStatus(DeepLinkAction(this, 12))
                return
            }
            if (StringUtils.matches(screenValue, "ytlAIBot", true)) {
                checkServerStatus(DeepLinkNavigator(this, 13))
                return
            }
            // An unmatched screen_name reaches this dialog. It is cancelable, and its two buttons
            // report to DeepLinkListener codes 2 and 3.
            val alertDialogBuilder = AlertDialogBuilder(this)
            alertDialogBuilder.title = getString(R.string.default_alert_title)
            alertDialogBuilder.message = getString(R.string.deep_link_page_not_found)
            alertDialogBuilder.positiveText = getString(R.string.quick_pay_show_receipt)
            alertDialogBuilder.negativeText = getString(R.string.cancel)
            alertDialogBuilder.cancelable = true
            alertDialogBuilder.positiveListener = DeepLinkListener(
                this,
                2
            )
            alertDialogBuilder.negativeListener = DeepLinkListener(
                this,
                3
            )
            alertDialogBuilder.show()
            return
        }

        // Paths that match none of the three prefixes go to QuaroNo.getAppLinkDataFromUri. One
        // DeepLinkListener with code 0 receives both the success and the failure result.
        val intent = intent
        val listener = DeepLinkListener(this, 0)
        QuaroNo.getAppLinkDataFromUri(
            if (intent != null && intent.data != null) Uri.parse(intent.data.toString()) else null
        ).addOnSuccessListener(listener).addOnFailureListener(listener)
    }

    /**
     * Each check reads plan_mobile_number again. A stored "null", "-" or empty value gives "", and
     * anything else, such as a ten-digit number, is returned unchanged.
     */
    private val planMobileNumber: String
        get() {
            if (!TextUtils.isEmpty(PrefUtils.readString(this, "plan_mobile_number"))
                && PrefUtils.readString(this, "plan_mobile_number") != "null"
                && PrefUtils.readString(this, "plan_mobile_number") != "-"
            ) {
                return PrefUtils.readString(this, "plan_mobile_number")
            }
            return ""
        }

    /**
     * A parameter that is missing or present but empty both give "", so callers test with
     * TextUtils.isEmpty and never get null.
     */
    fun getDeepLinkParam(paramName: String): String {
        val queryParameter = activeDeepLinkUri.getQueryParameter(paramName)
        // The second getQueryParameter call repeats the first lookup on the same URI, and by this
        // point it has been shown to be non-null.
        return if (queryParameter == null || queryParameter.isEmpty()) "" else activeDeepLinkUri.getQueryParameter(paramName)!!
    }

    /**
     * The only button reports to DeepLinkListener code 1. Branches that show this dialog return
     * without calling finish().
     */
    fun showErrorDialog(message: String?) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(R.string.default_alert_title)
        alertDialogBuilder.message = message
        alertDialogBuilder.positiveText = getString(R.string.ok)
        alertDialogBuilder.positiveListener = DeepLinkListener(
            this,
            1
        )
        alertDialogBuilder.show()
    }

    /**
     * The login state picks the base screen: DashboardActivity for a logged-in session,
     * HomeActivity otherwise. Callers then add extras such as the selected yes id.
     */
    fun createHomeIntent(): Intent {
        val intent = if (SessionManager.isLoggedIn()) {
            Intent(this, DashboardActivity::class.java)
        } else {
            Intent(this, HomeActivity::class.java)
        }
        intent.addFlags(335708160)
        return intent
    }

    // Routes name their screens by class name; a screen that is not in this build is not registered,
    // so a route opens what is left of its stack, and home when nothing is.
    override fun startActivities(intents: Array<out Intent>?) {
        // For example, a stack of home, billing and card where the card screen does not resolve
        // starts home and billing only. A null array is not accepted because of the !! check.
        val registered = intents!!.filter { it.resolveActivity(packageManager) != null }
        super.startActivities(if (registered.isEmpty()) arrayOf(createHomeIntent()) else registered.toTypedArray())
    }

    override fun startActivity(intent: Intent?) {
        // Only intents with an explicit component are checked. Implicit intents, such as the Play
        // Store view in openPlayStore, and a null intent are passed through as they are.
        super.startActivity(if (intent?.component != null && intent.resolveActivity(packageManager) == null) createHomeIntent() else intent)
    }

    /**
     * useLoginMsisdn chooses the source of current_selected_yes_id: the session's selected msisdn
     * when true, the stored yesid when false.
     */
    fun openDashboard(useLoginMsisdn: Boolean) {
        val intent = Intent(this, DashboardActivity::class.java)
        if (useLoginMsisdn) {
            intent.putExtra("current_selected_yes_id", userSession.selectedAccount.msisdn)
        } else {
            intent.putExtra(
                "current_selected_yes_id",
                PrefUtils.readString(this, "yesid")
            )
        }
        intent.addFlags(335708160)
        startActivity(intent)
        finish()
    }

    // Sends a logged-out user to the login screen.
    fun openLogin() {
        // The login screen is started with no extras or flags, so it goes on top of whatever task
        // this activity is in.
        startActivity(Intent(this, NewLoginActivity::class.java))
        finish()
    }

    // A route whose feature is switched off opens nothing.
    fun handleFeatureDisabled() {
        finish()
    }

    /**
     * If update info is present, the immediate update flow starts. Otherwise, or if starting the
     * flow throws, the Play Store page opens instead.
     */
    fun startInAppUpdate() {
        try {
            val appUpdateInfo2 = appUpdateInfo
            if (appUpdateInfo2 != null) {
                val appUpdateManager = AppUpdateManagerFactory.create(this)
                // immediate update, request code 354 (handled in onActivityResult)
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo2,
                    AppUpdateType.IMMEDIATE,
                    this,
                    354
                )
                return
            }
            openPlayStore()
        } catch (e: Exception) {
            e.printStackTrace()
            openPlayStore()
        }
    }

    /**
     * Only request code 354 is handled. Each outcome is tracked with the selected msisdn, and
     * every outcome except a failed update ends in openPlayStore.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 354) {
            val appModule = userSession
            when (resultCode) {
                // A failed in-app update calls startInAppUpdate again rather than going straight
                // to the store.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    trackScreenWithUser(
                        getString(R.string.install_latest_app_from_play_store),
                        appModule.selectedAccount.msisdn
                    )
                    startInAppUpdate()
                    return
                }

                // A declined update is tracked as a decline, then the store page opens.
                Activity.RESULT_CANCELED -> {
                    trackScreenWithUser(
                        getString(R.string.decline_install_latest_app_play_store),
                        appModule.selectedAccount.msisdn
                    )
                    openPlayStore()
                    return
                }

                // A completed update is also followed by the store page.
                Activity.RESULT_OK -> {
                    trackScreenWithUser(
                        getString(R.string.install_latest_app_in_app_update),
                        appModule.selectedAccount.msisdn
                    )
                    openPlayStore()
                    return
                }

                else -> openPlayStore()
            }
        }
    }

    /**
     * finish() only marks the activity to close, so the store intent below still starts. A failure
     * to start it is reported through reportException.
     */
    private fun openPlayStore() {
        finish()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=my.yes.yes4g")
            // Setting the package limits the view intent to the Play Store app. Because the intent
            // has no component, the startActivity override passes it through.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e, "ParseDeepLinkActivity", "")
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Both helpers are called with this activity from outside, use its selected msisdn, and
         * close it afterwards.
         */
        @JvmStatic
        fun openRewardsDashboardWithActivities(parseDeepLinkActivity: ParseDeepLinkActivity) {
            val intent = Intent(parseDeepLinkActivity, DashboardActivity::class.java)
            intent.putExtra("is_rewards_screen", true)
            intent.putExtra(
                "current_selected_yes_id",
                parseDeepLinkActivity.userSession.selectedAccount.msisdn
            )
            intent.addFlags(335708160)
            // The overridden startActivities is used, so a rewards screen that does not resolve
            // leaves only the dashboard, and if nothing resolves the home intent starts.
            parseDeepLinkActivity.startActivities(
                arrayOf(
                    intent,
                    Intent(parseDeepLinkActivity, AjakAndEarnRewardsActivity::class.java).putExtra("is_need_to_call_get_referral_details_api", true)
                )
            )
            parseDeepLinkActivity.finish()
        }

        /**
         * This helper opens the dashboard on its rewards screen only, with nothing stacked above
         * it.
         */
        @JvmStatic
        fun openRewardsDashboard(parseDeepLinkActivity: ParseDeepLinkActivity) {
            val intent = Intent(parseDeepLinkActivity, DashboardActivity::class.java)
            intent.putExtra("is_rewards_screen", true)
            intent.putExtra(
                "current_selected_yes_id",
                parseDeepLinkActivity.userSession.selectedAccount.msisdn
            )
            intent.addFlags(335708160)
            // This call goes through the overridden startActivity, so an unresolvable dashboard is
            // replaced by the home intent.
            parseDeepLinkActivity.startActivity(intent)
            parseDeepLinkActivity.finish()
        }
    }
}
