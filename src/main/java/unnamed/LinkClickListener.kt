package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * A link in a dashboard dialog's text: a tap opens its URL through the dashboard. [kind] 7: a link in the plan
 * upgrade's terms, opened in the browser tab.
 */
class LinkClickListener(private val fragment: Any, private val urlSpan: URLSpan, private val kind: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (kind == 7) {
            (fragment as PlanUpgradeAndConversionActivity).openCustomTab(urlSpan.url, "", false)
            return
        }
        (fragment as DashboardFragment).openDeepLink(urlSpan.url)
    }
}
