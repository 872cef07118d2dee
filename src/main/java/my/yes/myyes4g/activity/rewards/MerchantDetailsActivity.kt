/*
 * Shows a merchant's page for a voucher in a WebView and offers a confirmation dialog for being at
 * the merchant. onCreate first checks that five required child views exist and builds the binding.
 * It then sets up the WebView and reads the intent. When the intent carries both voucher_id and
 * non-null merchant_data, it fills the placeholders in the merchant's URL template and loads the
 * result. The view model's four LiveData streams and both buttons of the dialog are handled by
 * callback objects built around this activity. The static handleTelLink sends a URL either to the
 * dialer or to a custom tab and reports whether it did.
 */
package my.yes.myyes4g.activity.rewards

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import androidx.lifecycle.ViewModelProvider
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ItemViewBinding
import unnamed.MerchantDetailsCallback
import unnamed.MerchantDetailsCallbacks
import unnamed.MerchantDetailsViewModel
import unnamed.ObserverAdapter
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.WebViewClientHelper

/**
 * Shows the details of a voucher's merchant in a web view.
 */
class MerchantDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Generic binding whose slots are read through casts: viewThree as the action text, viewFour
     * as the WebView and viewFive as the header row. Reading a slot as the wrong type throws
     * ClassCastException where it is used.
     */
    lateinit var binding: ItemViewBinding
    lateinit var merchantDetailsViewModel: MerchantDetailsViewModel
    /**
     * Both ids start as empty strings and change only when the intent has voucher_id and a
     * non-null merchant_data. getStringExtra may return null, so voucherId can become null.
     */
    var voucherId: String? = ""
    var merchantId: String? = ""
    /**
     * True only when the intent carries is_voucher_redeemed set to true. A missing extra leaves it
     * false.
     */
    var isVoucherRedeemed = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each id is stored in missingViewId right before it is looked up, so the log at the end
        // names the first of the five required views that is missing.
        val view = layoutInflater.inflate(2131558502, null, false)
        var missingViewId = 2131362463
        val contentLayout = ViewFinder.findChildViewById(view, 2131362463) as LinearLayout?
        if (contentLayout != null) {
            val root = view as LinearLayout
            missingViewId = 2131363144
            val progressIndicator = ViewFinder.findChildViewById(view, 2131363144) as LinearProgressIndicator?
            if (progressIndicator != null) {
                missingViewId = 2131363609
                val headerRoot = ViewFinder.findChildViewById<View>(view, 2131363609)
                if (headerRoot != null) {
                    val header = RowViewBinding.bind(headerRoot)
                    missingViewId = 2131364041
                    val actionText = ViewFinder.findChildViewById(view, 2131364041) as AppCompatTextView?
                    if (actionText != null) {
                        missingViewId = 2131364388
                        val merchantWebView = ViewFinder.findChildViewById(view, 2131364388) as WebView?
                        if (merchantWebView != null) {
                            binding = ItemViewBinding(
                                root, contentLayout, progressIndicator, header, actionText, merchantWebView, 4
                            )
                            setContentView(root)

                            ((binding.viewFive as RowViewBinding).titleText as AppCompatTextView).text =
                                getString(R.string.merchant_details_title)
                            ((binding.viewFive as RowViewBinding).rowRoot as LinearLayout).visibility = View.VISIBLE
                            ((binding.viewFive as RowViewBinding).backIcon as AppCompatImageView)
                                .setImageResource(R.drawable.svg_arrow_back)
                            ((binding.viewFive as RowViewBinding).rowRoot as LinearLayout).setOnClickListener(this)
                            (binding.viewThree as AppCompatTextView).setOnClickListener(this)

                            val webView = binding.viewFour as WebView
                            val webSettings: WebSettings = webView.settings
                            @Suppress("SetJavaScriptEnabled")
                            webSettings.javaScriptEnabled = true
                            webSettings.javaScriptCanOpenWindowsAutomatically = true
                            webSettings.setSupportMultipleWindows(true)
                            // loadWithOverviewMode together with useWideViewPort fits a wide page
                            // to the screen width on first load. Built-in zoom keeps pinch zoom
                            // available while the on-screen zoom buttons stay hidden.
                            webSettings.loadWithOverviewMode = true
                            webSettings.useWideViewPort = true
                            webSettings.builtInZoomControls = true
                            webSettings.displayZoomControls = false
                            webSettings.domStorageEnabled = true
                            // Saved passwords and file access are turned off for this WebView,
                            // while JavaScript, script-opened windows and DOM storage are on for
                            // the merchant page.
                            webSettings.savePassword = false
                            webSettings.allowFileAccess = false
                            val webViewClientHelper = WebViewClientHelper(this, 1)
                            webView.webViewClient = webViewClientHelper
                            // A transparent background lets the activity's own background show
                            // until the page paints its content.
                            webView.setBackgroundColor(Color.TRANSPARENT)
                            // Removing interfaces under these three names means script in the
                            // loaded page cannot call any object registered under them.
                            webView.removeJavascriptInterface("searchBoxJavaBridge_")
                            webView.removeJavascriptInterface("accessibility")
                            webView.removeJavascriptInterface("accessibilityTraversal")

                            intent?.let {
                                // Both extras are required. If either is missing, no URL is loaded
                                // and the WebView stays empty, but isVoucherRedeemed is still read
                                // below.
                                if (it.hasExtra("voucher_id") && it.hasExtra("merchant_data")) {
                                    // Any exception while reading the parcel or building the URL
                                    // is caught and printed. The WebView then stays empty, and
                                    // voucherId and merchantId may already have been set.
                                    try {
                                        val merchantDetails: MerchantDetails? =
                                            it.getParcelableExtra("merchant_data")
                                        if (null != merchantDetails) {
                                            this.voucherId = it.getStringExtra("voucher_id")
                                            this.merchantId = merchantDetails.id
                                            var userWebViewUrl = merchantDetails.merchantWebViewUrl
                                            if (null != userWebViewUrl) {
                                                // String.replace swaps every occurrence of each
                                                // placeholder. For example, the template
                                                // "m=<MERCHANT_ID>&v=<VOUCHER_ID>" with id 42 and
                                                // voucher id V1 becomes "m=42&v=V1". If the id or
                                                // the extra is null, toString() inserts the text
                                                // "null" instead.
                                                userWebViewUrl = userWebViewUrl.replace(
                                                    "<MERCHANT_ID>",
                                                    merchantDetails.id.toString()
                                                )
                                                    .replace(
                                                        "<VOUCHER_ID>",
                                                        it.getStringExtra("voucher_id").toString()
                                                    )
                                            }

                                            // A null template skips loading entirely.
                                            if (null != userWebViewUrl) {
                                                (binding.viewFour as WebView).loadUrl("$userWebViewUrl")
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                isVoucherRedeemed =
                                    it.hasExtra("is_voucher_redeemed") && it.getBooleanExtra("is_voucher_redeemed", false)
                            }

                            // Callback when receiving responses
                            val viewModelProvider = ViewModelProvider.create(
                                viewModelStore,
                                defaultViewModelProviderFactory,
                                defaultViewModelCreationExtras
                            )
                            val modelClass = MerchantDetailsViewModel::class
                            val canonicalName = modelClass.qualifiedName
                            if (canonicalName != null) {
                                // The default-key form makes this the same view model instance for
                                // this activity's store, including after configuration changes.
                                merchantDetailsViewModel = viewModelProvider.get(
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                                    modelClass
                                )
                                // Loading, error, failure and response each go to
                                // MerchantDetailsCallback, selected by the index 0 to 3.
                                merchantDetailsViewModel.loadingState.observe(
                                    this,
                                    ObserverAdapter(28, MerchantDetailsCallback(this, 0))
                                )
                                merchantDetailsViewModel.errorData.observe(
                                    this,
                                    ObserverAdapter(28, MerchantDetailsCallback(this, 1))
                                )
                                merchantDetailsViewModel.failureData.observe(
                                    this,
                                    ObserverAdapter(28, MerchantDetailsCallback(this, 2))
                                )
                                merchantDetailsViewModel.responseData.observe(
                                    this,
                                    ObserverAdapter(28, MerchantDetailsCallback(this, 3))
                                )
                                return
                            }
                            // Only a local or anonymous view model class has no qualified name, so
                            // this ends onCreate before any observer is attached.
                            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null. The message gives the resource
        // name of the id that was not found.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    public override fun onResume() {
        super.onResume()
        // Applied on every resume to the header's card root, which binding must already hold from
        // onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(
            this,
            (binding.viewFive as RowViewBinding).cardRoot as View
        )
    }

    override fun onClick(view: View) {
        // Closing through the header sets no result here, so MerchantListActivity, which finishes
        // only on RESULT_OK, stays open unless a result was set elsewhere first.
        when (view) {
            (binding.viewFive as RowViewBinding).rowRoot as LinearLayout -> finish()

            binding.viewThree as AppCompatTextView -> {
                // The screen event is tagged with the msisdn of the account currently selected in
                // userSession.
                trackScreenWithUser(
                    getString(R.string.eventlbl_web_in_app_merchant_details),
                    userSession.getSelectedAccount().msisdn
                )
                val dialog = AlertDialogBuilder(this)
                dialog.title = getString(R.string.merchant_details_that_matter_title)
                dialog.message = getString(R.string.merchant_facility_is_yours_txt)
                // Touching outside dismisses the dialog without calling either listener.
                dialog.cancelOnTouchOutside = true
                dialog.positiveText = getString(R.string.merchant_im_there_txt)
                dialog.negativeText = getString(R.string.cancel_txt)
                // Both buttons use MerchantDetailsCallbacks, which tells them apart by the button
                // pressed.
                dialog.positiveListener = MerchantDetailsCallbacks(this)
                dialog.negativeListener = MerchantDetailsCallbacks(this)
                dialog.show()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Opens the dialer for tel: links and any other non-error link in a custom tab.
         */
        @JvmStatic
        fun handleTelLink(
            activity: MerchantDetailsActivity,
            urlStr: String?
        ): Boolean {
            // Returns true once the URL has been handed to another screen. It returns false for
            // null or empty input, for a URL containing message=error, and when starting the
            // intent throws. Both checks use contains, so "tel:" or "message=error" anywhere in
            // the string decides the case.
            try {
                if (!TextUtils.isEmpty(urlStr)) {
                    if (urlStr?.contains("tel:")!!) {
                        // ACTION_DIAL opens the dialer with the number filled in. It does not
                        // place the call, so no call permission is needed.
                        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(urlStr)))
                        return true
                    }

                    if (!urlStr!!.contains("message=error")) {
                        activity.openCustomTab(
                            urlStr, activity.getString(R.string.error),
                            false
                        )
                        return true
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Also reached after a caught exception, for example when no app can handle the dial
            // intent.
            return false
        }
    }
}
