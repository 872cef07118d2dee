package my.yes.myyes4g.fragment.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.jvm.internal.Reflection
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.CoachMarksActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import unnamed.AnalyticsHelper
import unnamed.ActivityTaskRunner
import unnamed.AppConfig
import unnamed.FeatureFlags
import unnamed.ViewUtils
import unnamed.BuyNewPlanBinding
import unnamed.DeepLinkFragment
import unnamed.ActivityActionListener
import unnamed.LocalBroadcastHelper
import unnamed.ViewTouchHandler
import unnamed.DashboardViewRunnable
import unnamed.AppUtils3
import unnamed.ScrollListenerAdapter
import unnamed.DashboardNavigationListener
import unnamed.DashboardRefreshRunnable
import unnamed.CenterSnapHelper
import unnamed.DashboardRefreshReceiver
import unnamed.Refreshable
import unnamed.ChangeListener
import unnamed.SsoDetailsCallback
import unnamed.SharedPrefsHelper
import unnamed.bn1
import unnamed.mu0
import unnamed.s04

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener, Refreshable,
    ActivityActionListener {

    var binding: BuyNewPlanBinding? = null
    lateinit var homeDashboardViewModel: HomeDashboardViewModel
    var isRefreshing = false
    var banner: BannersDetails? = null
    val snapHelper = CenterSnapHelper(1)
    var selectedPosition = -1
    val dashboardReceiver = DashboardRefreshReceiver(this, 0)

    var isFABOpen = false
    var bannerVisible = false

    var hasLoadedAiBot = false

    override fun refresh() {
        val activity = hostActivity
        if (activity != null) {
            val eventName = activity.getString(R.string.event_postpaid_refresh)
            AnalyticsHelper.logEvent(activity.userSession, activity, eventName)
        }
        if (!AppUtils3.isNetworkConnected(hostActivity)) {
            isRefreshing = false
            binding?.swipeRefresh?.isRefreshing = false
        }

        // A refresh that starts while the progress view is showing sets bannerVisible. The
        // dashboardLoaded observer then calls updateBannerState once, after a successful load.
        if (binding?.progress?.visibility == View.VISIBLE)
            bannerVisible = true

        isRefreshing = true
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
                    // The running version is this fixed literal, not read from the installed
                    // package.
                    val appVersion = org.apache.maven.artifact.versioning.b("2.0.533")
                    val requiredVersion = org.apache.maven.artifact.versioning.b(minVersionAndroid)
                    appVersion.a(requiredVersion)
                    // Coach marks open only when this build is at least the server's minimum
                    // version and they have not been shown. The flag is saved before launching, so
                    // they never show twice. Every other path runs checkSecurityPrompt instead, so
                    // exactly one of the two runs.
                    if (appVersion.a(requiredVersion) >= 0 &&
                        !PrefUtils.readBoolean(hostActivity, "is_new_ui_coach_marks_show_1")
                    ) {
                        PrefUtils.saveBoolean(hostActivity, "is_new_ui_coach_marks_show_1", true)
                        val i = Intent(hostActivity, CoachMarksActivity::class.java)
                        // Started from the host activity, so request code 721 comes back to the
                        // activity's onActivityResult, not to this fragment.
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
        binding?.swipeRefresh?.setOnRefreshListener(this)
        val activity = hostActivity!!
        binding?.swipeRefresh?.setColorSchemeColors(
            mu0.getColor(activity, R.color.brand_yellow),
            mu0.getColor(activity, R.color.light_amber),
            mu0.getColor(activity, R.color.amber_yellow)
        )

        binding?.tabOne?.setSelected(true)
        binding?.tabTwo?.setSelected(true)
        loadAiBotWebView()

        binding?.let { ViewUtils.setVisibility(it.dotsOne, View.VISIBLE) }
        binding?.let { ViewUtils.setVisibility(it.dotsTwo, View.VISIBLE) }

        snapHelper.attachToRecyclerView(binding?.dotsTwo)

        binding?.grid?.layoutManager = GridLayoutManager(4)

        val fragmentActivity = requireActivity()
        val viewModelStore = fragmentActivity.viewModelStore
        val viewModelFactory = fragmentActivity.defaultViewModelProviderFactory
        val creationExtras = fragmentActivity.defaultViewModelCreationExtras
        val provider = s04(viewModelStore, viewModelFactory, creationExtras)
        val reference = Reflection.a(HomeDashboardViewModel::class.java)
        val qualifiedName = reference.d()
        // Returning here leaves homeDashboardViewModel unset and skips every observer, the
        // broadcast receiver and the startup flow below.
        if (qualifiedName == null) {
            bn1.l("Local and anonymous classes can not be ViewModels")
            return
        }

        homeDashboardViewModel =
            provider.z(reference, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as HomeDashboardViewModel
        homeDashboardViewModel.loadDashboard()

        homeDashboardViewModel.isLoading.e(viewLifecycleOwner) {
            binding?.progress?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // Every stream below clears isRefreshing on any emission. This one stops the swipe spinner
        // only on success; a false value keeps the progress view visible.
        homeDashboardViewModel.dashboardLoaded.e(viewLifecycleOwner) {
            isRefreshing = false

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

        homeDashboardViewModel.usageData.e(viewLifecycleOwner) {
            isRefreshing = false
            updateUsageContainer(it)
        }

        homeDashboardViewModel.headerData.e(viewLifecycleOwner) {
            isRefreshing = false
            updateHeaderCard(it)
        }

        homeDashboardViewModel.plansData.e(viewLifecycleOwner) {
            isRefreshing = false
            updateBannerAdapter(it)
        }

        homeDashboardViewModel.promoBanners.e(viewLifecycleOwner) {
            isRefreshing = false
            updatePromoBanners(it)
        }

        homeDashboardViewModel.banners.e(viewLifecycleOwner) {
            isRefreshing = false
            updateBanners(it)
        }

        homeDashboardViewModel.learnItems.e(viewLifecycleOwner) {
            isRefreshing = false
            updateLearnSection(it)
        }

        homeDashboardViewModel.offerItems.e(viewLifecycleOwner) {
            isRefreshing = false
            updateOfferSection(it)
        }

        homeDashboardViewModel.popularItems.e(viewLifecycleOwner) {
            isRefreshing = false
            updatePopularSection(it)
        }

        homeDashboardViewModel.advisoryItems.e(viewLifecycleOwner) {
            isRefreshing = false
            updateAdvisorySection(it)
        }

        homeDashboardViewModel.notifications.e(viewLifecycleOwner) {
            isRefreshing = false
            updateNotifications(it)
        }

        homeDashboardViewModel.netflixCard.e(viewLifecycleOwner) {
            isRefreshing = false
            updateCardNetflixLogo1(it)
        }

        homeDashboardViewModel.spotifyCard.e(viewLifecycleOwner) {
            isRefreshing = false
            updateCardSpotifyLogo1(it)
        }

        homeDashboardViewModel.amazonCard.e(viewLifecycleOwner) {
            isRefreshing = false
            updateCardAmazonLogo1(it)
        }

        homeDashboardViewModel.kidsCard.e(viewLifecycleOwner) {
            isRefreshing = false
            updateCardSspoKIDS1(it)
        }
        // These three link streams ignore their values and only clear the host's hybrid API
        // response.
        homeDashboardViewModel.callLinks.e(viewLifecycleOwner) {
            isRefreshing = false
            hostActivity?.setHybridApiResponse(null)
        }
        homeDashboardViewModel.callLinksWithPopUp.e(viewLifecycleOwner) {
            isRefreshing = false
            hostActivity?.setHybridApiResponse(null)
        }
        homeDashboardViewModel.dialerLinks.e(viewLifecycleOwner) {
            isRefreshing = false
            hostActivity?.setHybridApiResponse(null)
        }

        // Registration failures are only logged, so the rest of startup still runs.
        try {
            if (hostActivity != null)
                LocalBroadcastHelper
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

            // A pending announcement takes priority over the first-load and elapsed-time checks.
            // Both flags are cleared before the work below, so a failure there does not repeat
            // this branch on the next launch.
            val isAutoSaveAnnouncement = prefs.getBoolean("IS_PUBLIC_ANNOUNCEMENT_UA_NOTIFICATION", false)
            if (isAutoSaveAnnouncement) {
                PrefUtils.saveBoolean(MyYes4G.instance, "IS_PUBLIC_ANNOUNCEMENT_UA_NOTIFICATION", false)

                PrefUtils.saveBoolean(MyYes4G.instance, "is_first_time_load_dashboard", false)

                hostActivity!!.resetCachedNotifications()

                loadPlanSummary()

                // The progress view is used only to post the runnable, 1000 ms later. If the
                // binding is gone, nothing is posted.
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
            } else if (SharedPrefsHelper.getBoolean(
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

                // Integer division truncates, so 599,999 ms is 9 minutes and loads only the plan
                // summary, while 720,000 ms is 12 minutes and resets the announcement flow. A -1
                // from a missing or invalid timestamp also takes the plan-summary branch.
                if (diff >= 10) {
                    resetAnnouncementFlow()
                } else {
                    loadPlanSummary()
                }
            }
        }

        // The plan container is shown only while the feature flag is on and the fragment has a
        // host.
        if (binding?.planContainer != null) {
            binding?.planContainer?.visibility =
                if (hostActivity != null && FeatureFlags.isEnabled()) View.VISIBLE else View.GONE
        }

        (hostActivity as DashboardActivity).setDynamicLauncherShortcuts(false)
        (hostActivity as DashboardActivity).onDashboardReady()

        binding?.dotsTwo?.addOnScrollListener(ScrollListenerAdapter(this, 6))

        // Tied to viewLifecycleOwner, so child fragments' banner requests stop being handled once
        // the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "request_for_banner_and_floating_bubble",
            viewLifecycleOwner
        ) { _, _ ->
            updateBannerState()
        }

        updateBannerState()
        binding?.container?.post(DashboardViewRunnable(this, 0))

        // Bounces the card up 10 px and back every 600 ms, without end; any failure is logged and
        // does not stop setup.
        try {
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
        if (((hostActivity != null) || (isAdded)) && PrefUtils.readBoolean(
                hostActivity,
                "is_ilmu_chat_popup"
            )
        ) {
            // The flag is cleared before the network check, so an offline attempt shows the alert
            // once and is not retried.
            PrefUtils.saveBoolean(hostActivity, "is_ilmu_chat_popup", false)
            if (AppUtils3.isNetworkConnected(hostActivity)) {
                val viewModel = homeDashboardViewModel
                val appUuid = PrefUtils.readString(MyYes4G.instance, "ilmu_chat_app_uuid")
                viewModel.isLoading.j(true)
                MyYes4G.instance.ytlServiceAPIList.getSsoDetails(
                    appUuid,
                    SsoDetailsCallback(viewModel, 2)
                )
                // Skips the offline alert once the request has been sent.
                return
            }
            AppUtils3.showAlertDialog(hostActivity, false)
        }
    }

    override fun onBillClicked() {
        if (hostActivity!!.isClickAllowed()) {
            // Only postpaid sessions are checked. An empty stored status still allows payment; any
            // other status that is not ACTIVE (case-insensitive) is blocked.
            if (ViewUtils.equalsIgnoreCase(hostActivity!!.userSession, "POSTPAID", true) &&
                !TextUtils.isEmpty(PrefUtils.readString(hostActivity, "plan_account_status")) &&
                !PrefUtils.readString(hostActivity, "plan_account_status")
                    .equals("ACTIVE", true)
            ) {
                AppUtils3.showLimitedSnackbar(
                    binding?.root as ConstraintLayout?,
                    hostActivity!!.getString(R.string.label_pay_suspended_error_message)
                )
                return
            }
            ActivityTaskRunner.runWithSessionByPinConfirmation(
                hostActivity!!, 12, ChangeListener(this, 5)
            )
        }
    }

}
