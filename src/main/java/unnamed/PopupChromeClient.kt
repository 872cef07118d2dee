package unnamed

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/** A page's popup window: when its script closes the window, the popup's view goes away. */
class PopupChromeClient : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        window?.visibility = View.GONE
    }
}
