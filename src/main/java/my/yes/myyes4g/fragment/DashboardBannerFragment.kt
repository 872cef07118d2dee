/*
 * Shows marketing banners in a horizontally paged carousel with a row of indicator dots, and moves
 * the carousel forward on a timer. When the view is ready, the fragment gets an activity-scoped
 * view model and observes its banner and error streams. It then either shows banners restored from
 * a JSON cache in preferences or asks the view model to fetch them, depending on a refresh flag in
 * the arguments and on whether the cache is empty. Fetched banners are written back to that cache
 * and built into the shared bannerList, which showBanners turns into pager and indicator adapters.
 * Auto-scrolling is a coroutine started from showBanners and onResume and cancelled in onPause.
 */
package my.yes.myyes4g.fragment

import ui.BannerItemBuilder
import ui.BaseFragment
import config.AppConfig
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.DashboardBannerViewModel
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import adapters.BannerPagerAdapter
import adapters.PageIndicatorAdapter
import databinding.FragmentBannerBinding

class DashboardBannerFragment : BaseFragment() {

    private lateinit var dashboardBannerViewModel: DashboardBannerViewModel
    private var indicatorAdapter: PageIndicatorAdapter? = null
    private var bannerPagerAdapter: BannerPagerAdapter? = null
    /**
     * The auto-scroll coroutine; startBannerScrolling cancels any previous job before launching a
     * new one, so restarts replace rather than add loops.
     */
    private var scrollJob: Job? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so view
     * work after the view is destroyed is skipped.
     */
    private var binding: FragmentBannerBinding? = null
    private val refreshFlagKey = "is_need_to_refresh_marketing_banners"
    /**
     * Holds the built banner items, cleared and refilled from the cache or the network;
     * showBanners reads only this list.
     */
    private val bannerList: ArrayList<Any> = ArrayList()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null


    /**
     * Stores the flag in the arguments bundle so it survives fragment recreation;
     * isRefreshRequested reads it back under the same key.
     */
    fun newInstance(refreshRequested: Boolean): DashboardBannerFragment {
        val fragment = DashboardBannerFragment()
        val args = Bundle()
        args.putBoolean(refreshFlagKey, refreshRequested)
        fragment.arguments = args
        return fragment
    }

    /**
     * Runs after onCreateView, so binding and viewLifecycleOwner already exist when initView and
     * the observers use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * A requested refresh always goes to the network. Otherwise a non-empty cache is shown with no
     * network call, and an empty or unreadable cache falls back to fetching.
     */
    private fun setupBanners() {
        if (isRefreshRequested()) {
            loadBanners()
        } else {
            val banners = loadCachedBanners()
            if (banners.isNotEmpty()) {
                bannerList.clear()
                bannerList.addAll(loadCachedBanners())
                showBanners()
            } else {
                loadBanners()
            }
        }
    }

    private fun initView() {
        binding?.indicatorList?.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        dashboardBannerViewModel = createViewModel()
        // Observers are attached before setupBanners can trigger a fetch, so its result reaches
        // them.
        observeViewModel()
        setupBanners()
    }

    private fun isRefreshRequested(): Boolean {
        // Missing arguments or a missing flag count as false.
        return arguments?.getBoolean(refreshFlagKey) == true
    }

    private fun loadBanners() {
        if (AppUtils.isNetworkAvailable(baseActivity)) {
            dashboardBannerViewModel.fetchBanners("home_banners")
        } else {
            // Offline, this shows whatever bannerList already holds; on a first setup it is still
            // empty, so nothing is shown.
            showBanners()
        }
    }

    private fun createViewModel(): DashboardBannerViewModel {
        // Scoped to the activity, so the same view model and its LiveData outlive this fragment's
        // view.
        return ViewModelProvider(requireActivity()).get(DashboardBannerViewModel::class.java)
    }

    private fun observeViewModel() {
        // On a fetch error, previously loaded banners stay on screen.
        dashboardBannerViewModel.error.observe(viewLifecycleOwner, Observer {
            showBanners()
        })

        // A null or empty list leaves both bannerList and the cache untouched, so the old banners
        // remain.
        dashboardBannerViewModel.bannerResponse.observe(viewLifecycleOwner, Observer { response ->
            if (!response.bannersList.isNullOrEmpty()) {
                bannerList.clear()
                // Cache the fetched banners so they can be shown without a network call next time
                PrefUtils.putString(MyYes4G.getInstance(), "marketing_banners_cache_data", baseActivity.gson.toJson(response.bannersList))
                response.bannersList?.forEach { b ->
                    bannerList.add(BannerItemBuilder().build("tag_marketing_banner", b))
                }
                showBanners()
            }
        })
    }

