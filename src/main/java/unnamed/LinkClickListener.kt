package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/** A link in a dashboard dialog's text: a tap opens its URL through the dashboard. */
class LinkClickListener(private val fragment: DashboardFragment, private val urlSpan: URLSpan, private val kind: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.openDeepLink(urlSpan.url)
    }
}
