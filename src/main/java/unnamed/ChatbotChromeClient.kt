package unnamed

import android.app.Activity
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * The AI bot web view's windows: a page that opens a new window gets a web view set up like the
 * bot's, shown in the container, and removed again when the page closes it.
 */
class ChatbotChromeClient(
    private val fragment: DashboardFragment,
    private val activity: Activity,
    private val container: FrameLayout
) : WebChromeClient() {
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
        val popup = WebView(activity)
        fragment.configureWebView(popup)
        container.addView(popup)
        transport.webView = popup
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        container.removeView(window)
        window?.destroy()
    }
}
