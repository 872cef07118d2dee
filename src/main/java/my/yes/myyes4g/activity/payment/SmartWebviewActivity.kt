/*
 * Shows a web page in a WebView under a header that has a title and a close icon. onCreate
 * inflates the binding. initViews then fills the title from "screen_title", starts loading
 * "web_url" in fourthView and calls configureWebView, which turns on scripts and multiple windows
 * and hands navigation and window requests to the custom clients. The close icon and back both
 * lead to closeWebview. Any exception during setup is printed and reported in an info dialog
 * instead of ending the screen.
 */
package my.yes.myyes4g.activity.payment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.progressindicator.LinearProgressIndicator

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.cardB
import my.yes.myyes4g.activity.kyn.textB
import my.yes.myyes4g.activity.kyn.textC
import my.yes.myyes4g.activity.kyn.textE

import unnamed.AlertDialogBuilder
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.ClickActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.PlaceholderBinding
import unnamed.RowViewBinding
import unnamed.ScreenCallback
import unnamed.SmartWebViewClient
import unnamed.WindowCreatingChromeClient

class SmartWebviewActivity : BaseActivity() {

    lateinit var binding: PlaceholderBinding

    companion object{
        const val DEFAULT_INDEX : Int = 0
    }

    fun initViews() {
        ((binding.thirdView as RowViewBinding).textC as LinearLayout).visibility = View.VISIBLE
        ((binding.thirdView as RowViewBinding).textE as AppCompatTextView).visibility = View.VISIBLE
        ((binding.thirdView as RowViewBinding).cardB as AppCompatImageView).setImageResource(R.drawable.ic_action_clear)
        if (intent != null) {
            if (intent.hasExtra("screen_title")) {
                ((binding.thirdView as RowViewBinding).textE as AppCompatTextView).text=intent.getStringExtra("screen_title")
            }
            // An absent or empty "web_url" loads nothing and leaves the progress indicator as it
            // was. configureWebView still runs below.
            if (intent.hasExtra("web_url") && !TextUtils.isEmpty(intent.getStringExtra("web_url"))) {
                var weburl: String? = intent.getStringExtra("web_url")
                (binding.fourthView as WebView).loadUrl(weburl.toString())

                (binding.secondView as LinearProgressIndicator).visibility = View.VISIBLE
            }
        }

        // Settings and clients are applied after loadUrl has been called, and they are applied
        // even when no URL was given.
        configureWebView((binding.fourthView as WebView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every setup step sits inside this try, so a failure at any step skips the rest and shows
        // the purchase failure message.
        try {
            binding = PlaceholderBinding.inflateFirstLayout(layoutInflater)


// Sets the Content View
            setContentView(binding.root as LinearLayout)

            initViews()

            ((binding.thirdView as RowViewBinding).textC as LinearLayout).setOnClickListener(ClickActionListener(this, 8))

            // The callback is tied to this activity's lifecycle. It is active only while the
            // activity is at least started and is removed when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this, 16))

        } catch (e: Exception) {
            e.printStackTrace()
            showInfoDialog(this.getString(R.string.purchase_unsuccess_message))
        }

    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // With multiple windows supported, a page's request to open a new window goes to the
            // WebChromeClient's onCreateWindow instead of replacing the current page.
            setSupportMultipleWindows(true)

            // Together with useWideViewPort, pages are laid out at their own viewport width and
            // first shown zoomed out to fit the screen.
            loadWithOverviewMode = true
            useWideViewPort = true
            // Pinch zoom stays available, while displayZoomControls hides the on-screen zoom
            // buttons.
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
            setSavePassword(false)
            allowFileAccess = false
        }

        // WebViewClient for navigation handling
        webView.webViewClient = SmartWebViewClient(this)

// Custom WebChromeClient
        webView.webChromeClient = WindowCreatingChromeClient(this, 0)

        // Security and interaction settings
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Drops any objects registered under these three names, so scripts in the page cannot call
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume. A failure here is printed and the screen carries on.
            EdgeToEdgeHelper.applyInsets(this, (binding.thirdView as RowViewBinding).textB as View)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun showErrorDialog() {
        val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(R.string.error_dialog_title)
        alertDialogBuilder.message = getString(R.string.error_dialog_msg)
        alertDialogBuilder.cancelable = true
        alertDialogBuilder.positiveText = getString(R.string.retry)
        alertDialogBuilder.negativeText = getString(R.string.close)
        alertDialogBuilder.positiveListener = ScreenCallback(this, 16)
        alertDialogBuilder.show()
    }

    /** The close button and back: a page's popup window closes first, then the screen. */
    fun closeWebview() {
        // firstView is a second WebView. While it is showing, a close only swaps back to
        // fourthView, and a further close finishes the activity.
        if ((binding.firstView as WebView).visibility == View.VISIBLE) {
            (binding.firstView as WebView).visibility = View.GONE
            (binding.fourthView as WebView).visibility = View.VISIBLE
        } else {
            finish()
        }
    }


}
