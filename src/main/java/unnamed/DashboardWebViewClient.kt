package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * The dashboard's AI bot web view (kind 2): once its page has finished loading, the bot counts as
 * loaded.
 */
class DashboardWebViewClient(private val fragment: DashboardFragment, private val kind: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.hasLoadedAiBot = true
    }
}
