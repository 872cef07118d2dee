/*
 * Drives the home dashboard of a DashboardActivity. onCreateView looks up every required child
 * view by id and packs them into a BuyNewPlanBinding. onActivityCreated wires the listeners, takes
 * the activity-scoped HomeDashboardViewModel and observes its LiveData. An account answer reaches
 * updateUsageContainer, which picks bindPostPaidDetails or bindPrepaidDetails; these fill the
 * shared planAndAddOnsUsage, write many preferences that later click gates read, build the usage
 * cards and run the one-shot popup checks. Taps arrive through onClick, matched by view identity,
 * and through onMenuClick, matched by menu tag; the popups are gated by preference flags that each
 * check clears before it shows anything.
 */
package my.yes.myyes4g.fragment.dashboard

import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.einvoice.TINPopupActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.databinding.DialogAccountDetailBinding
import my.yes.myyes4g.databinding.DialogInfoBinding
import my.yes.myyes4g.databinding.DialogTinAlertBinding
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails
import my.yes.myyes4g.activity.ilmu.IlmuChatActivity
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail
import org.apache.maven.artifact.versioning.ComparableVersion
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.BuyNewPlanBinding
import androidx.recyclerview.widget.LinearSnapHelper
import unnamed.CryptoHelper
import unnamed.DashboardClickListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardOptionListener
import unnamed.DashboardRefreshReceiver
import unnamed.BaseActivity
import unnamed.NoticeConfig
import unnamed.Refreshable
import unnamed.ResendCountDownTimer
import unnamed.ScrollListenerAdapter
import unnamed.SessionManager
import unnamed.SsoDetailsCallback
import unnamed.StringUtils
import unnamed.SwitchRunnable
import unnamed.ViewBinder
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.model.Messages
import unnamed.DashboardNavigationListener
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.LocaleUtils
import com.orm.SugarRecord
import unnamed.TextFormatter2
import unnamed.ViewFinder
import java.util.Objects
import unnamed.PlanUpgradeTypePopup
import unnamed.DashboardViewRunnable
import unnamed.MessagesPlansAdapter
import unnamed.TopSmoothScroller
import java.util.ArrayList
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import unnamed.DashboardCallback
import unnamed.FileUtils
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.model.QuickAccessMenu
import unnamed.ActivityCrmBinding
import unnamed.ActivityTaskRunner
import unnamed.TimeUtils
import unnamed.UiUtils
import unnamed.DashboardActionListener
import unnamed.DialogDismissListener4
import unnamed.ViewUtils
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.model.DigitalProductPrivacyPolicy
import unnamed.ChatbotChromeClient
import unnamed.ChatbotJsBridge
import unnamed.DashboardWebViewClient
import unnamed.DateFormatter
import unnamed.ItemViewBinding
import unnamed.LinkClickListener
import unnamed.MultiLineSelectListener
import unnamed.MultiLinePlanAdapter
import unnamed.PlanListAdapter
import unnamed.PolicyCheckedChangeListener
import android.animation.ObjectAnimator
import android.content.IntentFilter
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.jvm.internal.Reflection
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import my.yes.myyes4g.activity.dashboard.CoachMarksActivity
import unnamed.DashboardRefreshRunnable
import unnamed.ChangeListener
import android.app.Activity
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.euicc.EuiccManager
import java.util.Locale
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity
import unnamed.AlertDialogBuilder
import unnamed.DashboardDialogActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.StringJoiner
import unnamed.StringTrimmer
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.viewmodel.DashboardResultCallback
import androidx.appcompat.app.AlertDialog
import unnamed.DashboardDialogListener
import unnamed.BillDialogClickListener
import androidx.core.app.NotificationManagerCompat

import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.mnp.MnpWelcomeActivity
import my.yes.myyes4g.activity.mnp.linkedAccounts
import my.yes.myyes4g.activity.ebill.EBillsActivity
import unnamed.ViewTouchHandler
/**
 * The fragment is its own click listener for the views wired in onActivityCreated, its own
 * swipe-to-refresh listener (setOnRefreshListener receives this), and the callback target for the
 * adapters, dialogs and listener objects that get "this" passed in. Every binding access must
 * allow for a null binding, because binding is built only in onCreateView and cleared in
 * onDestroyView.
 */
