/*
 * Shows marketing banners in a swipeable pager with an indicator row below it. The banners come
 * from a JSON cache in preferences, and the network is used when the arguments ask for a refresh
 * or the cache holds no home banners. onActivityCreated either fetches or builds pages from the
 * cache. Fetch results come back through the activity-scoped view model's live data into onState,
 * which writes the cache, rebuilds `banners` and calls setupPager. setupPager installs the
 * adapters and the page listener and starts auto-scrolling; onPause cancels that scrolling job and
 * onResume restarts it.
 */
package my.yes.myyes4g.fragment.dashboard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import my.yes.myyes4g.utils.AppUtils
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.DashboardBannerPageChangeListener
import unnamed.DashboardBannerViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MarketingBannerFragment
import unnamed.RoamingCreditLimitDialogBinding
import unnamed.SelectionAdapter
import unnamed.TabPagerAdapter
import unnamed.ViewFinder
import unnamed.ViewUtils

class DashboardBannerFragment : BaseFragment() {

    /**
     * Set only when both child views are found and nulled in onDestroyView, which is why every use
     * goes through a null-safe call.
     */
    private var binding: RoamingCreditLimitDialogBinding? = null
    private lateinit var dashboardBannerViewModel: DashboardBannerViewModel
    lateinit var indicatorAdapter: SelectionAdapter
    /**
     * Handle of the running auto-scroll coroutine, kept so it can be cancelled on pause or before
     * a new loop is launched.
     */
    private var autoScrollJob: Job? = null
    /**
     * Remembered so setupPager can detach the previous listener before attaching a new one, so
     * rebuilding the pager does not stack duplicate callbacks.
     */
    private var pageChangeListener: DashboardBannerPageChangeListener? = null
    /**
     * Argument key; when it is true, onActivityCreated fetches from the network and ignores the
     * cache.
     */
    val REFRESH_KEY = "is_need_to_refresh_marketing_banners"
    /**
     * Pages handed to TabPagerAdapter; it is cleared and refilled from the cache before every
     * rebuild.
     */
    @JvmField val banners = ArrayList<Fragment>()

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.banner_layout, parent, false)
        val recyclerViewId = R.id.recycler_view
        // If either required child view is missing, the resource name is logged and null is
        // returned, so binding stays null and later steps do nothing.
        val recyclerView = ViewFinder.findChildViewById<View>(root, recyclerViewId) as RecyclerView?
        return if (recyclerView == null) {
            val fmt = "Missing required view with ID: "
            val listElement = root.resources.getResourceName(recyclerViewId)
            ErrorLogger.logError(fmt + listElement)
            null
        } else {
            val pagerId = R.id.pager
            val viewPager = ViewFinder.findChildViewById<View>(root, pagerId) as ViewPager?
            if (viewPager == null) {
                val fmt = "Missing required view with ID: "
                val listElement = root.resources.getResourceName(pagerId)
                ErrorLogger.logError(fmt + listElement)
                null
            } else {
                // Assumes the root of banner_layout is a FrameLayout; any other root type throws
                // here.
                val frameLayout = root as FrameLayout
                binding =
                    RoamingCreditLimitDialogBinding(frameLayout, recyclerView, viewPager, 4)
                frameLayout
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the scroll loop and setupPager find no views and stop touching
        // the destroyed layout.
        binding = null
        super.onDestroyView()
        try {
            // Wrapped in try because the lateinit view model throws if onActivityCreated never
            // assigned it.
            dashboardBannerViewModel.bannerState.value = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.let { ViewUtils.setupRecyclerView(it.recyclerView, 0) }
        this.dashboardBannerViewModel =
            ViewModelProvider(requireActivity())[DashboardBannerViewModel::class.java]
        // Cleared before observing, because LiveData hands its current value to a new observer and
        // a stale result would otherwise rebuild the pager at once.
        this.dashboardBannerViewModel.bannerState.value = null

        val baseViewModel = dashboardBannerViewModel
        // Both live data sources feed onState, which acts only on the three banner states; null
        // and any other value are ignored.
        baseViewModel.bannerList.observe(viewLifecycleOwner, Observer { onState(it) })
        val viewModel = dashboardBannerViewModel
        viewModel.bannerState.observe(viewLifecycleOwner, Observer { onState(it) })

        arguments?.let { bundle ->
            val refreshFlag = bundle.getBoolean(REFRESH_KEY)
            if (refreshFlag) {
                fetchBanners()
                return
            }
        }

        // An empty result means the cache has no HOME_BANNERS entries, so a fetch replaces the
        // local build. The second call below parses the cache again and creates fresh fragment
        // instances.
        if (createBannerFragments().isEmpty()) {
            fetchBanners()
            return
        }

        banners.clear()
        banners.addAll(createBannerFragments())
        setupPager()
    }

    /**
     * FAILED rebuilds from whatever `banners` already holds, and setupPager does nothing if that
     * list is empty. On success the data is cached first and the pages are then built from the
     * cache, so only HOME_BANNERS entries are shown.
     */
    private fun onState(state: Any?) {
        val isEmpty: Boolean
        when (state) {
            is StateGetBannersDetails.RUNNING -> hostActivity.showLoadingDialog()
            
            is StateGetBannersDetails.FAILED -> {
                hostActivity.dismissLoadingDialog()
                setupPager()
            }

            is StateGetBannersDetails.GET_BANNER_DETAILS -> {
                hostActivity.dismissLoadingDialog()
                saveBannerDataInCache(state.bannersDetails)
                banners.clear()
                banners.addAll(createBannerFragments())
                isEmpty = banners.isEmpty()
                // Both branches call setupPager; the empty case also clears the state so it is not
                // replayed.
                if (isEmpty) {
                    dashboardBannerViewModel.bannerState.value = null
                    setupPager()
                } else {
                    setupPager()
                }
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Stops page switching while the fragment is not in the foreground; onResume launches a
        // new loop.
        autoScrollJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        autoStartBannerScrolling()
    }
    
    private fun saveBannerDataInCache(bannersDetails: List<BannersDetails>) {
        // An empty response is not written, so the earlier cache and its banners stay in place.
        if (bannersDetails.isNotEmpty()) {
            val gson = MyYes4G.instance.gson
            val json = gson.toJson(bannersDetails)
            PrefUtils.saveCachedString(MyYes4G.instance, "marketing_banners_cache_data", json)
        }
    }

    private fun fetchBanners() {
        // When offline, no request is made and the pager is built from the current list.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            dashboardBannerViewModel.bannerState.value = null
            val viewModel = dashboardBannerViewModel
            val crmRnRRepository = MyYes4G.instance.crmRnRRepository
            // Three banner types are requested in one comma-separated call and all of them are
            // cached, but only HOME_BANNERS entries become pages.
            crmRnRRepository.getBanners("HOME_BANNERS,HOME_BANNERS_2,FLOATING_BUBBLE_HOME") {
                viewModel.onStateChanged(it)
            }
            return
        }
        setupPager()
    }

    /**
     * Returns without change when there are no banners, the fragment is not attached or the views
     * are gone; any exception is printed and swallowed.
     */
    fun setupPager() {
        try {
            val bannerList = banners
            val isEmpty = bannerList.isEmpty()
            if (!isEmpty && isAdded) {
                val pager = binding?.pager
                val recyclerView = binding?.recyclerView
                if (pager == null || recyclerView == null) {
                    return
                }
                
                // A new adapter is created on each call over the same `banners` list.
                val adapter = TabPagerAdapter(childFragmentManager, bannerList)
                binding?.pager?.adapter = adapter
                
                // The indicator row and auto-scroll appear only with two or more pages; a single
                // page hides the indicators.
                if (bannerList.size > 1) {
                    binding?.recyclerView?.visibility = View.VISIBLE
                    val itemCount = banners.size
                    val selector = R.drawable.indicator_selector
                    val unselected = R.drawable.indicator_unselected
                    indicatorAdapter = SelectionAdapter(itemCount, selector, unselected)
                    binding?.recyclerView?.adapter = indicatorAdapter
                    pageChangeListener?.let { binding?.pager?.removeOnPageChangeListener(it) }
                    val listener = DashboardBannerPageChangeListener(this)
                    pageChangeListener = listener
                    binding?.pager?.addOnPageChangeListener(listener)
                    autoStartBannerScrolling()
                } else {
                    binding?.recyclerView?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Launches a loop only when the fragment is attached, the pager adapter has more than one page
     * and the server interval is non-empty and numeric; otherwise any existing job is left as it
     * is.
     */
    private fun autoStartBannerScrolling() {
        try {
            if (isAdded) {
                val pager = binding?.pager
                val hasAdapter = pager?.adapter != null
                if (hasAdapter) {
                    val pagerAdapter = pager!!.adapter
                    val itemCount = pagerAdapter!!.count
                    if (itemCount > 1) {
                        val timeInterval =
                            AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds
                        val isNotEmpty = !TextUtils.isEmpty(timeInterval)
                        if (isNotEmpty) {
                            val interval = AppConfig.serverStatus.dashboardBannerSwitchTimeIntervalInSeconds
                            val isNumeric = AppUtils.isNumeric(interval)
                            if (isNumeric) {
                                // setupPager and onResume can both call this, so the old job is
                                // cancelled first to keep two loops from advancing the pager at
                                // once.
                                this.autoScrollJob?.cancel()
                                this.autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
                                    // If the text does not parse as a Long, the coroutine ends
                                    // without scrolling.
                                    val seconds = interval?.toLongOrNull() ?: return@launch
                                    // Moves to the next banner page after each interval, wrapping around at the end.
                                    while (isActive) {
                                        delay(seconds * 1000L)
                                        // The loop ends once the view is destroyed or the adapter
                                        // has been removed.
                                        val viewPager = binding?.pager ?: break
                                        val count = viewPager.adapter?.count ?: break
                                        if (count > 0) {
                                            // For example, with count 3 and current page 2,
                                            // (2+1)%3 gives 0 and the pager wraps back to the
                                            // first page.
                                            viewPager.currentItem = (viewPager.currentItem + 1) % count
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // Builds one banner page per cached HOME_BANNERS entry.
        fun createBannerFragments(): ArrayList<Fragment> {
            val result = ArrayList<Fragment>()
            return try {
                val app1 = MyYes4G.instance
                // This first read only checks for emptiness; the cache is read again below for
                // parsing.
                val cachedString = PrefUtils.readCachedString(app1, "marketing_banners_cache_data")
                val isEmpty = TextUtils.isEmpty(cachedString)
                if (!isEmpty) {
                    val gson = MyYes4G.instance.gson
                    val app2 = MyYes4G.instance
                    val cachedString2 = PrefUtils.readCachedString(app2, "marketing_banners_cache_data")
                    val bannersArray = gson.fromJson(
                        cachedString2, Array<BannersDetails>::class.java
                    )!!
                    val originalList = bannersArray.toList()
                    val filteredList = ArrayList<BannersDetails>()
                    for (item in originalList) {
                        val target = "HOME_BANNERS"
                        // Matching ignores case but needs the exact type, so HOME_BANNERS_2 and
                        // FLOATING_BUBBLE_HOME entries are skipped.
                        val equal = item.bannerType.equals(target, ignoreCase = true)
                        if (equal) {
                            filteredList.add(item)
                        }
                    }
                    for (element in filteredList) {
                        // keyHolder is used only to read the argument key names; the page itself
                        // is the separate instance that receives the Bundle.
                        val keyHolder = MarketingBannerFragment()
                        val fragment: Fragment = MarketingBannerFragment()
                        val extras = Bundle()
                        val constant = keyHolder.bannerTag
                        val tagValue = "tag_marketing_banner"
                        extras.putString(constant, tagValue)
                        val key = keyHolder.marketingBannerDataTag
                        extras.putParcelable(key, element)
                        fragment.arguments = extras
                        result.add(fragment)
                    }
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        }
    }
}
