/*
 * Shows a web page, or a pop-up window opened from another page, in a WebView inside a
 * swipe-to-refresh layout. onCreate reads "url" and an optional "message" from the arguments.
 * onCreateView builds the binding from the inflated layout and leaves it null if a required child
 * is missing. onViewCreated configures the WebView, loads the url and, when a message was given,
 * places this WebView in the message's WebViewTransport and sends it back. Because onDestroyView
 * clears the binding, every view access goes through safe calls and quietly does nothing without a
 * view.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.R

class WebPageFragment : DeepLinkFragment(), Refreshable {
    /**
     * This URL is loaded only when it is non-empty.
     */
    var url: String? = null
    /**
     * The message is consumed once in onViewCreated and then set to null.
     */
    var message: Message? = null
    var pendingCallback: Any? = null
    var loaded : Boolean = false
    var binding: SubCategoryItemBinding? = null
    var errorDialog: androidx.appcompat.app.AlertDialog.Builder? = null
    /**
     * Each read calls requireContext, which throws while the fragment is not attached.
     */
    val attachedContext get() = requireContext()

    /**
     * Stops the refresh spinner at once, then reloads the current page through a javascript: URL.
     */
    override fun refresh() {
        (binding?.swipeRefresh as SwipeRefreshLayout?)?.setRefreshing(false)
        (binding?.webView as WebView?)?.loadUrl("javascript:window.location.reload( true )")
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (binding?.swipeRefresh as SwipeRefreshLayout?)?.setOnRefreshListener(this)
        fragmentActivity?.let {
            // The colors are applied only when fragmentActivity is non-null, and hostActivity must
            // also be non-null here or !! throws.
            val g = hostActivity!!
            (binding?.swipeRefresh as SwipeRefreshLayout?)?.setColorSchemeColors(
                ContextCompat.getColor(g, R.color.g1),
                ContextCompat.getColor(g, R.color.green),
                ContextCompat.getColor(g, R.color.brand_color))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, url and message stay null, so nothing is loaded and no window is
            // handed back.
            url = requireArguments().getString("url")
            message = requireArguments().getParcelable("message")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Any exception from inflation or lookup is printed and swallowed. The method then returns
        // binding's root, which is null if the binding was never created.
        try {
            val view = inflater.inflate(R.layout.sub_category_item, container, false)
            // id reported when a required child view is missing
            var missingId = 2131363522
            var created: SubCategoryItemBinding? = null
            // missingId always holds the id of the child currently being looked up. The log
            // therefore names the first child missing: the swipe layout's id if it is absent,
            // otherwise the WebView's id.
            val swipeRefresh = ViewLookup.findChildViewById(view, 2131363522) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                missingId = 2131364375
                val webView = ViewLookup.findChildViewById(view, 2131364375) as WebView?
                if (webView != null) {
                    created = SubCategoryItemBinding(view as LinearLayout, swipeRefresh, webView, 6)
                }
            }
            if (created == null) {
                ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            binding = created
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return binding?.root as LinearLayout?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views, so later refresh or setup calls see null and
        // do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        (binding?.webView as WebView?)?.settings?.apply {
            // Script-opened windows and multiple-window support let pages request new windows,
            // which are delivered to the chrome client set below.
            setJavaScriptEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setSupportMultipleWindows(true)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            setDomStorageEnabled(true)
            setSavePassword(false)
            setAllowFileAccess(false)
        }
        (binding?.webView as WebView?)?.setWebViewClient(WebPageViewClient(this))
        (binding?.webView as WebView?)?.setWebChromeClient(WindowCreatingChromeClient(this, 1))

        // make the webview background transparent and remove the built-in javascript interfaces
        (binding?.webView as WebView?)?.setBackgroundColor(Color.TRANSPARENT)
        (binding?.webView as WebView?)?.removeJavascriptInterface("searchBoxJavaBridge_")
        (binding?.webView as WebView?)?.removeJavascriptInterface("accessibility")
        (binding?.webView as WebView?)?.removeJavascriptInterface("accessibilityTraversal")


        // load the supplied url
        if (!TextUtils.isEmpty(url)) {
            (binding?.webView as WebView?)?.loadUrl("$url")
        }

        message?.let {
            // The cast throws ClassCastException if obj is not a WebViewTransport. Once the
            // message has been sent it is cleared, so a later onViewCreated on this same instance
            // does not send it again.
            val transport: WebView.WebViewTransport = it.obj as WebView.WebViewTransport
            transport.webView = binding?.webView as WebView?
            it.sendToTarget()
            message = null
        }

    }


}
