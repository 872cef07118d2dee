package my.yes.myyes4g.fragment.dashboard

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.viewmodel.DashboardResultCallback
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.AppUtils
import unnamed.AlertDialogBuilder
import unnamed.AnalyticsHelper
import unnamed.ActivityTaskRunner
import unnamed.DialogBuilder
import unnamed.ViewFinder
import unnamed.BuyNewPlanBinding
import unnamed.DeepLinkFragment
import unnamed.DeepLinkUtils
import unnamed.SsoDetailsCallback
import unnamed.Refreshable
import unnamed.LocalBroadcastHelper
import unnamed.DashboardDialogListener
import unnamed.BillDialogClickListener
import unnamed.DashboardClickListener
import unnamed.CleverTapHelper
import unnamed.EdgeToEdgeHelper
import unnamed.DashboardActionListener
import unnamed.DashboardNavigationListener
import unnamed.ErrorLogger
import unnamed.AlertParams
import unnamed.DashboardRefreshReceiver
import unnamed.ViewModelCallback
import unnamed.NotificationPermissionHelper

/**
 * Dashboard screen. It keeps the view binding only between onCreateView and onDestroyView, and it
 * listens for notification-counter broadcasts only while resumed.
 */
class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener,
    DashboardClickListener, Refreshable {

    var binding: BuyNewPlanBinding? = null
    val dashboardReceiver = DashboardRefreshReceiver(this, 0)
    /**
     * Registered in onResume and unregistered in onPause, so badge refresh broadcasts arrive only
     * while the screen is in the foreground.
     */
    val notificationCounterReceiver = DashboardRefreshReceiver(this, 1)

    var isBillDialogDisplayed: Boolean = false
    var selectedIndex: Int = -1
    var dataLoaded: Boolean = false
    var dataRequested: Boolean = false
    var viewStateFlag: Boolean = false
    var scrollOffset: Float = 0f

    lateinit var homeDashboardViewModel: HomeDashboardViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(2131558701, container, false)
        // Holds the id of the last lookup. After a break it names the view that was missing, and
        // the error message is built from it.
        var missingId = 2131361850

        // Remembers the id being looked up so that a missing view can be reported
        fun <T : View> find(id: Int): T? {
            missingId = id
            return ViewFinder.findChildViewById(view, id)
        }

        // Every child view is required; the lookup stops at the first one that is missing
        do {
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
            // The inflated root is the ConstraintLayout itself, which is why the binding receives
            // it twice.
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
            // The binding is assigned only when every lookup above succeeded. Otherwise it stays
            // null and this method returns null.
            return rootLayout
        } while (false)
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }



    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }


    override fun onDestroyView() {
        // Cleared before super so that later calls such as refreshHomeData see a null binding and
        // return early once the view is gone.
        binding = null
        super.onDestroyView()
        // The unregister and resetState calls share one try, so an exception from the unregister
        // also skips resetState.
        try {
            LocalBroadcastHelper.getInstance(hostActivity).unregisterReceiver(dashboardReceiver)
            homeDashboardViewModel.resetState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopTimer()
    }

    override fun onPause() {
        super.onPause()
        // Wrapped in a try because unregistering a receiver that is not registered can throw. The
        // exception is only printed.
        try {
            LocalBroadcastHelper.getInstance(hostActivity)
                .unregisterReceiver(notificationCounterReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        if (hostActivity != null) {
            AnalyticsHelper.trackScreen(
                hostActivity.userSession,
                hostActivity,
                hostActivity.getString(2131887412)
            )
        }
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(
            hostActivity,
            null
        )
        // Paired with the unregister in onPause. Each resume registers the receiver again.
        LocalBroadcastHelper.getInstance(hostActivity)
            .registerReceiver(
                notificationCounterReceiver,
                IntentFilter("action_refresh_notification_counter")
            )
        updateMessageBadge()
    }

    override fun onPayBillButtonClick() {
        // The event is pushed before the click throttle check, so suppressed clicks are still
        // counted.
        CleverTapHelper.pushSimpleEvent("myyes-pay-bill-button")
        if (!hostActivity.isClickAllowed()) return
        ActivityTaskRunner.run(
            hostActivity,
            2,
            DashboardActionListener(this, 2)
        )
    }

    fun showAlertDialog() {
        // Two guards apply. isBillDialogDisplayed blocks the whole dialog, and dataLoaded blocks a
        // second show once one has succeeded.
        if (!isBillDialogDisplayed) {
            val builder = DialogBuilder(hostActivity)
            val params = builder.params as AlertParams
            params.message = params.context.getText(2131886393)
            // The dialog cannot be dismissed by tapping outside or pressing back, so one of the
            // two buttons must be chosen.
            params.cancelable = false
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
                    // Set only after show() returns. If the window token is invalid, the flag
                    // stays false and a later call can try again.
                    dataLoaded = true
                }
            } catch (e: WindowManager.BadTokenException) {
                dataLoaded = false
            }
        }
    }

    fun refreshHomeData() {
        if (hostActivity == null) return
        // A null binding or footer means the view is not attached, so no request is made.
        if (binding?.footerLayout == null) return
        // Billing info is refreshed only after loadAccountData has run at least once while online.
        if (dataRequested && AppUtils.isNetworkConnected(hostActivity)) {
            MyYes4G.instance.getMobileSelfCareRepository().loadBillingInfo(SsoDetailsCallback(homeDashboardViewModel, 4))

        }
    }

    fun onReloadClicked() {
        CleverTapHelper.pushSimpleEvent("myyes-reload-button")
        if (AppUtils.isNetworkConnected(hostActivity)) {
            homeDashboardViewModel.isLoading.value = true
            MyYes4G.instance.getMobileSelfCareRepository().checkAlreadyPurchasedReload(ViewModelCallback(homeDashboardViewModel, 0))
        } else {
            AppUtils.showAlertDialog(hostActivity, false)
        }
    }

    fun loadAccountData() {
        if (AppUtils.isNetworkConnected(hostActivity)) {
            dataRequested = true
            val dashboardRequest = homeDashboardViewModel.dashboardRequest
            // A full fetch happens when the current user has no msisdn, or when that msisdn
            // differs from the stored "yesid" (case-insensitive). Otherwise the already known user
            // is reloaded through loadDashboard.
            if(dashboardRequest.currentUser().msisdn.isNullOrEmpty() || !PrefUtils.readString(MyYes4G.instance,"yesid").equals(dashboardRequest.currentUser().msisdn,ignoreCase = true)){
                homeDashboardViewModel.isLoading.value = true
                MyYes4G.instance.getMobileSelfCareRepository().getDashboardDetails(PrefUtils.readString(MyYes4G.instance,"yesid"), DashboardResultCallback(homeDashboardViewModel, 0))
            }else{
                    homeDashboardViewModel.loadDashboard()
            }

        } else {
            // Offline, no request is made and dataRequested keeps its previous value.
            hostActivity.showFirstTimeDialog()
        }
    }

    fun checkPendingEwalletPayment() {
        if (!TextUtils.isEmpty(
                PrefUtils.readString(
                    hostActivity,
                    "ewallet_payment_order_id"
                )
            )
        ) {
            if (AppUtils.isNetworkConnected(hostActivity)) {
                val orderId =
                    PrefUtils.readString(hostActivity, "ewallet_payment_order_id")
                homeDashboardViewModel.isLoading.value = true
                MyYes4G.instance.getMobileSelfCareRepository().getPaymentStatus(orderId, ViewModelCallback(homeDashboardViewModel, 2))
                // The stored order id is removed right after the request is issued, so each
                // pending payment is checked once. While offline, the id is kept for a later
                // attempt.
                PrefUtils.removeValue(hostActivity, "ewallet_payment_order_id")
            } else {
                AppUtils.showAlertDialog(hostActivity, false)
            }
        }
    }

    fun resetAnnouncementFlow() {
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
        // The check runs when no timestamp is stored, or when 30 or more days have passed since
        // it. It also runs when the difference is negative, which happens if the clock was set
        // back. For example, stored on day 0: on day 29 it is skipped, on day 30 it runs.
        if (TextUtils.isEmpty(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                )
            )
            || AppUtils.daysBetween(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                ), System.currentTimeMillis().toString()
            ) >= 30L || AppUtils.daysBetween(
                PrefUtils.readString(
                    hostActivity,
                    "last_notification_disabled_check_date_time"
                ), System.currentTimeMillis().toString()
            ) < 0L
        ) {
            // The timestamp is saved before checking whether notifications are enabled. The prompt
            // therefore appears at most once per 30-day window, whatever the user answers.
            PrefUtils.saveString(
                hostActivity,
                "last_notification_disabled_check_date_time",
                System.currentTimeMillis().toString()
            )
            if (!NotificationPermissionHelper(hostActivity).notificationManager.areNotificationsEnabled()) {
                val dialog = AlertDialogBuilder(hostActivity)
                dialog.title = hostActivity.getString(2131888679)
                dialog.message = hostActivity.getString(2131886341)
                dialog.cancelable = true
                dialog.positiveText = hostActivity.getString(2131888531)
                dialog.negativeText = hostActivity.getString(2131887637)
                dialog.listener = DashboardDialogListener(this, 1)
                dialog.show()
            }
        }
    }

    fun openDeepLink(link: String) {
        val elementId = ParseDeepLinkActivity.DEFAULT_CODE
        // App links are passed to ParseDeepLinkActivity for in-app routing. Any other link opens
        // in a custom tab.
        if (DeepLinkUtils.isAppLink(link)) {
            val intent = Intent(hostActivity, ParseDeepLinkActivity::class.java)
            intent.setData(Uri.parse(link))
            startActivity(intent)
        } else {
            hostActivity.openCustomTab(link, getString(2131886460), false)
        }
    }


}
