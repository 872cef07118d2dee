/*
 * Shows the web screen's progress indicator when a page starts loading and hides it when the page
 * finishes. On a load error it hides the indicator and calls the activity's showErrorDialog. It
 * keeps no state: each callback reads the activity's binding again and casts secondView to
 * LinearProgressIndicator.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.progressindicator.LinearProgressIndicator
import my.yes.myyes4g.activity.payment.SmartWebviewActivity

/** The web view screen's pages: the progress bar shows while a page loads; a page that fails offers Retry. */
open class SmartWebViewClient(private val activity: SmartWebviewActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        (activity.binding.secondView as LinearProgressIndicator).visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        (activity.binding.secondView as LinearProgressIndicator).visibility = View.GONE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors from images, scripts and other subresources are skipped, so a page whose main
        // document loaded gets no dialog. The isFinishing check keeps a dialog off an activity
        // that is closing.
        if (request?.isForMainFrame == true && !activity.isFinishing) {
            (activity.binding.secondView as LinearProgressIndicator).visibility = View.GONE
            activity.showErrorDialog()
        }
    }
}
