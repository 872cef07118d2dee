/*
 * Runs a paged walkthrough whose pages come from server-provided lists, chosen by the selected app
 * language, with a row of indicator dots and a single next button. setupViews builds one fragment
 * per list entry and hands the list to the pager and indicator adapters. It then registers the
 * page listener that keeps the indicator selection and the button label in step with the current
 * page. The button advances one page at a time and closes the screen once the last page is
 * reached, or at once when there are no pages.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import unnamed.ActivityRewardsWalkThroughBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.SelectionAdapter as PageIndicatorAdapter
import unnamed.TabPagerAdapter as BannerPagerAdapter
import unnamed.WalkthroughFragment

class RewardsWalkThroughActivity : BaseActivity() {
    // adapter
    private lateinit var pagerAdapter: BannerPagerAdapter
    /**
     * Nullable; it is assigned in setupViews before the page listener is added.
     */
    private var indicatorAdapter: PageIndicatorAdapter?=null

    // views
    private lateinit var binding: ActivityRewardsWalkThroughBinding

    // vars
    private val walkthroughFragments = ArrayList<WalkthroughFragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding
        binding = ActivityRewardsWalkThroughBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        binding.activityResultsWalkthroughNextBtn.setOnClickListener { v -> onNextButtonClick(v) }

    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    /**
     * This method sets the page change listener for view pager.
     *
     */
    private fun setupPageChangeListener() {
        binding.activityResultsWalkthroughViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (indicatorAdapter != null)
                    indicatorAdapter?.selectedPosition = position
                // The indicator rebinds all items so the highlight moves to the newly selected
                // page.
                indicatorAdapter?.notifyDataSetChanged()

                // With 3 pages, position 2 gives size - 1 == 2, so the last page shows the got-it
                // title and earlier pages show the next title.
                if (walkthroughFragments.size - 1 == position) {
                    binding.activityResultsWalkthroughNextBtn.text = getString(R.string.menu_home_got_it_btn_title)
                } else {
                    binding.activityResultsWalkthroughNextBtn.text = getString(R.string.menu_home_next_btn_title)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * This method is called when the next button is clicked.
     *
     * @param view the clicked view
     */
    private fun onNextButtonClick(view: View?) {
        try {
            // Uses <= rather than ==, so an empty list (size - 1 = -1) also finishes; with 3
            // pages, a click on page 1 moves to page 2 and a click on page 2 closes the screen.
            if (walkthroughFragments.size - 1 <= binding.activityResultsWalkthroughViewPager.currentItem) {
                finish()
            } else {
                binding.activityResultsWalkthroughViewPager.setCurrentItem(binding.activityResultsWalkthroughViewPager.currentItem + 1)
            }
        } catch (e: Exception) {
            // Any exception while paging also closes the screen.
            finish()
        }
    }

    /**
     * This method sets up the views.
     *
     */
    private fun setupViews() {
        // recycler view
        binding.activityResultsWalkthroughIndicator.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        )

        // English and Chinese share the En list, and every other language uses the Bm list; a null
        // or empty list leaves no pages at all.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            if (AppConfig.serverStatus.rrWalkthroughEn.isNullOrEmpty().not()) {
                AppConfig.serverStatus.rrWalkthroughEn?.forEach {
                    walkthroughFragments?.add(WalkthroughFragment().withWalkthrough(walkthrough = it))
                }
            }
        } else {
            if (AppConfig.serverStatus.rrWalkthroughBm.isNullOrEmpty().not()) {
                AppConfig.serverStatus.rrWalkthroughBm?.forEach {
                    walkthroughFragments?.add(WalkthroughFragment().withWalkthrough(walkthrough = it))
                }
            }
        }

        // Both adapters are built only after the list is filled, and the indicator count is fixed
        // at this size.
        pagerAdapter = BannerPagerAdapter(supportFragmentManager, walkthroughFragments)
        binding.activityResultsWalkthroughViewPager.setAdapter(pagerAdapter)

        indicatorAdapter = PageIndicatorAdapter(walkthroughFragments.size, R.drawable.indicator_selector, R.drawable.indicator_unselected)
        binding.activityResultsWalkthroughIndicator.setAdapter(indicatorAdapter)
        // initialize listener
        setupPageChangeListener()
        // onPageSelected does not fire for the starting page, so a single page, or none, gets the
        // got-it label here.
        if (walkthroughFragments.size - 1 <= binding.activityResultsWalkthroughViewPager.currentItem) {
            binding.activityResultsWalkthroughNextBtn.text = getString(R.string.menu_home_got_it_btn_title)
        }
    }

}