class DashboardFragment : BaseFragment(), View.OnClickListener,
    DashboardNavigationListener, DashboardClickListener, Refreshable {

    /**
     * Set by refresh to whether the network is available, and set back to false by the
     * dashboardDetails, accountDetails, promoBanners and notificationList observers. So it is true
     * only between a networked pull-to-refresh and the next answer from the view model.
     */
    var isRefreshing: Boolean = false

    var hasLoaded = false

    /**
     * Translation target used by hideBottomPanel when it slides the quick-options row.
     */
    private var hiddenOffset = 0f
    /**
     * Raw status last passed to getAccountStatusText, kept so that showAccountStatusDialog can
     * compare the server value (SUSPEND_TEMP, INACTIVE) rather than the localized label. A blank
     * status leaves the previous value in place, so the dialog may reflect an earlier answer.
     */
    private var accountStatus: String = ""

    /**
     * Set by loadAccountData once a dashboard fetch starts with network. refreshHomeData asks for
     * billing info only after this has happened at least once; nothing in this class sets it back
     * to false.
     */
    var dataRequested: Boolean = false
    /**
     * The first card of the usage list, shared with the adapters and the dialogs. The bind methods
     * overwrite its fields in place on every answer, and the instance is never replaced.
     * showAccountStatusDialog and showUsageDialog therefore read whatever the latest bind left in
     * it.
     */
    val planAndAddOnsUsage = PlanAndAddOnsUsage()
    /**
     * Last detail given to bindTonnageDetail. onTonnageClick opens the add-ons screen only while
     * this is non-null.
     */
    var tonnageDetail: YesAccountTonnageDetail? = null
    /**
     * Server timestamp from the latest account answer. It is handed to MySubscribedAddOnsActivity
     * together with tonnageDetail.
     */
    var serverTimeStamp: String? = ""
    /**
     * Set by refresh when the progress view is visible at the moment of the pull. The next
     * successful dashboardDetails emission clears it and calls updateBannerState once.
     */
    var bannerVisible = false

    /**
     * While true, showAlertDialog builds nothing.
     */
    var isBillDialogDisplayed: Boolean = false

    /**
     * Shared by two flows. In onMenuClick the reload_activation tile sets it, so that
     * showReloadOptions goes straight to express reload; refreshOnResume and showReloadOptions
     * clear it. showAlertDialog sets it after showing the bill alert, so that the alert is not
     * shown again. Because the flows share one flag, a change in one flow affects the other.
     */
    var dataLoaded: Boolean = false
    /**
     * Promotion banner whose redirectionLink onClick follows when bannerImage is tapped; a null
     * banner or link makes the tap do nothing beyond analytics.
     */
    var banner: BannersDetails? = null
    /**
     * Floating bubble banner whose redirectionLink is followed on a floatingBubbleLayout tap, with
     * the same app-link handling as the main banner.
     */
    var floatingBubbleBanner: BannersDetails? = null
    /**
     * Privacy policy rows last built by showDigitalPromotionPopup, one per server message; each
     * row's checkbox listener gets its index in this list.
     */
    var banners: ArrayList<DigitalProductPrivacyPolicy>? = null


    var bottomOffset = 0f
    var scrollOffset = 0f
    var maxScrollOffset = 0f

    /**
     * Set when the more_menu quick-access tile asks the view model to reload the menu list.
     */
    var isBottomVisible = false

    /**
     * Registered in onActivityCreated for action_refresh_dashboard_after_reload_activation and
     * unregistered in onDestroyView, so it lives as long as the view.
     */
    val dashboardReceiver = DashboardRefreshReceiver(this, 0)
    /**
     * Registered in onResume for action_refresh_notification_counter and unregistered in onPause,
     * so it listens only while the fragment is resumed.
     */
    val notificationCounterReceiver = DashboardRefreshReceiver(this, 1)

    /**
     * Built by onCreateView and set to null at the start of onDestroyView. Code that can run after
     * the view is gone goes through ?.; the few !! uses assume the view still exists.
     */
    var binding: BuyNewPlanBinding? = null
    var animationController: ResendCountDownTimer? = null
    /**
     * Attached to dotsTwo in onActivityCreated. A LinearSnapHelper serves one RecyclerView at a
     * time, and attachToRecyclerView throws if that recycler already has an OnFlingListener.
     */
    val snapHelper = LinearSnapHelper()

    var selectedIndex: Int = RecyclerView.NO_POSITION


    /**
     * Assigned in onActivityCreated. Any call that reaches it before then throws
     * UninitializedPropertyAccessException, which is why onDestroyView uses it inside its try
     * block.
     */
    lateinit var homeDashboardViewModel: HomeDashboardViewModel


    /**
     * Set by onActivityResult when a screen started with 1001, 1224 or 1011 returns RESULT_OK.
     * requestInAppReview acts only while it is true and clears it after its config checks pass, so
     * at most one review attempt follows each such return.
     */
    var isRefreshing2: Boolean = false

    var offsetThreshold = 0f
    /**
     * The PlanListAdapter most recently given to the tab row by bindTonnageDetail.
     */
    var contentAdapter: PlanListAdapter? = null
    // CountdownTimerTask's kind 8 (RefreshStateObserver, which would start it, stays out: see build/left-out.txt); the fragment only cancels it.
    var countDownTimer: android.os.CountDownTimer? = null
    val refreshReceiver: DashboardRefreshReceiver = DashboardRefreshReceiver(this, 0)
    val secondaryRefreshReceiver: DashboardRefreshReceiver = DashboardRefreshReceiver(this, 1)

    private var isFirstLoad = false
    private var bannersDetails: BannersDetails? = null
    private var bannersList: ArrayList<BannersDetails>? = null
    private var isBannerVisible = false
    var selectedPosition = -1
    private val primaryCallback by lazy { DashboardCallback(hostActivity as DashboardActivity, 0) }
    private val secondaryCallback by lazy { DashboardCallback(hostActivity as DashboardActivity, 1) }

    var isFABOpen = false
    var hasLoadedAiBot = false
    var bubbleAlpha = 0f
    var viewStateFlag: Boolean = false


    /**
     * Remembers the raw status and returns its display text.
     */
    fun getAccountStatusText(status: String?): String {
        // A null or empty status returns "" and leaves accountStatus unchanged. Otherwise the raw
        // value is stored and matched case-insensitively: "suspend_temp" gives the suspended label
        // and "ACTIVE" the active label. INACTIVE, or any unknown value such as "BARRED", gives
        // the inactive label.
        if (!TextUtils.isEmpty(status)) {
            accountStatus = status.toString()
            return when {
                status.equals("ACTIVE", true) ->
                    hostActivity.getString(R.string.account_status_active)
                status.equals("SUSPEND_TEMP", true) ->
                    hostActivity.getString(R.string.account_status_suspended)
                status.equals("INACTIVE", true) ->
                    hostActivity.getString(R.string.account_status_inactive)
                else ->
                    hostActivity.getString(R.string.account_status_inactive)
            }
        }
        return ""
    }

    /**
     * Clears dataLoaded before onReloadClicked. When the reload check answers, the pendingResult
     * observer calls showReloadOptions, which then offers the two-option dialog instead of jumping
     * to express reload.
     */
    override fun refreshOnResume() {
        if (hostActivity.isClickAllowed()) {
            dataLoaded = false
            onReloadClicked()
        }
    }


    override fun showAccountStatusDialog() {

        // When isClickAllowed refuses, no dialog is built at all.
        if (!hostActivity.isClickAllowed()) return

        // The full-screen style is combined with a MATCH_PARENT width and WRAP_CONTENT height set
        // on the window after setContentView.
        val dialog = Dialog(hostActivity, R.style.FullScreenDialogStyle)
        val binding = DialogAccountDetailBinding.inflate(layoutInflater)

        dialog.setContentView(binding.root)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Starts with the localized label stored by getAccountStatusText; the prepaid
        // credit-expired branch below replaces it with the suspended-account text.
        binding.textViewValueStatus.text = planAndAddOnsUsage.accountStatus

        // Both account types share one dialog but label the two text boxes differently and take
        // the warning from different inputs. Postpaid looks only at accountStatus. Prepaid first
        // checks the stored credit-expired flag and falls back to accountStatus.
        if (hostActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true)
        ) {

            binding.textViewTextBoxTitle.text =
                hostActivity.getString(R.string.last_bill_amount_prepaid)

            binding.textViewTextBoxValue.text =
                hostActivity.getString(R.string.due_date)

            // A postpaid line with any other status, ACTIVE included, matches neither branch, so
            // the overlay, tick and description keep their layout defaults.
            if (accountStatus.equals("SUSPEND_TEMP", true)) {
                binding.viewStatusDisable.visibility = View.VISIBLE
                binding.imageViewSuccessTick.visibility = View.VISIBLE
                binding.textViewStatusDescription.text =
                    hostActivity.getString(R.string.dashboard_account_status_desc_suspend)
                binding.textViewFooterTitle.text =
                    hostActivity.getString(R.string.important_message)
            } else if (accountStatus.equals("INACTIVE", true)) {
                binding.viewStatusDisable.visibility = View.VISIBLE
                binding.imageViewSuccessTick.visibility = View.VISIBLE
                binding.textViewStatusDescription.text =
                    hostActivity.getString(R.string.dashboard_account_status_desc_termination)
                binding.textViewFooterTitle.text =
                    hostActivity.getString(R.string.important_message)
            }


        } else {
            // Hidden by default for prepaid; each warning branch below makes it visible again.
            binding.imageViewSuccessTick.visibility = View.GONE
            // The bind methods write is_prepaid_yes_credit_expired: false for postpaid, the
            // answer's flag for prepaid. An expired line shows the suspended wording whatever its
            // status. It takes the suspend description only for SUSPEND_TEMP and the termination
            // description for every other status, ACTIVE included.
            if (PrefUtils.readBoolean(hostActivity, "is_prepaid_yes_credit_expired")) {
                binding.textViewValueStatus.text =
                    hostActivity.getString(R.string.suspended_account)
                binding.viewStatusDisable.visibility = View.VISIBLE
                binding.imageViewSuccessTick.visibility = View.VISIBLE
                if (accountStatus.equals("SUSPEND_TEMP", true)) {
                    binding.textViewStatusDescription.text =
                        hostActivity.getString(R.string.dashboard_account_status_desc_suspend)
                    binding.textViewFooterTitle.text =
                        hostActivity.getString(R.string.important_message)
                } else {
                    binding.textViewStatusDescription.text =
                        hostActivity.getString(R.string.dashboard_account_status_desc_termination)
                    binding.textViewFooterTitle.text =
                        hostActivity.getString(R.string.important_message)
                }
            } else if (accountStatus.equals("SUSPEND_TEMP", true)) {
                binding.viewStatusDisable.visibility = View.VISIBLE
                binding.imageViewSuccessTick.visibility = View.VISIBLE
                binding.textViewStatusDescription.text =
                    hostActivity.getString(R.string.dashboard_account_status_desc_suspend)
                binding.textViewFooterTitle.text =
                    hostActivity.getString(R.string.important_message)
            } else if (accountStatus.equals("INACTIVE", true)) {
                binding.viewStatusDisable.visibility = View.VISIBLE
                binding.imageViewSuccessTick.visibility = View.VISIBLE
                binding.textViewStatusDescription.text =
                    hostActivity.getString(R.string.dashboard_account_status_desc_termination)
                binding.textViewFooterTitle.text =
                    hostActivity.getString(R.string.important_message)
            }
            binding.textViewTextBoxTitle.text =
                hostActivity.getString(R.string.starterpackplanWallet)
            binding.textViewTextBoxValue.text =
                hostActivity.getString(R.string.sim_card_expiry_date)
        }


        // These three values come straight from planAndAddOnsUsage. For a prepaid line,
        // postpaidBilledDate is the empty string that bindPrepaidDetails sets.
        binding.textViewTextBoxValue2.text =
            planAndAddOnsUsage.amountDueOrCreditBalance

        binding.textViewTextBoxTitle2.text =
            planAndAddOnsUsage.postpaidBilledDate

        binding.textViewExpiryOrDueDate.text =
            planAndAddOnsUsage.expiryOrDueDate


        binding.imageViewClose.setOnClickListener(
            DialogDismissListener4(dialog, 17)
        )

        binding.buttonCall.setOnClickListener(
            DashboardDialogClickListener(dialog, this, 1)
        )

        dialog.show()
    }

    /**
     * Called when RoamCard feature is clicked.
     */
    override fun onRoamCardClick() {
        // The screen view and analytics event are sent before the click gate, so a tap that
        // isClickAllowed refuses is still counted.
        hostActivity.trackScreenWithUser(
            hostActivity.getString(R.string.my_lines_new_ytlphy153),
            hostActivity.userSession.getSelectedAccount().msisdn
        )
        Analytics.pushSimpleEvent("myyes-yesroam-home-card")
        if (hostActivity.isClickAllowed()) {
            // Blocks only postpaid lines whose stored plan_account_status is non-empty and not
            // ACTIVE, ignoring case. Prepaid lines, and postpaid lines with no stored status, go
            // on to CryptoHelper.runAction with 12.
            if (hostActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true) && !TextUtils.isEmpty(
                    PrefUtils.readString(hostActivity, "plan_account_status")
                ) && !PrefUtils.readString(hostActivity, "plan_account_status")
                    .equals("ACTIVE", true)
            ) {
                UiUtils.showSnackbar(
                    binding!!.rlClickable,
                    hostActivity.getString(R.string.account_suspend_msg)
                )
            } else {
                CryptoHelper.runAction(
                    hostActivity,
                    12,
                    DashboardOptionListener(this, 0)
                )
            }
        }
    }


    fun getMsisdnDisplay(): String {
        // Whichever branch is taken, the result is ViewBinder.formatMsisdn applied to the session.
        return if (!TextUtils.isEmpty(hostActivity.userSession.getSelectedAccount().msisdn) &&
            hostActivity.userSession.getSelectedAccount().msisdn.toString().length > 4
        ) {
            ViewBinder.formatMsisdn(hostActivity.userSession)

        } else ViewBinder.formatMsisdn(hostActivity.userSession)

    }


    override fun showInfoDialog() {

        if (hostActivity == null && !isAdded) return

        val dialog = Dialog(hostActivity, R.style.FullScreenDialogStyle)
        val binding = DialogInfoBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // With outside touches and the back key both ignored, only the two buttons wired below can
        // act on the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // Clears the container first, so it ends up holding exactly one inflated row per notice
        // line.
        binding.layoutBullets.removeAllViews()

        // The emptiness check uses this result, but the loop below calls getNoticeLines again and
        // builds the rows from that second result.
        val bullets = NoticeConfig.getNoticeLines()
        if (!bullets.isNullOrEmpty()) {
            binding.layoutBullets.visibility = View.VISIBLE

            val inflater = hostActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            NoticeConfig.getNoticeLines()?.forEach { bullet ->
                val itemView = inflater.inflate(
                    R.layout.item_bullet_text,
                    null
                )

                val tvText = ViewUtils.findView(
                    itemView,
                    R.id.textViewBulletText
                ) as AppCompatTextView

                // Each notice line is parsed as HTML in legacy mode, so tags inside a line render
                // as styling rather than as literal text.
                tvText.text = Html.fromHtml(
                    bullet,
                    Html.FROM_HTML_MODE_LEGACY
                )

                binding.layoutBullets.addView(itemView)
            }
        } else {
            binding.layoutBullets.visibility = View.GONE
        }

        binding.buttonContactCustomerCare.setOnClickListener(
            DashboardDialogClickListener(dialog, this, 3)
        )

        binding.imageViewClose.setOnClickListener(
            DialogDismissListener4(dialog, 20)
        )

        dialog.show()
    }


    fun hideBottomPanel() {
        try {
            // Both views belong to the activity and are reached by casting hostActivity to
            // DashboardActivity. Any failure, including a ClassCastException from another host,
            // lands in the catch and leaves the panel as it was.
            val bottomsheet = (hostActivity as DashboardActivity).binding.rootLayout
            val bottomPanel = (hostActivity as DashboardActivity).binding.actionView as View

            binding?.rvQuickOptions?.animate()
                ?.translationY(hiddenOffset)
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(250)
                ?.start()

            // Both views move down by the root layout's current height, which takes them fully off
            // their place. They turn INVISIBLE only in the end action, after the 200 ms slide, and
            // INVISIBLE keeps their space in the layout.
            bottomsheet.animate()
                .translationY(bottomsheet.height.toFloat())
                .setDuration(200)
                .withEndAction {
                    bottomsheet.visibility = View.INVISIBLE
                }
                .start()

            bottomPanel.animate()
                .translationY(bottomsheet.height.toFloat())
                .setDuration(200)
                .withEndAction {
                    bottomPanel.visibility = View.INVISIBLE
                }
                .start()

            // These two visibility changes happen at once, without waiting for the animations.
            // showContentWithAnimation later makes the two activity views visible again.
            binding?.button4?.visibility = View.INVISIBLE
            binding?.imageView8?.visibility = View.VISIBLE

        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Loads AI-Bot WebView for the dashboard floating panel.
     * Uses session, MSISDN, message key, and app language.
     */
    fun loadAiBotWebView() {

        // Fetch session parameters
        val sessionId = PrefUtils.readString(hostActivity, "session_id")
        val msisdn = PrefUtils.readString(hostActivity, "yesid")
        val messageKey = PrefUtils.readString(hostActivity, "message_key")

        // Current language
        val language = BaseActivity.getAppLanguageCode()

        // Server-driven feature config; aiBotUrl supplies the base of the page address.
        val aiBotFeature = AppConfig.serverStatus.aiBotFeature

        // Build final dashboard AI bot URL
        val targetUrl =
            aiBotFeature?.aiBotUrl + "?sessionId=" + sessionId + "&msisdn=" + msisdn +
                    "&messageKey=" + messageKey + "&language=" + language

        val dashboardWebView = binding?.wvBot

        // The settings and clients have to be in place before loadUrl, so the first page already
        // runs with JavaScript, DOM storage and the bridge. The WebView is configured again on
        // every call.
        configureWebView(dashboardWebView!!)

        binding?.wvBot?.loadUrl(targetUrl)
    }

    /**
     * Each call replaces whatever R.id.childFragment holds with a new DashboardBannerFragment
     * carrying the refresh flag. commitAllowingStateLoss lets the commit go through after the
     * state has been saved, at the cost that the change can be lost if the activity is later
     * restored.
     */
    private fun showChildFragment(refresh: Boolean) {
        try {
            val fragmentManager = childFragmentManager
            // Create a new FragmentTransaction to replace the view with the child Fragment
            val transaction = fragmentManager.beginTransaction()

            // Create a new instance of the child Fragment
            val childFragment = DashboardBannerFragment()

            // childFragment serves only to read REFRESH_KEY; the instance that carries the
            // arguments and is placed in the container is yesServiceFragment.
            val yesServiceFragment = DashboardBannerFragment()
            val arguments = Bundle()
            arguments.putBoolean(
                childFragment.REFRESH_KEY, refresh
            )
            yesServiceFragment.arguments = arguments

            transaction.replace(R.id.childFragment, yesServiceFragment)

            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads plan summary using postpaid or prepaid flow.
     */
    private fun loadPlanSummary() {
        if (hostActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true)
        ) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
    }


    fun updateBannerState() {
        // More than one account in the session enables the right arrow and the banner row used to
        // pick another line. A null list, an empty list or a single account disables them.
        if (!hostActivity.userSession.accounts.isNullOrEmpty() && hostActivity.userSession.accounts.size > 1) {
            binding?.ivRightNav?.visibility = View.VISIBLE
            binding?.llBanner?.isEnabled = true
        } else {
            binding?.ivRightNav?.visibility = View.GONE
            binding?.llBanner?.isEnabled = false
        }
        // Also redraws the number in txtCell, so every caller of this method refreshes the
        // displayed msisdn.
        binding?.txtCell?.text = getMsisdnDisplay()
    }

    private fun handleSookaDeeplink() {

        // Runs only when the server config has an enabled sookaPlan entry with a non-empty
        // minVersionAndroid.
        if (AppConfig.serverStatus != null &&
            AppConfig.serverStatus.digitalProductFeatures != null &&
            AppConfig.serverStatus.digitalProductFeatures?.sookaPlan != null
            && AppConfig.serverStatus.digitalProductFeatures?.sookaPlan!!.enabled
        ) {

            val minVersion = AppConfig.serverStatus.digitalProductFeatures?.sookaPlan!!.minVersionAndroid
            if (!TextUtils.isEmpty(minVersion)) {
                // The app's own version is the fixed text "2.0.533", and ComparableVersion orders
                // by numeric parts. A minimum of "2.0.600" compares negative, so nothing happens;
                // "2.0.533" or "2.0.500" passes.
                val v1 = ComparableVersion("2.0.533")
                val v2 = ComparableVersion(minVersion)
                v1.compareTo(v2)

                //  Current app version >= min version
                if (v1.compareTo(v2) >= 0) {

                    val context: Context = MyYes4G.instance
                    // The deep-link flag is removed before the SSO request is queued. A later call
                    // therefore does nothing until a new link sets the flag again.
                    if (context.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                            .getBoolean("is_digital_product_deeplink", false)
                    ) {
                        Analytics.pushSimpleEvent("myyes-digiprod-banner-tap")
                        PrefUtils.removeValue(MyYes4G.instance, "is_digital_product_deeplink")
                        // The SsoDetailsCallback, built around the view model, is posted to the
                        // app's executor instead of running on the caller's thread.
                        MyYes4G.instance.getAppExecutors().execute(
                            SsoDetailsCallback(
                                homeDashboardViewModel, 0
                            )
                        )
                    }


                }
            }

        }
    }

    /**
     * Display banner message.
     */
    fun showBannerMessage(
        message: String?,
        allowPanel: Boolean,
    ) {
        // The bind methods pass the eSIM ICCID as message and getShowEsimDownload as allowPanel.
        // If the panel is not allowed, or there is no ICCID, rvBannerText is hidden. Otherwise
        // SwitchRunnable with opCode 3 runs on the UI thread with the message and this fragment.
        if (!allowPanel || message == null || message.isEmpty()) {
            binding?.rvBannerText?.visibility = View.GONE

        } else {
            hostActivity.runOnUiThread(
                SwitchRunnable(
                    opCode = 3,
                    action = message,
                    params = this,
                )
            )
        }


    }

    companion object {

        @JvmStatic
        fun isBlankOrDash(value: String?): Boolean {
            // True for null, "", "-" and the literal text "null" in any case, which are the
            // placeholders the account answer uses for missing amounts.
            return TextUtils.isEmpty(value) ||
                    value.equals("null", true) ||
                    value.equals("-", true) ||
                    value.equals("", true)
        }

        @JvmStatic
        fun stripRmPrefix(value: String?): String? {
            // Removes every "RM" in the value and trims, so "RM 45.00" becomes "45.00". Null,
            // empty and values without "RM" are returned unchanged.
            return if (!TextUtils.isEmpty(value) && value!!.contains("RM")) {
                value.replace("RM".toRegex(), "").trim()
            } else {
                value
            }
        }
    }

    fun updateMessageBadge() {
        try {
            MyYes4G.instance.getCleverTapInstance()?.unreadInboxMessages?.size
            MyYes4G.instance.databaseUtils
            MyYes4G.instance.databaseUtils
            // Counts unread rows in the local Messages table for the stored yesid, where IS_READ
            // is "0". When that count is zero and the CleverTap inbox also has no unread messages,
            // the plain message drawable is shown and the method returns. Any unread message in
            // either source selects ic_message. An exception leaves the icon as it was.
            if (SugarRecord.find(
                    Messages::class.java,
                    "IS_READ = ? and YES_ID = ?",
                    *arrayOf(
                        "0",
                        PrefUtils.readString(hostActivity, "yesid")
                    )
                ).size == 0
            ) {
                val inboxMessages = MyYes4G.instance.getCleverTapInstance()?.unreadInboxMessages
                if (inboxMessages == null || inboxMessages.isEmpty()) {
                    binding?.apply {

                        messageIcon.setImageResource(my.yes.myyes4g.R.drawable.message)
                    }
                    return
                }
            }
            binding?.apply {

                messageIcon.setImageResource(my.yes.myyes4g.R.drawable.ic_message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateSectionVisibility() {
        val isValidMsisdn: Boolean = hostActivity.userSession.isValidMsisdn()
        // Shows the msisdn section only when the session reports a valid msisdn;
        // refreshAccountAfterUpdate calls this after switching lines.
        if (isValidMsisdn) {
            binding?.msisdnSection?.visibility = View.VISIBLE
        } else {
            binding?.msisdnSection?.visibility = View.GONE
        }
    }

    fun showRewardAndReferralDialog() {
        FeatureFlags.isRewardAndReferralEnabled();
        // Acts only when the feature flag is on and the one-shot is_share_rr_link_deep_link flag
        // is set; banner and bubble taps set that flag just before calling this.
        if (!FeatureFlags.isRewardAndReferralEnabled()
            || !PrefUtils.readBoolean(
                hostActivity,
                "is_share_rr_link_deep_link"
            )
        ) {
            return
        }
        // The flag is cleared before any view is looked up, so a missing view or failed build does
        // not bring the dialog back on a later call.
        PrefUtils.saveBoolean(
            hostActivity,
            "is_share_rr_link_deep_link",
            false
        )
        if (hostActivity != null || isAdded()) {
            hostActivity.trackScreenWithUser(
                hostActivity.getString(my.yes.myyes4g.R.string.dashboard_new_fragment_5008),
                hostActivity.userSession.getSelectedAccount().msisdn
            )
            val dialog = Dialog(hostActivity, my.yes.myyes4g.R.style.DialogTheme)

            val view = layoutInflater.inflate(
                R.layout.dialog_3gto4g_upgrade_complete,
                null,
                false
            )
            // Holds the id of the required view being looked up, for the error below
            var missingId = R.id.buttonInboxSeeMyMessage
            // Each lookup stores its id in missingId before it runs, so the error log names the
            // first id that was not found. The dialog is shown, and the method returns, only when
            // all five views exist.
            val buttonInboxSeeMyMessage: MaterialButton? =
                ViewFinder.findChildViewById<MaterialButton>(view, R.id.buttonInboxSeeMyMessage)
            if (buttonInboxSeeMyMessage != null) {
                missingId = R.id.image
                val image: AppCompatImageView? =
                    ViewFinder.findChildViewById<AppCompatImageView>(view, R.id.image)
                if (image != null) {
                    missingId = R.id.imageViewSeeMyMessageClose
                    val imageViewSeeMyMessageClose: AppCompatImageView? =
                        ViewFinder.findChildViewById<AppCompatImageView>(view, R.id.imageViewSeeMyMessageClose)
                    if (imageViewSeeMyMessageClose != null) {
                        missingId = R.id.linearLayoutContentView
                        val linearLayoutContentView: LinearLayout? =
                            ViewFinder.findChildViewById<LinearLayout>(view, R.id.linearLayoutContentView)
                        if (linearLayoutContentView != null) {
                            missingId = R.id.textViewTextMessage
                            val textViewTextMessage: AppCompatTextView? =
                                ViewFinder.findChildViewById<AppCompatTextView>(view, R.id.textViewTextMessage)
                            if (textViewTextMessage != null) {
                                dialog.setContentView(view as ConstraintLayout)
                                dialog.window?.setLayout(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT
                                )
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setCancelable(false)


                                // The image URL follows the app language: Chinese, Malay and
                                // Bengali each have a field, and every other language uses the
                                // English one. Without a campaign the URL is "".
                                var url: String? = ""
                                url =
                                    if (AppConfig.serverStatus.rewardAndRefferalCampaign != null) {
                                        if(LocaleUtils.isChinese()){
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageCh
                                        } else if (LocaleUtils.isMalay()) {
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageBm
                                        } else if (LocaleUtils.isBengali()) {
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageBn
                                        } else{
                                            AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupImageEn
                                        }

                                    } else {
                                        ""
                                    }

                                // The campaign image goes into imageViewSeeMyMessageClose, with
                                // ic_device_placeholder both while loading and on error.
                                val builder =
                                    SingletonImageLoader.get(imageViewSeeMyMessageClose.context)
                                val imageRequestBuilder = ImageRequest.Builder(imageViewSeeMyMessageClose.context)
                                imageRequestBuilder.data(url)
                                imageRequestBuilder.target(imageViewSeeMyMessageClose)
                                builder.enqueue(
                                    imageRequestBuilder.placeholder(
                                        R.drawable.ic_device_placeholder
                                    ).error(
                                        R.drawable.ic_device_placeholder
                                    ).build()
                                )
                                var msg: String? = ""
                                // Newlines become <br/> before HTML parsing, because Html.fromHtml
                                // would otherwise fold them into spaces. Without a campaign, or
                                // with a null note, the text is empty.
                                msg = if (AppConfig.serverStatus.rewardAndRefferalCampaign != null) {
                                    if(LocaleUtils.isChinese()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteCh
                                    } else  if(LocaleUtils.isMalay()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteBm
                                    } else  if(LocaleUtils.isBengali()){
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteBn
                                    } else{
                                        AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnPopupNoteEn
                                    }?.replace("\n", "<br/>",false)
                                } else {
                                    ""
                                }
                                textViewTextMessage.text = Html.fromHtml(msg ?: "", Html.FROM_HTML_MODE_LEGACY)


                                buttonInboxSeeMyMessage.setOnClickListener(
                                    DashboardDialogClickListener(
                                        dialog,
                                        this,
                                        6
                                    )


                                )
                                // A tap on the view with id R.id.image closes the dialog without
                                // further action.
                                image.setOnClickListener { dialog.dismiss() }
                                dialog.show()
                                return
                            }
                        }
                    }
                }
            }
            // Reached when any of the five views is missing; the resource name of the failing id
            // goes to the error log and no dialog is shown.
            ErrorLogger.log(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

    }



    fun updateSupplementaryPlanUi(isVisible: Boolean) {

        // The section shows only when the answer allows a supplementary purchase and the feature
        // flag is on; in every other case both the section and the tooltip are hidden.
        if (isVisible && FeatureFlags.isSupplementaryPlanEnabled()) {
            binding?.supplementaryPlanSection?.visibility =
                View.VISIBLE
            val isSupplementaryPlanTooltipDisplayed = MyYes4G.instance
                .getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                .getBoolean("is_supplementary_plan_tooltip_displayed", false)
            // The tooltip keeps showing on every bind until onSupplementaryClicked stores
            // is_supplementary_plan_tooltip_displayed. Its image follows the app language, with
            // English for any language other than Chinese, Malay or Bengali.
            if(!isSupplementaryPlanTooltipDisplayed){
                binding?.supplementaryPlanTooltip?.visibility = View.VISIBLE

                if (LocaleUtils.isChinese()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_ch)
                } else if (LocaleUtils.isMalay()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_bm)
                } else if (LocaleUtils.isBengali()) {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_bn)
                } else {
                    binding?.supplementaryPlanTooltip?.setImageResource(R.drawable.ic_tooltip_en)
                }
            } else{
                binding?.supplementaryPlanTooltip?.visibility = View.GONE
            }

            // A pending supplementary deep link is removed before onSupplementaryClicked runs.
            // This method runs on every account bind, but the navigation happens once per link.
            if (TextFormatter2.readBooleanPreference(
                    MyYes4G.instance, "MyYes",
                    Context.MODE_PRIVATE, "is_supplementary_line_plan_deeplink_navigation", false
                )
            ) {
                PrefUtils.removeValue(
                    MyYes4G.instance,
                    "is_supplementary_line_plan_deeplink_navigation"
                )
                onSupplementaryClicked()
            }
        } else {
            binding?.supplementaryPlanSection?.visibility =
                View.GONE
            binding?.supplementaryPlanTooltip?.visibility = View.GONE
        }
    }

    fun bindTonnageDetail(tonnageDetail: YesAccountTonnageDetail?) {
        // Builds two parallel lists: titles for the tab row and usageList for the card pager. The
        // first card is always the shared planAndAddOnsUsage, followed by data, hotspot and voice
        // cards when present, up to four roaming passes, and an add-roaming-pass card when
        // eligible. All roaming cards share one title, so titles can be shorter than usageList.
        this.tonnageDetail = tonnageDetail
        var titles: MutableList<String> = ArrayList<String>()
        titles.add(hostActivity.getString(R.string.your_plan))
        var usageList: MutableList<PlanAndAddOnsUsage> = ArrayList<PlanAndAddOnsUsage>()
        usageList.add(planAndAddOnsUsage)
        // With no tonnage detail, the list holds only the plan card plus the add-roaming-pass card
        // when the line is eligible.
        if (tonnageDetail != null) {
            if (tonnageDetail.dataSummary != null) {
                titles.add(hostActivity.getString(R.string.data_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.data_balance)
                    this.tonnageTypeTag = "DATA"
                    this.isAccountInfo = false
                    this.isVoicePlan = false
                    this.roamingPassEnabled = false
                    this.addRoamingPass = false
                    this.isPostPaidAccount = StringUtils.matches(hostActivity.userSession.getSelectedAccount().accountType, "POSTPAID", false)
                    this.isUnlimited = tonnageDetail.dataSummary!!.unlimited
                    // An unlimited bucket shows full bars (100 and 100). Otherwise the usage
                    // percentage comes from the server and the remaining share is computed, so 2.5
                    // remaining of a total of 10 gives 25.0.
                    if (tonnageDetail.dataSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.dataSummary!!.percentage
                        this.totalRemainingPercentage =
                            tonnageDetail.dataSummary!!.remaining / tonnageDetail.dataSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.dataSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.dataSummary!!.remainingString
                    this.totalUsage = tonnageDetail.dataSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.dataSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.dataSummary!!.usedString
                    this.unlimited4G = tonnageDetail.dataSummary!!.unlimited4G
                    this.unlimited5G = tonnageDetail.dataSummary!!.unlimited5G
                    this.validToDate = tonnageDetail.dataSummary!!.validToDate
                    this.isNoActiveAddon = false
                })
            }
            // Same shape as the data card, but unlimited4G and unlimited5G are always false for
            // hotspot.
            if (tonnageDetail.hotspotDataSummary != null) {
                titles.add(hostActivity.getString(R.string.hotspot_tethering_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.hotspot_tethering_balance)
                    this.tonnageTypeTag = "HOTSPOT"
                    this.isAccountInfo = false
                    this.isVoicePlan = false
                    this.roamingPassEnabled = false
                    this.addRoamingPass = false
                    this.isPostPaidAccount = StringUtils.matches(hostActivity.userSession.getSelectedAccount().accountType, "POSTPAID", false)
                    this.isUnlimited = tonnageDetail.hotspotDataSummary!!.unlimited
                    if (tonnageDetail.hotspotDataSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.hotspotDataSummary!!.percentage
                        this.totalRemainingPercentage =
                            tonnageDetail.hotspotDataSummary!!.remaining / tonnageDetail.hotspotDataSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.hotspotDataSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.hotspotDataSummary!!.remainingString
                    this.totalUsage = tonnageDetail.hotspotDataSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.hotspotDataSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.hotspotDataSummary!!.usedString
                    this.unlimited4G = false
                    this.unlimited5G = false
                    this.validToDate = tonnageDetail.hotspotDataSummary!!.validToDate
                    this.isNoActiveAddon = false
                })
            }
            // The voice card is the only one that sets isVoicePlan to true; its percentages follow
            // the same rule as the data card.
            if (tonnageDetail.voiceSummary != null) {
                titles.add(hostActivity.getString(R.string.voice_balance))
                usageList.add(PlanAndAddOnsUsage().apply {
                    this.tonnageType = hostActivity.getString(R.string.voice_balance)
                    this.tonnageTypeTag = "VOICE"
                    this.isAccountInfo = false
                    this.isVoicePlan = true
                    this.roamingPassEnabled = false
                    this.addRoamingPass = false
                    this.isPostPaidAccount = StringUtils.matches(hostActivity.userSession.getSelectedAccount().accountType, "POSTPAID", false)
                    this.isUnlimited = tonnageDetail.voiceSummary!!.unlimited
                    if (tonnageDetail.voiceSummary!!.unlimited) {
                        this.totalUsagePercentage = 100.0
                        this.totalRemainingPercentage = 100.0
                    } else {
                        this.totalUsagePercentage = tonnageDetail.voiceSummary!!.percentage
                        this.totalRemainingPercentage =
                            tonnageDetail.voiceSummary!!.remaining / tonnageDetail.voiceSummary!!.total * 100
                    }
                    this.displayTotal = tonnageDetail.voiceSummary!!.totalString
                    this.displayRemainingBalance = tonnageDetail.voiceSummary!!.remainingString
                    this.totalUsage = tonnageDetail.voiceSummary!!.used
                    this.totalRemainingBalance = tonnageDetail.voiceSummary!!.remaining
                    this.displayUsedBalance = tonnageDetail.voiceSummary!!.usedString
                    this.unlimited4G = false
                    this.unlimited5G = false
                    this.validToDate = tonnageDetail.voiceSummary!!.validToDate
                    this.isNoActiveAddon = false
                })
            }
            // Roaming cards are added only when the account says roaming passes are enabled and
            // the list is non-empty.
            if (tonnageDetail.roamingPassEnabled) {
                if ((tonnageDetail.roamingDataSummaryList != null) && (!tonnageDetail.roamingDataSummaryList!!.isEmpty())) {
                    try {
                        // At most the first four roaming passes are listed
                        for (i in if (tonnageDetail.roamingDataSummaryList!!.size > 4) 0..3 else tonnageDetail.roamingDataSummaryList!!.indices) {
                            if (tonnageDetail.roamingDataSummaryList!![i].dataSummary != null) {
                                // The roaming title is added once, however many roaming cards
                                // follow.
                                if (!titles.contains(hostActivity.getString(R.string.your_roaming_pass)))
                                    titles.add(hostActivity.getString(R.string.your_roaming_pass))
                                usageList.add(PlanAndAddOnsUsage().apply {
                                    this.tonnageType = hostActivity.getString(R.string.your_roaming_pass)
                                    this.roamingPassEnabled = true
                                    this.addRoamingPass = false
                                    this.roamingCountryName = tonnageDetail.roamingDataSummaryList!![i].displayName
                                    this.roamingTotalRemainingBalance = tonnageDetail.roamingDataSummaryList!![i].dataSummary?.remainingString
                                    // An unlimited pass shows 100 percent. Any exception inside
                                    // the loop ends it at that pass; cards already added stay in
                                    // the list.
                                    if ((tonnageDetail.roamingDataSummaryList!![i].dataSummary != null) && (tonnageDetail.roamingDataSummaryList!![i].dataSummary?.roamingDataUnlimited!!)) {
                                        this.roamingDataAvailableBalancePercentage = 100.0
                                        this.isUnlimited = true
                                    } else {
                                        this.isUnlimited = false
                                        // Remaining share of the pass, so 1 remaining of a total
                                        // of 4 gives 25.0.
                                        this.roamingDataAvailableBalancePercentage =
                                            (tonnageDetail.roamingDataSummaryList!![i].dataSummary?.remaining!! / tonnageDetail.roamingDataSummaryList!![i].dataSummary?.total!!) * 100.0
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Eligibility comes from the account type and the dummy-msisdn flag. The extra card
        // carries only addRoamingPass = true, and it shares the roaming title with any pass cards
        // already added.
        if ((hostActivity != null) && FeatureFlags.isYesRoamEligibity(hostActivity.userSession.getSelectedAccount().accountType, hostActivity.userSession.getSelectedAccount().isDummyMsisdn)) {
            if (!titles.contains(hostActivity.getString(R.string.your_roaming_pass)))
                titles.add(hostActivity.getString(R.string.your_roaming_pass))
            usageList.add(PlanAndAddOnsUsage().apply {
                this.addRoamingPass = true
            })
        }
        // A new tab adapter is installed on every bind; contentAdapter holds the current instance.
        val adapter = PlanListAdapter()
        adapter.context = hostActivity
        adapter.items = titles
        adapter.host = this
        contentAdapter = adapter
        binding?.rvUsageTabs?.adapter = adapter
        if (!usageList.isEmpty()) {
            // The card adapter receives a new ArrayList built from usageList, together with this
            // fragment.
            binding?.rvUsageList?.adapter =
                MessagesPlansAdapter(Objects.requireNonNull(hostActivity), ArrayList(usageList), this)
        }
    }

    //update card to be visible or invisible based on condition
    fun updateCardVisibility() {
        // When the account type is enabled, DashboardViewRunnable with 1 is posted to the
        // container's queue, so it runs after the visibility change has gone through layout.
        if (FeatureFlags.isAccountTypeEnabled(hostActivity.userSession.getSelectedAccount().accountType)) {
            binding?.cardContainer?.visibility = View.VISIBLE
            if (binding?.cardContainer != null) {
                binding?.cardContainer?.post(DashboardViewRunnable(this, 1))
            }
        } else {
            binding?.cardContainer?.visibility = View.GONE
        }
    }

    fun stopTimer() {
        // Called from both onDestroyView and onDestroy. Calling cancel on an already cancelled
        // CountDownTimer has no effect, so the second call does nothing.
        hasLoaded = false
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    fun scrollToPosition(position: Int) {
        binding?.rvUsageList?.apply {
            try {
                // The scroller is started through the list's layout manager; if the list has no
                // layout manager, the ?. makes this a no-op.
                val smoothScroller = TopSmoothScroller(context, 3).apply { targetPosition = position }
                layoutManager?.startSmoothScroll(smoothScroller)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun resetPlanUpgradeState() {
        // Clears the deep-link flag and every key in the myyes_default_plan_device_cache file
        // before the upgrade-type popup opens in the child fragment manager.
        PrefUtils.saveBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation", false)
        MyYes4G.instance.getSharedPreferences("myyes_default_plan_device_cache", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        PlanUpgradeTypePopup().show(childFragmentManager, "tag_plan_upgrade_type_model")
    }

    /** The selected line's dashboard answer, bound by its account type. */
    fun updateUsageContainer(details: ResponseGetDashboardDetails?) {
        // A null answer passes through to the bind method, which then binds nothing and only runs
        // checkNotificationPermission.
        if (hostActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true)) bindPostPaidDetails(details, false)
        else bindPrepaidDetails(details, false)
    }

    fun bindPostPaidDetails(responseDetails: ResponseGetDashboardDetails?,isDataFetchException:Boolean) {
        val details: ResponseGetDashboardDetails? = responseDetails
        // Nothing is bound once the view has gone (binding is null after onDestroyView) or when
        // the answer is null. checkNotificationPermission below runs in both cases anyway.
        if (binding?.root != null) {
            if (details != null) {
                binding?.layoutAccountDetails?.visibility = View.VISIBLE
                binding?.tvCustomerName?.text = FileUtils.formatName(details.getPersonalDetails()?.customerName)
                // The customer's gender, name and email go to the application-wide preferences,
                // while credit_class goes through hostActivity. The credit-class check just below
                // reads credit_class back.
                PrefUtils.saveString(MyYes4G.instance, "customer_gender", details.getPersonalDetails()?.gender)
                PrefUtils.saveString(MyYes4G.instance, "customer_name", details.getPersonalDetails()?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_email", details.getPersonalDetails()?.email)
                PrefUtils.saveString(hostActivity, "credit_class", details.getCreditClass())
                binding?.tvMsisdn?.text = getMsisdnDisplay()
                // the line's TIN (e-invoicing): an open TIN link shows it or asks for it
                handleTinSelection(details.getTaxIdentificationNumber() ?: "", details.getTaxNumberAvailable())
                // Updates the shared first card in place, so the card adapters and dialogs that
                // hold this instance see the new values.
                planAndAddOnsUsage.let { usage ->
                    usage.planName = details.getBasePlanName()
                    usage.isPostPaidAccount = true
                    usage.isAccountInfo = true
                    usage.isPrepaidYesCreditExpired = false
                    // True when the server lists the stored credit class among the non-eligible
                    // ones. For example, with a list of ["B"] and credit_class "B", the amount
                    // shows 0.00, the line is never master and the due date is N/A. An empty or
                    // missing list means every credit class is eligible.
                    val creditClassNonEligible = run {
                        val nonEligibleList = AppConfig.serverStatus?.nonEligibleCreditClassForPostpaidFeatures
                        if (nonEligibleList.isNullOrEmpty()) {
                            false
                        } else {
                            val creditClass = PrefUtils.readString(MyYes4G.instance, "credit_class")
                            nonEligibleList.any { it == creditClass }
                        }
                    }
                    // "RM 45.00" becomes "45.00". A blank, "-" or "null" amount, or a non-eligible
                    // credit class, gives "0.00".
                    if (!isBlankOrDash(details.getAmountDue())) {
                        if (creditClassNonEligible) {
                            usage.amountDueOrCreditBalance = "0.00"
                        } else {
                            usage.amountDueOrCreditBalance = stripRmPrefix(details.getAmountDue())
                        }
                    } else {
                        usage.amountDueOrCreditBalance = "0.00"
                    }
                    PrefUtils.saveString(hostActivity, "amount_due_or_credit_balance", usage.amountDueOrCreditBalance)
                    // A master line has serviceInstanceType M and hierarchyType 1 or 0, all
                    // compared ignoring case; a non-eligible credit class overrides this to false.
                    usage.isMasterAccount =
                        (StringUtils.matches(hostActivity.userSession.getSelectedAccount().serviceInstanceType, "M", true)
                                && (StringUtils.matches(hostActivity.userSession.getSelectedAccount().hierarchyType, "1", true)
                                || StringUtils.matches(hostActivity.userSession.getSelectedAccount().hierarchyType,"0", true)))
                                && !creditClassNonEligible
                    // The answer's "-" placeholder becomes N/A after the bill-cycle label; any
                    // other value is printed as it is.
                    if (details.getBillDate() != "-") usage.postpaidBilledDate =
                        hostActivity.getString(R.string.bill_cycle) + " : " + details.getBillDate()
                    else usage.postpaidBilledDate = hostActivity.getString(R.string.bill_cycle) + " : " + "N/A"
                    // postpaid_due_date receives the raw date, or " N/A" with a leading space when
                    // the date is "-" or the credit class is non-eligible.
                    if (details.getDueDate() != "-" && !creditClassNonEligible) {
                        usage.expiryOrDueDate = hostActivity.getString(R.string.due_date) + " " + details.getDueDate()
                        PrefUtils.saveString(hostActivity, "postpaid_due_date", details.getDueDate())
                    } else {
                        usage.expiryOrDueDate = hostActivity.getString(R.string.due_date) + " " + ("N/A")
                        PrefUtils.saveString(hostActivity, "postpaid_due_date", " N/A")
                    }
                    // Besides returning the label, this call also updates accountStatus, which
                    // showAccountStatusDialog compares later.
                    usage.accountStatus = getAccountStatusText(details.getAccountStatus())
                }

                PrefUtils.saveBoolean(hostActivity, "is_account_eligible_for_plan_upgrade", details.getEligibleForPlanUpgrade())
                PrefUtils.saveString(hostActivity, "post_paid_account_amount_due", details.getAmountDue())

                hostActivity.logAnalyticsEvent(20, details.getBasePlanName())
                PrefUtils.saveString(hostActivity, "plan_mobile_number", details.getMsisdn())
                PrefUtils.saveString(hostActivity, "plan_account_nember", details.getAccountNumber())
                // The click gates in onRoamCardClick, onCardClick, onBillClicked, the replace_sim
                // tile and the accountStatusButton read this stored status. An empty status lets
                // those taps through.
                PrefUtils.saveString(hostActivity, "plan_account_status", details.getAccountStatus())
                PrefUtils.saveString(hostActivity, "plan_name", details.getBasePlanName())
                PrefUtils.saveString(hostActivity, "package_name", details.getPackageName())
                PrefUtils.saveString(hostActivity, "plan_contract_end_date", details.getContractEndDate())
                PrefUtils.saveString(hostActivity, "agreement_device_name", details.getAgreementDeviceName())
                // Postpaid lines never count as credit-expired; showAccountStatusDialog reads this
                // flag only in its prepaid branch.
                PrefUtils.saveBoolean(hostActivity, "is_prepaid_yes_credit_expired", false)
                PrefUtils.saveBoolean(hostActivity, "is_hide_call_forwarding", details.getHideCallforwarding())
                PrefUtils.saveBoolean(hostActivity, "is_esim_user", details.getESimUser())

                // Keep the logged-in user's own details under separate keys
                if (SessionManager.isLoggedIn()) {
                    PrefUtils.saveString(hostActivity, "logged_in_user_credit_class", details.getCreditClass())
                    PrefUtils.saveString(hostActivity, "logged_in_user_plan_name", details.getBasePlanName())
                }

                // Each amount is formatted by FileUtils and stored with an "RM " prefix, ready for
                // display.
                PrefUtils.saveString(MyYes4G.instance, "display_usage_limit","RM "+ FileUtils.formatAmount(details.getDisplayUsageLimit(),true))
                PrefUtils.saveString(MyYes4G.instance, "display_available_usage_limit","RM "+ FileUtils.formatAmount(details.getDisplayAvailableUsageLimit(),true))
                PrefUtils.saveString(MyYes4G.instance, "display_unbilled_amount","RM "+ FileUtils.formatAmount(details.getDisplayUnbilledAmount() ,true))
                PrefUtils.saveString(hostActivity, "plan_deposite_advpayment", "RM " + FileUtils.formatAmount(details.getDepositAndAdvancePayment(),true))
                PrefUtils.saveString(MyYes4G.instance, "server_time_stamp_value", details.getServerTimeStamp())
                serverTimeStamp = details.getServerTimeStamp()

                // Runs after planAndAddOnsUsage has been filled, so the new card adapter starts
                // from the refreshed values.
                bindTonnageDetail(details.getYesAccountTonnageDetail())

                val packageNameEncode = details.getPackageName()
                // The master package name and instance type are stored only when the selected
                // line's msisdn equals the stored yesid, ignoring case, which is the logged-in
                // user's own line.
                if(hostActivity != null && StringUtils.matches(hostActivity.userSession.getSelectedAccount().msisdn, PrefUtils.readString(hostActivity, "yesid"), true)) {
                    PrefUtils.saveString(hostActivity, "master_account_package_name", packageNameEncode)
                    PrefUtils.saveString(hostActivity, "logged_in_user_instance_type", hostActivity.userSession.getSelectedAccount().serviceInstanceType)
                }
                PrefUtils.saveBoolean(hostActivity, "is_eligible_for_reward_referral", details.getEligibleForRewardReferral())
                // The popup checks run on every bind, but each one acts only when its own trigger
                // is pending: isRefreshing2 for the review, a preference flag for the promotion
                // and ILMU popups. After a single answer several popups can therefore open in a
                // row.
                requestInAppReview()
                showDigitalPromotionPopup()
                checkIlmuChatPopup()
                // updateUsageContainer passes false, so every bind through it replaces the banner
                // child fragment with one whose refresh flag is false.
                showChildFragment(isDataFetchException)
                PrefUtils.saveBoolean(hostActivity, "is_mnp_applicable", details.getMnpApplicable())//setting Mnp
                showBannerMessage(details.getESimIccid(), details.getShowEsimDownload()) //setting eSim
                updateSupplementaryPlanUi(details.getSupplementaryPlanPurchaseApplicable())//Supplementary Btn
                (hostActivity as DashboardActivity).updateAccountTypeVisibility()
                updateCardVisibility()
                // Reset plan upgrade state only when navigating to plan upgrade via deeplink
                if (PrefUtils.readBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation")){
                    resetPlanUpgradeState()
                }
                // Runs after updateAccountTypeVisibility and the plan-upgrade reset, so the banner
                // row and msisdn reflect the newly bound line.
                updateBannerState()
                refreshProfileFragment()
                val planName = PrefUtils.readString(hostActivity, "plan_name")
                val packageNameDecode = PrefUtils.readString(hostActivity, "package_name")
                val planAccountNumber = PrefUtils.readString(hostActivity,"plan_account_nember")
            }
        }

        // Runs even when nothing was bound; the method spaces its own prompts 30 days apart.
        checkNotificationPermission()
    }

    fun bindPrepaidDetails(responseDetails: ResponseGetDashboardDetails?,isDataFetchException:Boolean) {
        // Mirrors bindPostPaidDetails with these differences: credit balance instead of amount
        // due, no credit-class check, an empty postpaidBilledDate, the answer's credit-expired
        // flag, and plan-upgrade eligibility always stored as false. It also does not store the
        // usage-limit amounts or the master package name.
        val details: ResponseGetDashboardDetails? = responseDetails
        if (binding?.root != null) {
            if (details != null) {
                binding?.layoutAccountDetails?.visibility = View.VISIBLE
                binding?.tvCustomerName?.text = FileUtils.formatName(details.getPersonalDetails()?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_gender", details.getPersonalDetails()?.gender)
                PrefUtils.saveString(MyYes4G.instance, "customer_name", details.getPersonalDetails()?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_email", details.getPersonalDetails()?.email)
                PrefUtils.saveString(hostActivity, "credit_class", details.getCreditClass())
                binding?.tvMsisdn?.text = getMsisdnDisplay()
                // the line's TIN (e-invoicing): an open TIN link shows it or asks for it
                handleTinSelection(details.getTaxIdentificationNumber() ?: "", details.getTaxNumberAvailable())

                planAndAddOnsUsage.let { usage ->
                    usage.planName = details.getBasePlanName()
                    usage.isPostPaidAccount = false
                    usage.isAccountInfo = true
                    // Unlike postpaid, this takes the answer's own flag; showAccountStatusDialog
                    // reads the same value from preferences.
                    usage.isPrepaidYesCreditExpired = details.getYesCreditExpired()
                    usage.postpaidBilledDate = ""
                    // "RM 12.30" becomes "12.30"; a blank, "-" or "null" balance gives "0.00".
                    if (!isBlankOrDash(details.getYesCreditBalance())) usage.amountDueOrCreditBalance = stripRmPrefix(details.getYesCreditBalance()) else usage.amountDueOrCreditBalance = "0.00"
                    PrefUtils.saveString(hostActivity, "amount_due_or_credit_balance", usage.amountDueOrCreditBalance)
                    usage.isMasterAccount =
                        StringUtils.matches(hostActivity.userSession.getSelectedAccount().serviceInstanceType, "M", true)
                                && (StringUtils.matches(hostActivity.userSession.getSelectedAccount().hierarchyType, "1",true)
                                || StringUtils.matches(hostActivity.userSession.getSelectedAccount().hierarchyType, "0",true))
                    // An expired line shows the estimated termination date unless the account
                    // hides it, in which case the text is empty. If the date is empty and not
                    // hidden, expiryOrDueDate keeps its previous value. A live line shows the
                    // expiry_date format filled with the account's expiryDate.
                    if (details.getYesCreditExpired()) {
                        if (hostActivity.userSession.getSelectedAccount().isHideTerminationDate) usage.expiryOrDueDate = "" else {
                            if (!TextUtils.isEmpty(hostActivity.userSession.getSelectedAccount().estimatedTerminationDate)) usage.expiryOrDueDate =
                                hostActivity.getString(R.string.estimated_termination_date) + " : " +
                                        hostActivity.userSession.getSelectedAccount().estimatedTerminationDate
                        }
                    } else usage.expiryOrDueDate = String.format(hostActivity.getString(R.string.expiry_date), hostActivity.userSession.getSelectedAccount().expiryDate)
                    usage.accountStatus = getAccountStatusText(details.getAccountStatus())
                }

                // Prepaid lines are always stored as not eligible for a plan upgrade.
                PrefUtils.saveBoolean(hostActivity, "is_account_eligible_for_plan_upgrade", false)
                PrefUtils.saveString(hostActivity, "plan_mobile_number", details.getMsisdn())
                PrefUtils.saveString(hostActivity, "plan_account_nember", details.getAccountNumber())
                PrefUtils.saveString(hostActivity, "plan_account_status", details.getAccountStatus())
                PrefUtils.saveString(hostActivity, "plan_name", details.getBasePlanName())
                PrefUtils.saveString(hostActivity, "package_name", details.getPackageName())
                PrefUtils.saveString(hostActivity, "plan_credit_bal", details.getYesCreditBalance())
                PrefUtils.saveBoolean(hostActivity, "is_prepaid_yes_credit_expired", details.getYesCreditExpired())
                PrefUtils.saveBoolean(hostActivity, "is_hide_call_forwarding", details.getHideCallforwarding())
                PrefUtils.saveBoolean(hostActivity, "is_esim_user", details.getESimUser())
                PrefUtils.saveString(hostActivity, "agreement_device_name", details.getAgreementDeviceName())
                // Keep the logged-in user's own details under separate keys
                if (SessionManager.isLoggedIn()) {
                    PrefUtils.saveString(hostActivity, "logged_in_user_credit_class", details.getCreditClass())
                    PrefUtils.saveString(hostActivity, "logged_in_user_plan_name", details.getBasePlanName())
                }

                PrefUtils.saveString(MyYes4G.instance, "server_time_stamp_value", details.getServerTimeStamp())
                serverTimeStamp = details.getServerTimeStamp()
                bindTonnageDetail(details.getYesAccountTonnageDetail())
                PrefUtils.saveBoolean(hostActivity, "is_eligible_for_reward_referral", details.getEligibleForRewardReferral())
                requestInAppReview()
                showDigitalPromotionPopup()
                checkIlmuChatPopup()
                showChildFragment(isDataFetchException)
                PrefUtils.saveBoolean(hostActivity, "is_mnp_applicable", details.getMnpApplicable())//setting Mnp
                showBannerMessage(details.getESimIccid(), details.getShowEsimDownload()) //setting eSim
                updateSupplementaryPlanUi(details.getSupplementaryPlanPurchaseApplicable()) //Supplementary Btn
                (hostActivity as DashboardActivity).updateAccountTypeVisibility()
                updateCardVisibility()
                // Reset plan upgrade state only when navigating to plan upgrade via deeplink
                if (PrefUtils.readBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation")){
                    resetPlanUpgradeState()
                }
                updateBannerState()
                refreshProfileFragment()
                val planName = PrefUtils.readString(hostActivity, "plan_name")
                val packageNameDecode = PrefUtils.readString(hostActivity, "package_name")
                val planAccountNumber = PrefUtils.readString(hostActivity, "plan_account_nember")
            }
        }
        checkNotificationPermission()
    }

    override fun onMenuClick(menu: QuickAccessMenu,  isFromMore: Boolean) {
        // Acts when the network is available, or without network when the tap comes from the more
        // screen. Every accepted tap first records from_quick_access as the deep-link origin. Tags
        // are compared ignoring case with one branch each, and an unmatched tag does nothing more.
        if (hostActivity != null && (EdgeToEdgeHelper.isNetworkAvailable(hostActivity) || isFromMore)) {
            PrefUtils.saveString(MyYes4G.instance, "deeplink_navigation_from", "from_quick_access")
            if (menu.menuTAG?.equals("yes_care", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-yescare")
                ActivityTaskRunner.runTask(hostActivity, 6, DashboardOptionListener(this, 2))
            }
            else if (menu.menuTAG?.equals("e_bills", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-ebills")
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.e_bills), hostActivity.userSession.getSelectedAccount().msisdn)
                startActivity(Intent(hostActivity, EBillsActivity::class.java))
            }
            else if (menu.menuTAG?.equals("post_plan_upgrade", ignoreCase = true)!!) {
                hostActivity.trackScreenWithUser(hostActivity.getString(2131887270), hostActivity.userSession.getSelectedAccount().msisdn)
                Analytics.pushSimpleEvent("myyes-quickaccess-upgrade")
                resetPlanUpgradeState()
            }
            else if (menu.menuTAG?.equals("credit_limit", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-credit")
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.increase_credit_limit), hostActivity.userSession.getSelectedAccount().msisdn)
                // Request code 1224 is one of those that onActivityResult answers with
                // isRefreshing2 and a full resetAnnouncementFlow reload when RESULT_OK comes back.
                startActivityForResult(Intent(hostActivity, IncreaseCreditActivity::class.java), 1224)
            }
            else if (menu.menuTAG?.equals("reload_activation", ignoreCase = true)!!) {
                val categoryName = hostActivity.getString(R.string.reload_activation)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                // With dataLoaded set, the pendingResult observer's call to showReloadOptions
                // skips the choice dialog and opens express reload directly.
                dataLoaded = true
                onReloadClicked()
            }
            else if (menu.menuTAG?.equals("auto_reload", ignoreCase = true)!!) {
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.auto_reload), hostActivity.userSession.getSelectedAccount().msisdn)
                // Both extras come from quick-access preferences.
                startActivity(Intent(hostActivity, AutoReloadActivity::class.java)
                    .putExtra("is_credit_card_added", PrefUtils.readBoolean(hostActivity, "is_quick_access_credit_card_added"))
                    .putExtra("is_auto_reload_enable", PrefUtils.readBoolean(hostActivity, "is_quick_access_auto_reload_enabled"))
                )
            }
            else if (menu.menuTAG?.equals("auto_billing", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-autobill")
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.auto_billing), hostActivity.userSession.getSelectedAccount().msisdn)
                startActivity(Intent(hostActivity, BillingInfoActivity::class.java))
            }
            else if (menu.menuTAG?.equals("credit_card", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-card")
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.credit_card_details), hostActivity.userSession.getSelectedAccount().msisdn)
                startActivity(Intent(hostActivity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", PrefUtils.readBoolean(hostActivity, "is_quick_access_credit_card_added"))
                    .putExtra("is_from_billing_screen", true))
            }

            else if (menu.menuTAG?.equals("yes_roam", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-yesroam")
                val categoryName = hostActivity.getString(R.string.yesroam)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                ActivityTaskRunner.runTask(hostActivity, 12, DashboardActionListener(this, 3))
            }
            else if (menu.menuTAG?.equals("buy_plan", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-buysim")
                ActivityTaskRunner.runTask(hostActivity, 9, DashboardOptionListener(this, 3))
            }
            else if (menu.menuTAG?.equals("activate_sim", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-activatesim")
                ActivityTaskRunner.runTask(hostActivity, 8, DashboardActionListener(this, 4))
            }
            else if (menu.menuTAG?.equals("switch_to_yes", ignoreCase = true)!!) {
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.switch_to_yes), hostActivity.userSession.getSelectedAccount().msisdn)
                startActivity(Intent(hostActivity, MnpWelcomeActivity::class.java))
            }
            else if (menu.menuTAG?.equals("replace_sim", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-replacesim")
                val categoryName = hostActivity.getString(R.string.replace_sim)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                // Unlike the postpaid-only gates elsewhere, this check applies to any account
                // type: an empty status or ACTIVE goes on, any other stored status shows the
                // snackbar.
                if (TextUtils.isEmpty(PrefUtils.readString(hostActivity, "plan_account_status")) || StringUtils.matches(PrefUtils.readString(hostActivity, "plan_account_status"), "ACTIVE", true)) {
                    ActivityTaskRunner.runTask(hostActivity, 5, DashboardOptionListener(this, 4))
                } else {
                    UiUtils.showSnackbar(binding!!.clRoot, this.hostActivity.getString(R.string.str_account_suspended_partially_msg))
                }
            }
            else if (menu.menuTAG?.equals("lfh", ignoreCase = true)!!) {
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.lfh), hostActivity.userSession.getSelectedAccount().msisdn)
                startActivityForResult(Intent(hostActivity, UpgradePlanActivity::class.java), 1224)
            }
            else if (menu.menuTAG?.equals("pay_for_others", ignoreCase = true)!!) {
                    Analytics.pushSimpleEvent("myyes-quickaccess-payforothers")
                    hostActivity.trackScreenWithUser(hostActivity.getString(R.string.pay_for_others), hostActivity.userSession.getSelectedAccount().msisdn)
                    startActivity(Intent(hostActivity, QuickPayActivity::class.java))


            }
            else if (menu.menuTAG?.equals("more_menu", ignoreCase = true)!!) {
                isBottomVisible = true
                // Passes false twice, whereas the 1054 result from QuickAccessMenuActivity reloads
                // with true first.
                homeDashboardViewModel.loadQuickAccessMenu(false, false)
            }
            else if (menu.menuTAG?.equals("network_status", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-networkstatus")
                val categoryName = hostActivity.getString(R.string.network_status)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                // The outage page address comes from the server config and opens in a custom tab.
                hostActivity.openCustomTab(AppConfig.serverStatus.networkOutageUrl, this.hostActivity.getString(R.string.outages), false)
            }
            else if (menu.menuTAG?.equals("check_sim_status_number", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-simstatus")
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.check_sim_status_number), hostActivity.userSession.getSelectedAccount().msisdn)
                // Request 418 comes back to onActivityResult, which can start the SIM activation
                // task.
                startActivityForResult(Intent(hostActivity, KynActivity::class.java), 418)
            }
            else if (menu.menuTAG?.equals("track_order", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-trackorder")
                val categoryName = hostActivity.getString(R.string.track_order)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                val yosFeatures = AppConfig.serverStatus.yosFeatures
                hostActivity.openCustomTab(yosFeatures?.yosOrderStatus, categoryName, false)
            }
            else if (menu.menuTAG?.equals("ilmu_chat_app", ignoreCase = true)!!) {
                Analytics.pushSimpleEvent("myyes-quickaccess-ilmuchat")
                val categoryName = hostActivity.getString(R.string.ilmu_chat)
                this.hostActivity.trackScreenWithUser(categoryName, this.hostActivity.userSession.getSelectedAccount().msisdn)
                // Sets the ILMU flag and immediately calls the check that consumes it, so this tap
                // follows the same path as a deep-linked ILMU request.
                PrefUtils.saveBoolean(hostActivity, "is_ilmu_chat_popup", true)
                checkIlmuChatPopup()
            }
        }
    }

    fun showReloadOptions() {
        if (dataLoaded) {
            // Opened from the quick access reload shortcut: go straight to express reload
            dataLoaded = false
            Analytics.pushEvent("myyes-reload-menu", mapOf("reload_method" to "Scan Card"))
            val userSession = hostActivity.userSession
            val intent = Intent(hostActivity, ExpressReloadEntryActivity::class.java)
            val mobileNoIntent = intent.putExtra("mobile_number", userSession.getSelectedAccount().msisdn)
            mobileNoIntent.putExtra("screen_title", hostActivity.getString(R.string.title_activities_reload))
            // Request 1224 makes a successful reload trigger a full dashboard reload in
            // onActivityResult.
            startActivityForResult(mobileNoIntent, 1224)
        } else {
            // The choice dialog needs both a host activity and an attached fragment. An exception
            // while building it is printed, and no dialog appears.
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

    override fun onCardClick(cardType: String?) {
        // Every call sends the generic add-on event. A DATA, VOICE or HOTSPOT card adds its own
        // event, while null (from buyButton or a 321 result) adds none.
        Analytics.pushSimpleEvent("myyes-addon-button")
        cardType?.let { type ->
            when (type) {
                "DATA" -> Analytics.pushSimpleEvent("myyes-home-data-card")
                "VOICE" -> Analytics.pushSimpleEvent("myyes-home-calls-card")
                "HOTSPOT" -> Analytics.pushSimpleEvent("myyes-home-hotspot-card")
            }
        }

        // Without network the tap ends here silently. Suspended postpaid lines and restricted or
        // SOHO plans get a snackbar, and every other line starts task 3.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            val isPostpaid =hostActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true)
            if (isPostpaid && !TextUtils.isEmpty(PrefUtils.readString(hostActivity, "plan_account_status")) && !StringUtils.matches(PrefUtils.readString(hostActivity, "plan_account_status"), "ACTIVE", true)) {
                UiUtils.showSnackbar(binding!!.clRoot, this.hostActivity.getString(R.string.acc_suspend_recharge))
            } else if (hostActivity.userSession.isRestrictedPlan() || hostActivity.userSession.getSelectedAccount().isSohoPlan) {
                UiUtils.showSnackbar(binding!!.clRoot, this.hostActivity.getString(R.string.feature_unsupported_msg))
            } else {
                ActivityTaskRunner.runTask(hostActivity, 3, DashboardActionListener(this, 1))

            }
        }
    }


    fun onSupplementaryClicked() {
        Analytics.pushSimpleEvent("myyes-supplementary-button")
        val action = hostActivity.getString(R.string.supplementary_plans)
        this.hostActivity.trackScreenWithUser(action, this.hostActivity.userSession.getSelectedAccount().msisdn)
        // Marks the tooltip as seen, so updateSupplementaryPlanUi keeps supplementaryPlanTooltip
        // hidden on later binds; ivSupplementaryTooltip is hidden right away.
        PrefUtils.saveBoolean(MyYes4G.instance, "is_supplementary_plan_tooltip_displayed", true)
        binding?.ivSupplementaryTooltip?.visibility = View.GONE
        ActivityTaskRunner.runTask(hostActivity, 14, DashboardOptionListener(this, 5))
    }


    fun handleTinSelection(selectedTin: String, isDeeplink: Boolean) {
        // The selected line's TIN is stored on every bind, even when no TIN flow follows.
        PrefUtils.saveString(MyYes4G.instance, "selected_account_tin_number", selectedTin)
        // The rest runs only when the TIN feature is on and the one-shot is_tin_number_deeplink
        // flag is set; the flag is removed before anything is shown.
        if (FeatureFlags.isTinEnabled() && TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", Context.MODE_PRIVATE, "is_tin_number_deeplink", false)) {
            PrefUtils.removeValue(MyYes4G.instance, "is_tin_number_deeplink")
            // Both bind methods pass the answer's tax-number-available flag as isDeeplink. When it
            // is true, the in-place dialog shows the TIN on file. When it is false,
            // TINPopupActivity opens with request 722, and onActivityResult turns its result
            // message into an alert.
            if (isDeeplink) {
                if (hostActivity != null || isAdded) {
                    val tinDialog = Dialog(
                        hostActivity,
                        R.style.NewDialog
                    )
                    val tinView = layoutInflater.inflate(2131558660, null, false)
                    // Bind the TIN dialog views; the first missing one is reported
                    var missingViewId = 2131362013
                    // Same first-missing reporting pattern as in showRewardAndReferralDialog:
                    // missingViewId holds the id of the lookup that failed.
                    val btnGotIt = ViewFinder.findChildViewById(tinView, 2131362013) as MaterialButton?
                    if (btnGotIt != null) {
                        missingViewId = 2131362684
                        val ivClose = ViewFinder.findChildViewById(tinView, 2131362684) as AppCompatImageView?
                        if (ivClose != null) {
                            missingViewId = 2131363486
                            if ((ViewFinder.findChildViewById(tinView, 2131363486) as LinearLayout?) != null) {
                                missingViewId = 2131363944
                                val tinMessage = ViewFinder.findChildViewById(tinView, 2131363944) as AppCompatTextView?
                                if (tinMessage != null) {
                                    // the TIN on file, which the link shows instead of asking for it again
                                    tinMessage.text = getString(R.string.tin_number_on_file, selectedTin)
                                    tinDialog.setContentView(tinView as ConstraintLayout)
                                    tinDialog.window?.setLayout(
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    )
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
                                    return
                                }
                            }
                        }
                    }
                    // Reached when any of the four views is missing; the dialog is not shown, and
                    // the TIN flag has already been cleared.
                    ErrorLogger.log("Missing required view with ID: " + tinView.resources.getResourceName(missingViewId))
                    return
                }
            } else {
                startActivityForResult(
                    Intent(hostActivity, TINPopupActivity::class.java),
                    722
                )
            }
        }
    }

    fun refreshAccountAfterUpdate(acountNumber: String) {
        // Order of steps: resetAnnouncementFlow starts a load for the selection as it stands, then
        // the three plan keys are removed, the session switches to the given account, the number
        // redraws and loadDashboard runs for the new selection.
        resetAnnouncementFlow()
        PrefUtils.readString(hostActivity, "plan_name")
        PrefUtils.readString(hostActivity, "package_name")
        PrefUtils.readString(hostActivity, "plan_account_nember")
        // With these keys gone, code that reads them before the new answer arrives finds no value
        // left over from the previous line.
        PrefUtils.removeValues(hostActivity, "plan_name", "package_name", "plan_account_nember")
        PrefUtils.readString(hostActivity, "plan_name")
        PrefUtils.readString(hostActivity, "package_name")
        PrefUtils.readString(hostActivity, "plan_account_nember")
        this.hostActivity.userSession.switchAccount(acountNumber, true)
        binding?.tvMsisdn?.text = getMsisdnDisplay()
        homeDashboardViewModel.loadDashboard()
        updateSectionVisibility()
    }

    fun refreshProfileFragment() {
        val activity: FragmentActivity? = this.hostActivity
        if (activity != null) {
            val profileFragment =
                activity.supportFragmentManager.findFragmentByTag("tag_profile_fragment")

            // Acts only when a ProfileFragment is registered under tag_profile_fragment; the is
            // check also rejects null. It drops the cached PUK answer, resets the shared msisdn
            // text and rebuilds both menus for the current line.
            if (profileFragment is ProfileFragment) {
                profileFragment.pukCodeResponse = null
                ProfileFragment.emptyTextState.value =
                    ProfileFragment.getMsisdnDisplay(profileFragment.hostActivity)
                profileFragment.buildMainMenu()
                profileFragment.buildMenuItems()
            }
        }
    }

    fun requestInAppReview() {

        val activity = hostActivity
        if (activity == null) {
            return
        }

        // Needs a host, a live dashboardLayout, a server config with in-app review enabled and the
        // isRefreshing2 trigger; each missing condition returns without touching the stored
        // timestamp.
        if (binding?.dashboardLayout == null) {
            return
        }

        val serverStatus = AppConfig.serverStatus
        if (serverStatus == null) {
            return
        }

        // Check if in-app review is enabled
        if (!serverStatus.isInAppReviewEnabled) {
            return
        }

        if (!isRefreshing2) {
            return
        }

        isRefreshing2 = false  // Reset flag AFTER valid check

        // manager holds the stored millisecond timestamp. Both it and the current time go to
        // daysBetween as decimal strings.
        val manager = PrefUtils.readLong(MyYes4G.instance, "last_in_app_review_timestamp")
        val timeDifference = TimeUtils.daysBetween(manager.toString(), System.currentTimeMillis().toString())

        val threshold = serverStatus.inAppReviewRequestAfterNoOfDays

        // With a threshold of 30 and a stored time 40 days back, the review flow starts, and the
        // stored time stays as it was. A stored time in the future is replaced by now. A first
        // call with nothing stored (0) just stores now, so the earliest prompt comes threshold
        // days later.
        if (manager > 0L) {
            if (timeDifference >= threshold) {
                try {
                    val reviewManager = ReviewManagerFactory.create(activity)
                    val taskReviewInfo = reviewManager.requestReviewFlow()
                    // launchReviewFlow runs only after requestReviewFlow succeeds; a failed
                    // request ends silently. Play decides whether a review card actually appears.
                    taskReviewInfo.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
                        override fun onComplete(task: Task<ReviewInfo>) {
                            if (!task.isSuccessful) {
                                return
                            }
                            val reviewInfo = task.result
                            reviewManager.launchReviewFlow(activity, reviewInfo)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TimeUtils.daysBetween(manager.toString(), System.currentTimeMillis().toString()) < 0) {
                // Save current timestamp if the stored timestamp is in the future
                PrefUtils.saveLong(MyYes4G.instance, "last_in_app_review_timestamp", System.currentTimeMillis())
            }
        } else {
            PrefUtils.saveLong(MyYes4G.instance, "last_in_app_review_timestamp", System.currentTimeMillis())
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(chatbotWebView: WebView) {
        with(chatbotWebView.settings) {
            // Enable JavaScript execution
            javaScriptEnabled = true
            // Allow JavaScript to open new windows/tabs
            javaScriptCanOpenWindowsAutomatically = true
            // Enable support for multiple windows/tabs
            setSupportMultipleWindows(true)
            // Load the page at the appropriate zoom level
            loadWithOverviewMode = true
            // Use the width given by the page's viewport
            useWideViewPort = true

            // Disable zoom controls
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false

            // Enable DOM storage and disable saving passwords
            domStorageEnabled = true
            savePassword = false

            // Disable file access for security reasons
            allowFileAccess = false
        }

        // Custom WebViewClient to handle page load events
        chatbotWebView.webViewClient = DashboardWebViewClient(this, 2)

        // Custom WebChromeClient backed by the binding's frame layout
        chatbotWebView.webChromeClient = ChatbotChromeClient(this, hostActivity!!, binding!!.webContainer)

        // Add a JavaScript interface
        chatbotWebView.addJavascriptInterface(ChatbotJsBridge(this, hostActivity!!), "AndroidHost")

        // A transparent background lets the fragment's own background show through the chat page.
        chatbotWebView.setBackgroundColor(Color.TRANSPARENT)

        // Optional cleanup for unwanted JavaScript interfaces (security measure)
        val jsInterfaces = arrayOf("searchBoxJavaBridge_", "accessibility", "accessibilityTraversal")
        for (intf in jsInterfaces) {
            chatbotWebView.removeJavascriptInterface(intf)
        }
    }

    fun showUsageDialog() {

        // Shows the line picker over the dashboard.
        if (hostActivity == null && !isAdded) return

        // Initialize the custom dialog
        val customDialog = Dialog(hostActivity!!, R.style.CustomDialogTheme)
        val planListBinding = ItemViewBinding.inflateRecycler(layoutInflater)
        val rvPlanRecyclerViw =
            planListBinding.viewTwo as RecyclerView
        val txtTitle =
            planListBinding.viewThree as AppCompatTextView
        val txtSubtitle =
            planListBinding.viewFour as AppCompatTextView
        val txtHeader =
            planListBinding.viewFive as AppCompatTextView


        // Set the dialog content view
        customDialog.setContentView(planListBinding.rootView as ConstraintLayout)

        // Set the dialog width to match the parent or specific width
        val window = customDialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )


        // Header and subtitle are copied from the dashboard's own labels, and the title is the
        // current plan name from the shared first card.
        txtHeader.text = binding?.planUsageTitle?.text
        txtSubtitle.text = binding?.planUsageSubtitle?.text

        txtTitle.text = planAndAddOnsUsage.planName

        // Selecting these text views lets them scroll as a marquee when their layout uses marquee
        // ellipsizing.
        txtTitle.isSelected = true
        txtSubtitle.isSelected = true
        txtHeader.isSelected = true


        val dashboardCrossActionHandler = DialogDismissListener4(customDialog, 18)
        (planListBinding.viewOne as AppCompatImageView).setOnClickListener(dashboardCrossActionHandler)

        rvPlanRecyclerViw.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        // The list shows the session's linked accounts, with the selected msisdn marked.
        // MultiLineSelectListener receives the dialog and this fragment.
        val adapter =
            MultiLinePlanAdapter(
                hostActivity!!,
                hostActivity!!.userSession.getSelectedAccount().msisdn,
                hostActivity!!.userSession.linkedAccounts!!,
                MultiLineSelectListener(customDialog, this)
            )
        rvPlanRecyclerViw.adapter = adapter

        // Show the dialog
        customDialog.show()
    }

    fun showContentWithAnimation() {
        try {
            // Restores the expanded state: slidingLayout returns to translation 0 over 250 ms, the
            // content group shows, the collapsed icon hides, and the activity's root layout and
            // action view become visible.
            val container =
                (hostActivity as DashboardActivity).binding.rootLayout
            val clusterView =
                (hostActivity as DashboardActivity).binding.actionView as View
            // Animate translation and visibility changes
            binding?.slidingLayout?.animate()
                ?.translationY(0f)
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(250)
                ?.start()
            binding?.contentGroup?.visibility = View.VISIBLE
            binding?.collapsedIcon?.visibility = View.GONE
            container.visibility = View.VISIBLE
            clusterView.visibility = View.VISIBLE
            // The nested posts defer bringToFront until after both views have processed their
            // pending work, so the action view ends up drawn above the root layout once layout has
            // settled.
            container.post {
                clusterView.post {
                    clusterView.bringToFront()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTonnageClick(param: String) {
        // The full tonnage detail, the server timestamp and the tapped type go to the add-ons
        // screen. A RESULT_OK on request 321 leads back into onCardClick(null), the add-on
        // purchase path.
        if (!hostActivity!!.isClickAllowed()) {
            return
        }
        if (tonnageDetail != null) {
            startActivityForResult(
                Intent(
                    hostActivity,
                    MySubscribedAddOnsActivity::class.java
                )
                    .putExtra("yes_account_tonnage_details", tonnageDetail)
                    .putExtra("server_time_stamp", serverTimeStamp)
                    .putExtra("selected_tonnage_type", param),
                321
            )
        }
    }

    fun showDigitalPromotionPopup(){
        if(hostActivity == null && !isAdded)
            return
        // The promotion flag is consumed before the dialog is built; banner and bubble taps set it
        // just before calling this.
        if(PrefUtils.readBoolean(hostActivity ,"is_digital_promotion_popup")) {
            PrefUtils.saveBoolean(hostActivity ,"is_digital_promotion_popup", false)

            val dashboardPromotionDialog = Dialog(hostActivity!!, R.style.CustomDialogTheme)

            // Inflate the custom dialog layout
            val dashboardPromotionDialogView = layoutInflater.inflate(R.layout.digital_promotion_dialog, null, false)

            // Define an array of view references with safe null checks
            val viewIds = intArrayOf(
                R.id.mbCtaBtn,
                R.id.image_close_btn,
                R.id.iv_plan_image,
                R.id.cv_partner_banner_container,
                R.id.cv_partner_cluster_container,
                R.id.dialog_content

            )

            // The positions in viewIds fix the meaning of views[0] to views[5], which the code
            // below uses. The return inside the map lambda leaves showDigitalPromotionPopup
            // itself, because map is inline. A missing view is therefore logged by name and no
            // dialog appears, with the flag already cleared.
            val views = viewIds.map { id ->
                val foundView: View? = ViewFinder.findChildViewById(dashboardPromotionDialogView, id)
                foundView ?: run {
                    ErrorLogger.log("Missing required view with ID: ${dashboardPromotionDialogView.resources.getResourceName(id)}")
                    return
                }
            }


            // Set the dialog content view
            dashboardPromotionDialog.setContentView(dashboardPromotionDialogView as ConstraintLayout)

            // Set the dialog width to match the parent or specific width
            val window = dashboardPromotionDialog.window
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Prevent dialog from being dismissed by touching outside the dialog
            dashboardPromotionDialog.setCanceledOnTouchOutside(false)
            // Prevent dialog from being dismissed by the back button
            dashboardPromotionDialog.setCancelable(false)



            (views[2] as AppCompatImageView).apply {
                // The image follows the app language. Without promotion config the URL is "", and
                // R.drawable.profile serves both as placeholder and as error image.
                val imageUrl = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                    if(LocaleUtils.isChinese()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageCh
                    } else if(LocaleUtils.isMalay()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageBm
                    } else if(LocaleUtils.isBengali()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageBn
                    } else {
                        AppConfig.serverStatus?.digitalPromotionPopup?.popupImageEn
                    }
                } else {
                    ""
                }
                // Load the promotion image with a placeholder and error image
                val imageLoader = SingletonImageLoader.get(context)
                val requestBuilder = ImageRequest.Builder(context)
                requestBuilder.data(imageUrl)
                requestBuilder.target(this)
                imageLoader.enqueue(
                    requestBuilder.placeholder(R.drawable.profile).error(R.drawable.profile).build()
                )
            }

            // Newlines become <br/> so that line breaks survive HTML parsing.
            val message = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                if(LocaleUtils.isChinese()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsCh?.replace("\n", "<br/>", false)
                } else if(LocaleUtils.isMalay()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsBm?.replace("\n", "<br/>", false)
                } else if(LocaleUtils.isBengali()){
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsBn?.replace("\n", "<br/>", false)
                } else {
                    AppConfig.serverStatus?.digitalPromotionPopup?.promotionDetailsEn?.replace("\n", "<br/>", false)
                }
            } else {
                ""
            }
            // Apply the styled text to the TextView
            (views[5] as AppCompatTextView).apply {
                text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            }


            (views[0] as MaterialButton).apply {
                // The call-to-action label uses the same language choice, and is empty when there
                // is no promotion config.
                text = if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.digitalPromotionPopup != null) {
                    if(LocaleUtils.isChinese()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameCh
                    } else if(LocaleUtils.isMalay()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameBm
                    } else if(LocaleUtils.isBengali()){
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameBn
                    } else {
                        AppConfig.serverStatus?.digitalPromotionPopup?.ctaButtonNameEn
                    }
                } else {
                    ""
                }
            }


            // Initialize the list of privacy policy items
            val items = mutableListOf<DigitalProductPrivacyPolicy>()

            // Safely add privacy policy items if server status is available
            AppConfig.serverStatus?.takeIf { it.digitalPromotionPopup != null }?.let { serverStatus ->

                val privacyPolicyList = if(LocaleUtils.isChinese())
                    // Each policy string in the chosen language becomes one
                    // DigitalProductPrivacyPolicy item; a null list adds none, and the container
                    // is then hidden.
                    serverStatus.digitalPromotionPopup?.privacyPolicyCh
                else if(LocaleUtils.isMalay())
                    serverStatus.digitalPromotionPopup?.privacyPolicyBm
                else if(LocaleUtils.isBengali()){
                    serverStatus.digitalPromotionPopup?.privacyPolicyBn
                }else {
                    serverStatus.digitalPromotionPopup?.privacyPolicyEn
                }

                privacyPolicyList?.forEach { message ->
                    items.add(DigitalProductPrivacyPolicy().apply {
                        this.message = message
                    })
                }
            }
            // Update the banners list with the collected items
            banners = ArrayList(items)


            // Clear the privacy policy container
            (views[3] as LinearLayout).removeAllViews()

            // Safely add policy rows if banners exist and are not empty
            banners?.let { bannerList ->
                if (bannerList.isNotEmpty()) {
                    (views[3] as LinearLayout).visibility = View.VISIBLE
                    // Inflater for the policy rows
                    val inflater =
                        hostActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflate a row for each policy item
                    for (index in bannerList.indices) {
                        // One row per policy item, inflated without a parent and added to the
                        // container afterwards.
                        val message = bannerList[index]
                        val viewRow = inflater.inflate(R.layout.privacy_policy_item, null)
                        val mcbcheckbox =
                            ViewUtils.findView(viewRow, R.id.cb_checkbox) as MaterialCheckBox
                        val viewText = viewRow.findViewById<AppCompatTextView>(R.id.tv_message)!!

                        // Message string, may contain HTML links
                        val htmlMessage = message.message.toString()

                        // Convert the HTML string to an Editable (SpannableStringBuilder)
                        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY))

                        // Find all URLSpan elements within the SpannableStringBuilder
                        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)

                        // Replace each URLSpan with a click handler
                        for (urlSpan in urlSpans) {


                            // Start, end and flags are read before the swap, so LinkClickListener
                            // covers exactly the same text. The original URLSpan is then removed,
                            // so a tap reaches only the replacement.
                            val start = spannableStringBuilder.getSpanStart(urlSpan)
                            val end = spannableStringBuilder.getSpanEnd(urlSpan)
                            val flags = spannableStringBuilder.getSpanFlags(urlSpan)



                            spannableStringBuilder.setSpan(
                                LinkClickListener(this@DashboardFragment,urlSpan, 5),
                                start,end,flags
                            )

                            spannableStringBuilder.removeSpan(urlSpan)

                        }

                        // Set the text view to display the message with clickable links
                        viewText.text = spannableStringBuilder

                        // LinkMovementMethod makes the spans in the text receive taps.
                        viewText.movementMethod = LinkMovementMethod.getInstance()

                        // The checkbox listener gets this row's index, which matches its position
                        // in banners.
                        mcbcheckbox.setOnCheckedChangeListener(PolicyCheckedChangeListener(this@DashboardFragment, index))
                        (views[3] as LinearLayout).addView(viewRow)
                    }
                } else {
                    (views[3] as LinearLayout).visibility = View.GONE
                }
            }







            (views[0] as MaterialButton).setOnClickListener (DashboardDialogClickListener(dashboardPromotionDialog,this))


            (views[1] as AppCompatImageView).setOnClickListener (DialogDismissListener4(dashboardPromotionDialog, 19))

            // The promotion dialog cannot be cancelled by an outside touch or by the back key, so
            // it closes only through the handlers on views[0] and views[1].
            dashboardPromotionDialog.show()
        }
    }

    override fun refresh() {
        val activity = hostActivity
        if (activity != null) {
            val eventName = activity.getString(R.string.event_postpaid_refresh)
            activity.trackScreenWithUser(eventName, activity.userSession.getSelectedAccount().msisdn)
        }
        // Without network the spinner stops at once, and loadAccountData below shows its own
        // dialog.
        if (!EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            isRefreshing = false
            binding?.swipeRefresh?.isRefreshing = false
        }

        // If the progress view is visible, bannerVisible makes the next successful
        // dashboardDetails emission redraw the banner state.
        if (binding?.progress?.visibility == View.VISIBLE)
            bannerVisible = true

        isRefreshing = EdgeToEdgeHelper.isNetworkAvailable(hostActivity)
        loadAccountData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Coach marks are shown once, when the server enables them for this app version.
        if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.coachmarksFeature != null) {
            val coachmarksFeature = AppConfig.serverStatus!!.coachmarksFeature!!
            if (coachmarksFeature.coachmarksEnabled) {
                val minVersionAndroid = AppConfig.serverStatus!!.coachmarksFeature?.minVersionAndroid
                if (!TextUtils.isEmpty(minVersionAndroid)) {
                    // DefaultArtifactVersion compares numeric parts, so with "2.0.533" against a
                    // minimum of "2.0.540" nothing launches and the security prompt runs instead.
                    val appVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion("2.0.533")
                    val requiredVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion(minVersionAndroid)
                    appVersion.compareTo(requiredVersion)
                    if (appVersion.compareTo(requiredVersion) >= 0 &&
                        !PrefUtils.readBoolean(hostActivity, "is_new_ui_coach_marks_show_1")
                    ) {
                        // The flag is stored before the launch, so coach marks appear at most
                        // once. On that path checkSecurityPrompt is not called here; every other
                        // path calls it.
                        PrefUtils.saveBoolean(hostActivity, "is_new_ui_coach_marks_show_1", true)
                        val i = Intent(hostActivity, CoachMarksActivity::class.java)
                        hostActivity!!.startActivityForResult(i, 721)
                    } else {
                        (hostActivity as DashboardActivity).checkSecurityPrompt()
                    }
                } else {
                    (hostActivity as DashboardActivity).checkSecurityPrompt()
                }
            } else {
                (hostActivity as DashboardActivity).checkSecurityPrompt()
            }
        } else {
            (hostActivity as DashboardActivity).checkSecurityPrompt()
        }

        binding?.payBill?.setOnClickListener(this)
        binding?.refresh?.setOnClickListener(this)
        binding?.usageContainer?.setOnClickListener(this)
        binding?.planContainer?.setOnClickListener(this)
        binding?.help?.setOnClickListener(this)
        binding?.notifyIcon?.setOnClickListener(this)
        binding?.buyButton?.setOnClickListener(this)
        binding?.menuIcon?.setOnClickListener(this)
        binding?.topup?.setOnClickListener(this)
        binding?.more?.setOnClickListener(this)
        binding?.bannerContainer?.setOnClickListener(this)
        binding?.balance?.setOnClickListener(this)
        binding?.card?.setOnClickListener(this)
        binding?.accountCard?.setOnClickListener(this)
        // onClick tells apart these views, which the lines above leave without the listener
        for (clickable in listOf(binding?.usageLayout, binding?.usageCard, binding?.quickAccessButton, binding?.accountStatusButton,
                binding?.supplementaryButton, binding?.infoButton, binding?.simInstallButton, binding?.messageButton, binding?.creditCardButton,
                binding?.bannerImage, binding?.floatingBubbleLayout, binding?.floatingBubbleClose, binding?.bottomPanelToggle, binding?.showContentButton)) {
            clickable?.setOnClickListener(this)
        }
        // The pull gesture calls this fragment, and its refresh performs the reload.
        binding?.swipeRefresh?.setOnRefreshListener(this)
        val activity = hostActivity!!
        binding?.swipeRefresh?.setColorSchemeColors(
            ContextCompat.getColor(activity, R.color.brand_yellow),
            ContextCompat.getColor(activity, R.color.light_amber),
            ContextCompat.getColor(activity, R.color.amber_yellow)
        )

        binding?.tabOne?.setSelected(true)
        binding?.tabTwo?.setSelected(true)
        // Needs binding, because configureWebView uses wvBot and webContainer.
        loadAiBotWebView()

        binding?.let { it.dotsOne.visibility = View.VISIBLE }
        binding?.let { it.dotsTwo.visibility = View.VISIBLE }

        // dotsTwo gets snap-to-item flinging.
        snapHelper.attachToRecyclerView(binding?.dotsTwo)

        // The grid shows four columns.
        binding?.grid?.layoutManager = GridLayoutManager(hostActivity, 4)

        val fragmentActivity = requireActivity()
        val viewModelStore = fragmentActivity.viewModelStore
        val viewModelFactory = fragmentActivity.defaultViewModelProviderFactory
        val creationExtras = fragmentActivity.defaultViewModelCreationExtras
        // The view model is taken from the activity's ViewModelStore under the same default key
        // that ViewModelProvider uses for a class. The fragment therefore shares one
        // HomeDashboardViewModel with the activity and with any other owner that asks for it the
        // same way.
        val provider = ViewModelProvider(viewModelStore, viewModelFactory, creationExtras)
        val reference = Reflection.getOrCreateKotlinClass(HomeDashboardViewModel::class.java)
        val qualifiedName = reference.qualifiedName
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return
        }

        homeDashboardViewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", HomeDashboardViewModel::class.java)
        // The first dashboard load starts before any observer is attached; LiveData delivers the
        // latest value to each observer when it attaches.
        homeDashboardViewModel.loadDashboard()

        homeDashboardViewModel.loading.observe(viewLifecycleOwner) {
            // The loading flag drives only the progress view.
            binding?.progress?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        homeDashboardViewModel.dashboardDetails.observe(viewLifecycleOwner) {
            isRefreshing = false

            // A true emission ends the spinners and, if refresh saw the progress view visible,
            // redraws the banner state once; anything else shows progress.
            if (it == true) {
                binding?.progress?.setVisibility(View.GONE)
                binding?.swipeRefresh?.isRefreshing = false

                if (bannerVisible) {
                    bannerVisible = false
                    updateBannerState()
                }
            } else {
                binding?.progress?.setVisibility(View.VISIBLE)
            }
        }

        // The quick-access row: the menus kept on the dashboard; a tap opens the menu's screen.
        homeDashboardViewModel.usageSummaryView.observe(viewLifecycleOwner) {
            // Only menus with isMenuAdded stay. Each emission builds a new adapter over that
            // snapshot, so the row always matches the latest list.
            val menus = (it as List<*>).map { menu -> menu as QuickAccessMenu }.filter { menu -> menu.isMenuAdded }
            val row = binding?.rvQuickOptions as RecyclerView? ?: return@observe
            row.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
            row.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int = menus.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131558832, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    ViewFinder.find<AppCompatTextView>(holder.itemView, 2131363895).text = menus[position].shortTitle
                    ViewFinder.find<AppCompatImageView>(holder.itemView, 2131362781).setImageResource(menus[position].iconId)
                    // A tap passes isFromMore = false, so onMenuClick acts only with network.
                    holder.itemView.setOnClickListener { onMenuClick(menus[position], false) }
                }
            }
        }
        homeDashboardViewModel.loadQuickAccessMenu(false, false)

        homeDashboardViewModel.accountDetails.observe(viewLifecycleOwner) {
            isRefreshing = false
            // Every account answer, null included, goes through updateUsageContainer.
            updateUsageContainer(it as ResponseGetDashboardDetails?)
        }

        // The reload check passed (onReloadClicked): the reload options show, as DashboardActionHandler2 (which
        // stays out: see build/left-out.txt) shows them.
        homeDashboardViewModel.pendingResult.observe(viewLifecycleOwner) {
            if (it is ResponseCheckReloadPurchase) {
                // pendingResult is set back to null before acting. LiveData would otherwise hand
                // the same answer to the observer again when the view is recreated, repeating the
                // dialog or screen.
                homeDashboardViewModel.pendingResult.value = null
                showReloadOptions()
            }
            // The ILMU SSO details (checkIlmuChatPopup) go on to the ILMU chat popup.
            if (it is ResponseGetIlmuSsoDetails) {
                homeDashboardViewModel.pendingResult.value = null
                startActivity(Intent(hostActivity, IlmuChatActivity::class.java).putExtra("ilmu_sso_details", it))
            }
        }

        homeDashboardViewModel.promoBanners.observe(viewLifecycleOwner) {
            isRefreshing = false
            updateBannerState()
        }

        homeDashboardViewModel.notificationList.observe(viewLifecycleOwner) {
            isRefreshing = false
            updateMessageBadge()
        }

        // Paired with the unregister in onDestroyView. A failure is only printed, and the fragment
        // carries on without the receiver.
        try {
            if (hostActivity != null)
                LocalBroadcastManager
                    .getInstance(hostActivity!!)
                    .registerReceiver(
                        dashboardReceiver,
                        IntentFilter("action_refresh_dashboard_after_reload_activation")
                    )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (hostActivity != null) {
            val prefs = MyYes4G.instance.getSharedPreferences("MyYes", Context.MODE_PRIVATE)

            // One of three startup paths runs. A pending public-announcement notification clears
            // both flags, resets cached notifications and schedules DashboardRefreshRunnable one
            // second later. A first-time load clears its flag and reloads everything. Otherwise
            // the reload depends on the time since the last sync.
            val isAutoSaveAnnouncement = prefs.getBoolean("IS_PUBLIC_ANNOUNCEMENT_UA_NOTIFICATION", false)
            if (isAutoSaveAnnouncement) {
                PrefUtils.saveBoolean(MyYes4G.instance, "IS_PUBLIC_ANNOUNCEMENT_UA_NOTIFICATION", false)

                PrefUtils.saveBoolean(MyYes4G.instance, "is_first_time_load_dashboard", false)

                hostActivity!!.resetCachedNotifications()

                loadPlanSummary()

                if (binding?.progress != null) {
                    binding?.let {
                        it.progress.postDelayed(
                            DashboardRefreshRunnable(
                                this,
                                1
                            ), 1000
                        )
                    }
                }
            } else if (TextFormatter2.readBooleanPreference(
                    MyYes4G.instance,
                    "MyYes",
                    Context.MODE_PRIVATE,
                    "is_first_time_load_dashboard",
                    false
                )
            ) {
                PrefUtils.saveBoolean(MyYes4G.instance, "is_first_time_load_dashboard", false)
                resetAnnouncementFlow()
            } else {
                val lastSyncTime = PrefUtils.readLong(MyYes4G.instance, "last_dashboard_api_call_sync_time")
                val currentTime = System.currentTimeMillis()
                // Minutes since the last dashboard sync, or -1 when unknown.
                val diff: Long = if (lastSyncTime <= 0 || currentTime <= 0) -1 else try {
                    (currentTime - lastSyncTime) / 1000 / 60
                } catch (ignore: Exception) {
                    -1
                }

                // With the last sync at 1,000,000 ms and now at 1,720,000 ms, diff is 720,000 /
                // 1000 / 60 = 12 minutes, so a full reload runs. With 5 minutes, or -1 when
                // unknown, only the plan summary loads.
                if (diff >= 10) {
                    resetAnnouncementFlow()
                } else {
                    loadPlanSummary()
                }
            }
        }

        if (binding?.planContainer != null) {
            // The plan container shows only when the upgrade-plan feature is on.
            binding?.planContainer?.visibility =
                if (hostActivity != null && FeatureFlags.isUpgradePlanEnabled()) View.VISIBLE else View.GONE
        }

        (hostActivity as DashboardActivity).checkNotificationPermission(false)
        (hostActivity as DashboardActivity).setDynamicLauncherShortcuts()

        binding?.dotsTwo?.addOnScrollListener(ScrollListenerAdapter(this, 6))

        // The banner child fragment asks for a banner refresh through this result key; the
        // listener is tied to the view lifecycle.
        childFragmentManager.setFragmentResultListener(
            "request_for_banner_and_floating_bubble",
            viewLifecycleOwner
        ) { _, _ ->
            updateBannerState()
        }

        updateBannerState()
        // Posted so DashboardViewRunnable with 0 runs after the container's layout.
        binding?.container?.post(DashboardViewRunnable(this, 0))

        try {
            // cardView bobs from 0 to -10 px and back over 600 ms, repeating without end; a
            // failure to start the animation is only printed.
            val anim = ObjectAnimator.ofFloat(binding?.cardView, "translationY", 0f, -10f, 0f)
            anim.duration = 600
            anim.repeatCount = ObjectAnimator.INFINITE
            anim.start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        binding?.scrim?.setOnTouchListener(ViewTouchHandler(this, 7))
    }

    fun checkIlmuChatPopup() {
        // Consumes is_ilmu_chat_popup whether or not the network is up. With network it raises
        // loading and requests SSO details for the stored app UUID; the pendingResult observer
        // opens IlmuChatActivity when a ResponseGetIlmuSsoDetails arrives. Without network the
        // no-internet dialog appears, and the request is not retried.
        if (((hostActivity != null) || (isAdded)) && PrefUtils.readBoolean(
                hostActivity,
                "is_ilmu_chat_popup"
            )
        ) {
            PrefUtils.saveBoolean(hostActivity, "is_ilmu_chat_popup", false)
            if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
                val viewModel = homeDashboardViewModel
                val appUuid = PrefUtils.readString(MyYes4G.instance, "ilmu_chat_app_uuid")
                viewModel.loading.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository.getIlmuSsoDetails(
                    appUuid,
                    SsoDetailsCallback(viewModel, 2)
                )
                return
            }
            hostActivity.showNoInternetDialog()
        }
    }

    override fun onBillClicked() {
        if (hostActivity!!.isClickAllowed()) {
            // Suspended postpaid lines get a snackbar. Every other line asks for auth credentials
            // with 12 before the bill flow continues.
            if (hostActivity!!.userSession.getSelectedAccount().accountType.equals("POSTPAID", true) &&
                !TextUtils.isEmpty(PrefUtils.readString(hostActivity, "plan_account_status")) &&
                !PrefUtils.readString(hostActivity, "plan_account_status")
                    .equals("ACTIVE", true)
            ) {
                UiUtils.showSnackbar(
                    binding!!.root,
                    hostActivity!!.getString(R.string.label_pay_suspended_error_message)
                )
                return
            }
            ActivityTaskRunner.requestForAuthCreds(
                hostActivity!!, 12, DashboardActionListener(this, 2)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful return from any of these three request codes arms the review trigger and
        // reloads everything.
        if ((requestCode == 1001 || requestCode == 1224 || requestCode == 1011) && resultCode == Activity.RESULT_OK) {
            isRefreshing2 = true
            resetAnnouncementFlow()
        } else if (requestCode == 1054) {
            homeDashboardViewModel.loadQuickAccessMenu(
                true,
                false,
            )
        } else if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            onCardClick(null)
        } else if (requestCode == 722 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tin_number_alert_message")) {
            val message = data.getStringExtra("tin_number_alert_message")

            // Check if the activity is available or the fragment is added
            if (baseActivity != null || isAdded) {

                // Create a dialog for displaying the message
                val dialog = Dialog(baseActivity, R.style.Theme_MyYes_Dialog_Dim)
                val confirmDeactivationBinding = DialogTinAlertBinding.inflate(
                    layoutInflater
                )

                // Set the dialog view
                dialog.setContentView(confirmDeactivationBinding.root)
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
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
        // Views are matched by identity against the current binding. After onDestroyView binding
        // is null, no comparison matches, and the tap does nothing.
        if (baseActivity != null) {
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
                    startActivityForResult(
                        Intent(baseActivity, QuickAccessMenuActivity::class.java),
                        1054
                    )
                }
            } else if (view == binding?.accountStatusButton) {
                Analytics.pushSimpleEvent("myyes-databack-view")
                if (baseActivity.isClickAllowed()) {
                    // Blocks only postpaid accounts whose stored status is non-empty and is not
                    // "ACTIVE" (ignoring case). An empty or missing status skips this
                    // check.
                    if (baseActivity.userSession.getSelectedAccount().accountType.equals("POSTPAID", true) && !TextUtils.isEmpty(
                            PrefUtils.readString(
                                baseActivity,
                                "plan_account_status"
                            )
                        ) && !StringUtils.matches(
                            PrefUtils.readString(
                                baseActivity,
                                "plan_account_status"
                            ), "ACTIVE", true
                        )
                    ) {
                        UiUtils.showSnackbar(
                            binding!!.rootLayout,
                            baseActivity.getString(R.string.data_tonnage_not_allowed_message)
                        )
                    } else if (baseActivity.userSession.isRestrictedPlan() || baseActivity.userSession.getSelectedAccount().isSohoPlan) {
                        UiUtils.showSnackbar(
                            binding!!.rootLayout,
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
            } else if (view == binding?.buyButton) {
                // The usage card's buy button: the add-on purchase, as a card's tag does
                if (baseActivity.isClickAllowed()) {
                    onCardClick(null)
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
                    val actionEsimIntro =
                        baseActivity.getString(R.string.firebase_event_esim_intro)
                    baseActivity.trackScreenWithUser(actionEsimIntro, baseActivity.userSession.getSelectedAccount().msisdn)
                    // The eSIM path narrows step by step: device support, then an enabled
                    // EuiccManager, then network, then the connection type, and each stage logs
                    // its own screen event.
                    if (EdgeToEdgeHelper.isEsimSupported(baseActivity)) {
                        val actionEsimEligible =
                            baseActivity.getString(R.string.firebase_esim_eligible)
                        baseActivity.trackScreenWithUser(actionEsimEligible, baseActivity.userSession.getSelectedAccount().msisdn)
                        var isEsimManagerEnabled = false
                        try {
                            // EuiccManager is read only on API 28 and above here. On older
                            // versions, or if the lookup throws, isEsimManagerEnabled stays false
                            // and the not-enabled dialog appears.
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
                            baseActivity.trackScreenWithUser(actionEsimDataAvailable, baseActivity.userSession.getSelectedAccount().msisdn)
                            if (EdgeToEdgeHelper.isNetworkAvailable(baseActivity)) {
                                val cm =
                                    baseActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val netInfo = cm.activeNetworkInfo
                                // On an active mobile-data connection the user gets a dialog
                                // instead of the installation screen; only other connection types
                                // go straight to EsimInstallationProgressActivity.
                                if (netInfo != null && netInfo.type == ConnectivityManager.TYPE_MOBILE && netInfo.isConnected) {
                                    AlertDialogBuilder(baseActivity).apply {
                                        title = baseActivity.getString(R.string.msg_error_title)
                                        message = baseActivity.getString(R.string.msg_wifi_enabled)
                                        cancelable = true
                                        positiveText = baseActivity.getString(R.string.action_disable)
                                        negativeText = baseActivity.getString(R.string.action_cancel)
                                        positiveListener = DashboardDialogActionListener(this@DashboardFragment, 2)
                                        show()
                                    }
                                } else {
                                    startActivityForResult(
                                        Intent(baseActivity, EsimInstallationProgressActivity::class.java),
                                        1224
                                    )
                                }
                            } else {
                                baseActivity.showNoInternetDialog()
                            }
                        } else {
                            val actionEsimNoData =
                                baseActivity.getString(R.string.firebase_esim_no_data)
                            // The device maker and model are upper-cased with Locale.ROOT so the
                            // logged text does not depend on the device language.
                            baseActivity.trackScreenWithUser(
                                actionEsimNoData + " (" + (
                                    Build.MANUFACTURER +
                                    " " +
                                    Build.MODEL
                                ).uppercase(Locale.ROOT) + ")", baseActivity.userSession.getSelectedAccount().msisdn
                            )
                            AlertDialogBuilder(baseActivity).apply {
                                title = baseActivity.getString(R.string.msg_esim_not_supported)
                                message = baseActivity.getString(R.string.msg_esim_not_enabled)
                                cancelable = true
                                positiveText = baseActivity.getString(R.string.msg_check_available_devices)
                                negativeText = baseActivity.getString(R.string.button_dismiss_v2)
                                positiveListener = DashboardDialogActionListener(this@DashboardFragment, 3)
                                show()
                            }
                        }
                    } else {
                        val actionEsimNotSupport =
                            baseActivity.getString(R.string.firebase_esim_not_supported)
                        baseActivity.trackScreenWithUser(actionEsimNotSupport, baseActivity.userSession.getSelectedAccount().msisdn)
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
                        Intent(baseActivity, CreditCardActivity::class.java).putExtra(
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
                    baseActivity.trackScreenWithUser(actionBanner, baseActivity.userSession.getSelectedAccount().msisdn)
                    val redirectionLink = banner?.redirectionLink
                    if (redirectionLink != null) {
                        Analytics.pushEvent("myyes-home-banner2-tap", mapOf("opened_url" to redirectionLink))

                        // App links that contain shareReferralLinkPopup or digitalPromotionPopup
                        // set the matching one-shot flag and show that popup directly. Other app
                        // links go through ParseDeepLinkActivity, and everything else opens in a
                        // custom tab.
                        if (StringUtils.isAppLink(redirectionLink)) {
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
                                showRewardAndReferralDialog()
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
                    baseActivity.trackScreenWithUser(actionFloatingBubble, baseActivity.userSession.getSelectedAccount().msisdn)
                    val redirectionLink = floatingBubbleBanner?.redirectionLink
                    if (redirectionLink != null) {
                        Analytics.pushEvent(
                            "myyes-home-floating-bubble-tap",
                            mapOf("opened_url" to redirectionLink)
                        )

                        // Same link handling as the main banner, applied to the floating bubble's
                        // link.
                        if (StringUtils.isAppLink(redirectionLink)) {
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
                                showRewardAndReferralDialog()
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
                        baseActivity.userSession.getSelectedAccount().msisdn
                    )
                    Analytics.pushSimpleEvent("myyes-home-floating-bubble-close")
                    // The dismissal is recorded in a global AppConfig flag as well as by hiding
                    // the bubble.
                    AppConfig.floatingBubbleDismissed = true
                    binding?.floatingBubbleLayout?.visibility = View.GONE
                }
            } else if (view == binding?.bottomPanelToggle) {
                hideBottomPanel()
            } else if (view == binding?.showContentButton) {
                showContentWithAnimation()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(2131558701, container, false)
        // Starts at the first id looked up below, and find moves it forward to the id of each
        // lookup as it runs.
        var missingId = 2131361850

        // Remembers the id being looked up so that a missing view can be reported
        fun <T : View> find(id: Int): T? {
            missingId = id
            return ViewFinder.findChildViewById(view, id)
        }

        // Every child view is required; the lookup stops at the first one that is missing
        do {
            // do { } while (false) gives a block that break can leave. Any missing view jumps past
            // the binding to the log, with missingId still holding the id that failed.
            find<ConstraintLayout>(2131361850) ?: break
            val constraintLayout1 = find<ConstraintLayout>(2131361903) ?: break
            val webView = find<WebView>(2131361904) ?: break
            val group = find<Group>(2131361932) ?: break
            val linearLayout1 = find<LinearLayout>(2131361933) ?: break
            find<ConstraintLayout>(2131361966) ?: break
            val button = find<MaterialButton>(2131362018) ?: break
            val constraintLayout2 = find<ConstraintLayout>(2131362043) ?: break
            val linearLayout2 = find<LinearLayout>(2131362121) ?: break
            find<LinearLayout>(2131362136) ?: break
            val linearLayout3 = find<LinearLayout>(2131362204) ?: break
            find<CustomRelativeLayout>(2131362244) ?: break
            find<FrameLayout>(2131362248) ?: break
            val imageView1 = find<AppCompatImageView>(2131362324) ?: break
            val cardView = find<MaterialCardView>(2131362330) ?: break
            find<LinearLayout>(2131362410) ?: break
            find<Guideline>(2131362535) ?: break
            val imageView2 = find<AppCompatImageView>(2131362656) ?: break
            val imageView3 = find<AppCompatImageView>(2131362669) ?: break
            val imageView4 = find<AppCompatImageView>(2131362685) ?: break
            val imageView5 = find<AppCompatImageView>(2131362686) ?: break
            find<AppCompatImageView>(2131362700) ?: break
            find<ShapeableImageView>(2131362702) ?: break
            val imageView6 = find<AppCompatImageView>(2131362706) ?: break
            val imageView7 = find<AppCompatImageView>(2131362713) ?: break
            val imageView8 = find<AppCompatImageView>(2131362717) ?: break
            find<AppCompatImageView>(2131362734) ?: break
            val imageView9 = find<AppCompatImageView>(2131362754) ?: break
            val imageView10 = find<AppCompatImageView>(2131362811) ?: break
            val imageView11 = find<AppCompatImageView>(2131362819) ?: break
            find<ConstraintLayout>(2131362973) ?: break
            // The root is the inflated view itself and is passed to the binding in two places.
            val rootLayout = view as ConstraintLayout
            val linearLayout4 = find<LinearLayout>(2131363071) ?: break
            val linearLayout5 = find<LinearLayout>(2131363123) ?: break
            find<ConstraintLayout>(2131363148) ?: break
            val relativeLayout = find<RelativeLayout>(2131363191) ?: break
            val recyclerView1 = find<RecyclerView>(2131363240) ?: break
            val recyclerView2 = find<RecyclerView>(2131363270) ?: break
            val recyclerView3 = find<RecyclerView>(2131363288) ?: break
            find<NestedScrollView>(2131363340) ?: break
            find<LinearLayout>(2131363484) ?: break
            val constraintLayout3 = find<ConstraintLayout>(2131363486) ?: break
            val swipeRefreshLayout = find<SwipeRefreshLayout>(2131363521) ?: break
            find<LinearLayout>(2131363617) ?: break
            find<AppCompatTextView>(2131363690) ?: break
            val textView1 = find<AppCompatTextView>(2131363772) ?: break
            find<AppCompatTextView>(2131363823) ?: break
            find<AppCompatTextView>(2131363863) ?: break
            find<AppCompatTextView>(2131364032) ?: break
            val textView2 = find<AppCompatTextView>(2131364109) ?: break
            val textView3 = find<AppCompatTextView>(2131364248) ?: break
            find<AppCompatTextView>(2131364285) ?: break
            val frameLayout = find<FrameLayout>(2131364372) ?: break
            binding = BuyNewPlanBinding(
                rootLayout, constraintLayout1, webView, group,
                linearLayout1, button, constraintLayout2, linearLayout2,
                linearLayout3, imageView1, cardView, imageView2, imageView3,
                imageView4, imageView5, imageView6, imageView7, imageView8,
                imageView9, imageView10, imageView11, rootLayout,
                linearLayout4, linearLayout5, relativeLayout, recyclerView1,
                recyclerView2, recyclerView3, constraintLayout3, swipeRefreshLayout,
                textView1, textView2, textView3, frameLayout
            )
            return rootLayout
        } while (false)
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Returning null leaves the fragment without a view, so binding stays null and every
        // binding?. use elsewhere does nothing.
        return null
    }



    override fun onDestroy() {
        super.onDestroy()
        // Also runs from onDestroyView; the second call only cancels an already cancelled timer.
        stopTimer()
    }


    override fun onDestroyView() {
        // binding is cleared before super.onDestroyView, so code running during teardown already
        // sees no view. The try also covers a view model that was never assigned.
        binding = null
        super.onDestroyView()
        try {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(dashboardReceiver)
            homeDashboardViewModel.resetState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopTimer()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pairs with the registration in onResume, so the receiver is registered only while
            // the fragment is resumed.
            LocalBroadcastManager.getInstance(hostActivity)
                .unregisterReceiver(notificationCounterReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        if (hostActivity != null) {
            hostActivity.trackScreenWithUser(hostActivity.getString(2131887412), hostActivity.userSession.getSelectedAccount().msisdn
            )
        }
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(
            hostActivity,
            null
        )
        // Registered after super.onResume, then the badge is redrawn at once so it does not wait
        // for the next broadcast.
        LocalBroadcastManager.getInstance(hostActivity)
            .registerReceiver(
                notificationCounterReceiver,
                IntentFilter("action_refresh_notification_counter")
            )
        updateMessageBadge()
    }

    override fun onPayBillButtonClick() {
        // The event is sent before the click gate, so refused taps are still counted.
        Analytics.pushSimpleEvent("myyes-pay-bill-button")
        if (!hostActivity.isClickAllowed()) return
        ActivityTaskRunner.runTask(
            hostActivity,
            2,
            DashboardActionListener(this, 2)
        )
    }

    fun showAlertDialog() {
        // The bill alert appears at most once while dataLoaded is false. The flag is set only
        // after show succeeds, and a BadTokenException (no valid window) resets it so the next
        // call can try again.
        if (!isBillDialogDisplayed) {
            val builder = AlertDialog.Builder(hostActivity)
            builder.setMessage(hostActivity.getText(2131886393))
            builder.setCancelable(false)
            builder.setPositiveButton(
                hostActivity.getString(2131888435),
                BillDialogClickListener(this, 0)
            )
            builder.setNegativeButton(
                hostActivity.getString(2131888122),
                BillDialogClickListener(this, 1)
            )
            try {
                if (!dataLoaded) {
                    builder.show()
                    dataLoaded = true
                }
            } catch (e: WindowManager.BadTokenException) {
                dataLoaded = false
            }
        }
    }

    fun refreshHomeData() {
        if (hostActivity == null) return
        if (binding?.footerLayout == null) return
        // Billing info is requested only once loadAccountData has started a fetch, and only with
        // network; otherwise nothing happens.
        if (dataRequested && EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            // q is the repository's getBillingInfo request.
            MyYes4G.instance.mobileSelfCareRepository.getBillingInfo(SsoDetailsCallback(homeDashboardViewModel, 4))

        }
    }

    fun onReloadClicked() {
        Analytics.pushSimpleEvent("myyes-reload-button")
        // The pendingResult observer receives the reload-check answer and calls showReloadOptions,
        // whose behaviour depends on dataLoaded.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            homeDashboardViewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.checkAlreadyPurchasedReload(SsoDetailsCallback(homeDashboardViewModel, 1))
        } else {
            hostActivity.showNoInternetDialog()
        }
    }

    fun loadAccountData() {
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            dataRequested = true
            val dashboardRequest = homeDashboardViewModel.dashboardRequest
            // A fresh getDashboardDetails call for yesid is sent when the view model's request has
            // no msisdn, or one other than the stored yesid (ignoring case). For example, a
            // request for line "A" while yesid is "B" refetches for "B"; a matching "B" reuses
            // loadDashboard. Without network the first-time dialog appears.
            if(dashboardRequest.getSelectedAccount().msisdn.isNullOrEmpty() || !PrefUtils.readString(MyYes4G.instance,"yesid").equals(dashboardRequest.getSelectedAccount().msisdn,ignoreCase = true)){
                homeDashboardViewModel.loading.value = true
                MyYes4G.instance.accountRepository.getDashboardDetails(PrefUtils.readString(MyYes4G.instance,"yesid"), DashboardResultCallback(homeDashboardViewModel, 0))
            }else{
                    homeDashboardViewModel.loadDashboard()
            }

        } else {
            hostActivity.showFirstTimeDialog()
        }
    }

    fun checkPendingEwalletPayment() {
        // The order id is removed right after the status request is sent, so each stored order is
        // checked once even if the request fails. Without network the id stays for a later call.
        if (!TextUtils.isEmpty(
                PrefUtils.readString(
                    hostActivity,
                    "ewallet_payment_order_id"
                )
            )
        ) {
            if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
                val orderId =
                    PrefUtils.readString(hostActivity, "ewallet_payment_order_id")
                homeDashboardViewModel.loading.value = true
                MyYes4G.instance.mobileSelfCareRepository.getPaymentStatus(orderId, SsoDetailsCallback(homeDashboardViewModel, 3))
                PrefUtils.removeValue(hostActivity, "ewallet_payment_order_id")
            } else {
                hostActivity.showNoInternetDialog()
            }
        }
    }

    fun resetAnnouncementFlow() {
        // Clears cached notifications and the announcement flag, then reloads both the plan
        // summary and the account data; without a host nothing happens.
        if (hostActivity != null) {
            hostActivity.resetCachedNotifications()
            PrefUtils.saveBoolean(
                MyYes4G.instance,
                "IS_PUBLIC_ANNOUNCEMENT_UA_NOTIFICATION",
                false
            )
            loadPlanSummary()
            loadAccountData()
        }
    }

    fun checkNotificationPermission() {
        // Checks at most once every 30 days. An empty stored time, one 30 or more days old, or one
        // in the future (daysBetween below 0) stores now and prompts if notifications are off. A
        // stored time 10 days back does nothing.
        if (TextUtils.isEmpty(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                )
            )
            || TimeUtils.daysBetween(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                ), System.currentTimeMillis().toString()
            ) >= 30L || TimeUtils.daysBetween(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                ), System.currentTimeMillis().toString()
            ) < 0L
        ) {
            PrefUtils.saveString(
                hostActivity,
                "last_notification_disabled_check_date_time",
                System.currentTimeMillis().toString()
            )
            if (!NotificationManagerCompat.from(hostActivity).areNotificationsEnabled()) {
                val dialog = AlertDialogBuilder(hostActivity)
                dialog.title = hostActivity.getString(2131888679)
                dialog.message = hostActivity.getString(2131886341)
                dialog.cancelable = true
                dialog.positiveText = hostActivity.getString(2131888531)
                dialog.negativeText = hostActivity.getString(2131887637)
                dialog.positiveListener = DashboardDialogListener(this, 1)
                dialog.show()
            }
        }
    }

    fun openDeepLink(link: String) {
        // App links go through ParseDeepLinkActivity as intent data; any other link opens in a
        // custom tab.
        if (StringUtils.isAppLink(link)) {
            val intent = Intent(hostActivity, ParseDeepLinkActivity::class.java)
            intent.setData(Uri.parse(link))
            startActivity(intent)
        } else {
            hostActivity.openCustomTab(link, getString(2131886460), false)
        }
    }

}
