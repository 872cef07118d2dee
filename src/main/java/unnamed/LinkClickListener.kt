package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** A link in a dashboard dialog's or a screen's text (kind 9: the SIM replacement address note): a tap opens its URL. */
class LinkClickListener(private val fragment: Any, private val urlSpan: URLSpan, private val kind: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (fragment is DashboardFragment) fragment.openDeepLink(urlSpan.url)
        else (fragment as BaseActivity).openCustomTab(urlSpan.url, "", false)
    }
}
