/*
 * Shows a confirmation screen for a multi-line SIM plan order. onCreate reads the registration
 * data from the launching intent, tags every order and supplementary plan with a position-based
 * id, and fills in the plan type, category image, delivery address and plan list. It then observes
 * six view model streams and renders the validation response already carried in the registration
 * data through bindValidationResult. That method copies per-plan errors onto the orders, drives
 * the Compose confirm button through isConfirmDisabled, and rebuilds the plan adapter and the
 * payment rows. removePlanByUniqueId edits both plan lists in registrationData and then either
 * finishes with RESULT_OK or asks for validation again.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress
import unnamed.ActivityBinding4
import unnamed.ViewUtils
import unnamed.ViewModelCallback
import unnamed.AppConfig
import unnamed.MultiLinePlanAdapter
import unnamed.BaseActivity
import unnamed.ObserverAdapter as ChangeListenerAdapter
import unnamed.ConfirmActivityLambda
import unnamed.ConfirmOrderViewModel
import unnamed.DialogButtonListener
import unnamed.ErrorHelper
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.PrimaryButton as FilledActionButton
import unnamed.ListBinding
import unnamed.LocaleUtils
import unnamed.PlanRemovalDialogBinding as MultilineOrderBinding
import unnamed.OrderConfirmationCallback
import unnamed.SecondaryButton as OutlinedActionButton
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ResultCallback
import unnamed.ErrorInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * One onClick handler serves the back button, the payment summary header and the info icon,
 * telling them apart by reference identity.
 */
class MultipleLineOrderConfirmationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned once in onCreate, and only after every required child view was found; any use
     * before that throws because the property is lateinit.
     */
    lateinit var binding: ListBinding
    /**
     * onActivityResult compares against this code, so only a result for this request can close the
     * screen.
     */
    val requestCode: Int = 855
    /**
     * Obtained from ViewModelProvider in onCreate, so it is scoped to this activity and outlives
     * configuration changes.
     */
    lateinit var multipleLineOrderConfirmViewModel: ConfirmOrderViewModel
    /**
     * Starts as an empty instance, so the reads in onCreate still work when the intent has no
     * extra or parsing it throws.
     */
    var registrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Emptied and rebuilt on each bindValidationResult; onClick uses its size to choose the height
     * of the expanded payment panel.
     */
    val paymentDetailsList = ArrayList<PaymentDetails>()
    /**
     * Posts and cancels hideTooltipRunnable for the tooltip auto-hide.
     */
    val handler = Handler()
    /**
     * Tracks whether the tooltip is showing, so a second tap on the info icon hides it instead of
     * posting another timer.
     */
    var isTooltipVisible = false
    /**
     * Compose state read inside renderActionButtons, so every change recomposes the confirm
     * button; it starts false, leaving confirm enabled until a validation result says otherwise.
     */
    val isConfirmDisabled = mutableStateOf(false)
    /**
     * The same instance is passed to postDelayed and removeCallbacks; a new Runnable would not
     * match the pending one and could not be cancelled.
     */
    val hideTooltipRunnable = Runnable { hideTooltip() }

    /**
     * Draws the cancel and confirm buttons side by side with equal weight. Each click callback is
     * wrapped in remember keyed on this activity, so recomposition caused by isConfirmDisabled
     * keeps the same callback object. Selector 0 goes to cancel and 1 to confirm. Only the confirm
     * button receives the disabled flag.
     */
    @Composable
    fun renderActionButtons() {
        Row {
            OutlinedActionButton(
                Modifier.weight(1f).height(dimensionResource(R.dimen.spacing_50)),
                stringResource(R.string.cancel).uppercase(),
                dimensionResource(2131165196).value.sp,
                remember(this@MultipleLineOrderConfirmationActivity) {
                    ConfirmActivityLambda(this@MultipleLineOrderConfirmationActivity, 0)
                }
            )
            Spacer(Modifier.width(dimensionResource(R.dimen.spacing_8)))
            FilledActionButton(
                Modifier.weight(1f).height(dimensionResource(R.dimen.spacing_50)),
                stringResource(R.string.confirm).uppercase(),
                dimensionResource(2131165196).value.sp,
                isConfirmDisabled.value,
                false,
                remember(this@MultipleLineOrderConfirmationActivity) {
                    ConfirmActivityLambda(this@MultipleLineOrderConfirmationActivity, 1)
                }
            )
        }
    }

    /**
     * Steps depend on order: the binding must exist before setContentView and before anything
     * touches its views, and observers are registered before the initial bindValidationResult.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent; the root view is later cast to LinearLayout and used as the
        // content view.
        val view = layoutInflater.inflate(2131558516, null, false)
        // Look up every required child view; id holds the one that is missing
        var id = 2131361983
        // Returns null at the first missing view, leaving id on that view so the error message can
        // name it. The checks at 109, 117 and 139 only confirm the view exists and keep no
        // reference to it.
        val inflatedBinding: ListBinding? = run {
            if (ViewFinder.findChildViewById<LinearLayout>(view, id) == null) return@run null
            id = 2131362187
            val composeView = ViewFinder.findChildViewById<ComposeView>(view, id) ?: return@run null
            id = 2131362714
            val arrowImage = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = 2131362731
            val infoImage = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = 2131362732
            if (ViewFinder.findChildViewById<AppCompatImageView>(view, id) == null) return@run null
            id = 2131362770
            val categoryImage = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run null
            id = 2131362846
            val tooltipLayout = ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            id = 2131362847
            val maxLineAlertLayout = ViewFinder.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = 2131363066
            val orderSummaryLayout = ViewFinder.findChildViewById<RelativeLayout>(view, id) ?: return@run null
            // The root view is cast directly, so a root of another type throws here rather than
            // taking the null path.
            val rootLayout = view as LinearLayout
            id = 2131363085
            val paymentDetailsContainer = ViewFinder.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = 2131363282
            val planList = ViewFinder.findChildViewById<RecyclerView>(view, id) ?: return@run null
            id = 2131363341
            val paymentDetailsScroll = ViewFinder.findChildViewById<ScrollView>(view, id) ?: return@run null
            id = 2131363382
            val deliveryCard = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run null
            id = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, id) ?: return@run null
            // The toolbar is a nested layout, so it is wrapped in its own ToolbarBinding and
            // exposes backButton and titleText.
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = 2131363616
            if (ViewFinder.findChildViewById<MaterialCardView>(view, id) == null) return@run null
            id = 2131363625
            val paymentSummaryHeader = ViewFinder.findChildViewById<LinearLayout>(view, id) ?: return@run null
            id = 2131363786
            val deliveryAddressText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = 2131363887
            val maxLineCountText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = 2131363888
            val maxLineAlertText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = 2131364004
            val planTypeText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = 2131364084
            val infoText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            id = 2131364230
            val totalAmountText = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run null
            // rootLayout fills both the first and the ninth constructor slots.
            ListBinding(
                rootLayout, composeView, arrowImage, infoImage, categoryImage,
                tooltipLayout, maxLineAlertLayout, orderSummaryLayout, rootLayout,
                paymentDetailsContainer, planList, paymentDetailsScroll, deliveryCard, toolbar,
                paymentSummaryHeader, deliveryAddressText, maxLineCountText, maxLineAlertText,
                planTypeText, infoText, totalAmountText
            )
        }
        // On a missing view the resource name goes to ErrorHelper.fail, and the return skips
        // setContentView and everything after it.
        if (inflatedBinding == null) {
            ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(id))
            return
        }
        binding = inflatedBinding
        setContentView(view)
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rootLayout)

        binding.composeView.also { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent { renderActionButtons() }
        }

        // The back button, payment header and info icon all share this activity's onClick.
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleText.setText(getString(R.string.confirm_your_order))
        binding.paymentSummaryHeader.setOnClickListener(this)
        binding.infoImage.setOnClickListener(this)
        ViewUtils.updateRoundingNoteView(binding.infoText)

        // Without this extra, registrationData stays the empty default and the screen renders from
        // empty fields.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                // A null extra fails the !! and a different type fails the cast; both throw into
                // the catch below and leave registrationData unchanged.
                registrationData = intent.getParcelableExtra<Parcelable>(
                    "sim_registration_data"
                )!! as SIMRegistrationData
                // Ids follow list position. Orders get "P0", "P1" and so on, and the supplementary
                // plan j of order i gets "CjPi", so the second supplementary of the first order is
                // "C1P0". Ids are not reassigned after a removal, so removing P1 leaves P0 and P2.
                var index = 0
                registrationData.multiLineOrderList?.forEach { order ->
                    order.uniqueId = "P$index"  // Assign unique ID for the order

                    var supplementaryPlanOrderId = 0  // Start indexing sub-items for the supplementary plans in the current order
                    order.supplementaryPlanList?.forEach { supplementaryPlan ->
                        supplementaryPlan.uniqueId = "C${supplementaryPlanOrderId}P$index"  // Assign unique ID for supplementary plans
                        supplementaryPlanOrderId++  // Increment for next supplementary in the same order
                    }
                    index++  // Increment index for the next order
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // planType is compared ignoring case; anything other than "POSTPAID", including a null
        // planDetail, shows the prepaid label.
        if (registrationData.planDetail?.planType.equals(
                "POSTPAID",
                true
            )
        ) binding.planTypeText.setText(getString(R.string.postpaid_tab)) else binding.planTypeText.setText(
            getString(
                R.string.prepaid_tab
            )
        )

        // Coil shows the default category drawable while loading and again if the request fails.
        binding.categoryImage.load(registrationData.responseGetAppCategory?.categoryImageUrl) {
            placeholder(R.drawable.default_preferred_categ)
            error(R.drawable.default_preferred_categ)
        }

        // The delivery card is shown only when the user did not pick eSIM.
        if (registrationData.isESimSelectedByUser) {
            binding.deliveryCard.setVisibility(View.GONE)
        } else {
            binding.deliveryCard.setVisibility(View.VISIBLE)
            // The flag chooses between the bare address line and a comma-joined form, for example
            // "line, city, state, postcode, MALAYSIA".
            if (FeatureFlags.isSingleLineAddress()) {
                binding.deliveryAddressText.text = registrationData.deliveryAddressLine
            } else {
                binding.deliveryAddressText.text =
                    registrationData.deliveryAddressLine + ", " +
                        registrationData.deliveryCity + ", " +
                        registrationData.deliveryState + ", " +
                        registrationData.deliveryPostalCode + ", MALAYSIA"
            }
        }

        // Set once here; updateOrderViews swaps in a whole new adapter each time instead of
        // updating the old one.
        binding.planList.layoutManager = LinearLayoutManager(this)

        multipleLineOrderConfirmViewModel =
            ViewModelProvider(this).get(
                ConfirmOrderViewModel::class.java
            )

        // Every stream gets the same ChangeListenerAdapter wrapper with a different
        // OrderConfirmationCallback selector, from 0 for isLoading up to 5 for validateResult.
        multipleLineOrderConfirmViewModel.isLoading.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 0))
        )
        multipleLineOrderConfirmViewModel.errorEvent.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 1))
        )
        multipleLineOrderConfirmViewModel.failureEvent.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 2))
        )
        multipleLineOrderConfirmViewModel.alertEvent.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 3))
        )

        multipleLineOrderConfirmViewModel.messageEvent.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 4))
        )
        multipleLineOrderConfirmViewModel.validateResult.observe(
            this,
            ChangeListenerAdapter(6, OrderConfirmationCallback(this, 5))
        )
        // The first render uses the validation response already stored in the registration data.
        // When it is null, the let does nothing, so no plan adapter or payment rows are set yet.
        bindValidationResult(registrationData.validateCustomerAndBillingAddress)
    }


    /**
     * Takes a "P<i>" or "C<j>P<i>" id from onCreate and removes the match from multiLineOrderList
     * and from verifySimDetails.multilineOrderDetails, comparing ids ignoring case. A parent match
     * drops that parent with all its supplementaries. The method then finishes the screen or sends
     * a new validation request.
     */
    fun removePlanByUniqueId(targetUniqueId: String) {
        // Remove the parent plan (e.g., "P1") from the multiLineOrderList
        registrationData.multiLineOrderList?.let { orderList ->
            val updatedMultiLineOrderList = ArrayList(orderList)

            // The index range is fixed when the loop starts. The break right after a removal stops
            // it before it reads past the shortened list.
            for (index in updatedMultiLineOrderList.indices) {
                val parentPlan = updatedMultiLineOrderList[index]

                // If the uniqueId matches the parent plan ID, remove this parent along with all its supplementary plans
                if (parentPlan.uniqueId.equals(targetUniqueId, ignoreCase = true)) {
                    updatedMultiLineOrderList.remove(parentPlan)
                    break
                }

                // Otherwise, check if any supplementary plans match the ID
                if (!parentPlan.supplementaryPlanList.isNullOrEmpty()) {
                    // Each parent with supplementaries gets a fresh copied list assigned back,
                    // even when no id in it matched.
                    val supplementaryPlans = ArrayList(parentPlan.supplementaryPlanList!!)
                    for (subIndex in supplementaryPlans.indices) {
                        if (supplementaryPlans[subIndex].uniqueId.equals(targetUniqueId, ignoreCase = true)) {
                            supplementaryPlans.remove(supplementaryPlans[subIndex])
                            break
                        }
                    }
                    parentPlan.supplementaryPlanList = supplementaryPlans
                }
            }
            // The edited copy replaces the stored list in one assignment.
            registrationData.multiLineOrderList = updatedMultiLineOrderList
        }

        // The same removal runs on the verified SIM details, so the second list updateOrderViews
        // hands to the adapter stays in step with the order list.
        val verifySimDetails = registrationData.verifySimDetails
        val multilineOrderDetails = verifySimDetails?.multilineOrderDetails

        if (multilineOrderDetails != null) {
            val updatedMultiLineOrderDetails = ArrayList(multilineOrderDetails)

            for (index in updatedMultiLineOrderDetails.indices) {
                val orderDetail = updatedMultiLineOrderDetails[index]

                // Match and remove the parent plan
                if (orderDetail.uniqueId.equals(targetUniqueId, ignoreCase = true)) {
                    updatedMultiLineOrderDetails.remove(orderDetail)
                    break
                }

                // Otherwise, check if any supplementary details match the ID
                if (!orderDetail.supplementaryDtoList.isNullOrEmpty()) {
                    val supplementaryDtoList = ArrayList(orderDetail.supplementaryDtoList!!)
                    for (subIndex in supplementaryDtoList.indices) {
                        if (supplementaryDtoList[subIndex].uniqueId.equals(targetUniqueId, ignoreCase = true)) {
                            supplementaryDtoList.remove(supplementaryDtoList[subIndex])
                            break
                        }
                    }
                    orderDetail.supplementaryDtoList = supplementaryDtoList
                }
            }
            // verifySimDetails cannot be null here, because multilineOrderDetails was read through
            // it.
            registrationData.verifySimDetails!!.multilineOrderDetails = updatedMultiLineOrderDetails
        }

        // With no orders left, the screen returns RESULT_OK to its caller, the same code
        // onActivityResult passes on after a finished order.
        if (registrationData.multiLineOrderList.isNullOrEmpty()){
            // if all plans are removed
            setResult(RESULT_OK)
            finish()
        } else {
            // The list is redrawn at once with the errors from the last validation, before the new
            // response arrives.
            updateOrderViews()
            // With no network, nothing is revalidated; the list stays edited but confirm keeps its
            // previous enabled state.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // True when the user did not pick eSIM, the same condition that shows the delivery
                // card.
                val isRTBSimOrChangingPlan = registrationData.isESimSelectedByUser.not()
                // Set before the request so the isLoading observer runs first; the response comes
                // back through ViewModelCallback with selector 4.
                multipleLineOrderConfirmViewModel.isLoading.value = true
                MyYes4G.instance.yosRegistrationRepository
                    .validateCustomerAndBillingAddress(
                        registrationData,
                        isRTBSimOrChangingPlan,
                        ViewModelCallback(multipleLineOrderConfirmViewModel, 4)
                    )
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * All three conditions must hold; a true purchaseLimitExceed with a count of 0 returns false.
     * bindValidationResult uses the same test to show the alert.
     */
    fun isPurchaseLimitExceeded(): Boolean {
        return (registrationData.validateCustomerAndBillingAddress != null
                && registrationData.validateCustomerAndBillingAddress!!.purchaseLimitExceed
                && registrationData.validateCustomerAndBillingAddress!!.purchaseLimitExceedCount > 0)
    }

    /**
     * The returns inside forEach leave allPlansValid itself, because forEach is inline. The result
     * is false at the first order or supplementary with error set, and true for a null or empty
     * list.
     */
    fun allPlansValid(): Boolean {
        registrationData.multiLineOrderList?.forEach { order ->
            // Check principal plan
            if (order.error) return false

            // Check supplementary plans
            order.supplementaryPlanList?.forEach { supplementaryPlan ->
                if (supplementaryPlan.error) return false
            }
        }
        return true
    }


    /**
     * Builds a new adapter on every call; a null order list sets the adapter to null, which
     * empties the list on screen.
     */
    fun updateOrderViews() {
        binding.planList.adapter = registrationData.multiLineOrderList?.let {
            MultiLinePlanAdapter(
                this, it,
                registrationData.verifySimDetails?.multilineOrderDetails,  this
            )
        }
    }

    /**
     * A null response makes the let return null and changes nothing. Otherwise the method updates
     * the alert, the per-plan errors, the confirm state, the plan list and the payment rows, in
     * that order.
     */
    fun bindValidationResult(validateCustomerAndBillingAddress: ResponseValidateCustomerAndBillingAddress?) = (validateCustomerAndBillingAddress)?.let {
        // The count is passed as a string into the format resource, so a count of 3 fills the
        // placeholder with "3".
        if (it.purchaseLimitExceed && it.purchaseLimitExceedCount > 0) {
            binding.maxLineAlertLayout.visibility = View.VISIBLE
            binding.maxLineCountText.text = String.format(
                getString(R.string.max_mnp_alert_message),
                "" + it.purchaseLimitExceedCount
            )
            // The alert text comes from server features chosen by locale: Chinese, Malay or
            // Bengali, with English for any other locale. When the features are missing, the text
            // is empty.
            binding.maxLineAlertText.text =
                if (AppConfig.serverStatus.yosFeatures == null) "" else (if (LocaleUtils.isChinese()) AppConfig.serverStatus.yosFeatures?.maxLineAlertCh else if (LocaleUtils.isMalay()) AppConfig.serverStatus.yosFeatures?.maxLineAlertBm else if (LocaleUtils.isBengali()) AppConfig.serverStatus.yosFeatures?.maxLineAlertBn else AppConfig.serverStatus.yosFeatures?.maxLineAlertEn)
        } else {
            binding.maxLineAlertLayout.visibility = View.GONE
        }
        // The order summary is shown whenever a response is present, whether or not the alert is.
        binding.orderSummaryLayout.visibility = View.VISIBLE


        //validated response
        it.multilineOrderDtoList?.let { multilineOrderDtoList ->
            for (multilineOrderDto in multilineOrderDtoList) {
                if (multilineOrderDto.primaryBundleMapIdDetails != null) {
                    registrationData.multiLineOrderList?.forEach { order ->
                        if (order.planDetail != null) {
                            if (order.planDetail?.productCode.equals(
                                    multilineOrderDto.primaryBundleMapIdDetails?.productCode,
                                    true
                                )
                            ) {
                                order.displayErrorMessage =
                                    multilineOrderDto.primaryBundleMapIdDetails?.displayErrorMessage
                                // The !! holds because primaryBundleMapIdDetails was checked for
                                // null just above.
                                order.error = multilineOrderDto.primaryBundleMapIdDetails!!.error
                            }
                        }
                    }
                }

                // Check supplementary bundles
                if (!(multilineOrderDto.supplementaryBundleMapIdList).isNullOrEmpty()) {
                    for (supplementaryBundleMapId in multilineOrderDto.supplementaryBundleMapIdList!!) {
                        registrationData.multiLineOrderList?.forEach { order ->
                            if (!order.supplementaryPlanList.isNullOrEmpty()) {
                                for (supplementaryPlan in order.supplementaryPlanList!!) {
                                    if (supplementaryPlan.supplementaryPlanDetail != null) {
                                        // Supplementary product codes are compared
                                        // case-sensitively, while the primary plan codes above are
                                        // compared ignoring case.
                                        if (supplementaryPlan.supplementaryPlanDetail?.productCode.equals(
                                                supplementaryBundleMapId.productCode,
                                                false
                                            )
                                        ) {
                                            supplementaryPlan.displayErrorMessage = supplementaryBundleMapId.displayErrorMessage
                                            supplementaryPlan.error = supplementaryBundleMapId.error
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Confirm is enabled only when no order or supplementary carries an error and the purchase
        // limit is not exceeded.
        if (allPlansValid() && !isPurchaseLimitExceeded()) {
            isConfirmDisabled.value = false
        } else {
            isConfirmDisabled.value = true
        }

        // Runs after the errors are copied onto the plans, so the new adapter shows them.
        updateOrderViews()

        // FINAL PAYMENT DETAILS FOR SUBMIT ORDER
        paymentDetailsList.clear()
        // For each validated order, the primary line row comes before its supplementary rows.
        // Amounts get an "RM " prefix, so a totalAmountWithoutSST of 50 and a totalSST of 4 show
        // as "RM 50" and "RM 4".
        if (registrationData.validateCustomerAndBillingAddress?.multiLineOrderList != null && registrationData.validateCustomerAndBillingAddress?.multiLineOrderList?.isNotEmpty() == true) {
            (registrationData.validateCustomerAndBillingAddress)?.multiLineOrderList?.forEach {
                it.primaryLine?.let { primaryLine ->
                    paymentDetailsList.add(
                        PaymentDetails(
                            true,
                            getString(R.string.monthly_charges),
                            primaryLine.displayName,
                            "RM " + primaryLine.totalAmountWithoutSST,
                            getString(R.string.sst_),
                            "RM " + primaryLine.totalSST
                        )
                    )
                }

                it.supplementaryPlanDetails?.let { supplementaryPlanDetails ->
                    if (supplementaryPlanDetails.isNotEmpty()) {
                        supplementaryPlanDetails.forEach { plan ->
                            paymentDetailsList.add(
                                PaymentDetails(
                                    true,
                                    getString(R.string.supplementary),
                                    plan.displayName,
                                    "RM " + plan.totalAmountWithoutSST,
                                    getString(R.string.sst_),
                                    "RM " + plan.totalSST
                                )
                            )
                        }
                    }
                }

            }
        }

        // The total is shown as it comes, with no "RM " prefix, unlike the rows.
        binding.totalAmountText.text =
            registrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalTotalAmountWithSST
        // The one-time charges row is always added last, after all the per-plan rows.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.total_one_time_charges),
                "RM " + registrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalForeignerDeposit
            )
        )

        if (paymentDetailsList.isEmpty()) {
            binding.arrowImage.visibility = View.GONE
            binding.paymentSummaryHeader.isEnabled = false
        } else {
            binding.arrowImage.visibility = View.VISIBLE
            binding.paymentSummaryHeader.isEnabled = true

        }
        // The container is emptied first, so repeated calls replace the rows instead of stacking
        // them.
        binding.paymentDetailsContainer.removeAllViews()
        for (i in paymentDetailsList.indices) {
            ActivityBinding4.inflate(
                layoutInflater).also {
                // Each inflated row shows one of its two layouts, chosen by isMultiline, and is
                // added to the container in list order.
                if (paymentDetailsList[i].isMultiline) {
                    it.multiLineLayout.setVisibility(View.VISIBLE)
                    it.singleLineLayout.setVisibility(View.GONE)
                    it.planTypeText.text = paymentDetailsList[i].planType
                    it.paymentTitleText.text = paymentDetailsList[i].paymentTitle
                    it.paymentValueText.text = paymentDetailsList[i].paymentValue
                    it.subPaymentTitleText.text = paymentDetailsList[i].subPaymentTitle
                    it.subPaymentValueText.text = paymentDetailsList[i].subPaymentValue
                } else {
                    it.multiLineLayout.setVisibility(View.GONE)
                    it.singleLineLayout.setVisibility(View.VISIBLE)
                    it.singlePaymentTitleText.text = paymentDetailsList[i].paymentTitle
                    it.singlePaymentValueText.text = paymentDetailsList[i].paymentValue
                }
                binding.paymentDetailsContainer.addView(it.rootView)
            }
        }
    }

    /**
     * The option picks the dialog variant. With 0 only the go-to-device button shows; 1 and 2 show
     * the normal buttons and a continue-adding caption. With 3 the caption depends on whether the
     * first order has supplementary plans. Any other value keeps the inflated layout. planName
     * goes to DialogButtonListener with selector 0 for continue and 1 for go-to-device.
     */
    fun showConfirmationDialog(option: Int, planName: String?) {
        try {
            val dialog = Dialog(
                this,
                R.style.AlertDialogTheme
            )
            MultilineOrderBinding.inflate(layoutInflater).also {
                val tvCaption = it.captionText
                val lrNoramlLayout = it.normalLayout
                val btnGoToMyDevice = it.goToDeviceButton
                dialog.setContentView(it.rootLayout)
                val window = dialog.window
                // The dialog spans the window width and wraps its content in height.
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // Back presses and outside touches do not close it; only the buttons and the close
                // icon do.
                dialog.setCancelable(false)
                when (option) {
                    0 -> {
                        lrNoramlLayout.setVisibility(View.GONE)
                        btnGoToMyDevice.setVisibility(View.VISIBLE)
                        tvCaption.setText(getString(R.string.do_you_want_to_go_to_my_device))
                    }

                    1, 2 -> {
                        lrNoramlLayout.setVisibility(View.VISIBLE)
                        btnGoToMyDevice.setVisibility(View.GONE)
                        tvCaption.setText(getString(R.string.do_you_want_to_continue_adding_plans))
                    }

                    3 -> {
                        lrNoramlLayout.setVisibility(View.VISIBLE)
                        btnGoToMyDevice.setVisibility(View.GONE)
                        // Only the first order's supplementary list is checked, not those of later
                        // orders.
                        if (!registrationData.multiLineOrderList?.firstOrNull()?.supplementaryPlanList.isNullOrEmpty()) {
                            tvCaption.setText(getString(R.string.do_you_want_to_add_supplementary_plan))
                        } else {
                            tvCaption.setText(getString(R.string.do_you_want_to_add_other_plan))
                        }
                    }
                }

                it.cancelButton.setOnClickListener { dialog.dismiss() }

                it.continueButton.setOnClickListener(DialogButtonListener(dialog, this, planName, 0))

                btnGoToMyDevice.setOnClickListener(DialogButtonListener(dialog, this, planName, 1))

                it.closeImage.setOnClickListener { dialog.dismiss() }

            }
            // If anything above throws, the exception is printed and no dialog appears.
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a RESULT_OK for this screen's own request code closes it; any other result leaves the
     * user here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // Cleanup runs before setResult and finish, so the RESULT_OK passes back to this
                // screen's caller.
                dismissLoadingDialog()
                stopSessionTimer()
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onClick(view: View?) {
        if (view === binding.toolbar.backButton) {
            finish()
        } else if (view === binding.paymentSummaryHeader) {
            // The panel toggles on visibility. The arrow turns to 180 degrees when opened and 360
            // when closed, which looks the same as 0.
            if (binding.paymentDetailsScroll.visibility == View.GONE) {
                binding.arrowImage.rotation = 180f
                binding.paymentDetailsScroll.visibility = View.VISIBLE
                val layoutParams = binding.paymentDetailsScroll.layoutParams

                // More than two rows get a fixed panel height so the content scrolls inside it.
                // For example, one primary row plus the one-time row wraps, while adding one
                // supplementary row makes three and switches to the fixed height.
                if (paymentDetailsList.size > 2) {
                    layoutParams.height = resources.getDimension(R.dimen.payment_summary_height)
                        .toInt()
                } else {
                    layoutParams.height =
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                binding.arrowImage.rotation = 360f
                binding.paymentDetailsScroll.visibility = View.GONE
            }
        } else if (view === binding.infoImage) {
            // A second tap hides the tooltip early; otherwise it shows and hides itself after 5000
            // ms.
            if (isTooltipVisible) {
                hideTooltip()
            } else {
                isTooltipVisible = true
                binding.tooltipLayout.setVisibility(View.VISIBLE)
                handler.postDelayed(hideTooltipRunnable, 5000)
            }
        }
    }

    /**
     * Called both by the delayed runnable and by a second tap. Removing the pending callback means
     * a later show starts a fresh 5-second timer.
     */
    fun hideTooltip() {
        isTooltipVisible = false
        binding.tooltipLayout.setVisibility(View.GONE)
        handler.removeCallbacks(hideTooltipRunnable)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
