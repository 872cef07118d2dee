/*
 * Shows a merchant's web page for one voucher and lets the user redeem that voucher from it.
 * onCreate inflates the layout, then initViews configures the WebView, builds the page address
 * from the launching Intent's extras and loads it, and only then creates the view model and
 * subscribes to it. The Redeem button opens a confirmation dialog whose Proceed choice sends the
 * stored voucher and merchant ids to the view model. On success the screen marks the voucher
 * redeemed in AppConfig, broadcasts a voucher-list refresh, returns RESULT_OK and closes, while
 * MerchantWebViewClient routes link taps through handleUrl and switches the progress bar and
 * errorLayout as pages load.
 */
package my.yes.myyes4g

import config.AppConfig
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.MerchantDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem
import databinding.ActivityMerchantDetailsBinding
import dialog.AlertDialogBuilder

class MerchantDetailsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMerchantDetailsBinding
    /**
     * Taken from the "is_voucher_redeemed" extra; when true, onPageFinished keeps errorLayout
     * hidden on every page.
     */
    private var isVoucherRedeemed: Boolean = false
    /**
     * voucherId and merchantId stay empty unless both extras are present and the parcel decodes;
     * redeemVoucher sends nothing while either is empty.
     */
    private var voucherId: String? = ""
    private var merchantId: String? = ""
    private lateinit var viewModel: MerchantDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }



    private fun initViews() {

        binding.toolbar.apply {
            tvTitle.text = getString(R.string.merchant_details)
            btnBack.visibility = View.VISIBLE
            ivIcon.setImageResource(R.drawable.ic_rnr)
        }

        binding.toolbar.btnBack.setOnClickListener(this)
        binding.btnRedeem.setOnClickListener(this)

        val webView = binding.wvMerchantDetails
        // Configuration runs before loadMerchantUrl so the first navigation already uses these
        // settings and MerchantWebViewClient.
        configureWebView(webView)
        loadMerchantUrl()
        // The view model is used only by the observers and redeemVoucher, so it can be created
        // after the page load has started.
        viewModel = createViewModel()
        observeViewModel()
    }

    private fun createViewModel(): MerchantDetailsViewModel {

        return ViewModelProvider(this).get(MerchantDetailsViewModel::class.java)

    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupHeader(this, binding.toolbar.headerLayout)
    }

    private fun observeViewModel() {

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // A failed redeem logs an analytics event and shows the server's display message; the
        // screen stays open so the user can try again.
        viewModel.errorBody.observe(this) {
            trackEvent(getString(R.string.error_failed_redeem_voucher_analytic), userSession.userInfo.yesId)
            showErrorMessage(it.displayErrorMessage)
        }

        viewModel.exception.observe(this) {
            handleError(it)
        }

        // The success path ends the screen, so the refresh broadcast and RESULT_OK are the only
        // ways callers learn of the redeem.
        viewModel.redeemResult.observe(this) { response ->
            trackEvent(getString(R.string.success_redeem_voucher_analytic), userSession.userInfo.yesId)
            if (!TextUtils.isEmpty(response.status))
                AppUtils.showMessage(this, response.status)
            AppConfig.isVoucherRedeemed = true //Voucher redeemed
            // Receivers registered in this process for this action string can reload their voucher
            // list.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_refresh_voucher_list"))
            setResult(RESULT_OK)
            finish()
        }

    }

    private fun loadMerchantUrl() {

        val intent = getIntent()

        if (intent != null) {

            // Both extras are required; without them no page loads and the ids stay empty, but the
            // redeemed flag below is still read.
            if (intent.hasExtra("voucher_id") && intent.hasExtra("merchant_data")) {

                try {

                    val merchantDetails =
                        intent.getParcelableExtra<MerchantDetails>("merchant_data")

                    if (merchantDetails != null) {

                        voucherId = intent.getStringExtra("voucher_id")
                        merchantId = merchantDetails.id

                        // Placeholders are replaced in the template, e.g.
                        // "m?mid=<MERCHANT_ID>&v=<VOUCHER_ID>" with id 42 and voucher "V7" becomes
                        // "m?mid=42&v=V7"; a null id is inserted as the text "null".
                        var merchantUrl = merchantDetails.merchantWebViewUrl
                        merchantUrl = merchantUrl?.replace(
                            "<MERCHANT_ID>",
                            merchantDetails.id.toString()
                        )
                        merchantUrl = merchantUrl?.replace(
                            "<VOUCHER_ID>",
                            intent.getStringExtra("voucher_id").toString()
                        )

                        AppLogger.log("Final Merchant Details URL - (" + merchantUrl)
                        binding.wvMerchantDetails.loadUrl(merchantUrl.toString())

                    }

                } catch (ex: Exception) {
                    // Any failure while reading the extras or loading is printed and leaves the
                    // WebView blank.
                    ex.printStackTrace()
                }
            }

            // Defaults to false when the extra is absent.
            isVoucherRedeemed =
                intent.hasExtra("is_voucher_redeemed") && intent.getBooleanExtra(
                    "is_voucher_redeemed",
                    false
                )

        }
    }

    /**
     * Enables JavaScript, pop-up windows and DOM storage for the merchant page's scripts, fits the
     * page to the screen width, allows pinch zoom without on-screen buttons, turns off file access
     * and removes three named JavaScript bridges.
     */
    private fun configureWebView(ykthWebView: WebView) {

        ykthWebView.settings.javaScriptEnabled = true
        ykthWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        ykthWebView.settings.setSupportMultipleWindows(true)

        ykthWebView.settings.loadWithOverviewMode = true
        ykthWebView.settings.useWideViewPort = true

        ykthWebView.settings.builtInZoomControls = true
        ykthWebView.settings.displayZoomControls = false

        ykthWebView.settings.domStorageEnabled = true
        ykthWebView.settings.savePassword = false
        ykthWebView.settings.allowFileAccess = false

        ykthWebView.setWebViewClient(MerchantWebViewClient())

        ykthWebView.setBackgroundColor(Color.TRANSPARENT)
        ykthWebView.removeJavascriptInterface("searchBoxJavaBridge_")
        ykthWebView.removeJavascriptInterface("accessibility")
        ykthWebView.removeJavascriptInterface("accessibilityTraversal")
    }

    override fun onBackPressed() {

        super.onBackPressed()

    }

    override fun onClick(v: View?) {

        when (v) {
            binding.toolbar.btnBack -> {
                onBackPressed()
            }

            binding.btnRedeem -> {
                trackEvent(getString(R.string.intent_redeem_voucher_analytic), userSession.userInfo.yesId)
                showRedeemDialog()
            }

        }

    }

    /**
     * Returns true when the URL is handled outside this WebView: a URL containing "tel:" anywhere
     * opens the dialer, and any other URL without "message=error" opens in the in-app browser. A
     * URL containing "message=error", or an empty or null one, returns false so this WebView loads
     * it itself. For example, "tel:0123" dials and "done?message=error" stays inline. Exceptions,
     * such as no app being able to dial, are printed and false is returned.
     */
    private fun handleUrl(url: String?): Boolean {

        AppLogger.log("shouldOverrideUrl -- $url")

        try {

            when {

                !TextUtils.isEmpty(url) -> {

                    when {

                        url?.contains("tel:")!! -> {
                            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                            startActivity(dialIntent)
                            return true
                        }

                        !url.contains("message=error")-> {
                            openWebView(url, false, false, getString(R.string.in_app_browser))
                            return true
                        }

                    }

                }

            }

        } catch (ex: Exception) {

            ex.printStackTrace()
        }

        return false
    }

    inner class MerchantWebViewClient : WebViewClient() {
        /**
         * Both the old string-based and newer request-based callbacks go through handleUrl, so
         * link handling is the same on every API level.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleUrl(url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            return handleUrl(request?.url.toString())
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AppLogger.log("onPageStarted---$url")
            // The progress bar shows while a page loads and is hidden in onPageFinished.
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLogger.log("onPageFinished---$url")

            binding.progressBar.visibility = View.GONE
            if (url != null) {

                // errorLayout is shown for a normal merchant page while the voucher is unredeemed,
                // and hidden for error pages or already-redeemed vouchers.
                if (!url.contains("message=error") && !isVoucherRedeemed) {
                    binding.errorLayout.visibility = View.VISIBLE
                } else {
                    binding.errorLayout.visibility = View.GONE
                }

                // Each finished page logs exactly one analytics event, either error or success,
                // depending on the same "message=error" check.
                if (url.contains("message=error")) {
                    trackEvent(getString(R.string.error_redeem_voucher_analytic), userSession.userInfo.yesId)
                } else {
                    trackEvent(getString(R.string.load_merchant_page_success_analytic), userSession.userInfo.yesId)
                }

            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            try {

                super.onReceivedError(view, request, error)

                // Only a disconnected network shows the no-internet notice; other errors get only
                // the default handling, and a null error becomes "null", which never matches.
                if (error?.description.toString()
                        .equals("net::ERR_INTERNET_DISCONNECTED", ignoreCase = true)
                ) {
                    AppUtils.showNoInternet(this@MerchantDetailsActivity, true)
                }

            } catch (ex: Exception) {

                ex.printStackTrace()

            } catch (ex: StackOverflowError) {

                ex.printStackTrace()

            }
        }

    }

    /**
     * The dialog can be dismissed with Back but not by touching outside it; only Proceed starts
     * the redeem, and Cancel just logs an event.
     */
    private fun showRedeemDialog() {

        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.redeem_voucher))
        alertDialogBuilder.setMessage(getString(R.string.redeem_voucher_confirm_message))
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setCanceledOnTouchOutside(false)
        alertDialogBuilder.setPositiveButtonText(getString(R.string.proceed))
        alertDialogBuilder.setNegativeButtonText(getString(R.string.cancel))
        alertDialogBuilder.setPositiveClick {
            trackEvent(getString(R.string.dialog_positive_confirm_voucher_redeem_analytic), userSession.userInfo.yesId)
            redeemVoucher()
        }

        alertDialogBuilder.setNegativeClick {
            trackEvent(getString(R.string.dialog_negative_confirm_voucher_redeem_analytic), userSession.userInfo.yesId)
        }

        alertDialogBuilder.show()
    }

    /**
     * Without a network a no-internet notice is shown; with a network but a missing voucher or
     * merchant id nothing happens and no message is shown.
     */
    private fun redeemVoucher() {

        if (AppUtils.isNetworkAvailable(this)) {

            if (!TextUtils.isEmpty(voucherId) && !TextUtils.isEmpty(merchantId)) {

                viewModel.redeemVoucher(voucherId.toString(), merchantId.toString())

            }

        } else {
            AppUtils.showNoInternet(this, false)
        }

    }

}
