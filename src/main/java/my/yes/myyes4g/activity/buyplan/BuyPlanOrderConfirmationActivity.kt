/*
 * Shows an order summary for a plan purchase, sends the user to a payment web page and routes the
 * payment outcome to the next screen. The flow is: registration data and an optional existing
 * order come from the intent, Submit either reopens payment for that order or creates a new one
 * through the view model, and the created order opens the payment page. Returning to this screen
 * triggers a payment status fetch, and success starts a success screen for a result that closes
 * this one. The flags awaitingPaymentResult and paymentFailed link these steps across onResume and
 * the view model observers.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import errors.TrackedException

import analytics.Analytics
import analytics.AnalyticsEvents

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import databinding.ActivityBuyPlanOrderConfirmationBinding

import dialogs.AlertDialogBuilder

import java.net.URLEncoder

import config.PaymentUrls

import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AccessibilityUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.BuyPlanOrderConfirmationViewModel
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.UpdateSubscriberInfoContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus
import my.yes.yes4g.R

/**
 * Activity:  BuyPlanOrderConfirmationActivity extends [BaseActivity]
 * Binding: [ActivityBuyPlanOrderConfirmationBinding]
 * <p>
 * implements onClickListener, to perform click operation
 * Intent Parcelable
 * Properties simRegistrationData, [SIMRegistrationData]
 * Create Order Response Details, [ResponseCreateOrderWithPayment]
 * */

class BuyPlanOrderConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before setupViews, which reads it for every view.
     */
    private lateinit var binding: ActivityBuyPlanOrderConfirmationBinding
    /**
     * Used when starting both success screens and compared in onActivityResult, so either screen
     * can close this one.
     */
    private val requestCode = 853
    /**
     * Copy of the registration data's payment rows. Its size decides whether showDetails caps the
     * details height.
     */
    private var paymentDetailList = ArrayList<PaymentDetails>()
    /**
     * Set just before the payment page opens and cleared when a status fetch starts, so only the
     * first resume after payment queries the status.
     */
    private var awaitingPaymentResult = false
    /**
     * True after a declined payment, which makes Submit create a new order instead of reopening
     * payment for the old one. Reset when a new order arrives.
     */
    private var paymentFailed = false
    /**
     * Replaced by the intent extra when present. It is then changed here (serial number, port-in
     * messages) and passed on to the next screen.
     */
    private var simRegistrationData = SIMRegistrationData()
    /**
     * Comes from the intent or from handleOrderCreated. Its payment ids build the payment URL, and
     * its order number drives the status fetch.
     */
    private var createOrderResponse = ResponseCreateOrderWithPayment()
    private lateinit var buyPlanOrderConfirmationViewModel: BuyPlanOrderConfirmationViewModel

    /**
     * Links each view model stream to one handler. Each handler ignores null values, and
     * observe(this) ties delivery to this activity's lifecycle.
     */
    private fun observeViewModel() {
        buyPlanOrderConfirmationViewModel.loadingState.observe(this) { isLoading ->
            handleLoadingChanged(isLoading)
        }

        buyPlanOrderConfirmationViewModel.orderError.observe(this) { errorBody ->
            handleOrderError(errorBody)
        }

        buyPlanOrderConfirmationViewModel.orderFailure.observe(this) { throwable ->
            handleThrowable(throwable)
        }

        buyPlanOrderConfirmationViewModel.failure.observe(this) { trackedException ->
            handleFailure(trackedException)
        }

        buyPlanOrderConfirmationViewModel.processed.observe(this) { done ->
            onOrderProcessed(done)
        }

        // Any non-null status counts as success here, because the handler only checks it for null.
        buyPlanOrderConfirmationViewModel.paymentStatus.observe(this) { status ->
            handlePaymentSuccess(status)
        }

        buyPlanOrderConfirmationViewModel.orderCreated.observe(this) { order ->
            handleOrderCreated(order)
        }
    }

    /**
     * Blocks input while a request runs, so Submit cannot be pressed twice.
     */
    private fun handleLoadingChanged(isLoading: Boolean?) {
        if (isLoading == null) {
            return
        }
        if (isLoading) {
            showLoader()
            disableUserInteraction()
        } else {
            hideLoader()
            enableUserInteraction()
        }
    }

    /**
     * A declined payment is logged and marks the order as failed. Any other error shows the
     * server's message and may close this screen when the dialog is dismissed.
     */
    private fun handleOrderError(errorBody: ResponseErrorBody?) {
        if (errorBody == null) {
            return
        }
        if (errorBody.isYosPaymentFailed) {
            trackScreen(getString(R.string.buy_payment_failed_app))
            Analytics.logEvent(AnalyticsEvents.paymentFailed())
            // Makes the next Submit call submitOrder, so a new order is created rather than
            // reusing the declined one.
            paymentFailed = true
            AlertDialogBuilder(this).apply {
                setTitle(getString(R.string.app_name))
                setMessage(getString(R.string.alert_transaction_declained))
                setPositiveButton(getString(R.string.str_ok))
                show()
            }
        } else {
            AlertDialogBuilder(this).apply {
                setTitle(getString(R.string.app_name))
                setMessage(errorBody.displayErrorMessage)
                setPositiveButton(getString(R.string.str_ok))
                // Only error codes that GeneralUtils classes as MsCare close the screen, and they
                // return RESULT_OK to the caller. Other errors leave the user here.
                setOnDismissListener {
                    if (GeneralUtils.isMsCareType(errorBody.errorCode)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                show()
            }
        }
    }

    private fun handleThrowable(throwable: Throwable?) {
        if (throwable == null) {
            return
        }
        showError(throwable)
    }

    /**
     * Logs the wrapped exception with this activity's simple name as the tag, and shows nothing to
     * the user.
     */
    private fun handleFailure(trackedException: TrackedException?) {
        if (trackedException == null) {
            return
        }
        logError(
            trackedException.exception,
            BuyPlanOrderConfirmationActivity::class.java.simpleName,
            trackedException.info
        )
    }

    /**
     * Only the null check matters, so a false value still calls onProcessingDone.
     */
    private fun onOrderProcessed(done: Boolean?) {
        if (done == null) {
            return
        }
        onProcessingDone()
    }

    /**
     * Records the success, updates subscriber info for eSIM orders, then opens the right success
     * screen.
     */
    private fun handlePaymentSuccess(status: ResponseOrderPaymentStatus?) {
        if (status == null) {
            return
        }
        trackScreen(getString(R.string.buy_payment_successful_app))
        Analytics.logEvent(AnalyticsEvents.paymentSuccess())
        // eSIM orders take the plan name from planDetail. Physical SIM orders take it from the
        // verified SIM details.
        val planName = if (simRegistrationData.isESimSelectedByUser) {
            simRegistrationData.planDetail?.planName
        } else {
            simRegistrationData.verifySimDetails?.planName
        }
        // The order assigns the eSIM serial, so it is copied into the registration data before
        // that data is forwarded. The update list holds one entry.
        if (simRegistrationData.isESimSelectedByUser) {
            simRegistrationData.simSerialNumber = createOrderResponse.simSerialNumber
            val updateSubscriberInfoArray = ArrayList<UpdateSubscriberInfoContentData>()
            val subscriberInfo = UpdateSubscriberInfoContentData().apply {
                packageName = planName
                simSerialNumber = createOrderResponse.simSerialNumber
                msisdn = simRegistrationData.autoAssignedYesMobileNumber
            }
            updateSubscriberInfoArray.add(subscriberInfo)
            buyPlanOrderConfirmationViewModel.updateSubscriberInfo(updateSubscriberInfoArray)
        }
        // The porting screen is used only for an eSIM number port whose plan does not allow a
        // temporary number. For example, an eSIM port on a plan that allows one goes to
        // BuyPlanSuccessActivity.
        if (!isTemporaryNumberAllowed() && simRegistrationData.isUserSelectedMnp && simRegistrationData.isESimSelectedByUser) {
            val intent =
                Intent(this, PortingActivationSuccessActivity::class.java).putExtra(
                    "sim_registration_data",
                    simRegistrationData
                )
            // The next screen starts right after the subscriber update call above returns.
            startActivityForResult(intent, requestCode)
        } else {
            val intent = Intent(this, BuyPlanSuccessActivity::class.java)
                .putExtra("yos_sim_order_details", createOrderResponse)
                .putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Stores the new order, clears the failed flag, keeps the port-in messages for the next
     * screens and goes straight to payment.
     */
    private fun handleOrderCreated(payment: ResponseCreateOrderWithPayment?) {
        if (payment == null) {
            return
        }
        createOrderResponse = payment
        paymentFailed = false
        simRegistrationData.portInResponseMsgList = payment.portInResponseMsgList
        openPaymentWebView()
    }

    /**
     * Needs a network connection. Otherwise it shows the no-connection notice and sends no
     * request. eSIM and physical SIM orders use different view model calls.
     */
    private fun submitOrder() {
        if (ViewUtils.isConnected(this)) {
            if (simRegistrationData.isESimSelectedByUser) {
                buyPlanOrderConfirmationViewModel.createEsimOrder(simRegistrationData)
            } else {
                buyPlanOrderConfirmationViewModel.createSimOrder(simRegistrationData)
            }
        } else {
            ViewUtils.showNoConnection(this, false)
        }
    }

    /**
     * The flag is cleared only when online, so an offline resume leaves it set and the next resume
     * tries again.
     */
    private fun checkPaymentStatus() {
        if (ViewUtils.isConnected(this)) {
            awaitingPaymentResult = false
            buyPlanOrderConfirmationViewModel.fetchPaymentStatus(createOrderResponse.orderNumber.toString())
        } else {
            ViewUtils.showNoConnection(this, false)
        }
    }

    /**
     * The provider is scoped to this activity, so the same view model instance survives
     * configuration changes.
     */
    private fun createViewModel(): BuyPlanOrderConfirmationViewModel {
        return ViewModelProvider(this).get(
            BuyPlanOrderConfirmationViewModel::class.java
        )
    }

    /**
     * Builds the payment URL from the locale and the order's payment id and encrypted value, each
     * URL-encoded. For example, an English UI gives locale=EN.
     */
    private fun openPaymentWebView() {
        var lang: String
        lang = if (isEnglish()) {
            URLEncoder.encode("EN", "UTF-8")
        } else {
            URLEncoder.encode("BM", "UTF-8")
        }
        val paymentUrl =
            PaymentUrls.paymentUrl() + "?locale=" + lang + "&order_id=" + URLEncoder.encode(
                createOrderResponse.xpayOrderId,
                "UTF-8"
            ) + "&jCryption=" + URLEncoder.encode(
                createOrderResponse.encryptedValue,
                "UTF-8"
            )
        // Set before the web view opens, so onResume knows to check the status when the user
        // returns.
        awaitingPaymentResult = true
        openWebView(paymentUrl, true, getString(R.string.app_name))
    }

    /**
     * Each extra is optional. If a cast fails, the stack trace is printed and the default object
     * stays in place.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                try {
                    simRegistrationData =
                        intent.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (intent.hasExtra("yos_sim_order_details")) {
                try {
                    createOrderResponse =
                        intent.getParcelableExtra<Parcelable>("yos_sim_order_details") as ResponseCreateOrderWithPayment
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A missing planDetail or flag counts as not allowed.
     */
    private fun isTemporaryNumberAllowed(): Boolean {
        return simRegistrationData.planDetail?.isMnpTemporaryNumberAllowed == true
    }

    /**
     * Fills the summary from the registration data, then builds the payment rows.
     */
    private fun bindPlanDetails() {
        binding.tvPlanName.text = simRegistrationData.planDetail?.displayName
        // The match ignores case, and a null plan type falls to the prepaid label.
        if (simRegistrationData.planDetail?.planType.equals("POSTPAID", ignoreCase = true)) {
            binding.tvPlanType.text = getString(R.string.str_postpaid_plans)
        } else {
            binding.tvPlanType.text = getString(R.string.str_prepaid_plans)
        }

        binding.ivPlanTypeIcon.load(simRegistrationData.responseGetAppCategory?.categoryImageUrl) {
            placeholder(R.drawable.ic_rr_info_placeholder)
            error(R.drawable.ic_rr_info_placeholder)
        }
        binding.tvSummaryPlanName.text = simRegistrationData.planDetail?.displayName
        // Only eSIM orders show an assigned mobile number. Only physical SIM orders show the
        // delivery address, joined with commas and ending in MALAYSIA.
        if (simRegistrationData.isESimSelectedByUser) {
            binding.tvSimType.text = getString(R.string.str_esim)
            binding.tvMobileNumberLabel.visibility = View.VISIBLE
            binding.tvMobileNumber.visibility = View.VISIBLE
            binding.tvMobileNumber.text = simRegistrationData.autoAssignedYesMobileNumber.toString()
        } else {
            binding.tvSimType.text = getString(R.string.str_buy_sim_card)
        }
        if (!simRegistrationData.isESimSelectedByUser) {
            binding.layoutDelivery.visibility = View.VISIBLE
            binding.tvDeliveryAddress.text =
                "${simRegistrationData.deliveryAddressLine}, ${simRegistrationData.deliveryCity}, ${simRegistrationData.deliveryState}, ${simRegistrationData.deliveryPostalCode}, MALAYSIA"
        }
        binding.tvTotalAmount.text = simRegistrationData.planDetail?.totalAmount
        bindPaymentDetails()
    }


    /**
     * A null or empty list hides the toggle. Otherwise the list and the container are cleared
     * first, so repeated calls do not duplicate rows.
     */
    private fun bindPaymentDetails() {
        if (simRegistrationData.paymentDetails.isNullOrEmpty()) {
            binding.tvToggleDetails.visibility = View.GONE
        } else {
            binding.tvToggleDetails.visibility = View.VISIBLE
            paymentDetailList.clear()

            paymentDetailList.addAll(simRegistrationData.paymentDetails!!)
            binding.layoutPaymentDetails.removeAllViews()
            val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in paymentDetailList.indices) {
                // The row is inflated with no parent, so addView gives it the container's default
                // layout parameters.
                val layout = inflater.inflate(R.layout.item_plan_payment_detail, null)
                val tvPaymentTitle: TextView = layout.findViewById<View>(R.id.tvPaymentTitle) as AppCompatTextView
                val tvPaymentValue: TextView = layout.findViewById<View>(R.id.tvPaymentValue) as AppCompatTextView
                val subPaymentLayout: LinearLayout = layout.findViewById<View>(R.id.subPaymentLayout) as LinearLayout
                subPaymentLayout.visibility = View.VISIBLE
                tvPaymentTitle.text = paymentDetailList[i].paymentTitle
                tvPaymentValue.text = paymentDetailList[i].paymentValue
                tvPaymentValue.setTextColor(ContextCompat.getColor(this, R.color.tertiary))
                binding.layoutPaymentDetails.addView(layout)
            }
        }
    }

    /**
     * Order matters here. The intent must be read before binding, and the view model must exist
     * before it is observed.
     */
    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.tvTitle.text = getString(R.string.str_order_confirm)
        binding.tvToggleDetails.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        AccessibilityUtils.setAccessibilityHeading(binding.tvHeader)
        readIntentExtras()
        bindPlanDetails()
        buyPlanOrderConfirmationViewModel = createViewModel()
        observeViewModel()
    }

    private fun hideDetails() {
        binding.layoutPlanDetails.visibility = View.GONE
        binding.tvToggleDetails.text =
            ViewUtils.fromHtml("<u>" + getString(R.string.str_view_details) + "</u>")
    }

    /**
     * Example: seven payment rows fix the height at the _100sdp dimension, while six or fewer wrap
     * their content.
     */
    private fun showDetails() {
        binding.layoutPlanDetails.visibility = View.VISIBLE
        binding.tvToggleDetails.text =
            ViewUtils.fromHtml("<u>" + getString(R.string.str_less_details) + "</u>")
        val parms: ViewGroup.LayoutParams = binding.layoutPlanDetails.layoutParams
        // Cap the details height when the list is long
        if (paymentDetailList.size > 6) {
            parms.height =
                this.getResources().getDimension(R.dimen._100sdp).toInt()
        } else {
            parms.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }


    /**
     * Closes without setting a result, so the caller receives none from this path.
     */
    private fun exitWithMessage() {
        trackScreen(getString(R.string.buy_exit_order_confirm_screen))
        finish()
    }

    /**
     * Back presses go through the dispatcher to the same exit path as the toolbar back button and
     * Cancel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyPlanOrderConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreen(getString(R.string.buy_enter_order_confirm_screen))
        Analytics.logEvent(AnalyticsEvents.orderConfirmScreen())
        setupViews()
        onBackPressedDispatcher.addCallback(this) {
            exitWithMessage()
        }
    }

    /**
     * Only RESULT_OK from a success screen closes this screen. It then passes RESULT_OK on to the
     * caller after clearing the loader.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            hideLoader()
            enableUserInteraction()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The details toggle switches on the current visibility of the details layout.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.layoutBack -> {
                exitWithMessage()
            }
            binding.tvToggleDetails -> {
                if (binding.layoutPlanDetails.visibility == View.GONE) {
                    showDetails()
                } else {
                    hideDetails()
                }
            }
            binding.btnCancel -> {
                exitWithMessage()
            }
            binding.btnSubmit -> {
                // After a decline, a new order is needed. Otherwise the existing order, which may
                // have come from the intent, is paid again.
                if (paymentFailed) {
                    submitOrder()
                } else {
                    openPaymentWebView()
                }
            }
        }
    }

    /**
     * The status bar is reset on every resume. The payment check runs only after returning from
     * the payment page.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.makeStatusBarTransparent(this, binding.toolbar.statusBarView)
        if (awaitingPaymentResult) {
            checkPaymentStatus()
        }
    }


}
