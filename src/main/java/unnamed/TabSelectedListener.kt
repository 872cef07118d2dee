package unnamed

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.activity.addon.MySubscribedAddOnsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.activity.yescare.ContactUsActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.yescare.pager

/**
 * The add-on screens' tabs, by [kind]: 0 the add-on list and 1 the buy popup show the selected
 * category's add-ons; 4, the add-on usage screen, gives the selected tab the rounded background and
 * shows its add-ons and summary card, and an unselected tab loses the background; 6, the plan upgrade
 * screen's plan type tabs, shows the selected tab's label in bold and its plans; 3, the Kopi plan screen's
 * prepaid and postpaid tabs, the same; 7, the contact screen's tabs, shows the tab's page; 9, the support hub's
 * tabs, the same, and the enquiries tab hides its badge.
 */
class TabSelectedListener(val activity: BaseActivity, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> (activity as AddOnsVerticalActivity).selectCategoryTab(tab.text.toString())
            1 -> (activity as BuyAddOnsPopupActivity).onTabSelected(tab.text.toString())
            6 -> {
                EdgeToEdgeHelper.setTabTypeface(tab, ResourcesCompat.getFont(activity, R.font.app_font_bold))
                (activity as PlanUpgradeAndConversionActivity).showListState(tab.text.toString())
            }
            3 -> {
                EdgeToEdgeHelper.setTabTypeface(tab, ResourcesCompat.getFont(activity, R.font.app_font_bold))
                (activity as KopiSimPlanSelectionActivity).showTab(tab.text.toString())
            }
            7 -> (activity as ContactUsActivity).binding.pager.currentItem = tab.position
            9 -> {
                val hub = activity as SugarCRMActivity
                (hub.binding.viewPager as ViewPager).currentItem = tab.position
                if (tab.position == hub.findTabIndex(EnquiriesFragment::class.java.simpleName) && hub.closedMode) {
                    hub.setTabBadgeVisible(false)
                }
            }
            else -> {
                val usage = activity as MySubscribedAddOnsActivity
                tab.view.background = ContextCompat.getDrawable(usage, R.drawable.bg_rounded_corner_button_with_scale_for_white_background)
                usage.selectTabByTitle(tab.text.toString())
                usage.showTabUsages(tab.text.toString())
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (kind == 4) tab.view.background = null
        if (kind == 6 || kind == 3) EdgeToEdgeHelper.setTabTypeface(tab, ResourcesCompat.getFont(activity, R.font.app_font_regular))
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
