/*
 * Shows the confirmation screen after a supplementary line order is placed. In onCreate it reads
 * the registration details and the order response from Intent extras and fills in the header, plan
 * image and plan name. It then switches between an eSIM layout and a delivery-address layout, and
 * builds an ordered list of label/value pairs that it inflates as rows into planContainer. The
 * back, close and done clicks all return RESULT_OK and finish, while the home click navigates
 * home. The lateinit binding must be set in onCreate before onClick or onResume can read it.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.toolbarTitle
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import unnamed.AppConfig
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.Analytics
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.SupplementaryLineSuccessBinding
import unnamed.ViewUtils

class SupplementaryLineSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: SupplementaryLineSuccessBinding
    /**
     * Starts as an empty instance so later property reads still work when the extra is absent; it
     * is replaced only when the extra exists and parses.
     */
    private var registrationDetails = SupplementaryPlanRegistrationDetails()
    /**
     * Stays null when the extra is missing or reading it throws, so every read below uses safe
     * calls, and a TextView given null shows nothing.
     */
    private var orderResponse: ResponseCreateSupplementaryPlanOrder? = null
    private val dateFormatter = DateFormatter

    companion object {
        const val planUpgradeAndConversion = 0
    }

    /**
     * Views are matched by identity; the back, close and done clicks all end with RESULT_OK and
     * finish, home calls navigateToHome, and any other view is ignored.
     */
    override fun onClick(v: View) {
        if (v === binding.row.backButton) {
            setResult(RESULT_OK)
            finish()
        } else if (v === binding.closeButton) {
            setResult(RESULT_OK)
            finish()
        } else if (v === binding.doneButton) {
            setResult(RESULT_OK)
            finish()
        } else if (v === binding.homeButton) {
            navigateToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set first because every later step, plus onClick and onResume, reads this
        // lateinit property.
        binding = SupplementaryLineSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set up toolbar
        binding.row.backButton.visibility = View.VISIBLE
        binding.row.backIcon.setImageResource(R.drawable.ic_arrow_back_black)
        binding.row.backButton.setOnClickListener(this)
        binding.row.toolbarTitle.text = getString(R.string.congrats)
        binding.homeButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)

        // Get registration details from Intent
        if (intent != null) {
            // A null parcel on the first extra makes !! throw; the exception is caught,
            // registrationDetails keeps its default and the second extra is then not read.
            try {
                if (intent.hasExtra("supplementary_plan_order_details")) {
                    registrationDetails = intent.getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
                }
                if (intent.hasExtra("supplementary_plan_purchase_response_data")) {
                    orderResponse = intent.getParcelableExtra("supplementary_plan_purchase_response_data")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val customerType = accountType

        // Any account type other than POSTPAID, in any letter case and including empty, gets the
        // prepaid label.
        if (customerType.equals("POSTPAID", ignoreCase = true)) {
            binding.planTypeText.text = getString(R.string.app_name_postpaid)
        } else {
            binding.planTypeText.text = getString(R.string.app_name_prepaid)
        }

        binding.subtitleText.text = getString(R.string.addon_line_request_received)
        // The thumbnail is loaded only when the flag is on, and the same drawable serves as
        // placeholder and error image, so a failed load still shows it.
        if (FeatureFlags.isSupplementaryPlanEnabled()) {
            try {
                val logoUrl = AppConfig.serverStatus.supplementaryPlan?.planThumbImage
                binding.planThumbImage.load(logoUrl) {
                    placeholder(R.drawable.frame1395)
                    error(R.drawable.frame1395)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.orderNumberText.text = orderResponse?.orderNumber
        binding.planNameText.text = registrationDetails.supplementaryPlan?.planName
        // eSIM orders show the MSISDN and the eSIM layout and hide the details card and close
        // button; physical SIM orders instead show the delivery address card and the close button.
        if (registrationDetails.isESimSelectedByUser) {
            binding.activationText.text = getString(R.string.active_upon_scan)
            binding.detailsCard.visibility = View.GONE
            binding.msisdnLabel.visibility = View.VISIBLE
            binding.msisdnText.visibility = View.VISIBLE
            binding.msisdnText.text = registrationDetails.msisdn
            binding.closeButton.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.eSimLayout.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.addressLayout.visibility = View.VISIBLE
            binding.activationText.text = getString(R.string.event)
            binding.detailsCard.visibility = View.VISIBLE
            // Kotlin string concatenation prints a null part as the text "null", and the parts are
            // joined with commas in a fixed order ending in MALAYSIA.
            binding.addressText.text = registrationDetails.address + "," +
                    registrationDetails.city + "," +
                    registrationDetails.state + "," +
                    registrationDetails.postalCode + ", MALAYSIA"
        }
        // Rows appear in insertion order: customer name, acknowledgement number, an optional
        // estimated delivery, then report status; every row here passes false as its flag.
        val displayPricingList = ArrayList<DisplayPricing>()
        displayPricingList.add(
            DisplayPricing(
                getString(R.string.plan_thank_you_email_text),
                EdgeToEdgeHelper.formatName(
                    PrefUtils.readString(
                        MyYes4G.instance,
                        "customer_name"
                    )
                ), false
            )
        )
        displayPricingList.add(
            DisplayPricing(
                getString(R.string.acknowledgement_number),
                orderResponse?.orderNumber, false
            )
        )

        // Wrapping only this block means a date that convertDate cannot parse drops the delivery
        // row without affecting the other rows.
        try {

            // The delivery row needs both dates to be non-empty and a physical SIM; each date is
            // rewritten from dd/MM/yyyy into the EEE, MMM dd pattern and the two are joined with "
            // - ".
            if (!TextUtils.isEmpty(orderResponse?.deliveryFromDate) && !TextUtils.isEmpty(
                    orderResponse?.deliveryToDate
                ) && !registrationDetails.isESimSelectedByUser
            ) {
                displayPricingList.add(
                    DisplayPricing(
                        getString(R.string.estimated_delivery),
                        dateFormatter.convertDate(
                            orderResponse?.deliveryFromDate.toString(),
                            "dd/MM/yyyy",
                            "EEE, MMM dd"
                        ) + " - " +
                                dateFormatter.convertDate(
                                    orderResponse?.deliveryToDate.toString(),
                                    "dd/MM/yyyy",
                                    "EEE, MMM dd"
                                ),
                        false
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        displayPricingList.add(
            DisplayPricing(
                getString(R.string.report_status),
                getString(R.string.received_txt),
                false
            )
        )
        // Refresh Plan Container
        binding.planContainer.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (planTextView in displayPricingList) {
            // Inflating with a null parent discards the row root's XML layout params, so addView
            // gives it the container's default params.
            val billViewsView = inflater.inflate(R.layout.bill_views, null)
            val planTitle = ViewUtils.findView(
                billViewsView,
                R.id.planTitle
            ) as AppCompatTextView
            val planValue = billViewsView.findViewById<View>(R.id.planValue) as AppCompatTextView
            planTitle.text = planTextView.priceDisplayName
            planValue.text = planTextView.priceValue
            // A flagged row gets a green semi-bold value at sp_2 size, and any other row gets a
            // black regular value at custom_13_sp size; both labels take the same size as their
            // values.
            if (planTextView.parentFlag) {
                planValue.typeface = ResourcesCompat.getFont(this, R.font.inter_semi_bold)
                planValue.setTextColor(ContextCompat.getColor(this, R.color.green))
                val textSize = resources.getDimension(R.dimen.sp_2)
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, and passing
                // that value as sp would scale it a second time.
                planTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                planValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            } else {
                planValue.typeface = ResourcesCompat.getFont(this, R.font.inter_regular)
                planValue.setTextColor(Color.BLACK)
                val textSize = resources.getDimension(R.dimen.custom_13_sp)
                planTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                planValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            binding.planContainer.addView(billViewsView)
        }
        // This is sent on every onCreate, so recreating the activity sends it again.
        Analytics.pushSimpleEvent("myyes-supplementary-success")

        // Handle back button press
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this, 22))
    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied to the toolbar on each resume rather than once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.row.toolbarLayout)
    }
}
