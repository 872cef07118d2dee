/*
 * Shows the confirmation screen after a supplementary line order, filling it from two intent
 * extras and from global AppConfig values. onCreate inflates the binding, then setupViews wires
 * the toolbar and buttons and calls loadIntentExtras, populateHeader and populateOrderDetails in
 * that order, since the last two read the registrationDetails and purchaseResponse fields that the
 * first sets. Whether the user chose an eSIM decides which panels and buttons are visible and
 * whether a delivery date row is listed. Leaving by back, Done or Close all goes through
 * onBackPressed, which returns RESULT_OK to the caller.
 */
package my.yes.myyes4g

import C9.AppConfig
import N2.c_2
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ImageLoadUtils
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import x9.SupplementaryLineSuccessBinding

class SupplementaryLineSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: SupplementaryLineSuccessBinding
    private var purchaseResponse: ResponseCreateSupplementaryPlanOrder? = null
    /**
     * Starts as an empty default so later reads need no null check when the extra is missing.
     */
    private var registrationDetails = SupplementaryPlanRegistrationDetails()
    private var dateFormatHelper = DateFormatter()

    private fun loadIntentExtras() {
        intent?.let { intent ->
            try {
                if (intent.hasExtra("supplementary_plan_order_details")) {
                    // The !! throws if the extra is present but null, and the catch below then
                    // keeps the default instance.
                    registrationDetails =
                        intent.getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
                }

                // If this extra is absent, purchaseResponse stays null and the order number views
                // show nothing.
                if (intent.hasExtra("supplementary_plan_purchase_response_data")) {
                    purchaseResponse =
                        intent.getParcelableExtra("supplementary_plan_purchase_response_data")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun populateHeader() {
        // Account type is compared ignoring case, so "postpaid" also picks the postpaid title.
        val isPostPaid = UserSession.getInstance().accountType.equals("POSTPAID", true)

        if (isPostPaid) {
            binding.tvSuccessTitle.text = getString(R.string.supplementary_line_title_added_ba)
        } else {
            binding.tvSuccessTitle.text = getString(R.string.supplementary_line_title_added)
        }

        binding.tvSuccessMessage.text = getString(R.string.packs_hold_your_sim_to_waive_additional_device_charge)


        // Returning here skips only the plan image, because the title and message are already set.
        if (!ImageLoadUtils.canLoadImages()) {
            return
        }

        //Load image
        try {
            // The image URL comes from AppConfig, not from the intent extras.
            var imageUrl = AppConfig.supplementaryPlanDetails.supplementaryPlan.planThumbImage


            // c_2 options built with the default drawable are applied to the Glide request below.
            var requestOptionsThumb = (c_2().W(R.drawable.ic_default_image) as c_2)
                .g(R.drawable.ic_default_image)

            Glide.with(this)
                .load(imageUrl)
                .apply(requestOptionsThumb)
                .into(binding.ivPlanImage)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun populateOrderDetails() {
        //Order number
        binding.tvOrderNumber.text = purchaseResponse?.getOrderNumber()

        //Plan name
        binding.tvPlanName.text = registrationDetails.supplementaryPlan?.planName

        // For eSIM the delivery address and Done button are hidden and the mobile number,
        // instructions and note are shown. For a physical SIM the instructions are hidden and
        // Done, delivery info and the address are shown, with the address parts joined by commas
        // and ending in MALAYSIA.
        if (registrationDetails.isESimSelectedByUser) {
            //Register SIM
            binding.tvRegisterSim.text = getString(R.string.btu_mobile_number_register_sim)

            //Hide delivery address
            binding.layoutDeliveryAddress.visibility = View.GONE

            binding.tvMobileNumberLabel.visibility = View.VISIBLE
            binding.tvMobileNumber.visibility = View.VISIBLE

            binding.tvMobileNumber.text = registrationDetails.msisdn

            binding.btnDone.visibility = View.GONE

            binding.layoutEsimInstructions.visibility = View.VISIBLE
            binding.layoutEsimNote.visibility = View.VISIBLE
        } else {
            binding.layoutEsimInstructions.visibility = View.GONE

            binding.btnDone.visibility = View.VISIBLE
            binding.layoutDeliveryInfo.visibility = View.VISIBLE

            binding.tvRegisterSim.text = getString(R.string.universalanyrewards_msg2)

            //Show address panel
            binding.layoutDeliveryAddress.visibility = View.VISIBLE

            //Address
            var fullAddress = registrationDetails.address + "," +
                    registrationDetails.city + "," +
                    registrationDetails.state + "," +
                    registrationDetails.postalCode + ", MALAYSIA"
            binding.tvDeliveryAddress.text = fullAddress
        }

        //Populate price list
        var priceList: MutableList<DisplayPricing> = mutableListOf<DisplayPricing>()

        // Rows are shown in insertion order: plan price, order ID, the optional delivery date,
        // then a fixed final row.
        priceList.add(DisplayPricing(
            getString(R.string.universalanyrewards_msg13),
            GeneralUtils.formatPrice(AppConfig.planPrice),
            false
        ))


        //Order number
        priceList.add(DisplayPricing(
            getString(R.string.universalanyrewards_order_id),
            purchaseResponse?.orderNumber,
            false
        ))

        try {
            // TextUtils.isEmpty treats null as empty, so both dates must be present before
            // toString is called on them. eSIM orders never get this row.
            if (!TextUtils.isEmpty(purchaseResponse?.deliveryFromDate) &&
                !TextUtils.isEmpty(purchaseResponse?.deliveryToDate) &&
                !registrationDetails.isESimSelectedByUser
            ) {
                // Each date is reparsed from day/month/year into weekday, month and day, and the
                // two are joined as a range with " - ". If parsing throws, the catch drops only
                // this row and the remaining rows are still added.
                priceList.add(
                    DisplayPricing(
                        getString(R.string.universalanyrewards_delivery_date),
                        dateFormatHelper.format(
                            purchaseResponse?.deliveryFromDate.toString(),
                            "dd/MM/yyyy",
                            "EEE, MMM dd"
                        ) + " - " +
                                dateFormatHelper.format(
                                    purchaseResponse?.deliveryToDate.toString(),
                                    "dd/MM/yyyy",
                                    "EEE, MMM dd"
                                ),
                        false
                    )
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        priceList.add(DisplayPricing(
            getString(R.string.universalanyrewards_msg3),
            getString(R.string.universalanyrewards_msg20),
            false
        ))

        //Attach price list to view
        binding.layoutPaymentDetails.removeAllViews()

        // The container was cleared just above, so running this again does not duplicate rows.
        val vi = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in 0 until priceList.size) {
            // Inflated without a parent, then attached by addView at the end of the loop.
            val v = vi.inflate(R.layout.item_payment_details, null)
            val priceNameTextView = v.findViewById<AppCompatTextView>(R.id.price_name)
            val priceValueTextView = v.findViewById<AppCompatTextView>(R.id.price_value)

            priceNameTextView.text = priceList[i].priceDisplayName
            priceValueTextView.text = priceList[i].priceValue

            // Every row built above passes false, so each row currently takes the book font, black
            // text and medium size branch.
            if (priceList[i].parentFlag) {
                priceValueTextView.typeface =
                    ResourcesCompat.getFont(this, R.font.gothamtt_medium)

                priceValueTextView.setTextColor(ContextCompat.getColor(this, R.color.yes_purple))

                // Unit 0 is pixels, which matches getDimension because it already returns pixels,
                // so the size is not scaled twice.
                priceNameTextView.setTextSize(0, resources.getDimension(R.dimen.text_big))
                priceValueTextView.setTextSize(0, resources.getDimension(R.dimen.text_big))
            } else {
                priceValueTextView.typeface =
                    ResourcesCompat.getFont(this, R.font.gothamtt_book)
                priceValueTextView.setTextColor(Color.BLACK)

                priceNameTextView.setTextSize(
                    0,
                    resources.getDimension(R.dimen.text_medium)
                )
                priceValueTextView.setTextSize(
                    0,
                    resources.getDimension(R.dimen.text_medium)
                )
            }

            //Append view to price list
            binding.layoutPaymentDetails.addView(v)
        }
    }
    private fun setupViews() {
        binding.layoutToolbar.layoutBack.visibility = View.VISIBLE
        binding.layoutToolbar.ivBack.setImageResource(R.drawable.ic_back_arrow)
        binding.layoutToolbar.layoutBack.setOnClickListener(this)

        binding.layoutToolbar.tvToolbarTitle.text = getString(R.string.additional_devices_confrim_header)

        binding.btnDone.setOnClickListener(this)
        binding.btnEsimAction.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)

        // Extras must load before the populate calls, since those read the fields set here.
        loadIntentExtras()
        populateHeader()
        populateOrderDetails()
    }

    override fun onBackPressed() {
        // Setting the result before super means the caller receives RESULT_OK on every exit that
        // passes through here.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Views are matched by identity. Back, Done and Close all end in onBackPressed, while the eSIM
     * action goes to proceedToNextStep.
     */
    override fun onClick(view: View?) {
        when {
            view === binding.layoutToolbar.layoutBack -> {
                onBackPressed()
            }

            view === binding.btnDone -> {
                onBackPressed()
            }

            view === binding.btnClose -> {
                onBackPressed()
            }

            view === binding.btnEsimAction -> {
                proceedToNextStep()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews, because the lateinit field throws if it
        // is read earlier.
        binding = SupplementaryLineSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once at creation.
        GeneralUtils.setup(this, binding.layoutToolbar.toolbarContainer)
    }
}
