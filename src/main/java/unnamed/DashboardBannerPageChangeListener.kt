/*
 * Keeps the banner pager's dot indicator in step with the page shown: each selection updates the
 * indicator adapter's selected position and redraws only the old and new dots, while scroll events
 * are ignored.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.fragment.dashboard.DashboardBannerFragment

/** Moves the banner pager's highlighted dot to the page shown. */
class DashboardBannerPageChangeListener(private val fragment: DashboardBannerFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val adapter = fragment.indicatorAdapter
        // Read before the overwrite below, or the old dot would stay highlighted.
        val previous = adapter.selectedPosition
        adapter.selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
