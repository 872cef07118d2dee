package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** The payment page fragment's pages: the host's loading dialog shows while a page loads. */
class WebPageViewClient(private val fragment: WebPageFragment) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.notifyHost()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.loaded = true
        fragment.refreshHost()
    }
}
