/*
 * Shows the result screen after a plan upgrade or conversion. It reads a PlanUpgradeAndConversion
 * and, optionally, a ResponsePaymentSuccess from the launching intent, then fills in a promo
 * image, plan names, a pricing list and a payment-details list. onCreate builds the AdminBinding
 * by looking up each child view and stops if any is absent, so binding must be set before
 * onResume, onClick or showPaymentDetails run. Both lists are drawn the same way: build
 * title/value pairs, clear the container, then inflate one row layout per pair. Each exit (toolbar
 * action, close button, back) sets RESULT_OK and finishes.
 */
package my.yes.myyes4g.activity.planupgrade

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.google.android.material.card.MaterialCardView
import java.util.ArrayList
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import unnamed.AdminBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

class PlanUpgradeAndConversionSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: AdminBinding
    /**
     * Starts as an empty instance, so later reads still work when the intent extra is absent or
     * fails to cast.
     */
    private var planUpgradeAndConversion: PlanUpgradeAndConversion = PlanUpgradeAndConversion()
    private val dateFormatter = DateFormatter

    /**
     * Builds the payment rows in a fixed order: order id, account number, optional date, payment
     * method, optional approval code, optional delivery address. It also picks the delivery status
     * message, then redraws the card's list.
     */
    private fun showPaymentDetails(responsePaymentSuccess: ResponsePaymentSuccess) {
        binding.cardView.visibility = View.VISIBLE
        val paymentDetails: ArrayList<PaymentDetails> = ArrayList<PaymentDetails>()
        paymentDetails.add(PaymentDetails(getString(R.string.order_id), responsePaymentSuccess.orderId))
        paymentDetails.add(PaymentDetails(getString(R.string.account_num), responsePaymentSuccess.accountNumber))
        // Dates that are empty or just "-" are left out instead of being reformatted. Other dates
        // go from day/month/year 24-hour form to day, short month name, year, 12-hour time with an
        // AM/PM marker.
        if (!TextUtils.isEmpty(responsePaymentSuccess.transactionDate) && !responsePaymentSuccess.transactionDate.equals(
                "-",
                ignoreCase = true,
            )
        ) {
            paymentDetails.add(
                PaymentDetails(
                    getString(R.string.date_and_time), dateFormatter.convertDate(
                        responsePaymentSuccess.transactionDate, "dd/MM/yyyy HH:mm:ss", "dd MMM yyyy hh:mm:ss aa"
                    )
                )
            )
        }
        paymentDetails.add(PaymentDetails(getString(R.string.payment_method), responsePaymentSuccess.paymentType))
        if (!TextUtils.isEmpty(responsePaymentSuccess.approvalCode)) {
            paymentDetails.add(PaymentDetails(getString(R.string.approval_eos_code), responsePaymentSuccess.approvalCode))
        }

        // The address row appears only for physical delivery: eSim must be false and a SIM or
        // device must be required. The fields are joined with commas and a fixed country name is
        // appended.
        if (!planUpgradeAndConversion.eSim && (planUpgradeAndConversion.simRequired || planUpgradeAndConversion.deviceRequired)) {
            paymentDetails.add(
                PaymentDetails(
                    getString(R.string.yes_4g_sim_delivery_address),
                    "${planUpgradeAndConversion.addressLine},${planUpgradeAndConversion.city},${planUpgradeAndConversion.state},${planUpgradeAndConversion.postalCode}, MALAYSIA"
                )
            )
        }
        binding.titleLabel.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        // The order of these checks decides the message. eSim wins first, so an eSIM order that
        // also needs a device still shows the QR-code email text. Device plus SIM gives the
        // combined message. If nothing needs delivery, both the title and the status are hidden.
        if (planUpgradeAndConversion.eSim) {
            binding.statusText.text = getString(R.string.qr_code_email_msg)
        } else if (planUpgradeAndConversion.deviceRequired && planUpgradeAndConversion.simRequired) {
            binding.statusText.text = getString(R.string.plan_and_device_delivery_msg)
        } else if (planUpgradeAndConversion.deviceRequired) {
            binding.statusText.text = getString(R.string.device_delivery_msg)
        } else if (planUpgradeAndConversion.simRequired) {
            binding.statusText.text = getString(R.string.sim_leaflet_delivery_msg)
        } else {
            binding.titleLabel.visibility = View.GONE
            binding.statusText.visibility = View.GONE
        }

        // Clearing first means a second call replaces the rows instead of adding to them.
        binding.detailsContainer.removeAllViews()
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetails.indices) {
            // Rows are inflated with no parent and added below. Both texts get the regular size
            // explicitly, so every payment row looks the same.
            val rowView = layoutInflater.inflate(R.layout.planupgrade_and_conversion_success_view, null)
            val titleTV = ViewUtils.findView(rowView, R.id.titleText) as AppCompatTextView
            val amountTV = rowView.findViewById<View>(R.id.amountText) as AppCompatTextView
            titleTV.text = paymentDetails[i].paymentTitle
            amountTV.text = paymentDetails[i].paymentValue
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_regular))
            amountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_regular))
            binding.detailsContainer.addView(rowView)
        }
    }
    /**
     * Insets are applied to the toolbar root on every resume. This relies on binding having been
     * set in onCreate.
     */
    public override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.row.root)
    }

    /**
     * Builds the view binding, sets up the toolbar and close button, then fills every section from
     * the intent extras. The back handler is registered last, whether or not an intent was
     * present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and check every required child view before building the binding
        val rootView = layoutInflater.inflate(2131558545, null, false)
        // Holds the ID being looked up at each step. When a lookup fails, the exception below can
        // then name the exact view that is missing.
        var missingId = 0
        val inflatedBinding: AdminBinding? = run bind@{
            missingId = 2131362308
            val closeButton = ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) as LinearLayout? ?: return@bind null
            missingId = 2131362549
            // The result is discarded; this step only checks that the view exists, and a missing
            // view aborts the binding.
            ViewFinder.findChildViewById<View>(rootView, missingId) ?: return@bind null
            missingId = 2131362770
            val promoImage = ViewFinder.findChildViewById<AppCompatImageView>(rootView, missingId) as AppCompatImageView? ?: return@bind null
            // A hard cast: if the root is not a LinearLayout, this throws ClassCastException
            // rather than returning null.
            val rootLayout = rootView as LinearLayout
            missingId = 2131363085
            val detailsContainer = ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) as LinearLayout? ?: return@bind null
            missingId = 2131363090
            val cardView = ViewFinder.findChildViewById<MaterialCardView>(rootView, missingId) as MaterialCardView? ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, missingId) ?: return@bind null
            val row = ToolbarBinding.bind(toolbarView)!!
            missingId = 2131363616
            ViewFinder.findChildViewById<MaterialCardView>(rootView, missingId) as MaterialCardView? ?: return@bind null
            missingId = 2131363628
            val pricingContainer = ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) as LinearLayout? ?: return@bind null
            missingId = 2131363770
            val currentPlanName = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131363997
            val esimText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131364004
            val messageText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131364116
            val statusText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131364199
            val targetPlanLabel = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131364257
            val targetPlanName = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            missingId = 2131364279
            val titleLabel = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) as AppCompatTextView? ?: return@bind null
            AdminBinding(
                rootLayout, closeButton, promoImage, detailsContainer, cardView, row, pricingContainer,
                currentPlanName, esimText, messageText, statusText, targetPlanLabel, targetPlanName, titleLabel
            )
        }
        // A null here means one lookup inside the run block returned early. missingId still holds
        // that view's ID.
        if (inflatedBinding == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        binding = inflatedBinding
        setContentView(binding.root)
        // The toolbar action is hidden but still gets a listener; onClick treats it the same as
        // the close button.
        binding.row.actionLayout.visibility = View.GONE
        binding.row.actionLayout.setOnClickListener(this)
        binding.row.titleView.text = getString(R.string.planupgradeandconversion_success_title)
        binding.closeButton.setOnClickListener(this)

        val intent = intent
        if (intent != null) {
            // If the extra is missing or is another type, the exception is printed and swallowed,
            // and the empty default instance stays in use.
            if (intent.hasExtra("plan_upgrade_and_conversion_data")) {
                try {
                    planUpgradeAndConversion = intent.getParcelableExtra<Parcelable>("plan_upgrade_and_conversion_data") as PlanUpgradeAndConversion
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val targetPlanType = planUpgradeAndConversion.targetPlanType
            val planUpgradeAndConversion = planUpgradeAndConversion
            // The promo is chosen by network type before plan type. For example, a 5G postpaid
            // target gets the 5G promo, not the postpaid one. Any target that is neither 5G nor
            // POSTPAID gets the prepaid promo.
            if (planUpgradeAndConversion != null && planUpgradeAndConversion.targetPlanNetworkType.equals(
                    "5G",
                    ignoreCase = true,
                )
            ) {
                // The image loads only when the server status, its feature config and the promo
                // URL all exist. Otherwise the image keeps whatever the layout set. The
                // placeholder shows while loading and also on error.
                if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.planUpgradeAndConversionFeature != null && !TextUtils.isEmpty(
                        AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGPlanPromo
                    )
                ) {
                    binding.promoImage.load(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGPlanPromo) {
                        placeholder(R.drawable.placeholder_image)
                        error(R.drawable.placeholder_image)
                    }
                }
            } else if (targetPlanType.equals("POSTPAID", ignoreCase = true)) {
                if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.planUpgradeAndConversionFeature != null && !TextUtils.isEmpty(
                        AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.postpaidPlanPromo
                    )
                ) {
                    binding.promoImage.load(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.postpaidPlanPromo) {
                        placeholder(R.drawable.placeholder_image)
                        error(R.drawable.placeholder_image)
                    }
                }
            } else {
                if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.planUpgradeAndConversionFeature != null && !TextUtils.isEmpty(
                        AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.prepaidPlanPromo
                    )
                ) {
                    binding.promoImage.load(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.prepaidPlanPromo) {
                        placeholder(R.drawable.placeholder_image)
                        error(R.drawable.placeholder_image)
                    }
                }
            }

            // The POSTPAID check is case-insensitive. Every other plan type, including an empty
            // one, gets the conversion message.
            if (targetPlanType.equals("POSTPAID", ignoreCase = true)) {
                binding.messageText.text = getString(R.string.plan_upgrade_success_msg)
            } else {
                binding.messageText.text = getString(R.string.plan_conversion_success_msg)
            }
            binding.targetPlanName.text = planUpgradeAndConversion.targetDisplayPlanName
            binding.currentPlanName.text = planUpgradeAndConversion.currentRunningPlanName
            // The label and the name both show the target display name.
            binding.targetPlanLabel.text = planUpgradeAndConversion.targetDisplayPlanName
            if (planUpgradeAndConversion.eSim) {
                binding.esimText.text = getString(R.string.e_sim_details)
            } else {
                binding.esimText.text = getString(R.string.plan_details)
            }
            val displayPricings: ArrayList<DisplayPricing> = ArrayList<DisplayPricing>()
            val parentDisPricing: ArrayList<DisplayPricing> = ArrayList<DisplayPricing>()
            // The MSISDN row always comes first. Its value is null when accountInfoList is null.
            displayPricings.add(DisplayPricing(getString(R.string.msisdn), planUpgradeAndConversion.accountInfoList?.msisdn, false))
            // Pricing entries are added only when division is exactly "Plan Conversion", and case
            // must match. Non-parent entries keep their order and come right after the MSISDN row.
            // Parent entries are held back and placed at the end: for example [A(parent), B, C]
            // becomes [MSISDN, B, C, A].
            if ((planUpgradeAndConversion.division.equals("Plan Conversion", ignoreCase = false))) {
                if (!planUpgradeAndConversion.displayPricingList.isNullOrEmpty()) {
                    val displayPricingList = planUpgradeAndConversion.displayPricingList
                    if (displayPricingList != null) {
                        for (displayPricing in displayPricingList) {
                            if (displayPricing.parentFlag) {
                                parentDisPricing.add(displayPricing)
                            } else {
                                displayPricings.add(displayPricing)
                            }
                        }
                    }
                    displayPricings.addAll(parentDisPricing)
                }
            }
            // The container is cleared before rows are added, as in showPaymentDetails.
            binding.pricingContainer.removeAllViews()
            val pricingInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in displayPricings.indices) {
                val rowView = pricingInflater.inflate(R.layout.planupgrade_and_conversion_success_view, null)
                val titleTV = ViewUtils.findView(rowView, R.id.titleText) as AppCompatTextView
                val amountTV = rowView.findViewById<View>(R.id.amountText) as AppCompatTextView
                titleTV.text = displayPricings.get(i).priceDisplayName
                amountTV.text = displayPricings.get(i).priceValue
                // The styling applies only to Plan Conversion. Parent rows get a large
                // regular-weight red value; all other rows, including MSISDN (whose flag is
                // false), get a regular-size semibold black value. In other divisions, rows keep
                // the layout's default style.
                if ((planUpgradeAndConversion.division.equals("Plan Conversion", ignoreCase = false))) {
                    if (displayPricings.get(i).parentFlag) {
                        amountTV.typeface = ResourcesCompat.getFont(this, R.font.source_sans_pro_regular)
                        amountTV.setTextColor(ContextCompat.getColor(this, R.color.red_EA001E))
                        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_large))
                        amountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_large))
                    } else {
                        amountTV.typeface = ResourcesCompat.getFont(this, R.font.source_sans_pro_semibold)
                        amountTV.setTextColor(ContextCompat.getColor(this, R.color.black))
                        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_regular))
                        amountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_regular))
                    }
                }
                binding.pricingContainer.addView(rowView)
            }
            // Payment details are shown only when this extra is present and casts correctly. If
            // the cast fails, the error is printed and the card stays as the layout defines it.
            if (intent.hasExtra("payment_success_data")) {
                try {
                    val responsePaymentSuccess = intent.getParcelableExtra<Parcelable>("payment_success_data") as ResponsePaymentSuccess
                    showPaymentDetails(responsePaymentSuccess)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Back navigation returns RESULT_OK, the same result as the on-screen close actions, so
        // the caller sees the same outcome whichever way the user leaves.
        onBackPressedDispatcher.addCallback(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Clicks are told apart by comparing the view with the bound views. Clicks on any other view
     * are ignored.
     */
    override fun onClick(view: View) {
        if (view == binding.row.actionLayout) {
            setResult(RESULT_OK)
            finish()
        } else if (view == binding.closeButton) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
