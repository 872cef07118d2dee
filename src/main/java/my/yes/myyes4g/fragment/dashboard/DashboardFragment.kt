package my.yes.myyes4g.fragment.dashboard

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
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.databinding.DialogAccountDetailBinding
import my.yes.myyes4g.databinding.DialogInfoBinding
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.YesAccountTonnageDetail
import org.apache.maven.artifact.versioning.ComparableVersion
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.BuyNewPlanBinding
import unnamed.CenterSnapHelper
import unnamed.CryptoHelper
import unnamed.DashboardClickListener
import unnamed.DashboardDialogClickListener
import unnamed.DashboardOptionListener
import unnamed.DashboardRefreshReceiver
import unnamed.DialogDismissListener
import unnamed.HostActivity
import unnamed.ListHolder
import unnamed.NoticeConfig
import unnamed.QuickAccessPresenter
import unnamed.Refreshable
import unnamed.ResendCountDownTimer
import unnamed.SsoDetailsCallback
import unnamed.StringUtils
import unnamed.SwitchRunnable
import unnamed.ViewBinder

class DashboardFragment : BaseFragment(), View.OnClickListener,
    QuickAccessPresenter, DashboardClickListener, Refreshable {

    private var isRefreshing: Boolean = false

    private var hasLoaded = false

    private var hiddenOffset = 0f
    private var accountStatus: String = ""

    private var dataRequested: Boolean = false
    private val planAndAddOnsUsage = PlanAndAddOnsUsage()
    private lateinit var adapter: ListHolder
    private lateinit var tonnageDetail: YesAccountTonnageDetail
    private var serverTimeStamp: String = ""
    private var bannerVisible = false

    var isBillDialogDisplayed: Boolean = false

    private var dataLoaded: Boolean = false
    private var banner: BannersDetails? = null
    private var floatingBubbleBanner: BannersDetails? = null
    private var banners: ArrayList<Any>? = null


    private var bottomOffset = 0f
    private var scrollOffset = 0f

    private var isBottomVisible = false

    private val dashboardReceiver = DashboardRefreshReceiver(this, 0)
    private val notificationCounterReceiver = DashboardRefreshReceiver(this, 1)

    private var binding: BuyNewPlanBinding? = null
    var animationController: ResendCountDownTimer? = null
    private val snapHelper = CenterSnapHelper(1)

    private var selectedIndex: Int = RecyclerView.NO_POSITION


    private lateinit var homeDashboardViewModel: HomeDashboardViewModel


    private var isRefreshing2: Boolean = false


    /**
     * Remembers the raw status and returns its display text.
     */
    fun getAccountStatusText(status: String?): String {
        // A null or empty status returns "" and leaves the stored accountStatus unchanged. Any
        // unrecognised status shows the inactive text.
        if (!TextUtils.isEmpty(status)) {
            // The raw value is kept as received. showAccountStatusDialog compares it without
            // regard to case.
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

    override fun refreshOnResume() {
        if (hostActivity.isClickAllowed()) {
            dataLoaded = false
            onReloadClicked()
        }
    }


    override fun showAccountStatusDialog() {

        if (!hostActivity.isClickAllowed()) return

        val dialog = Dialog(hostActivity, R.style.FullScreenDialogStyle)
        val binding = DialogAccountDetailBinding.inflate(layoutInflater)

        dialog.setContentView(binding.root)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Default status text. The expired prepaid branch overwrites it with the suspended label.
        binding.textViewValueStatus.text = planAndAddOnsUsage.accountStatus

        if (ViewBinder.isAccountType(
                hostActivity.userSession, "POSTPAID", true
            )
        ) {

            binding.textViewTextBoxTitle.text =
                hostActivity.getString(R.string.last_bill_amount_prepaid)

            binding.textViewTextBoxValue.text =
                hostActivity.getString(R.string.due_date)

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
            // The tick starts hidden for prepaid lines and is shown only in the suspended or
            // expired branches below. An ACTIVE prepaid line keeps it hidden.
            binding.imageViewSuccessTick.visibility = View.GONE
            // For prepaid lines an expired credit flag takes priority over accountStatus. With
            // that flag set, every status except SUSPEND_TEMP gets the termination text.
            if (PrefUtils.getBoolean(hostActivity, "is_prepaid_yes_credit_expired")) {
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


        // These three values are shown for both account types. Only their titles differ by branch.
        binding.textViewTextBoxValue2.text =
            planAndAddOnsUsage.amountDueOrCreditBalance

        binding.textViewTextBoxTitle2.text =
            planAndAddOnsUsage.postpaidBilledDate

        binding.textViewExpiryOrDueDate.text =
            planAndAddOnsUsage.expiryOrDueDate


        binding.imageViewClose.setOnClickListener(
            DialogDismissListener(dialog, 17)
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
        // Screen tracking and the analytics event are logged before the click guard, so they are
        // recorded even when the click is ignored.
        hostActivity.trackScreenWithUser(
            hostActivity.getString(R.string.my_lines_new_ytlphy153),
            hostActivity.userSession.getSelectedAccount().msisdn
        )
        Analytics.logEvent("myyes-yesroam-home-card")
        if (hostActivity.isClickAllowed()) {
            // Only a postpaid line with a non-empty, non-ACTIVE plan status is blocked. Prepaid
            // lines and an empty stored status go on to the access check.
            if (ViewBinder.isAccountType(
                    hostActivity.userSession, "POSTPAID", true
                ) && !TextUtils.isEmpty(
                    PrefUtils.getString(hostActivity, "plan_account_status")
                ) && !PrefUtils.getString(hostActivity, "plan_account_status")
                    .equals("ACTIVE", true)
            ) {
                StringUtils.showLimitedSnackbar(
                    binding?.rlClickable,
                    hostActivity.getString(R.string.account_suspend_msg)
                )
            } else {
                CryptoHelper.checkAccess(
                    hostActivity,
                    12,
                    DashboardOptionListener(this, 0)
                )
            }
        }
    }


    fun getMsisdnDisplay(): String {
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

        // The dialog can't be cancelled by touching outside it or by Back. It closes only through
        // the close button or the customer care button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        binding.layoutBullets.removeAllViews()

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

                // Each notice line is rendered as HTML, so markup in the config text is shown as
                // formatted text rather than raw tags.
                val tvText = ViewBinder.findView(
                    itemView,
                    R.id.textViewBulletText
                ) as AppCompatTextView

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
            DialogDismissListener(dialog, 20)
        )

        dialog.show()
    }


    private fun hideBottomPanel() {
        // The cast fails with ClassCastException if the host is not a DashboardActivity. The catch
        // only logs it, and the panels stay as they were.
        try {
            val bottomsheet = (hostActivity as DashboardActivity).binding.bottomsheet
            val bottomPanel = (hostActivity as DashboardActivity).binding.bottomPanel

            binding?.rvQuickOptions?.animate()
                ?.translationY(hiddenOffset)
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(250)
                ?.start()

            bottomsheet.animate()
                .translationY(bottomsheet.height.toFloat())
                .setDuration(200)
                .withEndAction {
                    bottomsheet.visibility = View.INVISIBLE
                }
                .start()

            // The bottom panel is moved by the bottom sheet's height, not its own, so both slide
            // the same distance.
            bottomPanel.animate()
                .translationY(bottomsheet.height.toFloat())
                .setDuration(200)
                .withEndAction {
                    bottomPanel.visibility = View.INVISIBLE
                }
                .start()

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
    private fun loadAiBotWebView() {

        // Fetch session parameters
        val sessionId = PrefUtils.getString(hostActivity, "session_id")
        val msisdn = PrefUtils.getString(hostActivity, "yesid")
        val messageKey = PrefUtils.getString(hostActivity, "message_key")

        // Current language
        val language = HostActivity.getAppLanguageCode()

        val aiBotFeature = AppConfig.serverStatus.aiBotFeature

        // Build final dashboard AI bot URL
        val targetUrl =
            aiBotFeature?.aiBotUrl + "?sessionId=" + sessionId + "&msisdn=" + msisdn +
                    "&messageKey=" + messageKey + "&language=" + language

        val dashboardWebView = binding?.wvBot

        // Precondition: binding must be set, otherwise the !! throws NullPointerException.
        configureWebView(dashboardWebView!!)

        binding?.wvBot?.loadUrl(targetUrl)
    }

    private fun showChildFragment(refresh: Boolean) {
        try {
            val fragmentManager = childFragmentManager
            // Create a new FragmentTransaction to replace the view with the child Fragment
            val transaction = fragmentManager.beginTransaction()

            // Create a new instance of the child Fragment
            val childFragment = DashboardBannerFragment()

            // Only yesServiceFragment is attached. childFragment is used just to read REFRESH_KEY.
            val yesServiceFragment = DashboardBannerFragment()
            val arguments = Bundle()
            arguments.putBoolean(
                childFragment.REFRESH_KEY, refresh
            )
            yesServiceFragment.arguments = arguments

            transaction.replace(R.id.childFragment, yesServiceFragment)

            // commitAllowingStateLoss does not throw after onSaveInstanceState. In that case the
            // replacement may not survive a state restore.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads plan summary using postpaid or prepaid flow.
     */
    private fun loadPlanSummary() {
        if (ViewBinder.isAccountType(
                hostActivity.userSession, "POSTPAID", true
            )
        ) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
    }


    fun updateBannerState() {
        // The right arrow is shown and the banner is clickable only when the session holds more
        // than one account.
        if (!hostActivity.userSession.accounts.isNullOrEmpty() && hostActivity.userSession.accounts.size > 1) {
            binding?.ivRightNav?.visibility = View.VISIBLE
            binding?.llBanner?.isEnabled = true
        } else {
            binding?.ivRightNav?.visibility = View.GONE
            binding?.llBanner?.isEnabled = false
        }
        binding?.txtCell?.text = getMsisdnDisplay()
    }

    private fun handleSookaDeeplink() {

        // Nothing happens unless the server config holds an enabled sooka plan entry with a
        // non-empty minimum Android version.
        if (AppConfig.serverStatus != null &&
            AppConfig.serverStatus.digitalProductFeatures != null &&
            AppConfig.serverStatus.digitalProductFeatures?.sookaPlan != null
            && AppConfig.serverStatus.digitalProductFeatures?.sookaPlan!!.enabled
        ) {

            val minVersion = AppConfig.serverStatus.digitalProductFeatures?.sookaPlan!!.minVersionAndroid
            if (!TextUtils.isEmpty(minVersion)) {
                // ComparableVersion compares segment by segment as numbers, so "2.0.533" is newer
                // than "2.0.60" even though a plain string comparison would say otherwise. The
                // deeplink is handled only when this build version is at least the server's
                // minimum.
                val v1 = ComparableVersion("2.0.533")
                val v2 = ComparableVersion(minVersion)
                v1.compareTo(v2)

                //  Current app version >= min version
                if (v1.compareTo(v2) >= 0) {

                    val context: Context = MyYes4G.instance
                    if (context.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                            .getBoolean("is_digital_product_deeplink", false)
                    ) {
                        Analytics.logEvent("myyes-digiprod-banner-tap")
                        // The flag is cleared before the SSO request is queued, so one deeplink
                        // triggers at most one request, even if this method runs again.
                        PrefUtils.remove(MyYes4G.instance, "is_digital_product_deeplink")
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
        // A null or empty message, or allowPanel false, hides the banner text. allowPanel false
        // hides it even when a message is present.
        if (!allowPanel || message == null || message.isEmpty()) {
            binding?.rvBannerText?.visibility = View.GONE

        } else {
            // The runnable runs at once if this is already the UI thread, and otherwise it is
            // queued to it.
            hostActivity.runOnUiThread(
                SwitchRunnable(
                    switchIndex = 3,
                    param1 = message,
                    param2 = this,
                )
            )
        }


    }

    companion object {

        /**
         * This counts as blank: null, "", the literal "null" in any case, and "-". For example,
         * "NULL" is true and " - " is false, because nothing is trimmed.
         */
        @JvmStatic
        fun isBlankOrDash(value: String?): Boolean {
            return TextUtils.isEmpty(value) ||
                    value.equals("null", true) ||
                    value.equals("-", true) ||
                    value.equals("", true)
        }

        @JvmStatic
        fun stripRmPrefix(value: String?): String? {
            // Every "RM" is removed, not only a leading one, and matching is case-sensitive. For
            // example, "RM 12.50" becomes "12.50", while "rm 5" is returned unchanged. Null and
            // empty input are returned as they came.
            return if (!TextUtils.isEmpty(value) && value!!.contains("RM")) {
                value.replace("RM".toRegex(), "").trim()
            } else {
                value
            }
        }
    }


}
