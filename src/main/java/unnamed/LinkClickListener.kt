package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * A link in a screen's text: a tap opens its URL, through the dashboard in a dashboard dialog (kind 5), in a custom
 * tab on a screen of its own (kind 0, the delivery address form's note; kind 7, the plan upgrade's terms; kind 8, the
 * cash-out terms; kind 9, the SIM replacement address note; kind 11, the supplementary line's; kind 12, the TIN popup's
 * information).
 */
class LinkClickListener(private val fragment: Any, private val urlSpan: URLSpan, private val kind: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (fragment is DashboardFragment) {
            fragment.openDeepLink(urlSpan.url)
        } else {
            (fragment as BaseActivity).openCustomTab(urlSpan.url, "", false)
        }
    }
}
