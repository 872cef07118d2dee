/*
 * Shows the confirmation after one line is bought, built from the SIMRegistrationData and the
 * order response passed in the intent. onCreate inflates the binding and calls setupViews, which
 * reads the extras before populatePlanViews fills the heading and SIM details. populatePlanViews
 * then calls populatePaymentRows and populateDetailRows to build two lists of item_payment_details
 * rows. For an eSIM it also stores the assigned number and password in preferences, and only the
 * continue button leaves the screen, going to activation or coach marks. For a physical SIM, back
 * and continue both finish with RESULT_OK.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import androidx.core.view.ViewCompat
import coil3.load
import coil3.request.error
import coil3.request.placeholder

import unnamed.AppConfig

import androidx.core.content.res.ResourcesCompat as FontResources

import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.MyYes4G
import unnamed.BaseActivity
import unnamed.SessionManager
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import my.yes.myyes4g.R

import unnamed.BuyPlanSuccessBinding

class SingleLinePurchaseSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: BuyPlanSuccessBinding
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * An empty response stays in place when yos_sim_order_details is absent or cannot be read.
     */
    private var orderResponse: ResponseCreateOrderWithPayment = ResponseCreateOrderWithPayment()
    /**
     * Holds the DateFormatter object used to rewrite the delivery date range.
     */
    private var dateFormatter = DateFormatter

    private fun isUserLoggedIn() = SessionManager.isLoggedIn()

    /**
     * Delegates to isEnglishOrChineseSelected, so the En NUTP message shows whenever that returns
     * true.
     */
    private fun isEnglishSelected() = isEnglishOrChineseSelected()

    private fun readIntentExtras() {
        intent?.let { intent ->
            if (intent.hasExtra("sim_registration_data")) {
                // A present but null extra makes !! throw. The catch keeps the default object, so
                // the screen still renders, with empty fields.
                try {
                    simRegistrationData =
                        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (intent.hasExtra("yos_sim_order_details")) {
                try {
                    orderResponse =
                        intent.getParcelableExtra<ResponseCreateOrderWithPayment>("yos_sim_order_details")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun populatePlanViews() {
        binding.tvPlanTitle.text = simRegistrationData.planDetail?.displayName
        // B40 is tested first. NUTP and all other categories then split on planType POSTPAID, with
        // anything else counted as prepaid. Every match ignores case, and a null categoryType or
        // planType matches nothing, e.g. category nutp with planType null gives str_nutp_prepaid.
        if (simRegistrationData.responseGetAppCategory?.categoryType.equals(
                "B40",
                true
            )
        ) {
            binding.tvPlanCategory.text = getString(R.string.str_prepaid_free_plan)
        } else if (simRegistrationData.responseGetAppCategory?.categoryType.equals(
                "NUTP",
                true
            )
        ) {
            if (simRegistrationData.planDetail?.planType.equals(
                    "POSTPAID",
                    true
                )
            ) {
                binding.tvPlanCategory.text = getString(R.string.str_nutp_postpaid)
            } else {
                binding.tvPlanCategory.text = getString(R.string.str_nutp_prepaid)
            }
        } else {
            if (simRegistrationData.planDetail?.planType.equals(
                    "POSTPAID",
                    true
                )
            ) {
                binding.tvPlanCategory.text = getString(R.string.str_postpaid_plans)
            } else {
                binding.tvPlanCategory.text = getString(R.string.str_prepaid_plans)
            }
        }
        // The same placeholder drawable shows while the category image loads and if loading fails.
        binding.ivPlanTypeIcon.load(simRegistrationData.responseGetAppCategory?.categoryImageUrl) {
            placeholder(R.drawable.ic_rr_info_placeholder)
            error(R.drawable.ic_rr_info_placeholder)
        }
        binding.tvPlanName.text = simRegistrationData.planDetail?.displayName
        if (simRegistrationData.isESimSelectedByUser) {
            binding.tvSimType.text = getString(R.string.str_esim)
            if (isUserLoggedIn()) {
                binding.tvActivationNote.text = getString(R.string.str_please_follow_the_instructions)
            } else {
                binding.tvActivationNote.text = getString(R.string.str_you_will_be_logged_in_to_myyes)
            }
            binding.btnContinue.text = getString(R.string.str_next)
            // Saved whatever the login state, unlike the login id below.
            PrefUtils.saveString(
                MyYes4G.instance,
                "sim_act_yes_number",
                simRegistrationData.autoAssignedYesMobileNumber.toString()
            )
            // The login id is pre-filled only for a user without a session.
            if (!isUserLoggedIn()) PrefUtils.saveString(
                MyYes4G.instance,
                "display_pre_entered_login_id",
                simRegistrationData.autoAssignedYesMobileNumber.toString()
            )
            // Written with this activity as context, while the two writes above use
            // MyYes4G.instance.
            PrefUtils.saveString( this,"sim_act_psw",
                simRegistrationData.password)
            // Only the eSIM path makes the number label and value visible; the physical SIM path
            // leaves them as the layout defines them.
            binding.tvYesNumberLabel.visibility = View.VISIBLE
            binding.tvYesNumber.visibility = View.VISIBLE
            binding.tvYesNumber.text = simRegistrationData.autoAssignedYesMobileNumber.toString()
        } else {
            binding.tvSimType.text = getString(R.string.str_buy_sim_card)
            binding.btnContinue.text = getString(R.string.str_done)
            if (simRegistrationData.responseGetAppCategory?.categoryType.equals(
                    "NUTP",
                    true
                )
            ) {
                // The text comes from server status, and if yosFeatures is null the note is set to
                // null and shows empty.
                binding.tvActivationNote.text = if (isEnglishSelected()) {
                    AppConfig.serverStatus.yosFeatures?.nutpPlanSuccessMessageEn
                } else {
                    AppConfig.serverStatus.yosFeatures?.nutpPlanSuccessMessageBm
                }
            } else {
                binding.tvActivationNote.text = getString(R.string.str_physical_sim_activation_note)
            }
        }
        // The same order number reappears as the Order ID row in populateDetailRows.
        binding.tvOrderNumber.text = orderResponse.displayOrderNumber
        // Payment rows are built before detail rows, and both read the data loaded by
        // readIntentExtras.
        populatePaymentRows()
        populateDetailRows()
    }

    private fun populateDetailRows() {
        // Rows come in this order: full name, order ID, payment type only when non-empty, and
        // amount. A physical SIM then adds the delivery address and date range, and the merchant
        // name comes last. So an eSIM order with no payment method has four rows.
        val paymentDetails = ArrayList<DisplayPricing>()
        paymentDetails.add(
            DisplayPricing(
                getString(R.string.str_full_name),
                simRegistrationData.userIDName,
                false
            )
        )
        paymentDetails.add(
            DisplayPricing(
                getString(R.string.str_order_id),
                orderResponse.displayOrderNumber,
                false
            )
        )
        if (!simRegistrationData.displayPaymentMethod.isNullOrEmpty()) {
            paymentDetails.add(
                DisplayPricing(
                    getString(R.string.str_payment_type),
                    simRegistrationData.displayPaymentMethod,
                    false
                )
            )
        }
        // Shows RM followed by totalAmount as given; the same text forms the total row in
        // populatePaymentRows.
        paymentDetails.add(
            DisplayPricing(
                getString(R.string.str_amount),
                "RM ${simRegistrationData.planDetail?.totalAmount}",
                false
            )
        )
        if (!simRegistrationData.isESimSelectedByUser) {
            // Address parts are joined with commas and end with a fixed country name.
            paymentDetails.add(
                DisplayPricing(
                    getString(R.string.str_delivery_address),
                    "${simRegistrationData.deliveryAddressLine}, ${simRegistrationData.deliveryCity}, ${simRegistrationData.deliveryState}, ${simRegistrationData.deliveryPostalCode}, MALAYSIA",
                    false
                )
            )
            // A failing date conversion is caught, which drops only the date row; the merchant row
            // below is still added.
            try {
                // Both ends must be non-empty, otherwise no date row appears.
                if (!TextUtils.isEmpty(orderResponse.deliveryFromDate) && !TextUtils.isEmpty(
                        orderResponse.deliveryToDate
                    )
                ) {
                    paymentDetails.add(
                        DisplayPricing(
                            getString(R.string.str_delivery_date),
                            "${
                                dateFormatter.convertDate(
                                    orderResponse.deliveryFromDate.toString(),
                                    "dd-MM-yyyy",
                                    "EEE, MMM dd"
                                )
                            } - ${
                                dateFormatter.convertDate(
                                    orderResponse.deliveryToDate.toString(),
                                    "dd-MM-yyyy",
                                    "EEE, MMM dd"
                                )
                            }", false
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        paymentDetails.add(
            DisplayPricing(
                getString(R.string.str_merchant_name),
                getString(R.string.str_ytl_comm),
                false
            )
        )
        // Cleared first, so calling this again rebuilds the rows rather than duplicating them.
        binding.llOrderDetails.removeAllViews()
        val mInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Every detail row gets the same style: black 11ssp text, a bold title and a regular
        // value. parentFlag is false for all of them and is not read in this loop.
        for (i in paymentDetails.indices) {
            val view = mInflater.inflate(R.layout.item_payment_details, null)
            val tvPaymentTitle = ViewCompat.requireViewById<AppCompatTextView>(view, R.id.tvPaymentTitle)
            val tvPaymentValue = ViewCompat.requireViewById<AppCompatTextView>(view, R.id.tvPaymentValue)
            tvPaymentTitle.text = paymentDetails[i].priceDisplayName
            tvPaymentValue.text = paymentDetails[i].priceValue
            tvPaymentTitle.setTextColor(Color.BLACK)
            tvPaymentTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._11ssp)
            )
            tvPaymentTitle.typeface = FontResources.getFont(this, R.font.opensans_bold)
            tvPaymentValue.setTextColor(Color.BLACK)
            tvPaymentValue.typeface = FontResources.getFont(this, R.font.opensans_regular)
            tvPaymentValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._11ssp)
            )
            binding.llOrderDetails.addView(view)
        }
    }

    private fun populatePaymentRows() {
        val paymentDetails = ArrayList<DisplayPricing>()
        // A null or empty charge list leaves only the total row.
        if (!simRegistrationData.paymentDetails.isNullOrEmpty()) {
            simRegistrationData.paymentDetails?.let {
                it.forEach { priceDetail ->
                    paymentDetails.add(
                        DisplayPricing(
                            priceDetail.paymentTitle,
                            priceDetail.paymentValue,
                            false
                        )
                    )
                }
            }
        }
        // The total is the only row added with parentFlag true, e.g. two charges give three rows,
        // the last one emphasized.
        paymentDetails.add(
            DisplayPricing(
                getString(R.string.str_total_payment),
                "RM ${simRegistrationData.planDetail?.totalAmount}",
                true
            )
        )
        // Cleared first for the same reason as the detail list.
        binding.llPaymentDetails.removeAllViews()
        val mInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetails.indices) {
            val view = mInflater.inflate(R.layout.item_payment_details, null)
            val tvPaymentTitle = ViewCompat.requireViewById<AppCompatTextView>(view, R.id.tvPaymentTitle)
            val tvPaymentValue = ViewCompat.requireViewById<AppCompatTextView>(view, R.id.tvPaymentValue)
            tvPaymentTitle.text = paymentDetails[i].priceDisplayName
            tvPaymentValue.text = paymentDetails[i].priceValue
            // Titles are black in both styles; only the size and the value's colour and font
            // differ.
            tvPaymentTitle.setTextColor(Color.BLACK)
            // Flagged rows use 13ssp and a bold palatinateBlue value, and the rest use 11ssp and a
            // regular tertiary value.
            if (paymentDetails[i].parentFlag) {
                tvPaymentTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen._13ssp)
                )
                tvPaymentValue.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.palatinateBlue
                    )
                )
                tvPaymentValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen._13ssp)
                )
                tvPaymentValue.typeface = FontResources.getFont(this, R.font.opensans_bold)
            } else {
                tvPaymentTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen._11ssp)
                )
                tvPaymentValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen._11ssp)
                )
                tvPaymentValue.setTextColor(ContextCompat.getColor(this, R.color.tertiary))
                tvPaymentValue.typeface = FontResources.getFont(this, R.font.opensans_regular)
            }
            binding.llPaymentDetails.addView(view)
        }
    }

    // eSIM orders can only be left through the continue button
    private fun finishWithResult() {
        // For an eSIM this returns without effect, which is why back presses and the toolbar back
        // do not leave the screen.
        if (!simRegistrationData.isESimSelectedByUser) {
            setResult(RESULT_OK)
            this.finish()
        }
    }

    private fun setupViews() {
        binding.toolbar.rlBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.rlBack.setOnClickListener(this)
        binding.toolbar.tvTitle.text = getString(R.string.str_success)
        binding.btnContinue.setOnClickListener(this)
        // The extras must be read before populatePlanViews; otherwise the empty defaults would be
        // rendered.
        readIntentExtras()
        populatePlanViews()
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.rlBack) {
            finishWithResult()
        } else if (v == binding.btnContinue) {
            // Both eSIM targets are followed by RESULT_OK and finish, so this screen closes
            // whatever the login state.
            if (simRegistrationData.isESimSelectedByUser) {
                // Logged-in users go to eSIM activation with the registration data, and others go
                // to the coach marks screen with no extras.
                if (isUserLoggedIn()) startActivity(
                    Intent(
                        this@SingleLinePurchaseSuccessActivity,
                        SingleLineESimActivationSuccessActivity::class.java
                    ).putExtra(
                        "sim_registration_data",
                        simRegistrationData
                    )
                ) else startActivity(
                    Intent(
                        this@SingleLinePurchaseSuccessActivity,
                        SimActivationCoachMarksActivity::class.java
                    )
                )
                setResult(RESULT_OK)
                finish()
            } else {
                finishWithResult()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyPlanSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // An enabled callback takes over system back, so for an eSIM a back press does nothing.
        onBackPressedDispatcher.addCallback(this) {
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, not only at creation.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.statusBarView)
    }
}
