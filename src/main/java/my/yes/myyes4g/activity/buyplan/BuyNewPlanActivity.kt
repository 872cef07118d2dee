/*
 * Runs the screen where a new customer picks a plan category. onCreate inflates and checks the
 * layout by hand, wires every tap to onClick, gets BuyNewPlanViewModel and observes its LiveData,
 * and, when online, asks two repositories for banners and page details. A card tap looks up a
 * ResponseGetAppCategory in appCategories with findCategory. openCategory then sends the shared
 * SIMRegistrationData on to a sub-plan, external-link, multi-line or single-line screen, and
 * onActivityResult decides whether this screen finishes. A coroutine in bannerJob steps the small
 * banner carousel: onResume starts it and onPause cancels it.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.BuyNewPlanBinding
import unnamed.BuyNewPlanCallback
import unnamed.BuyNewPlanViewModel
import unnamed.CenterSnapHelper
import unnamed.Analytics as CleverTapHelper
import androidx.core.content.ContextCompat as ContextColors
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DialogActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.HeaderBinding
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import unnamed.ResponseHandler
import unnamed.ResponseHandler2
import unnamed.ScrollListenerAdapter
import unnamed.SelectionAdapter
import unnamed.TopSmoothScroller
import unnamed.UtilityHub
import unnamed.ViewLookup
import androidx.lifecycle.ViewModelProvider as ViewModelStoreProvider
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

/**
 * Handles every tap through its one onClick, which compares the tapped view with the binding
 * fields, so any new clickable view needs both a setOnClickListener(this) call in onCreate and a
 * branch in onClick.
 */
class BuyNewPlanActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate only after every view lookup succeeds; if a view is missing, onCreate
     * returns early and any later access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BuyNewPlanBinding

    var listHelper: SelectionAdapter? = null

    /**
     * Matched in onActivityResult, where an OK result from the eligibility screen is passed on to
     * this screen's caller together with its data.
     */
    private val networkTestDriveRequestCode = 357

    /**
     * Holds the running auto-scroll loop so that it can be cancelled before a new one starts and
     * in onPause. This keeps the loops started from this field down to one at a time.
     */
    private var bannerJob: CoroutineJob? = null

    /**
     * Set in onCreate through ViewModelProvider; if the qualifiedName check fails first, it stays
     * unset.
     */
    private lateinit var buyNewPlanViewModel: BuyNewPlanViewModel

    /**
     * Shared by the sub-plan, multi-line and single-line screens, so onActivityResult treats an OK
     * result from any of the three the same way.
     */
    private val subPlanRequestCode = 210

    /**
     * Attached only to the small banner RecyclerView in onCreate.
     */
    val snapHelper = CenterSnapHelper(1)

    /**
     * Starts at -1, so the first auto-scroll step targets currentBannerIndex + 1 = 0, the first
     * banner.
     */
    var currentBannerIndex = -1

    /**
     * Only its size is read here; auto-scrolling runs only when it holds more than one entry, and
     * the last index decides when the carousel wraps.
     */
    val banners = arrayListOf<Any>()

    /**
     * Searched in order by findCategory, so if two entries share a categoryType, the earlier one
     * wins.
     */
    val appCategories = arrayListOf<ResponseGetAppCategory>()

    /**
     * One instance is reused for every category tap; openCategory overwrites its
     * responseGetAppCategory before each intent is built, so the extra always names the latest
     * tapped category.
     */
    private val registrationData = SIMRegistrationData()

    /**
     * the url which is opened when the floating bubble is clicked
     */
    var floatingBubbleUrl: String? = ""

    /**
     * Order matters here: the binding must exist before the listeners are set, the ViewModel's
     * observers are registered before the network requests start, and the carousel scroll listener
     * is added whether or not the device is online.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; the root becomes the content view only later,
        // at setContentView.
        val rootView = layoutInflater.inflate(2131558441, null, false)

        // look up every view of the layout; the first missing one is reported
        var missingViewId = 2131362043
        // Each `?: return@run null` leaves only this run block, and missingViewId is updated
        // before every lookup, so after a null result it holds the id of the first view that was
        // not found or had the wrong type.
        val inflatedBinding: BuyNewPlanBinding? = run {
            val constraintLayout2043 =
                ViewLookup.findChildViewById(rootView, 2131362043) as ConstraintLayout? ?: return@run null
            missingViewId = 2131362062
            val cardView2062 =
                ViewLookup.findChildViewById(rootView, 2131362062) as MaterialCardView? ?: return@run null
            missingViewId = 2131362067
            val cardView2067 =
                ViewLookup.findChildViewById(rootView, 2131362067) as MaterialCardView? ?: return@run null
            missingViewId = 2131362071
            val cardView2071 =
                ViewLookup.findChildViewById(rootView, 2131362071) as MaterialCardView? ?: return@run null
            missingViewId = 2131362072
            val cardView2072 =
                ViewLookup.findChildViewById(rootView, 2131362072) as MaterialCardView? ?: return@run null
            missingViewId = 2131362075
            val cardView2075 =
                ViewLookup.findChildViewById(rootView, 2131362075) as MaterialCardView? ?: return@run null
            missingViewId = 2131362081
            val cardView2081 =
                ViewLookup.findChildViewById(rootView, 2131362081) as MaterialCardView? ?: return@run null
            missingViewId = 2131362274
            val relativeLayout2274 =
                ViewLookup.findChildViewById(rootView, 2131362274) as RelativeLayout? ?: return@run null
            missingViewId = 2131362534
            // Checked only for presence; the result is not kept or passed to the binding.
            ViewLookup.findChildViewById(rootView, 2131362534) as Guideline? ?: return@run null
            missingViewId = 2131362669
            val imageView2669 =
                ViewLookup.findChildViewById(rootView, 2131362669) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362686
            val imageView2686 =
                ViewLookup.findChildViewById(rootView, 2131362686) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362704
            val imageView2704 =
                ViewLookup.findChildViewById(rootView, 2131362704) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362757
            val imageView2757 =
                ViewLookup.findChildViewById(rootView, 2131362757) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362773
            val imageView2773 =
                ViewLookup.findChildViewById(rootView, 2131362773) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362774
            val imageView2774 =
                ViewLookup.findChildViewById(rootView, 2131362774) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362803
            val imageView2803 =
                ViewLookup.findChildViewById(rootView, 2131362803) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362823
            val imageView2823 =
                ViewLookup.findChildViewById(rootView, 2131362823) as AppCompatImageView? ?: return@run null
            missingViewId = 2131362991
            val linearLayout2991 =
                ViewLookup.findChildViewById(rootView, 2131362991) as LinearLayout? ?: return@run null
            missingViewId = 2131363044
            val constraintLayout3044 =
                ViewLookup.findChildViewById(rootView, 2131363044) as ConstraintLayout? ?: return@run null
            // Unchecked cast: a root that is not a LinearLayout throws ClassCastException instead
            // of reaching the missing-view report. The root is passed to the binding twice, as the
            // first and the twentieth argument.
            val rootLayout = rootView as LinearLayout
            missingViewId = 2131363244
            val recyclerView3244 =
                ViewLookup.findChildViewById(rootView, 2131363244) as RecyclerView? ?: return@run null
            missingViewId = 2131363245
            val recyclerView3245 =
                ViewLookup.findChildViewById(rootView, 2131363245) as RecyclerView? ?: return@run null
            missingViewId = 2131363279
            val recyclerView3279 =
                ViewLookup.findChildViewById(rootView, 2131363279) as RecyclerView? ?: return@run null
            missingViewId = 2131363302
            val recyclerView3302 =
                ViewLookup.findChildViewById(rootView, 2131363302) as RecyclerView? ?: return@run null
            missingViewId = 2131363609
            // Looked up as a plain View and wrapped by HeaderBinding, which supplies the
            // container, titleText and imageViewStart used below.
            val headerView = ViewLookup.findChildViewById(rootView, 2131363609) ?: return@run null
            val headerBinding = HeaderBinding.bind(headerView)
            missingViewId = 2131363614
            val frameLayout3614 =
                ViewLookup.findChildViewById(rootView, 2131363614) as FrameLayout? ?: return@run null
            missingViewId = 2131363791
            val textView3791 =
                ViewLookup.findChildViewById(rootView, 2131363791) as AppCompatTextView? ?: return@run null
            missingViewId = 2131363907
            // Like the next lookup, this is checked only for presence and is not stored in the
            // binding.
            ViewLookup.findChildViewById(rootView, 2131363907) as AppCompatTextView? ?: return@run null
            missingViewId = 2131363908
            ViewLookup.findChildViewById(rootView, 2131363908) as ConstraintLayout? ?: return@run null
            missingViewId = 2131363951
            val textView3951 =
                ViewLookup.findChildViewById(rootView, 2131363951) as AppCompatTextView? ?: return@run null
            missingViewId = 2131363964
            val textView3964 =
                ViewLookup.findChildViewById(rootView, 2131363964) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364017
            val textView4017 =
                ViewLookup.findChildViewById(rootView, 2131364017) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364019
            val textView4019 =
                ViewLookup.findChildViewById(rootView, 2131364019) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364149
            val textView4149 =
                ViewLookup.findChildViewById(rootView, 2131364149) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364208
            val textView4208 =
                ViewLookup.findChildViewById(rootView, 2131364208) as AppCompatTextView? ?: return@run null
            missingViewId = 2131364280
            val textView4280 =
                ViewLookup.findChildViewById(rootView, 2131364280) as AppCompatTextView? ?: return@run null
            // The arguments are matched by position, so swapping two views of the same type still
            // compiles but binds the wrong widgets.
            BuyNewPlanBinding(
                rootLayout, constraintLayout2043, cardView2062, cardView2067, cardView2071,
                cardView2072, cardView2075, cardView2081, relativeLayout2274, imageView2669,
                imageView2686, imageView2704, imageView2757, imageView2773, imageView2774,
                imageView2803, imageView2823, linearLayout2991, constraintLayout3044,
                rootLayout, recyclerView3244, recyclerView3245, recyclerView3279, recyclerView3302,
                headerBinding, frameLayout3614, textView3791, textView3951, textView3964,
                textView4017, textView4019, textView4149, textView4208, textView4280
            )
        }
        // On a missing view, the failure is reported and onCreate stops before setContentView, so
        // no listeners, observers or requests are set up.
        if (inflatedBinding == null) {
            ErrorLogger.fail(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingViewId)
            )
            return
        }
        binding = inflatedBinding
        setContentView(rootView)
        // Clears the stored "ga_client_id" preference every time this screen is created.
        PrefUtils.removeValue(this, "ga_client_id")
        logScreenViewEvent(getString(R.string.screen_buy_new_plan))
        UtilityHub.applyEdgeToEdge(this, binding.parentLayout, null, 8)

        binding.layoutHeader.container.setBackgroundColor(
            ContextColors.getColor(
                this@BuyNewPlanActivity, R.color.grey_999999
            )
        )
        // Flag 0 is FROM_HTML_MODE_LEGACY, so markup inside the title string is rendered, not
        // shown as text.
        binding.layoutHeader.titleText.text = Html.fromHtml(getString(R.string.string_label_new_numbers), 0)
        binding.layoutHeader.imageViewStart.setOnClickListener(this@BuyNewPlanActivity)

        // All eight listeners point at this activity, so the taps are told apart only by the view
        // comparisons in onClick.
        binding.cardViewPostPaid.setOnClickListener(this@BuyNewPlanActivity)
        binding.cardViewPrePaid.setOnClickListener(this@BuyNewPlanActivity)
        binding.cardViewDevice.setOnClickListener(this@BuyNewPlanActivity)
        binding.cardViewBBBB.setOnClickListener(this@BuyNewPlanActivity)
        binding.cardViewNuTP.setOnClickListener(this@BuyNewPlanActivity)
        binding.cardViewHBB.setOnClickListener(this@BuyNewPlanActivity)
        binding.closeButton.setOnClickListener(this@BuyNewPlanActivity)
        binding.layoutBubble.setOnClickListener(this@BuyNewPlanActivity)

        // The snap helper is attached only to the small banner list; the other two lists get no
        // snapping.
        ViewUtils.setupRecyclerView(binding.imageViewBannerSmall, 0)
        snapHelper.attachToRecyclerView(binding.imageViewBannerSmall)
        ViewUtils.setupRecyclerView(binding.noMoreBanner, 0)
        ViewUtils.setupRecyclerView(binding.noNetBroadband, 1)

        // Vertical and not reversed, so offers appear top to bottom in adapter order.
        binding.buyNewPlanOffersRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Builds the provider by hand from the activity's store, factory and creation extras. It
        // uses the same default key as the library's ViewModelProvider.get(Class), so it gets the
        // same instance that call would get and keeps it across configuration changes.
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val viewModelProvider = ViewModelStoreProvider(store, factory, extras)
        val modelClass = BuyNewPlanViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // qualifiedName is null only for local or anonymous classes; in that case the check is
        // raised and onCreate returns with buyNewPlanViewModel unset.
        if (qualifiedName == null) {
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        buyNewPlanViewModel =
            (viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java
            ) as BuyNewPlanViewModel).also { viewModel ->
                viewModel.showLoader.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 0))
                )

                viewModel.apiError.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 1))
                )
                viewModel.apiFailure.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 2))
                )

                viewModel.bannerResult.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 3))
                )

                viewModel.categoryResult.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 4))
                )

                viewModel.floatingBubbleResult.observe(
                    this@BuyNewPlanActivity,
                    WideObserverAdapter(10, BuyNewPlanCallback(this@BuyNewPlanActivity, 5))
                )
            }
        // When offline, the full-screen error layout is shown and neither request is sent.
        if (EdgeToEdgeHelper.isNetworkAvailable(this@BuyNewPlanActivity)) {
            // postValue hands the value to the main thread asynchronously, so the loader's
            // observer runs after onCreate returns.
            buyNewPlanViewModel.showLoader.postValue(true)
            // The `!!` throws NullPointerException if the application instance is null. Both
            // requests report back to the same view model.
            MyYes4G.instance!!.crmRnRRepository.getBanners(
                "FLOATING_BUBBLE_PRE_LOGIN",
                ResponseHandler<Any>(buyNewPlanViewModel, 25)
            )
            MyYes4G.instance!!.yesShopPreLoginBannerRepository.getPreLoginPageDetails(
                ResponseHandler2(
                    buyNewPlanViewModel,
                    21
                )
            )
        } else {
            binding.linearLayoutFullScreenError.isVisible = true
        }

        // Added in both branches, so the carousel listener exists even when the offline error is
        // shown.
        binding.imageViewBannerSmall.addOnScrollListener(
            ScrollListenerAdapter(this@BuyNewPlanActivity, 0)
        )
    }

    /**
     * Starts a smooth scroll toward index through the list's layout manager. A null layout manager
     * means no scroll, and any exception is printed and swallowed, so a bad index does not crash
     * the timer loop.
     */
    private fun scrollBannerTo(
        recyclerView: RecyclerView, index: Int
    ) {
        try {
            val smoothScroller: RecyclerView.SmoothScroller =
                TopSmoothScroller(recyclerView.context, 0).apply {
                    targetPosition = index
                }
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Relaunches the banner loop. It needs more than one banner and an interval string that parses
     * as a number; otherwise no new job starts and this call does not cancel an existing one.
     */
    fun startAutoScrolling() {
        try {
            if (banners.size > 1 && !TextUtils.isEmpty(AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds) && AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds.toDoubleOrNull() != null
            ) {
                // Cancelling first means repeated calls, such as one per onResume, replace the
                // loop instead of stacking a second one.
                bannerJob?.cancel(null)
                // Runs on the main dispatcher, so the RecyclerView scroll calls happen on the UI
                // thread.
                bannerJob = CoroutineScope(Dispatchers.Main).launch {
                    // The loop has no exit condition; it ends only when bannerJob is cancelled,
                    // which takes effect at the suspending delay call.
                    do {
                        // Wraps around: with 3 banners and currentBannerIndex at 2 (the last), the
                        // next target is 0; at 1, the target is 2.
                        if (currentBannerIndex == banners.size - 1) {
                            scrollBannerTo(binding.imageViewBannerSmall, 0)
                        } else {
                            scrollBannerTo(
                                binding.imageViewBannerSmall, currentBannerIndex + 1
                            )
                        }

                        // The interval is read again on every pass. For example, "2.5" gives 2.5 ×
                        // 1000 = 2500 ms between steps, and fractions of a millisecond are dropped
                        // by toLong.
                        if (!TextUtils.isEmpty(AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds) && AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds.toDoubleOrNull() != null
                        ) {
                            delay(
                                (AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds!!.toDouble() *
                                    TimeUnit.SECONDS.toMillis(1)).toLong()
                            )
                        }
                    } while (true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the carousel while the screen is not in the foreground; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        bannerJob?.cancel(null)
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first resume after onCreate; if banners still holds one entry or none
        // at that point, no loop starts.
        startAutoScrolling()
    }

    /**
     * Does nothing for a null or empty link. Otherwise it logs a screen view for network test
     * drive or coverage links, then routes the link: to the eligibility screen, to
     * ParseDeepLinkActivity, or to a custom tab.
     */
    fun handleDeepLink(deepLinkUrl: String?) {
        if (!deepLinkUrl.isNullOrEmpty()) {
            // Analytics is logged before routing, and a link that contains both words logs only
            // the network test drive screen.
            if (deepLinkUrl.contains("networkTestDrive")) {
                logScreenViewEvent(getString(R.string.screen_ntd_home))
            } else if (deepLinkUrl.contains("coverage")) {
                logScreenViewEvent(getString(R.string.screen_network_coverage))
            }

            // Native-screen paths and the app-link host stay inside the app; every other link goes
            // to openCustomTab.
            if (deepLinkUrl.contains("/nativescreen") || deepLinkUrl.contains(
                    "applink.telco.example"
                )
            ) {
                if (deepLinkUrl.contains("networkTestDrive")) {
                    val intent =
                        Intent(this@BuyNewPlanActivity, NTDEligibilityCheckActivity::class.java)
                    // Started for a result, so onActivityResult can forward the eligibility
                    // outcome.
                    startActivityForResult(intent, networkTestDriveRequestCode)
                } else {
                    val intent =
                        Intent(this@BuyNewPlanActivity, ParseDeepLinkActivity::class.java).apply {
                            // HTML entities are decoded before parsing, so "&amp;" in the link
                            // becomes "&". Concatenating with "" turns the Spanned result into a
                            // String.
                            data = Uri.parse("" + Html.fromHtml(deepLinkUrl, 0))
                        }
                    startActivity(intent)
                }
            } else {
                openCustomTab(
                    deepLinkUrl, getString(R.string.string_yes_center), false
                )
            }
        }
    }

    /**
     * find the first category of the given type, ignoring case
     */
    fun findCategory(category: String): ResponseGetAppCategory? {
        // Compares ignoring case, so "prepaid" matches "PREPAID"; returns null when no category
        // has that type.
        return appCategories.find { it.categoryType.equals(category, true) }
    }

    /**
     * drill into the selected category
     */
    private fun openCategory(category: ResponseGetAppCategory?) {
        // A null category, such as one that findCategory did not find, makes the tap do nothing.
        category ?: return

        // Set before any branch, so every screen opened below receives the selected category.
        registrationData.responseGetAppCategory = category

        // The branches are tried in order: sub-categories first, then external links, then
        // POSTPAID, then the single-line screen for everything else. A category with
        // sub-categories goes to SubPlanSelectionActivity even if it is external or postpaid.
        if (!category.subCategory.isNullOrEmpty()) {
            val intent = Intent(
                this@BuyNewPlanActivity, SubPlanSelectionActivity::class.java
            ).putExtra(
                "sim_registration_data", registrationData
            )
            startActivityForResult(intent, subPlanRequestCode)
            return
        }

        /**
         * this is for external app links
         */
        if (category.external) {
            // The link is handed to whatever app handles ACTION_VIEW; if none can, startActivity
            // throws, and the catch block explains why in a dialog.
            val nonClickableURL = category.categoryLinkUrl
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(nonClickableURL)
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
                val builder = AlertDialogBuilder(this@BuyNewPlanActivity).apply {
                    title = getString(R.string.string_yes_center)
                }
                when {
                    !isChromeInstalled() -> {
                        builder.message = getString(R.string.msg_google_chrome_not_installed)
                        builder.positiveText = getString(R.string.str_try_again)
                    }

                    !isChromeEnabled() -> {
                        builder.message = getString(R.string.msg_google_chrome_not_enabled)
                        builder.positiveText = getString(R.string.str_upadte)
                    }

                    isChromeInstalled() && isChromeEnabled() -> {
                        builder.message = getString(R.string.msg_default_browser_not_found)
                        builder.positiveText = getString(R.string.msg_ok_okay)
                    }
                }
                // The dialog can always be dismissed through cancel or the back button; only the
                // positive button goes to DialogActionListener.
                builder.negativeText = getString(R.string.string_cancel)
                builder.cancelable = true
                builder.positiveListener = DialogActionListener(this@BuyNewPlanActivity)
                builder.show()
            }
            return
        }

        /**
         * if this category is Post paid, then make the next
         * screen a 'multiple line principal plan'.
         */
        if (category.categoryType.equals("POSTPAID", true)) {
            val intent = Intent(
                this@BuyNewPlanActivity, MultipleLinePrincipalPlanActivity::class.java
            ).putExtra(
                "sim_registration_data", registrationData
            )
            startActivityForResult(intent, subPlanRequestCode)
            return
        }

        /*
        * show the single line plan details screen
        * for all other categories
        */
        val intent = Intent(
            this@BuyNewPlanActivity, SingleLinePlanDetailsActivity::class.java
        ).putExtra(
            "sim_registration_data", registrationData
        )
        // Uses the same request code as the other plan screens, so its OK result is handled by the
        // same branch of onActivityResult.
        startActivityForResult(intent, subPlanRequestCode)
    }

    /**
     * Suppresses the deprecation warning for the onActivityResult and startActivityForResult pair
     * used across this screen.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are acted on; a cancelled sub-screen leaves this screen open.
        if (requestCode == subPlanRequestCode && resultCode == RESULT_OK) {
            /*
            * when the flag is set, stay on this screen
            * and reset the flag
            */
            if (AppConfig.stayOnBuyNewPlan) {
                AppConfig.stayOnBuyNewPlan = false
                return
            }

            // Passes OK back without data, unlike the network test drive branch below, which
            // forwards the returned intent.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == networkTestDriveRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * The branches are checked in order and at most one runs; a view that matches none of them is
     * ignored.
     */
    override fun onClick(view: View) {
        /**
         * back button of the header is clicked
         */
        if (view == binding.layoutHeader.imageViewStart) {
            finish()
        }
        /**
         * Pre-paid card is clicked
         */
        else if (view == binding.cardViewPrePaid) {
            CleverTapHelper.pushSimpleEvent("myyes-buysim-prepaid")
            trackScreenView(getString(R.string.screen_prepaid_plans))
            openCategory(findCategory("PREPAID"))
        }
        /**
         * Post-paid card is clicked
         */
        else if (view == binding.cardViewPostPaid) {
            CleverTapHelper.pushSimpleEvent("myyes-buysim-postpaid")
            trackScreenView(getString(R.string.screen_postpaid_plans))
            openCategory(findCategory("POSTPAID"))
        }
        /**
         * Device card is clicked
         */
        else if (view == binding.cardViewDevice) {
            trackScreenView(getString(R.string.screen_device_plans))
            openCategory(findCategory("DEVICES"))
        }
        /**
         * Broadband card is clicked
         */
        else if (view == binding.cardViewBBBB) {
            CleverTapHelper.pushSimpleEvent("myyes-buysim-broadband")
            trackScreenView(getString(R.string.screen_broadband_plans))
            openCategory(findCategory("BROADBAND"))
        }
        /**
         * NuTP selection is clicked
         */
        else if (view == binding.cardViewNuTP) {
            CleverTapHelper.pushSimpleEvent("myyes-buysim-nutp")
            trackScreenView(getString(R.string.screen_nutp_plans))
            openCategory(findCategory("NUTP"))
        } else if (view == binding.cardViewHBB) {
            // Both are looked up first; if neither category exists, the tap does nothing.
            val broadBand = findCategory("BROADBAND")
            val nuTPBundle = findCategory("NUTP")

            /**
             * open the broadband category, or the NuTP one
             * if there is no broadband category.
             */
            if (broadBand != null) {
                trackScreenView(getString(R.string.screen_broadband_plans))

                openCategory(broadBand)
                return
            }
            if (nuTPBundle != null) {
                trackScreenView(getString(R.string.screen_nutp_plans))

                openCategory(nuTPBundle)
                return
            }
        }
        /**
         * the floating bubble is tapped
         */
        else if (view == binding.layoutBubble && isClickAllowed()) {
            logScreenViewEvent(getString(R.string.screen_prelogin_e_shop_home))
            // A local copy lets the compiler smart-cast the mutable property to non-null; a null
            // URL makes the tap do nothing beyond the screen-view log.
            val floatingBubbleUrl = floatingBubbleUrl
            if (floatingBubbleUrl != null) {
                val cleverTapAttributes = mapOf("opened_url" to floatingBubbleUrl)
                CleverTapHelper.pushEvent(
                    "myyes-prelogin-floating-bubble-tap",
                    cleverTapAttributes
                )

                // Uses the same routing rule as handleDeepLink, but the URL is parsed as it
                // stands, without the HTML-entity decoding that handleDeepLink applies.
                if (!floatingBubbleUrl.contains("/nativescreen") && !floatingBubbleUrl.contains("applink.telco.example")) {
                    openCustomTab(
                        floatingBubbleUrl, getString(R.string.string_yes_center), false
                    )
                    return
                }
                val intent = Intent(this@BuyNewPlanActivity, ParseDeepLinkActivity::class.java)
                intent.data = Uri.parse(floatingBubbleUrl)
                startActivity(intent)
            }

        } else if (view == binding.closeButton) {
            logScreenViewEvent(getString(R.string.screen_prelogin_e_shop_live_dialog))
            // Hides the bubble at once and sets the global dismissed flag, so other code reading
            // AppConfig.floatingBubbleDismissed can keep it hidden.
            binding.layoutBubble.isVisible = false
            CleverTapHelper.pushSimpleEvent("myyes-prelogin-floating-bubble-close")
            /*
               * remember that the floating bubble was closed
               */
            AppConfig.floatingBubbleDismissed = true
        }

    }

    /**
     * Holds only the static image helper, so it can be called without an activity instance.
     */
    companion object {
        /**
         * load the image at the given url into the view, with the same
         * drawable as placeholder and error image
         */
        @JvmStatic
        fun loadImage(imageView: AppCompatImageView, url: String?) {
            // Uses the context's shared Coil image loader; enqueue returns at once and the image
            // is set when loading finishes. A null url makes the request fail, which shows the
            // error drawable.
            val imageLoader = imageView.context.imageLoader
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(url)
            requestBuilder.target(imageView)
            // The same drawable is used both while loading and on failure, so a failed load looks
            // the same as one still in progress.
            imageLoader.enqueue(
                requestBuilder.placeholder(2131231362).error(2131231362).build()
            )
        }
    }
}
