/*
 * Opens the URL and title passed in the intent extras in a JavaScript-enabled WebView under a
 * toolbar. initViews installs ProgressWebViewClient before loadIntentExtras loads the URL, so the
 * first load already goes through it. That client keeps every link inside the WebView and shows a
 * progress dialog between page start and finish. On a disconnected-network error it dismisses the
 * dialog, destroys the WebView and shows the no-internet message. Swipe-to-refresh reloads the
 * current page, and the back key steps back through the WebView history before finishing the
 * activity.
 */
package my.yes.myyes4g

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import databinding.ActivityCommonWebviewBinding
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils

class CommonWebviewActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ActivityCommonWebviewBinding
    /**
     * Set only from the web_url extra; it stays empty, and nothing is loaded, when the extra is
     * absent.
     */
    private var currentUrl = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {

        binding.toolbar.menuIcon.visibility = View.INVISIBLE
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        GeneralUtils.setupSwipeRefreshLayout(this, binding.swipeRefreshLayout)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.savePassword = false
        binding.webView.settings.allowFileAccess = false

        binding.webView.webViewClient = ProgressWebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        // Removes these names from the JavaScript interfaces the page can reach.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
        binding.webView.removeJavascriptInterface("accessibility")
        binding.webView.removeJavascriptInterface("accessibilityTraversal")

        loadIntentExtras()
    }

    private fun loadIntentExtras() {
        val extras = intent
        if (extras != null) {
            if (extras.hasExtra("screen_title"))
                binding.toolbar.titleText.text = extras.getStringExtra("screen_title")
            if (extras.hasExtra("web_url")) {
                // The string template turns a null extra into the text "null" rather than passing
                // null to loadUrl.
                currentUrl = "${extras.getStringExtra("web_url")}"
                binding.webView.loadUrl(currentUrl)
            }
        }
    }

    /**
     * The spinner is hidden at once; the reload runs as script inside the page, so it reloads
     * wherever the page now is, not currentUrl.
     */
    override fun onRefresh() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.webView?.loadUrl("javascript:window.location.reload( true )")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure while inflating or setting up views is printed and reported with a generic
        // error message instead of closing the activity.
        try {
            binding = ActivityCommonWebviewBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initViews()
            binding.toolbar.backButton.setOnClickListener {
                onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showMessage(this, getString(R.string.error_msg_unknown))
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed on key-down: the WebView goes back one page if it can, otherwise the
        // activity finishes. True is returned even if that throws, and other keys go to the
        // default handling.
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    try {
                        if (binding.webView != null) {
                            if (binding.webView.canGoBack()) {
                                binding.webView.goBack()
                            } else {
                                finish()
                            }
                        } else
                            finish()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class ProgressWebViewClient : WebViewClient() {
        /**
         * Non-null from onPageStarted until onPageFinished or a disconnected-network error clears
         * it.
         */
        private var progressDialog: Dialog? = null

        /**
         * Every link is loaded again into this same WebView and true is returned, so no other app
         * handles it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl("$url")
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // If a dialog already exists when another page starts, as in a redirect before the
            // first page finishes, the showing dialog is dismissed and cleared rather than a
            // second one opened.
            if (progressDialog == null) {
                progressDialog = Dialog(this@CommonWebviewActivity, R.style.TransparentDialog)
                progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog?.setContentView(R.layout.progress_bar)
                progressDialog?.setCancelable(true)
                progressDialog?.setCanceledOnTouchOutside(true)
                if (!isFinishing && progressDialog != null && !progressDialog!!.isShowing) {
                    progressDialog?.show()
                }
            } else {
                if (!isFinishing && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isFinishing && progressDialog != null) {
                if (progressDialog!!.isShowing)
                    progressDialog?.dismiss()
            }

            // Cleared in every case so the next onPageStarted builds a new dialog.
            progressDialog = null
        }

        /**
         * Acts only on API 23 and later, and only when the description equals
         * net::ERR_INTERNET_DISCONNECTED, ignoring case; other errors are ignored. Exceptions and
         * StackOverflowError are both caught and printed.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            try {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error?.description.toString()
                            .equals("net::ERR_INTERNET_DISCONNECTED", true)
                    ) {
                        if (!isFinishing && progressDialog != null) {
                            if (progressDialog!!.isShowing)
                                progressDialog?.dismiss()
                        }
                        progressDialog = null
                        if (binding.webView != null)
                            binding.webView.destroy()
                        AppUtils.showNoInternetError(this@CommonWebviewActivity, true)
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            } catch (se: StackOverflowError) {
                se.printStackTrace()
            }

        }

        /**
         * Older overload that acts only below API 23, so just one of the two error handlers
         * responds on a given device; its handling of a disconnected network is the same.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (description.equals("net::ERR_INTERNET_DISCONNECTED", true)) {

                    if (!isFinishing && progressDialog != null) {
                        if (progressDialog!!.isShowing)
                            progressDialog?.dismiss()
                    }
                    progressDialog = null
                    if (binding.webView != null)
                        binding.webView.destroy()
                    AppUtils.showNoInternetError(this@CommonWebviewActivity, true)
                }


            }

        }
    }


}