    /**
     * New adapters are built on every call. With one banner, the indicator is hidden and no
     * listener or scrolling is set up. With three, three dots appear and auto-scroll starts.
     * Exceptions are only logged.
     */
    private fun showBanners() {
        try {
            if (bannerList.isNotEmpty()) {
                if (isAdded) {
                    if (binding?.viewPager != null && binding?.indicatorList != null) {
                        bannerPagerAdapter = BannerPagerAdapter(childFragmentManager, bannerList)
                        binding?.viewPager?.adapter = bannerPagerAdapter
                        if (bannerList.size > 1) {
                            binding?.indicatorList?.visibility = View.VISIBLE
                            indicatorAdapter = PageIndicatorAdapter(0, bannerList.size, R.drawable.banner_btn_on, R.drawable.banner_btn_off)
                            binding?.indicatorList?.adapter = indicatorAdapter

                            registerPageListener()
                            startBannerScrolling()
                        } else {
                            binding?.indicatorList?.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an empty list when nothing is cached or when the JSON fails to parse, because the
     * exception is caught and the list built so far is returned.
     */
    private fun loadCachedBanners(): ArrayList<Any> {
        val cachedBanners: ArrayList<Any> = ArrayList()
        try {
            if (!TextUtils.isEmpty(PrefUtils.getString(MyYes4G.getInstance(), "marketing_banners_cache_data"))) {
                val json = PrefUtils.getString(MyYes4G.getInstance(), "marketing_banners_cache_data")
                baseActivity.gson.fromJson(json, Array<BannersDetails>::class.java).let { response ->
                    response.toList().forEach { b ->
                        cachedBanners.add(BannerItemBuilder().build("tag_marketing_banner", b))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cachedBanners
    }

    private fun registerPageListener() {
        // Removes the listener from an earlier showBanners call, so repeated calls do not stack
        // listeners.
        pageChangeListener?.let { binding?.viewPager?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (indicatorAdapter != null) {
                    // Also fires for programmatic page changes, so the dots follow auto-scroll as
                    // well as swipes.
                    indicatorAdapter!!.setSelectedPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        binding?.viewPager?.addOnPageChangeListener(pageChangeListener!!)
    }

    /**
     * Does nothing unless the pager has more than one page and the server interval is a non-empty
     * number. Called from onResume before any data has loaded, the adapter is still null, so
     * nothing starts.
     */
    private fun startBannerScrolling() {
        try {
            if (isAdded) {
                if (binding?.viewPager != null && binding?.viewPager?.adapter != null) {
                    val bannersCount = binding?.viewPager?.adapter!!.count
                    if (bannersCount > 1 && !TextUtils.isEmpty(AppConfig.serverStatusResponse.dashboardBannerSwitchTimeIntervalInSeconds) && AppUtils.isNumeric(AppConfig.serverStatusResponse.dashboardBannerSwitchTimeIntervalInSeconds)) {
                        if (scrollJob != null) {
                            scrollJob!!.cancel()
                        }

                        // Advances the pager one page per interval, wrapping back to the first page
                        scrollJob = GlobalScope.launch(Dispatchers.Main) {
                            var currentPosition = 0

                            // The loop stops only when the job is cancelled; delay is the
                            // suspension point where cancellation takes effect.
                            while (true) {
                                AppLogger.log("----- Run ------")
                                if (binding?.viewPager != null && binding?.viewPager?.adapter != null) {
                                    val count = binding?.viewPager!!.adapter!!.count
                                    // Wraps at the last page: with three pages, item 2 goes back
                                    // to 0, and items 0 or 1 advance by one.
                                    if (binding?.viewPager!!.currentItem == count - 1) {
                                        binding?.viewPager?.setCurrentItem(0)
                                    } else {
                                        currentPosition = binding?.viewPager!!.currentItem + 1
                                        binding?.viewPager?.setCurrentItem(currentPosition)
                                    }
                                }
                                if (!TextUtils.isEmpty(AppConfig.serverStatusResponse.dashboardBannerSwitchTimeIntervalInSeconds) && AppUtils.isNumeric(AppConfig.serverStatusResponse.dashboardBannerSwitchTimeIntervalInSeconds)) {
                                    // The interval is in seconds and may be fractional: "2.5"
                                    // becomes 2.5 × 1000 = 2500 ms.
                                    val ms = (AppConfig.serverStatusResponse.dashboardBannerSwitchTimeIntervalInSeconds!!.toDouble() * TimeUnit.SECONDS.toMillis(1)).toLong()
                                    delay(ms)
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

    private fun cancelBannerScrolling() {
        if (scrollJob != null) {
            scrollJob!!.cancel()
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops paging while the fragment is not visible; onResume restarts it from the pager's
        // current page.
        cancelBannerScrolling()
    }

    override fun onResume() {
        super.onResume()
        startBannerScrolling()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBannerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Releasing the binding lets the view be garbage collected; a coroutine that is still
        // running then sees null and skips paging.
        binding = null
        super.onDestroyView()
    }
}
