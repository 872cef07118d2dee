/*
 * Shows the confirmation screen after a SIM replacement order. onCreate inflates the layout,
 * checks that each required view id exists, wraps the views in a binding and reads the order
 * response and order request parcelables from the intent. refreshUi then picks eSIM or
 * physical-SIM wording and builds two lists of DisplayPricing entries, one for charges and one for
 * the order summary. It inflates one row_three_column per entry into the matching container. The
 * two order fields are shared state that refreshUi reads, so they must be filled from the intent
 * before it runs. The toolbar button and the done button both finish with RESULT_OK.
 */
package my.yes.myyes4g.activity.simreplacement

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.CrmFeedbackBinding
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.ViewFinder

class SimReplacementSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate only when every looked-up view exists. onResume and refreshUi read it, so
     * both depend on that lookup having succeeded.
     */
    private lateinit var binding: CrmFeedbackBinding

    /**
     * Starts as a default object so refreshUi has something to read when the intent has no
     * matching extra; it is replaced only when the extra is present.
     */
    private var orderResponse: ResponseCreateOrder =
        ResponseCreateOrder()

    /**
     * Replaced from the intent the same way as orderResponse. eSimSelected, the package name, the
     * MSISDN and the address parts all come from here.
     */
    private var orderRequest: CreateOrderForSimReplacement =
        CreateOrderForSimReplacement()

    private val dateFormatter = DateFormatter

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflated with no parent; this view is later passed to setContentView as the root.
        val view = layoutInflater.inflate(R.layout.activity_sim_replacement_success, null, false)

        // Id of the view being looked up; reported when the layout lacks it
        var missingId = R.id.cl_delivery_info
        // Each lookup casts to a nullable type and leaves the labelled block on null, so missingId
        // still holds the id that failed. For example, if ll_order_details is absent, the block
        // exits with missingId = R.id.ll_order_details and the error at the end reports that name.
        // The success path returns from onCreate inside the block, so the report runs only on
        // failure.
        run lookup@{
            val deliveryInfoLayout = ViewFinder.findView(view, missingId) as ConstraintLayout? ?: return@lookup
            missingId = R.id.ll_order_details
            // Lookups whose result is discarded only check that the view exists; they are not kept
            // in the binding.
            ViewFinder.findView(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.coordinator_layout
            ViewFinder.findView(view, missingId) as CoordinatorLayout? ?: return@lookup
            missingId = R.id.guideline
            ViewFinder.findView(view, missingId) as Guideline? ?: return@lookup
            missingId = R.id.divider
            ViewFinder.findView(view, missingId) as View? ?: return@lookup
            missingId = R.id.iv_sim_type
            val iconImage = ViewFinder.findView(view, missingId) as AppCompatImageView? ?: return@lookup
            missingId = R.id.iv_success
            ViewFinder.findView(view, missingId) as AppCompatImageView? ?: return@lookup
            missingId = R.id.iv_success_background
            ViewFinder.findView(view, missingId) as AppCompatImageView? ?: return@lookup
            missingId = R.id.rl_content
            ViewFinder.findView(view, missingId) as CustomRelativeLayout? ?: return@lookup
            // The root is cast directly rather than looked up, so the layout's root element must
            // be a LinearLayout.
            val rootLayout = view as LinearLayout
            missingId = R.id.ll_charges
            val chargesLayout = ViewFinder.findView(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findView(view, missingId) as View? ?: return@lookup
            // The toolbar is wrapped in its own binding, which supplies the title, back button,
            // back icon and header view used below and in onResume.
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            missingId = R.id.card_order_summary
            ViewFinder.findView(view, missingId) as MaterialCardView? ?: return@lookup
            missingId = R.id.ll_summary
            val summaryLayout = ViewFinder.findView(view, missingId) as LinearLayout? ?: return@lookup
            missingId = R.id.tv_description
            val descriptionView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_order_number
            val orderNumberView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_order_number_label
            ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_package_name
            val packageNameView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_payment_details_label
            ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_subtitle
            val subtitleView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_msisdn
            val msisdnView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_title
            val titleView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_title_label
            ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_done
            val doneView = ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_charges_label
            ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_summary_label
            ViewFinder.findView(view, missingId) as AppCompatTextView? ?: return@lookup

            // The thirteen views are passed positionally, so this order must match the binding's
            // constructor.
            binding = CrmFeedbackBinding(
                rootLayout, deliveryInfoLayout, iconImage, chargesLayout, toolbarBinding,
                summaryLayout, descriptionView, orderNumberView, packageNameView, subtitleView,
                msisdnView, titleView, doneView
            )
            // The content view is set only after every lookup has passed; on the failure path the
            // activity never gets a content view.
            setContentView(rootLayout)

            binding.rowBinding.titleText.setText(
                getString(R.string.home_title_sim_replacement)
            )

            binding.rowBinding.backButton.setVisibility((View.VISIBLE))
            binding.rowBinding.backIcon.setImageResource(R.drawable.ic_reload)

            // The toolbar button and the done button share this activity as listener, and onClick
            // tells them apart by identity.
            binding.rowBinding.backButton.setOnClickListener(this)

            binding.doneButton.setOnClickListener(this)

            // Both extras are optional. If an extra is present but getParcelableExtra returns
            // null, the !! throws and the catch skips refreshUi, leaving the layout's default
            // contents.
            intent?.let {
                try {
                    if (it.hasExtra("sim_replacement_order_details")) {

                        orderResponse = it.getParcelableExtra("sim_replacement_order_details")!!
                    }

                    if (it.hasExtra("sim_replacement_create_order_request")) {

                        orderRequest = it.getParcelableExtra("sim_replacement_create_order_request")!!
                    }

                    // Runs only after both extras have been read, because it reads both fields.
                    refreshUi()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //back press
            onBackPressedDispatcher.addCallback(this@SimReplacementSuccessActivity, onBackPressed = BackPressHandler(this, 12))
            return
        }
        // Reached only when a lookup left the block early; getResourceName turns the numeric id
        // into its resource name for the report.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads binding, so it needs onCreate's lookup to have succeeded.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rowBinding.headerView)
    }

    private fun refreshUi() {

        // eSIM orders show the delivery info block and use eSIM text and icon, while physical SIM
        // orders hide it. Title and subtitle get the same string in each branch.
        if (orderRequest.eSimSelected)
        {
            binding.iconImage.setImageResource(R.drawable.ic_esim_new)
            binding.titleText.setText(getString(R.string.crm_esim_present))
            binding.subtitleText.setText(getString(R.string.crm_esim_present))
            binding.descriptionText.setText(getString(R.string.download_yes_app))
            binding.deliveryInfoLayout.visibility = (View.VISIBLE)
        }
        else
        {
            binding.iconImage.setImageResource(R.drawable.ic_sim_replacement)
            binding.titleText.setText(getString(R.string.sim_replacement))
            binding.subtitleText.setText(getString(R.string.sim_replacement))
            binding.descriptionText.setText(getString(R.string.sim_replacement_description))
            binding.deliveryInfoLayout.visibility = (View.GONE)
        }

        binding.packageNameText.text = (orderRequest.packageName)
        binding.msisdnText.text = (orderRequest.msisdn)

        // Each of the six amounts is added only when non-empty, in a fixed order. Only the grand
        // total gets a true flag, which marks it for the total styling below. For example, with
        // only simReplacementCharges "10.00" and grandTotal "10.00" set, the list holds two rows
        // reading "RM 10.00", and the second is styled as the total.
        val chargeList: MutableList<DisplayPricing> = ArrayList()
        if (!TextUtils.isEmpty(orderResponse.simReplacementCharges)) {

            chargeList.add(
                DisplayPricing(
                    getString(R.string.sim_replacement_fee),
                    "RM " + orderResponse.simReplacementCharges,
                    false
                )
            )
        }

        if (!TextUtils.isEmpty(orderResponse.simReplacementChargesSST)) {

            chargeList.add(
                DisplayPricing(
                    getString(R.string.sim_replacement_sst),
                    "RM " + orderResponse.simReplacementChargesSST,
                    false
                )
            )
        }

        if (!TextUtils.isEmpty(orderResponse.shippingCharges)) {

            chargeList.add(
                DisplayPricing(
                    getString(R.string.shipping_charges),
                    "RM " + orderResponse.shippingCharges,
                    false
                )
            )
        }

        if (!TextUtils.isEmpty(orderResponse.shippingChargesSST)) {

            chargeList.add(
                DisplayPricing(
                    getString(R.string.shipping_charges_sst),
                    "RM " + orderResponse.shippingChargesSST,
                    false
                )
            )
        }

        if (!TextUtils.isEmpty(orderResponse.gstTotal)) {

            chargeList.add(
                DisplayPricing(
                    getString(R.string.gst_details),
                    "RM " + orderResponse.gstTotal,
                    false
                )
            )
        }

        if (!TextUtils.isEmpty(orderResponse.grandTotal)) {
            chargeList.add(
                DisplayPricing(
                    getString(R.string.total_amount),
                    "RM " + orderResponse.grandTotal,
                    true
                )
            )
        }

        // Clearing first keeps repeated calls from stacking duplicate rows.
        binding.chargesContainer.removeAllViews()
        val chargeInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in chargeList.indices) {
            // Inflated with no parent; the row gets its layout params when it is added to the
            // container.
            val chargeRow = chargeInflater.inflate(R.layout.row_three_column, null)

            // The !! requires row_three_column to contain both tv_assigned and tv_associated.
            val displayNameText = chargeRow.findViewById<AppCompatTextView>(R.id.tv_assigned)!!
            val priceText = chargeRow.findViewById<AppCompatTextView>(R.id.tv_associated)!!

            displayNameText.text = (chargeList[i].priceDisplayName)
            priceText.text = (chargeList[i].priceValue)

            displayNameText.setTextColor(Color.BLACK)

            // The flagged entry (the grand total) gets 17sp text with a bold red value. Every
            // other charge row uses 14sp with a regular value in black87.
            if (chargeList[i].parentFlag) {
                // getDimension already returns pixels, so the size is applied in px to avoid
                // scaling it a second time.
                displayNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_17sp))
                priceText.setTextColor(ContextCompat.getColor(this, R.color.theme_red))
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_17sp))
                priceText.setTypeface(ResourcesCompat.getFont(this, R.font.aileron_bold))
            } else {
                displayNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14sp))
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14sp))
                priceText.setTextColor(ContextCompat.getColor(this, R.color.black87))
                priceText.setTypeface(ResourcesCompat.getFont(this, R.font.aileron_regular))
            }

            binding.chargesContainer.addView(chargeRow)
        }

        // Unlike the charges, the order reference and order amount rows are added without an
        // emptiness check, so they appear even when those response fields are empty.
        val summaryList: MutableList<DisplayPricing> = ArrayList()
        // The order number is also shown in its own header text view, separately from the summary
        // rows.
        binding.orderNumberText.text =
            (orderResponse.displayOrderNumber)

        summaryList.add(
            DisplayPricing(
                getString(R.string.order_reference), orderResponse.displayOrderNumber,
                false
            )
        )
        summaryList.add(
            DisplayPricing(
                getString(R.string.order_amount), "RM " + orderResponse.grandTotal,
                false
            )
        )
        if (!orderRequest.eSimSelected) {

            // The address parts are joined with ", " and a fixed country suffix: parts A, B, C and
            // D become "A, B, C, D, MALAYSIA". This row and the delivery-date row appear only for
            // physical SIM orders.
            summaryList.add(
                DisplayPricing(
                    getString(R.string.delivery_address),
                    orderRequest.address + ", " + orderRequest.city + ", " + orderRequest.state +
                        ", " + orderRequest.postalCode + ", MALAYSIA",
                    false
                )
            )

            try {
                // The date row needs both dates. Each date is converted from dd-MM-yyyy to EEE,
                // MMM dd and the two are joined with " - ". If a conversion throws, only this row
                // is skipped and the rest of the summary still renders.
                if (!TextUtils.isEmpty(orderResponse.deliveryFromDate) && !TextUtils.isEmpty(orderResponse.deliveryToDate)) {
                    val formattedDeliveryDate: String =
                        (dateFormatter.convertDate(
                            orderResponse.deliveryFromDate.toString(),
                            "dd-MM-yyyy",
                            "EEE, MMM dd"
                        ) + " - " + dateFormatter.convertDate(
                            orderResponse.deliveryToDate.toString(),
                            "dd-MM-yyyy",
                            "EEE, MMM dd"
                        ))

                    summaryList.add(
                        DisplayPricing(
                            getString(R.string.estimated_delivery_date),
                            formattedDeliveryDate,
                            false
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The payment status row always shows the success string; nothing here checks the response
        // for it.
        summaryList.add(
            DisplayPricing(
                getString(R.string.payment_status),
                getString(R.string.success),
                false
            )
        )

        binding.summaryContainer.removeAllViews()
        val summaryInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Summary rows share one style: a bold 14sp black label and a regular 14sp black value,
        // with no total styling.
        for (i in summaryList.indices) {
            val summaryRow = summaryInflater.inflate(R.layout.row_three_column, null)

            val displayNameText = summaryRow.findViewById<AppCompatTextView>(R.id.tv_assigned)!!
            val priceText = summaryRow.findViewById<AppCompatTextView>(R.id.tv_associated)!!

            displayNameText.text = (summaryList[i].priceDisplayName)
            priceText.text = (summaryList[i].priceValue)

            displayNameText.setTextColor(Color.BLACK)
            displayNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14sp))
            displayNameText.setTypeface(ResourcesCompat.getFont(this, R.font.aileron_bold))

            priceText.setTextColor(Color.BLACK)
            priceText.setTypeface(ResourcesCompat.getFont(this, R.font.aileron_regular))
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14sp))

            binding.summaryContainer.addView(summaryRow)
        }
    }

    /**
     * Views are compared by identity against the two bound controls. Both give the same result and
     * close the screen, and any other view is ignored.
     */
    override fun onClick(v: View) {

        if (v === binding.rowBinding.backButton) {
            setResult(RESULT_OK)
            finish()
        } else if (v === binding.doneButton) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
