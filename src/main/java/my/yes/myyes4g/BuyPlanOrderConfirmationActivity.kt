/*
 * Shows an order summary for a chosen plan and SIM, built from registration data passed in the
 * launching intent, then sends the user to a web payment page and moves to a success screen once
 * payment is confirmed. setupViews reads the extras, binds the plan and the payment breakdown, and
 * only then creates the view model and subscribes to its LiveData streams. Confirm either opens
 * the payment page for the order already held or, after a failed payment, resubmits the
 * registration so that the new order's arrival opens the page. isPaymentPending links the web page
 * to onResume, which requests the payment status; a confirmed status starts a success activity
 * whose RESULT_OK also closes this screen with RESULT_OK.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.BuyPlanOrderConfirmationViewModel
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import databinding.BannerIndicatorAdapter
import dialog.AlertDialogBuilder
import java.net.URLEncoder

class BuyPlanOrderConfirmationActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: BannerIndicatorAdapter
    private lateinit var buyPlanOrderConfirmationViewModel: BuyPlanOrderConfirmationViewModel
    /**
     * Set just before the payment page opens and cleared when a status check is sent, so each
     * return from the page triggers at most one status request.
     */
    private var isPaymentPending = false
    /**
     * Once a failed-payment error sets this, confirm resubmits the registration instead of
     * reopening the page with the previous order; it stays set for the life of the activity.
     */
    private var isRetryingPayment = false
    /**
     * Shared by both success activities; onActivityResult reacts only to this code paired with
     * RESULT_OK.
     */
    private val paymentRequestCode = 853

    /**
     * Copy of the registration data's payment lines; expandSummary uses its size to choose the
     * summary height.
     */
    private val paymentDetailList = ArrayList<PaymentDetails>()

    /**
     * Both defaults are replaced by intent extras when present, and orderResponse is replaced
     * again whenever the view model reports a newly created order.
     */
    private var simRegistrationData = SIMRegistrationData()
    private var orderResponse = ResponseCreateOrderWithPayment()

    /**
     * Every observer is bound to this activity's lifecycle, and the method must run after the view
     * model is assigned in setupViews.
     */
    private fun attachAPIResponseObservers() {
        buyPlanOrderConfirmationViewModel.loadingState().observe(this, Observer { state ->
            state?.let {
                // Touch is disabled while a request runs, so confirm cannot be tapped again until
                // loading ends.
                if (it) {
                    showProgress()
                    disableTouch()
                } else {
                    hideProgress()
                    enableTouch()
                }
            }
        })

        buyPlanOrderConfirmationViewModel.errorBody().observe(this, Observer { error ->
            error?.let {

                // A failed payment switches the screen to retry mode, so the next confirm creates
                // a new order through submitSimRegistration.
                if (it.isYosPaymentFailed) {
                    showToast(getString(R.string.yes_msg_223))
                    isRetryingPayment = true
                    val alertDialog = AlertDialogBuilder(this)
                    alertDialog.setTitle(getString(R.string.i16_cta))
                    alertDialog.setMessage(getString(R.string.yos_msg_59))
                    alertDialog.setPositiveButton(getString(R.string.yes_yt_btn_transfer_okay))
                    alertDialog.show()
                } else {

                    val alertDialog = AlertDialogBuilder(this)
                    alertDialog.setTitle(getString(R.string.i16_cta))
                    alertDialog.setMessage(it.displayErrorMessage)
                    alertDialog.setPositiveButton(getString(R.string.yes_yt_btn_transfer_okay))
                    alertDialog.setOnPositiveClick {
                        // Only a session-expiry error code closes the screen, with RESULT_OK; for
                        // other errors the screen stays open.
                        if (GeneralUtils.isSessionExpired(it.errorCode)) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    alertDialog.show()
                }
            }
        })

        buyPlanOrderConfirmationViewModel.exception().observe(this, Observer { th ->
            th?.let {
                showError(it)
            }
        })

        buyPlanOrderConfirmationViewModel.message().observe(this, Observer { message ->
            message?.let {
                showErrorMessage(
                    it.message(),
                    BuyPlanOrderConfirmationActivity::class.java.simpleName,
                    it.isDismissable
                )
            }
        })

        buyPlanOrderConfirmationViewModel.refresh().observe(this, Observer { state ->
            state?.let {
                refreshScreen()
            }
        })

        buyPlanOrderConfirmationViewModel.paymentStatus().observe(this, Observer { status ->
            status?.let {
                showToast(getString(R.string.yes_entity_msg_01))
                // For an eSIM the serial number issued with the current order is copied in before
                // the data is saved.
                if (simRegistrationData.isESimSelectedByUser) {
                    simRegistrationData.simSerialNumber = orderResponse.simSerialNumber
                    buyPlanOrderConfirmationViewModel.saveSimRegistrationData(simRegistrationData)
                }

                // The porting screen is used only for an eSIM with number porting on a plan that
                // disallows a temporary number; for example, an eSIM port-in on a plan allowing a
                // temporary number goes to BuyPlanSuccessActivity, which also receives the order
                // response.
                if (!isMnpTemporaryNumberAllowed() && simRegistrationData.isUserSelectedMnp && simRegistrationData.isESimSelectedByUser) {
                    val intent = Intent(this, PortingActivationSuccessActivity::class.java)
                        .putExtra(
                            "sim_registration_data",
                            simRegistrationData
                        )
                    startActivityForResult(intent, paymentRequestCode)
                } else {
                    val intent = Intent(this, BuyPlanSuccessActivity::class.java)
                        .putExtra("yos_sim_order_details", orderResponse)
                        .putExtra(
                            "sim_registration_data",
                            simRegistrationData
                        )
                    startActivityForResult(intent, paymentRequestCode)
                }
            }
        })

        buyPlanOrderConfirmationViewModel.orderCreated().observe(this, Observer { response ->
            response?.let {
                // Replacing orderResponse makes the payment page and the later status check use
                // the new order's number and identifiers; port-in messages are copied so the
                // success screens receive them.
                this.orderResponse = it
                simRegistrationData.portInResponseMsgList = it.portInResponseMsgList
                openPaymentPage()
            }
        })
    }

    /**
     * Chooses the eSIM or physical-SIM request; with no connection nothing is sent and a dialog
     * appears.
     */
    private fun submitSimRegistration() {
        if (AppUtils.isInternetAvailable(this)) {
            if (simRegistrationData.isESimSelectedByUser) {
                buyPlanOrderConfirmationViewModel.submitESimRegistration(simRegistrationData)
            } else {
                buyPlanOrderConfirmationViewModel.submitPhysicalSimRegistration(simRegistrationData)
            }
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back_arrow)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleText.text = getString(R.string.yos_ct_confirm_order)
        binding.summaryToggle.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        // Extras must be read before binding, since bindPlanDetails shows simRegistrationData.
        readIntentExtras()

        bindPlanDetails()

        buyPlanOrderConfirmationViewModel = createViewModel()

        attachAPIResponseObservers()
    }

    private fun checkOrderPaymentStatus() {
        if (AppUtils.isInternetAvailable(this)) {
            // Cleared only when the request is actually sent; offline, the flag stays set, so the
            // next onResume tries again.
            isPaymentPending = false
            buyPlanOrderConfirmationViewModel.checkPaymentStatus(orderResponse.orderNumber.toString())
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): BuyPlanOrderConfirmationViewModel {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        return ViewModelProvider(this).get(BuyPlanOrderConfirmationViewModel::class.java)
    }

    private fun openPaymentPage() {
        // The locale is one of two fixed codes chosen by the current app language.
        val languageCode = if (isEnglish()) {
            URLEncoder.encode("EN", "UTF-8")
        } else {
            URLEncoder.encode("BM", "UTF-8")
        }

        // Environment flags are checked in order (production, UAT, test) and the last address is
        // the fallback.
        val webPage = when {
            GeneralUtils.isProd() -> "https://selfcare-iot.example/xpay/paymentConfirm.do"
            GeneralUtils.isUat() -> "https://payment-uat.example/xpay/paymentConfirm.do"
            GeneralUtils.isTest() -> "https://selfcare-test.example/xpay/paymentConfirm.do"
            else -> "https://payment.example/xpay/paymentConfirm.do"
        }

        // The order id and encrypted value come from orderResponse, so this must run after that
        // response is set, either from the intent or from orderCreated.
        val url =
            "$webPage?locale=${languageCode}&order_id=${URLEncoder.encode(orderResponse.xpayOrderId,"UTF-8")}&jCryption=${URLEncoder.encode(orderResponse.encryptedValue,"UTF-8")}"
        // The payment status is checked in onResume once the user returns from the payment page
        isPaymentPending = true
        openWebView(url, false, true, getString(R.string.i16_cta))
    }

    private fun readIntentExtras() {
        // A missing extra keeps the default; a null extra makes !! throw, which is caught and
        // logged, also keeping the default.
        intent?.let {
            if (it.hasExtra("sim_registration_data")) {
                try {
                    simRegistrationData =
                        it.getParcelableExtra("sim_registration_data")!!
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            if (it.hasExtra("yos_sim_order_details")) {
                try {
                    orderResponse = it.getParcelableExtra("yos_sim_order_details")!!
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun isMnpTemporaryNumberAllowed(): Boolean {
        // A null plan or a null flag both count as not allowed.
        return simRegistrationData.planDetail?.isMnpTemporaryNumberAllowed == true
    }

    private fun bindPlanDetails() {
        binding.planNameText.text = simRegistrationData.planDetail?.displayName
        // The comparison ignores case, so "postpaid" also matches; a null plan type falls to the
        // prepaid-style text.
        if (simRegistrationData.planDetail?.planType.equals("POSTPAID", true)) {
            binding.planBillingText.text = getString(R.string.yos_msg_17)
        } else {
            binding.planBillingText.text = getString(R.string.yos_msg_29)
        }
        // The default plan image is shown while loading and when the URL is null or the load
        // fails.
        Glide.with(this)
            .load(simRegistrationData.responseGetAppCategory?.categoryImageUrl)
            .apply(RequestOptions().placeholder(R.drawable.default_plan_image).error(R.drawable.default_plan_image))
            .into(binding.planImage)

        binding.planTitleText.text = simRegistrationData.planDetail?.displayName
        if (simRegistrationData.isESimSelectedByUser) {
            binding.simTypeText.text = getString(R.string.yos_ct_digital_sim)
            binding.simNumberLabel.visibility = View.VISIBLE
            binding.simNumberText.visibility = View.VISIBLE
            binding.simNumberText.text = simRegistrationData.autoAssignedYesMobileNumber.toString()
        } else {
            binding.simTypeText.text = getString(R.string.yos_ct_starter_pack)
        }

        // Only physical SIMs need delivery, shown as "line, city, state, postcode, MALAYSIA".
        if (!simRegistrationData.isESimSelectedByUser) {
            binding.deliveryGroup.visibility = View.VISIBLE
            binding.deliveryAddressText.text = "${simRegistrationData.deliveryAddressLine}, " +
                    "${simRegistrationData.deliveryCity}, " +
                    "${simRegistrationData.deliveryState}, " +
                    "${simRegistrationData.deliveryPostalCode}, MALAYSIA"
        }

        binding.totalAmountText.text = simRegistrationData.planDetail?.totalAmount
        bindPaymentDetails()
    }

    /**
     * Rebuilds the rows from scratch: clearing the list and the container first keeps repeated
     * calls from duplicating rows, and a null or empty list hides the toggle.
     */
    private fun bindPaymentDetails() {
        val paymentDetails = simRegistrationData.paymentDetails
        if (!paymentDetails.isNullOrEmpty()) {
            binding.summaryToggle.visibility = View.VISIBLE
            paymentDetailList.clear()
            paymentDetailList.addAll(paymentDetails)
            binding.paymentDetailContainer.removeAllViews()
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            paymentDetailList.forEachIndexed { index, _ ->
                val view = inflater.inflate(R.layout.layout_plan_payment_detail, null)
                val headingText = view.findViewById<TextView>(R.id.headline_text)
                val contentText = view.findViewById<TextView>(R.id.content_text)
                val container = view.findViewById<LinearLayout>(R.id.container)
                container.visibility = View.VISIBLE
                headingText.text = paymentDetailList[index].paymentTitle
                contentText.text = paymentDetailList[index].paymentValue
                contentText.setTextColor(ContextCompat.getColor(this, R.color.color_202E3B))
                binding.paymentDetailContainer.addView(view)
            }
        } else {
            binding.summaryToggle.visibility = View.GONE
        }
    }

    private fun collapseSummary() {
        binding.summaryLayout.visibility = View.GONE
        binding.summaryToggle.text = AppUtils.fromHtml("<u>${getString(R.string.ycf_cta_see_breakdown)}</u>")
    }

    private fun expandSummary() {
        binding.summaryLayout.visibility = View.VISIBLE
        binding.summaryToggle.text = AppUtils.fromHtml("<u>${getString(R.string.ycf_cta_collapse_breakdown)}</u>")
        // Long breakdowns get a fixed height, short ones wrap their content
        val params = binding.summaryLayout.layoutParams
        // For example, seven lines get the fixed list height, while six or fewer wrap their
        // content.
        if (paymentDetailList.size > 6) {
            params.height = resources.getDimension(R.dimen.payment_summmary_list_height).toInt()
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from either success screen ends this screen, passing RESULT_OK on to
        // the caller.
        if (requestCode == paymentRequestCode && resultCode == Activity.RESULT_OK) {
            hideProgress()
            enableTouch()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showToast(getString(R.string.yes_msg_104))
    }

    override fun onClick(v: View?) {
        when (v) {
            // The back arrow and the close button both go through onBackPressed, so both show the
            // same toast.
            binding.toolbar.backButton -> {
                onBackPressed()
            }

            binding.summaryToggle -> {
                // The summary's visibility is the toggle state; no separate flag is kept.
                if (binding.summaryLayout.visibility == View.GONE) {
                    expandSummary()
                } else {
                    collapseSummary()
                }
            }

            binding.closeButton -> {
                onBackPressed()
            }

            binding.confirmButton -> {
                // In retry mode a new order is created first, and its arrival opens the payment
                // page through the orderCreated observer.
                if (isRetryingPayment) {
                    submitSimRegistration()
                } else {
                    openPaymentPage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BannerIndicatorAdapter.inflate(layoutInflater)
        setContentView(binding.root)

        showToast(getString(R.string.yes_msg_199))

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        // The toolbar logo is set up on every resume.
        GeneralUtils.setupToolbar(this, binding.toolbar.logo)

        // True only after the payment page was opened, so ordinary resumes make no status request.
        if (isPaymentPending) {
            checkOrderPaymentStatus()
        }
    }
}
