/*
 * Handles WebView requests to open a new window for two hosts chosen by callbackId: id 0 reuses
 * the SmartWebviewActivity's firstView in place of fourthView, and any other id builds a fresh
 * WebView for a WebPageFragment. Both paths give the target view its clients, hand it to the
 * WebViewTransport carried by the message, send the message and return true so the new window is
 * accepted.
 */
package unnamed

import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import my.yes.myyes4g.activity.payment.PaymentWebviewActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity

class WindowCreatingChromeClient(val host: Any, val callbackId: Int) : WebChromeClient() {
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, message: Message?): Boolean {
        when (callbackId) {
            0 -> {
                val hostActivity = host as SmartWebviewActivity
                (hostActivity.binding.fourthView as WebView).visibility = View.GONE
                (hostActivity.binding.firstView as WebView).visibility = View.VISIBLE

                // The reused view is configured and given new clients before it goes to the
                // transport, so the popup page loads with them in place.
                hostActivity.configureWebView(hostActivity.binding.firstView as WebView)
                (hostActivity.binding.firstView as WebView).webViewClient = ActivityWebViewClient(hostActivity, 3)
                (hostActivity.binding.firstView as WebView).webChromeClient = PopupChromeClient()

                // Handle the popup window
                val transport = message!!.obj as WebView.WebViewTransport
                transport.setWebView(hostActivity.binding.firstView as WebView)
                message.sendToTarget()
                return true
            }

            else -> {
                val paymentFragment = host as WebPageFragment
                val hostActivity = paymentFragment.activity as PaymentWebviewActivity?

                // Create new WebView for popup and set its clients
                val popupWebView = WebView(paymentFragment.attachedContext)
                popupWebView.settings.javaScriptEnabled = true
                popupWebView.settings.javaScriptCanOpenWindowsAutomatically = true
                popupWebView.settings.setSupportMultipleWindows(true)
                popupWebView.settings.loadWithOverviewMode = true
                popupWebView.settings.useWideViewPort = true

                popupWebView.settings.setSavePassword(false)
                popupWebView.settings.setAllowFileAccess(false)

                // Remove any accessibility-related JavaScript interfaces
                popupWebView.removeJavascriptInterface("searchBoxJavaBridge_")
                popupWebView.removeJavascriptInterface("accessibility")
                popupWebView.removeJavascriptInterface("accessibilityTraversal")

                // the popup's client (its name here, CodeFactory, is the app's lifecycle-callbacks holder)
                popupWebView.webViewClient = PopupPageClient(
                    paymentFragment, popupWebView
                )
                popupWebView.webChromeClient = PopupChromeClient()

                // Handle the popup window
                val transport = message!!.obj as WebView.WebViewTransport
                // The transport must receive the view before sendToTarget, and the message is
                // dereferenced with !!, so a null message throws here.
                transport.setWebView(popupWebView)
                message.sendToTarget()
                return true
            }
        }
    }
}
