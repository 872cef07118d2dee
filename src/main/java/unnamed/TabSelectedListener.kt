package unnamed

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity

/**
 * The add-on usage screen's tabs ([kind] 4): the selected tab takes the rounded background and
 * shows its add-ons and summary card; an unselected tab loses the background. [kind] 6: the plan upgrade
 * screen's plan type tabs.
 */
class TabSelectedListener(val activity: BaseActivity, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind == 6) {
            // The plan upgrade screen's plan type tabs: the selected tab's label in bold, and its plans.
            EdgeToEdgeHelper.setTabTypeface(tab, ResourcesCompat.getFont(activity, R.font.app_font_bold))
            (activity as PlanUpgradeAndConversionActivity).showListState(tab.text.toString())
            return
        }
        val activity = activity as MySubscribedAddOnsActivity
        tab.view.background = ContextCompat.getDrawable(activity, R.drawable.bg_rounded_corner_button_with_scale_for_white_background)
        activity.selectTabByTitle(tab.text.toString())
        activity.showTabUsages(tab.text.toString())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (kind == 6) {
            EdgeToEdgeHelper.setTabTypeface(tab, ResourcesCompat.getFont(activity, R.font.app_font_regular))
            return
        }
        tab.view.background = null
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
