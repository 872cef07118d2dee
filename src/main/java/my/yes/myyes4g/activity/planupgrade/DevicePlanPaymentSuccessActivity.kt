/*
 * Shows the confirmation screen after a device-and-plan payment. onCreate binds the layout and
 * loads the stored PlanUpgradeAndConversion into planUpgrade. It then fills the device summary,
 * builds a pricing list and, when the intent carries payment_success_data, a list of payment
 * details. planUpgrade is shared state read by populateDeviceSummary and showPaymentDetails, so it
 * must be loaded before either runs, and onCreate keeps that order. Both lists are rebuilt by
 * clearing their container and inflating one row_detail_lower_case row per entry. The Done button
 * and back navigation both finish the screen, but only the button sets RESULT_OK.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.esim.EsimInstallationGuidePopupActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger as ErrorUtils
import unnamed.PaymentActivityBinding
import unnamed.RowViewBinding

/**
 * Acts as its own View.OnClickListener, so onClick receives the Done button clicks registered in
 * onCreate.
 */
class DevicePlanPaymentSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only after every required view lookup succeeds; reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PaymentActivityBinding
    /**
     * Starts as a default instance and is replaced by the copy from PrefUtils in onCreate; if that
     * load throws, the pricing rows are built from this default.
     */
    var planUpgrade = PlanUpgradeAndConversion()
    /**
     * Used by showPaymentDetails to reformat the transaction date.
     */
    val dateFormatter = DateFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views; a missing required view aborts with its resource name
        val rootView = layoutInflater.inflate(2131558464, null, false)
        // Each failed lookup below does `return missingView(...)`, which ends onCreate before
        // binding is assigned; the failure message carries the resource name of the missing view.
        fun missingView(id: Int) {
            ErrorUtils.fail("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }

        // Lookups whose result is not kept only check that the view exists in the layout.
        ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131361846) ?: return missingView(2131361846)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361847) ?: return missingView(2131361847)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361984) ?: return missingView(2131361984)
        val doneButton = ViewBindings.findChildViewById<MaterialButton>(rootView, 2131362013)
            ?: return missingView(2131362013)
        ViewBindings.findChildViewById<CoordinatorLayout>(rootView, 2131362210) ?: return missingView(2131362210)
        ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131362420) ?: return missingView(2131362420)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362421) ?: return missingView(2131362421)
        ViewBindings.findChildViewById<Guideline>(rootView, 2131362498) ?: return missingView(2131362498)
        ViewBindings.findChildViewById<View>(rootView, 2131362549) ?: return missingView(2131362549)
        val deviceImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131362770)
            ?: return missingView(2131362770)
        ViewBindings.findChildViewById<CustomRelativeLayout>(rootView, 2131363066) ?: return missingView(2131363066)
        // The cast requires the inflated root to be a LinearLayout; any other root type throws
        // ClassCastException.
        val root = rootView as LinearLayout
        val summaryContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363085)
            ?: return missingView(2131363085)
        val paymentCard = ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131363090)
            ?: return missingView(2131363090)
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131363609)
            ?: return missingView(2131363609)
        // The toolbar gets its own binding so its title and view are reached through
        // binding.rowBinding.
        val rowBinding = RowViewBinding.bind(toolbarView)
        ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131363616) ?: return missingView(2131363616)
        val pricingContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363628)
            ?: return missingView(2131363628)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363737) ?: return missingView(2131363737)
        val colorName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363738)
            ?: return missingView(2131363738)
        val deviceName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363796)
            ?: return missingView(2131363796)
        val summaryDeviceName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363910)
            ?: return missingView(2131363910)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363927) ?: return missingView(2131363927)
        val orderIdText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363961)
            ?: return missingView(2131363961)
        val planName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131363997)
            ?: return missingView(2131363997)
        val contractType = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364110)
            ?: return missingView(2131364110)
        val targetPlanName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364115)
            ?: return missingView(2131364115)
        val installationNote = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364116)
            ?: return missingView(2131364116)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364185) ?: return missingView(2131364185)
        val capacityName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364186)
            ?: return missingView(2131364186)

        // Arguments are positional, so their order must match PaymentActivityBinding's
        // constructor; swapping two views of the same type would still compile but fill the wrong
        // fields.
        binding = PaymentActivityBinding(
            root, doneButton, deviceImage, summaryContainer, paymentCard, rowBinding, pricingContainer,
            colorName, deviceName, summaryDeviceName, orderIdText, planName, contractType, targetPlanName,
            installationNote, capacityName
        )
        setContentView(root)
        // The toolbar title is set from a string resource rather than read from the intent.
        binding.rowBinding.toolbarTitle.text = getString(R.string.pay_now)
        binding.doneButton.setOnClickListener(this)

        // Everything in this block runs only when the activity has an intent; the back callback
        // below is registered either way.
        intent?.let { intent ->
            try {
                // Loading and the device summary share one try, so a failure in either is printed
                // and the screen carries on with whatever planUpgrade holds at that point.
                planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance!!)
                populateDeviceSummary()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Rows are collected in display order: mobile number, each pricing component, amount
            // payable, then total. Only the total passes true as the last argument, which later
            // styles it bold and larger.
            val pricingList = mutableListOf<DisplayPricing>()
            // A null accountInfoList yields a null value for the mobile number row.
            pricingList.add(DisplayPricing(getString(R.string.mobile_no), planUpgrade.accountInfoList?.msisdn, false))

            if (!planUpgrade.pricingComponentList.isNullOrEmpty()) {
                planUpgrade.pricingComponentList?.forEach {
                    // A component whose name equals the R.string.sst text, ignoring case, gets a
                    // minus prefix. For example, a value of 6.00 shows as "- RM 6.00", while any
                    // other component with value 100 shows as "RM 100".
                    val currencyPrefix = if (it.pricingComponentName.equals(getString(R.string.sst), true)) "- RM" else "RM"
                    pricingList.add(DisplayPricing(it.pricingComponentName, "$currencyPrefix ${it.pricingComponentValue}", false))
                }
            }

            pricingList.add(DisplayPricing(getString(R.string.text_amount_payable), "RM ${planUpgrade.totalSstAmount}", false))
            pricingList.add(DisplayPricing(getString(R.string.text_total), "RM ${planUpgrade.grandTotalAmount}", true))

            // Cleared first so rows are not duplicated if this code runs again on the same
            // container.
            binding.pricingContainer.removeAllViews()
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (i in pricingList.indices) {
                // Inflated with a null parent and then added with addView, so the container's
                // default layout params apply.
                val view: View = inflater.inflate(R.layout.row_detail_lower_case, null)

                val tvHeading: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_heading)!!
                val tvValue: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_value)!!
                // This one component name, compared ignoring case, is relabelled for display;
                // every other name is shown as it stands.
                if (pricingList[i].priceDisplayName.equals("Postpaid Device Upfront Payment", true)) {
                    tvHeading.text="Device Deposit"
                } else {
                    tvHeading.text = pricingList[i].priceDisplayName
                }

                tvValue.text = pricingList[i].priceValue
                // The flagged row, here only the total, gets bold black text at font_size_20;
                // every other row uses regular text_color at font_size_16.
                if (pricingList[i].parentFlag) {
                    tvValue.typeface = ResourcesCompat.getFont(this, R.font.montserrat_bold)
                    tvValue.setTextColor(ContextCompat.getColor(this, R.color.black))

                    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                    // being scaled a second time.
                    tvHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_20))
                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_20))
                } else {
                    tvValue.typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular)
                    tvValue.setTextColor(ContextCompat.getColor(this, R.color.text_color))

                    tvHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_16))
                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_size_16))
                }

                binding.pricingContainer.addView(view)
            }

            // Show payment details
            if (intent.hasExtra("payment_success_data")) {
                try {
                    // A null extra makes the `!!` throw; the catch only prints it, so the payment
                    // section is left unfilled.
                    val paymentData = intent.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")
                    showPaymentDetails(paymentData!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Back finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED, unlike the Done button.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the edge-to-edge handling for the toolbar view is applied again
        // each time the screen returns.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rowBinding.toolbarView)
    }

    fun populateDeviceSummary() {
        // Device image
        val imageLoader = SingletonImageLoader.get(binding.deviceImage.context)
        val imageRequest = ImageRequest.Builder(binding.deviceImage.context)
            .data(planUpgrade.selectedDeviceImgPathCDN)
            .target(binding.deviceImage)
            .build()
        imageLoader.enqueue(imageRequest)
        binding.deviceName.text = planUpgrade.selectedDeviceNameCDN
        binding.planName.text = planUpgrade.displayPlanNameCDN

        // Summary section
        binding.summaryDeviceName.text = planUpgrade.selectedDeviceNameCDN
        // An empty or null colour or capacity shows "-" instead of a blank field.
        binding.colorName.text = if (!planUpgrade.selectedDeviceColorNameCDN.isNullOrEmpty()) planUpgrade.selectedDeviceColorNameCDN else "-"
        binding.capacityName.text = if (!planUpgrade.selectedDeviceCapacityCDN.isNullOrEmpty()) planUpgrade.selectedDeviceCapacityCDN else "-"
        binding.targetPlanName.text = planUpgrade.targetPlanName
        binding.contractType.text = planUpgrade.contractTypeCDN

        // The eSIM guide opens only for an eSIM order placed by someone who is not already an eSIM
        // user; it starts from onCreate, on top of this screen.
        if (planUpgrade.eSim && !planUpgrade.eSimUser) {
            val intent = Intent(this@DevicePlanPaymentSuccessActivity, EsimInstallationGuidePopupActivity::class.java)
            startActivity(intent)
        }

        // The note text depends only on the eSim flag, not on eSimUser.
        binding.installationNote.text = if (planUpgrade.eSim) {
            getString(R.string.installed_order)
        } else {
            getString(R.string.installed_delivery)
        }
    }

    fun showPaymentDetails(paymentData: ResponsePaymentSuccess) {
        // The card is revealed only when payment data was parsed, which is the only path that
        // calls this method from onCreate.
        binding.paymentCard.visibility = View.VISIBLE

        // Set Order ID
        binding.orderIdText.text = paymentData.orderId

        // Order ID, account number and payment type are always listed; date, approval code and
        // address appear only when their conditions hold.
        val paymentList = mutableListOf<PaymentDetails>()
        paymentList.add(PaymentDetails(getString(R.string.text_order_id), paymentData.orderId))
        paymentList.add(PaymentDetails(getString(R.string.account_number), paymentData.accountNumber))

        // Format the transaction date for display
        if (!TextUtils.isEmpty(paymentData.transactionDate) && !paymentData.transactionDate.equals("-", true)
        ) {

            val formattedDate = dateFormatter.convertDateFormat(
                paymentData.transactionDate,
                "dd/MM/yyyy hh:mm:ss",
                "dd MMM yyyy hh:mm:ss"
            )
            paymentList.add(PaymentDetails(getString(R.string.date), formattedDate))
        }

        paymentList.add(PaymentDetails(getString(R.string.payment_type), paymentData.paymentType))
        // The approval code row is added only when the code is non-empty.
        if (!TextUtils.isEmpty(paymentData.approvalCode)) {
            paymentList.add(
                PaymentDetails(getString(R.string.approval_code), paymentData.approvalCode)
            )
        }

        // The delivery address is listed only when a SIM or a device has to be supplied.
        if (planUpgrade.simRequired || planUpgrade.deviceRequired) {
            // Parts are joined with commas and no spaces, then a fixed country suffix is appended.
            val addressStr = "${planUpgrade.addressLine},${planUpgrade.city},${planUpgrade.state},${planUpgrade.postalCode}, MALAYSIA"

            paymentList.add(PaymentDetails(getString(R.string.text_address), addressStr))
        }

        // Populate payment details
        binding.summaryContainer.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in paymentList.indices) {
            val view: View = inflater.inflate(R.layout.row_detail_lower_case, null)

            val tvHeading: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_heading)!!
            val tvValue: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_value)!!

            tvHeading.text = paymentList[i].paymentTitle
            tvValue.text = paymentList[i].paymentValue
            tvHeading.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.font_size_16)
            )
            tvValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.font_size_16)
            )
            binding.summaryContainer.addView(view)
        }
    }

    override fun onClick(v: View?) {
        // Compared against the bound Done button, so clicks from any other view are ignored.
        if (v == binding.doneButton) {
            // RESULT_OK tells the calling activity the user confirmed this screen, which back
            // navigation does not.
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
