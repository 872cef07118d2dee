package unnamed

import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity

/**
 * The add-on usage screen's tabs ([kind] 4): the selected tab takes the rounded background and
 * shows its add-ons and summary card; an unselected tab loses the background.
 */
class TabSelectedListener(val activity: MySubscribedAddOnsActivity, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.view.background = ContextCompat.getDrawable(activity, R.drawable.bg_rounded_corner_button_with_scale_for_white_background)
        activity.selectTabByTitle(tab.text.toString())
        activity.showTabUsages(tab.text.toString())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.view.background = null
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
