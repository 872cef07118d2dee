/*
 * Shows the confirmation step for buying a single line. onCreate reads the SIMRegistrationData
 * passed in the intent and uses it to fill the order list, plan label, category image, delivery
 * address and an expandable payment breakdown. Two Compose buttons sit at the bottom: close
 * finishes the screen, and pay starts SingleLinePaymentSelectionActivity with the same data under
 * requestCode. When that child reports RESULT_OK, onActivityResult closes this screen with
 * RESULT_OK, so success flows back to whoever started it. onCreate, the buttons and onClick all
 * share the simRegistrationData and paymentDetailsList fields.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.activity.addCallback
import androidx.recyclerview.widget.RecyclerView
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityBinding4
import unnamed.Analytics
import unnamed.BackPressHandler
import unnamed.MultiTypeRecyclerAdapter
import unnamed.BaseActivity
import unnamed.FeatureFlags
import unnamed.PrimaryButton
import unnamed.SecondaryButton
import unnamed.SingleLinePlanBinding
import unnamed.StringUtils
import unnamed.EdgeToEdgeHelper
import unnamed.ViewUtils

class SingleLineOrderConfirmationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Tags the payment selection launch; onActivityResult acts only on results that carry this
     * same value.
     */
    private val requestCode: Int = 859
    lateinit var binding: SingleLinePlanBinding
    /**
     * Starts as an empty instance and is replaced only when the intent extra is read, so
     * everything below works on defaults if the extra is missing or unreadable.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Rows of the payment breakdown, built in onCreate and also attached to simRegistrationData,
     * so the pay button sends the same list along with the data.
     */
    private val paymentDetailsList = ArrayList<PaymentDetails>()

    /**
     * Bottom bar of two equally weighted buttons, separated by a fixed-width spacer.
     */
    @Composable
    fun ComposeContent() {
        Row {
            // Close ends this screen without setting a result, so the caller receives
            // RESULT_CANCELED unless a result was set earlier.
            SecondaryButton(
                modifier = Modifier.weight(1f).height(dimensionResource(2131166062)),
                text = stringResource(2131887637).uppercase(),
                fontSize = dimensionResource(R.dimen.regular_text_size).value.sp,
                onClick = {
                    finish()
                    trackBuyPlanScreen(getString(R.string.appsflyer_sim_confirmation_close))
                }
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._60_dp)))
            // Pay reads simRegistrationData when clicked, so it sends what onCreate loaded,
            // including the paymentDetails list attached there.
            PrimaryButton(
                modifier = Modifier.weight(1f).height(dimensionResource(2131166062)),
                text = stringResource(2131887700).uppercase(),
                fontSize = dimensionResource(R.dimen.regular_text_size).value.sp,
                onClick = {
                    trackBuyPlanScreen(getString(R.string.appsflyer_sim_confirmation_contactus))
                    startActivityForResult(
                        Intent(this@SingleLineOrderConfirmationActivity, SingleLinePaymentSelectionActivity::class.java)
                            .putExtra("sim_registration_data", simRegistrationData),
                        requestCode
                    )
                }
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SingleLinePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.applyInsets(this, binding.rootLayout)
        trackBuyPlanScreen(getString(R.string.appsflyer_sim_confirmation))
        Analytics.pushSimpleEvent("myyes-buysim-confirmation")
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                this@SingleLineOrderConfirmationActivity.ComposeContent()
            }
        }
        binding.toolbar.backButton.setOnClickListener(this@SingleLineOrderConfirmationActivity)
        binding.toolbar.titleText.text = getString(R.string.text_my_orders)
        binding.moreDetailsLayout.setOnClickListener(this@SingleLineOrderConfirmationActivity)
        ViewUtils.setupRecyclerView(binding.orderRecyclerView, RecyclerView.VERTICAL)
        // (DualListHolder.styleText: the note's style is set in its layout.)
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            // A missing or null parcel throws on the non-null assertion; the catch then leaves the
            // default data in place and the order list has no adapter.
            try {
                @Suppress("DEPRECATION")
                simRegistrationData =
                    intent.getParcelableExtra("sim_registration_data")!!
                // The adapter takes a list, so the single record is wrapped in a one-item list.
                val values = ArrayList<SIMRegistrationData>()
                values.add(simRegistrationData)
                binding.orderRecyclerView.adapter = MultiTypeRecyclerAdapter(
                    11,
                    this@SingleLineOrderConfirmationActivity,
                    values
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Any planType other than POSTPAID, including null from the default data, takes the second
        // label.
        if (StringUtils.equalsIgnoreCase(
                simRegistrationData.planDetail?.planType,
                "POSTPAID",
                true
            )
        )
            binding.planTypeLabel.text = getString(2131888317)
        else
            binding.planTypeLabel.text = getString(2131888326)
        // Coil loads the category image into the view asynchronously, showing the default plan
        // type drawable while loading and again if the load fails.
        val imageView = binding.categoryImage
        val imageUrl = simRegistrationData.responseGetAppCategory?.categoryImageUrl
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .placeholder(R.drawable.ic_default_plantype_image)
            .error(R.drawable.ic_default_plantype_image)
            .build()
        imageLoader.enqueue(request)
        // An eSIM needs no delivery, so the address card is hidden. Otherwise the flag chooses
        // between the stored address line alone and the line, city, state and postcode joined with
        // commas and followed by the country.
        if (simRegistrationData.isESimSelectedByUser) {
            binding.deliveryAddressCard.visibility = View.GONE
        } else {
            binding.deliveryAddressCard.visibility = View.VISIBLE

            if (FeatureFlags.isSingleLineAddress()) {
                binding.deliveryAddressText.text = simRegistrationData.deliveryAddressLine
            } else {
                binding.deliveryAddressText.text =
                    simRegistrationData.deliveryAddressLine + ", " +
                            simRegistrationData.deliveryCity + ", " +
                            simRegistrationData.deliveryState + ", " +
                            simRegistrationData.deliveryPostalCode + ", " + "MALAYSIA"
            }
        }
        // Builds exactly one multiline row: the plan name with the SST-inclusive total, plus an
        // SST sub-row; both amounts are prefixed with RM.
        paymentDetailsList.clear()
        paymentDetailsList.add(
            PaymentDetails(
                true,
                getString(R.string.sst),
                simRegistrationData.planDetail?.displayName,
                "RM " + simRegistrationData.validateCustomerAndBillingAddress?.totalAmountWithSST,
                getString(R.string.lbl_plus_sst),
                "RM " + simRegistrationData.validateCustomerAndBillingAddress?.totalSST
            )
        )
        binding.totalAmountText.text = simRegistrationData.planDetail?.totalAmount
        simRegistrationData.paymentDetails = paymentDetailsList
        // The expand control is shown and clickable only when there are rows to reveal.
        if (paymentDetailsList.isEmpty()) {
            binding.expandArrow.visibility = View.GONE
            binding.moreDetailsLayout.isEnabled = false
        } else {
            binding.expandArrow.visibility = View.VISIBLE
            binding.moreDetailsLayout.isEnabled = true
        }
        // Each entry inflates its own row binding. Multiline entries show a title and value plus a
        // sub title and value, while the others show a single title and value.
        binding.paymentDetailsContainer.removeAllViews()
        for (i in paymentDetailsList.indices) {
            val paymentChargeBinding = ActivityBinding4.inflate(layoutInflater)
            val singleView = paymentChargeBinding.singleLineLayout
            if (paymentDetailsList[i].isMultiline) {
                paymentChargeBinding.multiLineLayout.visibility = View.VISIBLE
                singleView.visibility = View.GONE

                paymentChargeBinding.planTypeText.text = paymentDetailsList[i].planType
                paymentChargeBinding.paymentTitleText.text = paymentDetailsList[i].paymentTitle
                paymentChargeBinding.paymentValueText.text = paymentDetailsList[i].paymentValue

                paymentChargeBinding.subPaymentTitleText.text = paymentDetailsList[i].subPaymentTitle
                paymentChargeBinding.subPaymentValueText.text = paymentDetailsList[i].subPaymentValue

            } else {
                paymentChargeBinding.multiLineLayout.visibility = View.GONE
                singleView.visibility = View.VISIBLE

                paymentChargeBinding.singlePaymentTitleText.text = paymentDetailsList[i].paymentTitle
                paymentChargeBinding.singlePaymentValueText.text = paymentDetailsList[i].paymentValue
            }
            binding.paymentDetailsContainer.addView(paymentChargeBinding.root)
        }
        // Registers the back handler with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressHandler(this, 14))
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the payment selection launch passes success upward and closes this
        // screen; any other code leaves it open.
        when (requestCode) {
            this.requestCode -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                }
            }
        }
    }

    override fun onClick(view: View) {
        // The toolbar back button logs a tracking event and then finishes. The system back press
        // goes instead to the handler registered in onCreate.
        if (view == binding.toolbar.backButton) {
            val screen = getString(R.string.appsflyer_sim_confirmation_myorders)
            trackBuyPlanScreen(screen)
            finish()
            return
        }
        // Toggles the breakdown. From GONE it shows the breakdown and rotates the arrow to 180
        // degrees; from any other state it hides it and sets 360, which looks the same as 0.
        if (view == binding.moreDetailsLayout) {
            val visible: Int = binding.paymentDetailsScrollView.visibility
            when (visible) {
                View.GONE -> {
                    binding.expandArrow.rotation = 180f
                    binding.paymentDetailsScrollView.visibility = View.VISIBLE
                    val params = binding.paymentDetailsScrollView.layoutParams
                    // More than two rows get a fixed height so the scroll view scrolls. With the
                    // single row built in onCreate, size is 1, so the view wraps its content.
                    if (paymentDetailsList.size > 2)
                        params.height = resources.getDimension(R.dimen.more_details_view_height)
                            .toInt()
                    else
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    return
                }

                else -> {
                    binding.expandArrow.rotation = 360f
                    binding.paymentDetailsScrollView.visibility = View.GONE
                    return
                }
            }
        }
    }
}
