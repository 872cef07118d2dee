/*
 * Builds the screen shown after a plan order is placed, using two objects passed in the launching
 * intent. onCreate inflates the binding and calls setupViews, which wires the click listeners,
 * reads the extras into fields and then fills the header, the payment breakdown and the order
 * summary in that order. The two lists are each built as DisplayPricing entries and turned into
 * one inflated row per entry. The eSIM flag on the registration data decides the status texts,
 * which preferences get written, where the primary button leads and whether back navigation works
 * at all.
 */
package my.yes.myyes4g

import N2.c_2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import config.AppConfig
import databinding.BuyPlanSuccessBinding
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

/**
 * Shows the result of a plan purchase: the plan, the order number, the payment breakdown
 * and the order summary. eSIM users continue to the SIM setup from here.
 */
class BuyPlanSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before setupViews runs; because it is lateinit, touching it any earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BuyPlanSuccessBinding
    /**
     * Starts as a default instance, so the rendering code still has an object to read when the
     * extra is absent or cannot be cast.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Same default-instance fallback as the registration data; the order number and delivery dates
     * come from here.
     */
    private var orderResponse: ResponseCreateOrderWithPayment = ResponseCreateOrderWithPayment()
    /**
     * Used only to reformat the two delivery dates in the order summary.
     */
    private var dateFormatter: DateFormatter = DateFormatter()

    /**
     * Each extra is read on its own, so one bad extra does not stop the other. A missing key keeps
     * the default. A null result or a wrong type makes the cast throw, and the catch keeps the
     * default.
     */
    private fun parseIntentExtras() {
        val intent = intent
        if (intent != null) {

            if (intent.hasExtra("sim_registration_data")) {
                try {
                    simRegistrationData =
                        intent.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            if (intent.hasExtra("yos_sim_order_details")) {
                try {
                    orderResponse =
                        intent.getParcelableExtra<Parcelable>("yos_sim_order_details") as ResponseCreateOrderWithPayment
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Must run after parseIntentExtras, since every value shown here comes from the two fields.
     * The category label is picked by checking B40 first, then NUTP, then the normal case, with
     * NUTP and normal each split by plan type. For example, categoryType "nutp" with planType
     * "postpaid" matches case-insensitively and gives the NUTP postpaid text.
     */
    private fun populatePlanDetails() {
        binding.tvPlanTitle.text = simRegistrationData.planDetail?.displayName
        // A null category or a null response makes this nullable equals return false, so such
        // users fall through to the normal plan labels.
        if (simRegistrationData.responseGetAppCategory?.categoryType.equals("B40", true)) {
            binding.tvPlanCategory.text = this.getString(R.string.text_for_b40_user)
        } else {
            if (simRegistrationData.responseGetAppCategory?.categoryType.equals("NUTP", true)) {
                // With no plan detail, a NUTP user gets the prepaid label.
                if (simRegistrationData.planDetail != null &&
                    simRegistrationData.planDetail?.planType.equals(
                        "POSTPAID",
                        true
                    )
                ) {
                    binding.tvPlanCategory.text = this.getString(R.string.text_nutp_postpaid_category)
                } else {
                    binding.tvPlanCategory.text = this.getString(R.string.text_nutp_prepaid_category)
                }
            } else {
                // Any plan type other than POSTPAID, including a null plan, is shown as prepaid.
                if (simRegistrationData.planDetail?.planType.equals(
                        "POSTPAID",
                        true
                    )
                ) {
                    binding.tvPlanCategory.text = this.getString(R.string.text_normal_postpaid_category)
                } else {
                    binding.tvPlanCategory.text = this.getString(R.string.text_normal_prepaid_category)
                }
            }
        }

        // The category image URL may be null. The same placeholder drawable is passed to both
        // option calls on the request.
        Glide.with(this)
            .load(simRegistrationData.responseGetAppCategory?.categoryImageUrl)
            .apply((c_2().W(R.drawable.ic_yes_placeholder) as c_2)
                .g(R.drawable.ic_yes_placeholder))
            .into(binding.ivCategoryImage)

        binding.tvPlanName.text = simRegistrationData.planDetail?.displayName
        // eSIM purchase: the auto-assigned number and password are written to preferences here,
        // before the user taps the setup button.
        if (simRegistrationData.isESimSelectedByUser) {
            binding.tvStatusTitle.text = getString(R.string.text_sim_assigned)
            if (isLoggedIn()) {
                binding.tvStatusMessage.text = getString(R.string.text_esim_setup_instructions)
            } else {
                binding.tvStatusMessage.text = getString(R.string.text_esim_setup_instructions_new_user)
            }
            binding.btnPrimaryAction.text = getString(R.string.label_setup_sim)
            // Stored through the application context; the password below is stored through this
            // activity instead.
            PrefUtils.saveString(
                MyYes4G.getAppContext(),
                "sim_act_yes_number",
                simRegistrationData.autoAssignedYesMobileNumber.toString()
            )
            // Only logged-out users get the number pre-filled as their login ID.
            if (!isLoggedIn()) {
                PrefUtils.saveString(
                    MyYes4G.getAppContext(), "display_pre_entered_login_id",
                    simRegistrationData.autoAssignedYesMobileNumber.toString()
                )
            }
            PrefUtils.saveString(
                this,
                "sim_act_psw",
                simRegistrationData.password
            )
            // The number label and value are made visible only in this branch; for a physical SIM
            // they keep whatever visibility the layout gives them.
            binding.tvYesNumberLabel.visibility = View.VISIBLE
            binding.tvYesNumber.visibility = View.VISIBLE
            binding.tvYesNumber.text = simRegistrationData.autoAssignedYesMobileNumber.toString()

        } else {
            // Physical SIM: the status text comes from the remote configuration for B40 and NUTP
            // users, picked by the current language, and from a string resource for everyone else.
            binding.tvStatusTitle.text = getString(R.string.text_almost_there)
            binding.btnPrimaryAction.text = this.getString(R.string.label_return_home)
            if (simRegistrationData.responseGetAppCategory?.categoryType.equals("B40", true)) {
                val b40Message = if (isEnglishLanguage()) {
                    AppConfig.configuration.b40FreeSimSuccessMessageEn
                } else {
                    AppConfig.configuration.b40FreeSimSuccessMessageBm
                }
                binding.tvStatusMessage.text = b40Message
            } else {
                if (simRegistrationData.responseGetAppCategory?.categoryType.equals("NUTP", true)) {
                    val nutpMessage = if (isEnglishLanguage()) {
                        AppConfig.configuration.nutpPlanSuccessMessageEn
                    } else {
                        AppConfig.configuration.nutpPlanSuccessMessageBm
                    }
                    binding.tvStatusMessage.text = nutpMessage
                } else {
                    binding.tvStatusMessage.text = getString(R.string.text_almost_there_long)
                }
            }
        }

        // The payment breakdown is filled before the order summary; each fills its own container.
        binding.tvOrderNumber.text = orderResponse.displayOrderNumber
        populatePaymentDetails()
        populateOrderSummary()
    }

    /**
     * Rows are added in a fixed order: customer name, order number, optional payment method,
     * total, then shipping and estimated delivery for physical SIMs only, then billing preference.
     * For example, an eSIM order with a payment method gives five rows.
     */
    private fun populateOrderSummary() {
        val list = ArrayList<DisplayPricing>()
        list.add(
            DisplayPricing(
                getString(R.string.text_customer_name), simRegistrationData.userIDName, false
            )
        )
        list.add(
            DisplayPricing(
                getString(R.string.text_order_number), orderResponse.displayOrderNumber, false
            )
        )

        // The row is left out when the payment method is null or empty.
        if (!simRegistrationData.displayPaymentMethod.isNullOrEmpty()) {
            list.add(
                DisplayPricing(
                    getString(R.string.label_payment_method_text),
                    simRegistrationData.displayPaymentMethod,
                    false
                )
            )
        }

        // Uses the same plan total as the payment breakdown, so both sections show one figure.
        list.add(
            DisplayPricing(
                getString(R.string.label_total_orders), simRegistrationData.planDetail?.totalAmount,
                false
            )
        )

        if (!simRegistrationData.isESimSelectedByUser) {
            // The address parts are joined with ", " and the fixed country name is appended; a
            // null part is concatenated as the text "null".
            list.add(
                DisplayPricing(
                    getString(R.string.label_shipping_to),
                    simRegistrationData.deliveryAddressLine + ", " +
                            simRegistrationData.deliveryCity + ", " +
                            simRegistrationData.deliveryState + ", " +
                            simRegistrationData.deliveryPostalCode + ", " + "MALAYSIA",
                    false
                )
            )

            // The delivery row needs both dates. Each date is parsed as dd-MM-yyyy and shown as
            // "EEE, MMM dd", joined by " - ". If formatting throws, the row is skipped and the
            // shipping row stays.
            try {
                if (!orderResponse.deliveryFromDate.isNullOrEmpty() && !orderResponse.deliveryToDate.isNullOrEmpty()) {

                    list.add(
                        DisplayPricing(
                            getString(R.string.label_estimated_delivery),
                            dateFormatter.formatDate(
                                orderResponse.deliveryFromDate.toString(),
                                "dd-MM-yyyy",
                                "EEE, MMM dd"
                            ) + " - " +
                                    dateFormatter.formatDate(
                                        orderResponse.deliveryToDate.toString(),
                                        "dd-MM-yyyy",
                                        "EEE, MMM dd"
                                    ),
                            false
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The billing preference always shows the email label; it does not depend on any order
        // data.
        list.add(
            DisplayPricing(
                getString(R.string.label_bill_preferences),
                getString(R.string.label_email), false
            )
        )

        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        binding.layoutOrderSummary.removeAllViews()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in list.indices) {
            // Inflated with a null root, so the item's root layout_* attributes are not applied;
            // addView then gives the row default layout params.
            val view = inflater.inflate(R.layout.item_payment_details, null)
            val priceDisplayNameLabel = view.findViewById<View>(R.id.plan_device_title) as AppCompatTextView
            val priceValue = view.findViewById<View>(R.id.plan_device_value) as AppCompatTextView
            priceDisplayNameLabel.text = list[i].priceDisplayName
            priceValue.text = list[i].priceValue
            priceDisplayNameLabel.setTextColor(Color.BLACK)
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            priceDisplayNameLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_tablet_dp_12
                )
            )
            priceDisplayNameLabel.typeface = ResourcesCompat.getFont(
                this,
                R.font.roboto_bold
            )
            priceValue.setTextColor(Color.BLACK)
            priceValue.typeface = ResourcesCompat.getFont(
                this,
                R.font.roboto_regular
            )
            priceValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_tablet_dp_12
                )
            )
            binding.layoutOrderSummary.addView(view)
        }
    }

    /**
     * Lists each payment line from the registration data, then a final total row flagged as the
     * parent entry. When paymentDetails is null or empty, only the total row is shown.
     */
    private fun populatePaymentDetails() {
        val list = ArrayList<DisplayPricing>()

        if (!simRegistrationData.paymentDetails.isNullOrEmpty()) {
            simRegistrationData.paymentDetails?.let {
                for (paymentDetail in it) {
                    list.add(
                        DisplayPricing(
                            paymentDetail.paymentTitle, paymentDetail.paymentValue, false
                        )
                    )
                }
            }
        }

        // The true parentFlag is what makes the styling loop below emphasise this row.
        list.add(
            DisplayPricing(
                getString(R.string.label_total_amount),
                simRegistrationData.planDetail?.totalAmount,
                true
            )
        )

        binding.layoutPaymentDetails.removeAllViews()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in list.indices) {
            val view = inflater.inflate(R.layout.item_payment_details, null)
            val priceDisplayNameLabel = view.findViewById<View>(R.id.plan_device_title) as AppCompatTextView
            val priceValue = view.findViewById<View>(R.id.plan_device_value) as AppCompatTextView
            priceDisplayNameLabel.text = list[i].priceDisplayName
            priceValue.text = list[i].priceValue
            priceDisplayNameLabel.setTextColor(Color.BLACK)

            // The parent row uses the 16 size with a bold dark red value. All other rows use the
            // 12 size with a regular value in the charges colour.
            if (list[i].parentFlag) {
                priceDisplayNameLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.text_size_tablet_dp_16
                    )
                )
                priceValue.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_dark_red
                    )
                )
                priceValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.text_size_tablet_dp_16
                    )
                )
                priceValue.typeface = ResourcesCompat.getFont(
                    this,
                    R.font.roboto_bold
                )
            } else {
                priceDisplayNameLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.text_size_tablet_dp_12
                    )
                )
                priceValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.text_size_tablet_dp_12
                    )
                )
                priceValue.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.finance_summary_charges_color
                    )
                )
                priceValue.typeface = ResourcesCompat.getFont(
                    this,
                    R.font.roboto_regular
                )
            }
            binding.layoutPaymentDetails.addView(view)
        }
    }

    /**
     * Listeners are attached before the data is read. parseIntentExtras must come before
     * populatePlanDetails, or the screen would show the default objects.
     */
    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.tvTitle.text =
            getString(R.string.label_sim_registration_title)
        binding.btnPrimaryAction.setOnClickListener(this)
        parseIntentExtras()
        populatePlanDetails()
    }

    override fun onBackPressed() {
        // eSIM users can only leave this screen through the setup button
        if (!simRegistrationData.isESimSelectedByUser) {
            // The result is set before the base class finishes, so the caller receives RESULT_OK.
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {

        // Views are matched by reference against the bound toolbar and button.
        if (view === binding.toolbar.layoutBack) {

            // Back click
            onBackPressed()

        } else if (view === binding.btnPrimaryAction) {

            // eSIM: logged-in users go to the activation success screen with the registration
            // data, and others go to the coach marks with no extras. In both cases this screen
            // then finishes with RESULT_OK.
            if (simRegistrationData.isESimSelectedByUser) {

                if (isLoggedIn()) {
                    startActivity(
                        Intent(
                            this,
                            BuyPlanESimActivationSuccessActivity::class.java
                        ).putExtra("sim_registration_data", simRegistrationData)
                    )
                } else {
                    startActivity(
                        Intent(
                            this,
                            SimActivationCoachMarksActivity::class.java
                        )
                    )
                }
                setResult(RESULT_OK)
                finish()

            } else {
                // Physical SIM: this goes through onBackPressed, which sets RESULT_OK and closes
                // the screen.
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setupViews, because every step there reads views from
        // it.
        binding = BuyPlanSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is refreshed on every resume, not only on the first display.
        GeneralUtils.refreshToolbar(
            this, binding.toolbar.toolbarContainer
        )
    }
}
