/*
 * Loads the URL given as the intent's data into a WebView shown in a full-width, content-height
 * window, with a progress view until the page finishes. It follows the same layout and WebView
 * setup as the in-app message screen but has no display handler, so close simply finishes. Intent
 * data that is absent finishes the activity at once. Unless the intent carries
 * is_record_marked_as_unread, the first stored message for the saved yesid is marked read.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.urbanairship.webkit.AirshipWebViewClient
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.BaseActivity
import unnamed.WebViewBinding

class CustomLandingPageActivity : BaseActivity() {
    private var binding: WebViewBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation fails, binding stays null and later binding?. calls do nothing, so the
        // screen stays blank.
        try {
            binding = WebViewBinding.inflate(layoutInflater)
            setContentView(binding?.root)
            binding?.webView?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (window != null) {
            window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        setFinishOnTouchOutside(false)
        binding?.closeButton?.setOnClickListener { v: View? -> onCloseClicked(v) }
        binding?.webView?.setWebViewClient(object : AirshipWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding?.progressView?.visibility = View.GONE
                binding?.webView?.visibility = View.VISIBLE
            }
        })
        val uri: Uri? = intent?.data
        // Without intent data there is nothing to load, so the activity finishes before any
        // message is marked read.
        if (uri == null) {
            finish()
            return
        }
        binding?.webView?.loadUrl(uri.toString())

        // Only the presence of the extra is checked, so even a false value skips marking the
        // message read.
        if (intent != null && !intent.hasExtra("is_record_marked_as_unread"))
            markMessageAsRead()
    }

    private fun markMessageAsRead() {
        val userMessages: List<Messages>? = DatabaseUtils.getMessagesForYes(
            PrefUtils.readString(
                this@CustomLandingPageActivity,
                "yesid"
            )
        )
        if (userMessages != null && userMessages.isNotEmpty()) DatabaseUtils.markMessageRead(
            userMessages[0].getMessageID()
        )
    }

    /**
     * There is no display handler here, so closing reports nothing and only finishes.
     */
    private fun onCloseClicked(v: View?) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }
}
