/*
 * Shows an Airship in-app message by loading the URL from its HTML display content into a WebView,
 * and marks a stored message as read. onCreateMessage inflates the layout and checks the content
 * type. It then sizes the window, wires the close button and a client that swaps the progress view
 * for the WebView when the page finishes, and loads the URL. Closing reports a dismissed
 * resolution to the display handler. onDestroy reports it only if the activity is finishing and
 * close has not already done so.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.urbanairship.iam.DisplayHandler
import com.urbanairship.iam.InAppMessageActivity
import com.urbanairship.iam.ResolutionInfo
import com.urbanairship.iam.html.HtmlDisplayContent
import com.urbanairship.webkit.AirshipWebViewClient
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.WebViewBinding

class CustomActivity : InAppMessageActivity() {
    private var binding: WebViewBinding? = null
    /**
     * Set by onCloseClicked so that onDestroy does not report the dismissal a second time.
     */
    private var resolutionReported = false

    lateinit var databaseUtils: DatabaseUtils

    override fun onCreateMessage(savedInstanceState: Bundle?) {
        // If inflation fails, binding stays null and every later binding?. call does nothing.
        try {
            binding = WebViewBinding.inflate(layoutInflater)
            setContentView(binding?.root)
            binding?.webView?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val message = getMessage()
        val content =
            message?.getDisplayContent() as HtmlDisplayContent?
        if (content == null) {
            Log.e(TAG, "Started with wrong message type")
            finish()
        }
        if (window != null) {
            window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Touches outside the window do not close the message.
        setFinishOnTouchOutside(false)
        binding?.closeButton?.setOnClickListener { v: View? -> onCloseClicked(v) }
        binding?.webView?.setWebViewClient(object : AirshipWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                binding?.progressView?.visibility = View.GONE
                binding?.webView?.visibility = View.VISIBLE
            }
        })
        // A null or empty URL finishes the activity without loading anything.
        if (TextUtils.isEmpty(content?.getUrl())) {
            finish()
            return
        }
        content?.getUrl()?.let { url ->
            binding?.webView?.loadUrl(url)

            // The message is marked read as soon as loading starts, not when the page finishes.
            markMessageAsRead()
        }
    }

    /**
     * Looks up messages for the yesid saved in preferences and marks only the first one in the
     * list as read. A null or empty list changes nothing.
     */
    private fun markMessageAsRead() {
        val userMessages: List<Messages>? = DatabaseUtils.getMessagesForYes(
            PrefUtils.readString(
                this@CustomActivity,
                "yesid"
            )
        )
        if (userMessages != null && userMessages.isNotEmpty()) DatabaseUtils.markMessageRead(
            userMessages[0].getMessageID()
        )
    }

    private fun onCloseClicked(v: View?) {
        val handler: DisplayHandler? = getDisplayHandler()
        if (handler != null) {
            handler.finished(ResolutionInfo.dismissed(), getDisplayTime())
            resolutionReported = true
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val handler: DisplayHandler? = getDisplayHandler()
        // isFinishing excludes destruction caused by a configuration change, which is not a
        // dismissal.
        if (handler != null && isFinishing && !resolutionReported) {
            handler.finished(ResolutionInfo.dismissed(), getDisplayTime())
        }
    }

    /**
     * Forwarding the lifecycle lets the WebView pause its extra processing while the activity is
     * in the background.
     */
    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    companion object {
        private const val TAG = "CustomActivity"
    }
}
