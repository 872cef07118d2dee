package unnamed

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import my.yes.myyes4g.activity.rewards.MerchantDetailsActivity

/**
 * The merchant page's web view client (kind 1): the progress shows while a page loads, and a link goes
 * through MerchantDetailsActivity.handleTelLink (the dialer, or a custom tab).
 */
class WebViewClientHelper(val activity: MerchantDetailsActivity, val kind: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        MerchantDetailsActivity.handleTelLink(activity, request.url.toString())

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        activity.binding.viewTwo.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.binding.viewTwo.visibility = View.GONE
    }
}
