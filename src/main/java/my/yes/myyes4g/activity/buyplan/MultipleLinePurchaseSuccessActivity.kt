/*
 * Shows the success screen after a multi-line SIM purchase and sends the registration data back to
 * the caller. onCreate binds the layout by looking up every required view, reads the registration
 * data and order response from the intent, and then builds the plan list, the order summary rows
 * and an expandable payment breakdown from them. For eSIM orders it also saves the assigned number
 * and password to preferences. A Compose done button and the back dispatcher both finish with
 * RESULT_OK and the data attached. onClick reads the binding and paymentDetails that onCreate
 * fills, so it depends on onCreate having completed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as RuntimeComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import coil3.load
import coil3.request.error
import coil3.request.placeholder

import com.google.android.material.card.MaterialCardView

import java.util.ArrayList
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import unnamed.BaseActivity
import unnamed.ComposeResources
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.NO_NODE_STEP
import unnamed.PrimaryButton
import unnamed.ViewFinder
import unnamed.read
import unnamed.DateFormatter
import unnamed.FeatureFlags
import unnamed.NodeUpdater
import unnamed.PaymentDetailItemBinding
import unnamed.PurchaseSuccessBinding
import unnamed.RowLayout
import unnamed.SessionManager
import unnamed.ToolbarBinding

class MultipleLinePurchaseSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only after every required view is found in onCreate; if the lookup fails, onCreate
     * returns before this is assigned.
     */
    lateinit var binding: PurchaseSuccessBinding
    /**
     * Request code matched in onActivityResult; that method refers to it as this.requestCode
     * because its parameter has the same name.
     */
    val requestCode = 359
    /**
     * Starts as an empty instance, so later reads work even when the intent extra is missing or
     * unreadable.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    var orderResponse: ResponseCreateOrderWithPayment = ResponseCreateOrderWithPayment()
    val dateFormatter = DateFormatter
    /**
     * Rows for the expandable payment breakdown, rebuilt in onCreate; onClick uses its size to
     * choose the panel height.
     */
    val paymentDetails: ArrayList<PaymentDetails> = arrayListOf()

    /**
     * Emits a single row node that holds the done button, with the Compose runtime's restart-group
     * and skip bookkeeping written out by hand.
     */
    fun composeContent(i: Int, xn: RuntimeComposer) {
        xn.startRestartGroup(2065239385)
        // Bit value 4 means this activity instance changed and 2 means it did not. On the first
        // call, with i = 0, flags is 4 or 2, so (flags and 3) is 0 or 2. A recompose passes i or
        // 1, which makes (flags and 3) 1 or 3, never 2, so that path always re-emits.
        val flags = (if (xn.changedInstance(this)) 4 else 2) or i
        // Body is skipped only when nothing changed and the composer is currently allowed to skip.
        if ((flags and 3) != 2 || !xn.skipping) {
            // row node holding the done button
            val measurePolicy = RowLayout.measurePolicy(Arrangement.Start, Alignment.Top, xn, 6)
            // The compound key hash and the current locals are captured before the node starts, so
            // they belong to the node's position in the tree.
            val keyHash = xn.compoundKeyHash.hashCode()
            val locals = xn.currentCompositionLocalMap
            val emptyModifier = Modifier
            // Resolves any composed modifier elements against this composer before the modifier is
            // set on the node.
            val modifier = xn.materialize(emptyModifier)
            val nodeFactory = ComposeUiNode.Constructor
            xn.startReusableNode()
            // A new layout node is created during insertion; during recomposition the existing
            // node is reused.
            if (xn.inserting) {
                xn.createNode(nodeFactory)
            } else {
                xn.useNode()
            }
            // The measure policy, locals, key hash and modifier are written onto the node created
            // or reused just above.
            NodeUpdater.set(xn, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(xn, locals, ComposeUiNode.SetResolvedCompositionLocals)
            NodeUpdater.setKeyHash(xn, keyHash, ComposeUiNode.SetCompositeKeyHash)
            NodeUpdater.apply(xn, NO_NODE_STEP)
            NodeUpdater.set(xn, modifier, ComposeUiNode.SetModifier)
            // Button width, height and font size come from dimension resources, converted to dp
            // and sp.
            val buttonModifier = emptyModifier
                .width(ComposeResources.dimension(2131165187, xn).dp)
                .height(ComposeResources.dimension(2131166062, xn).dp)
            // Locale.ROOT keeps the uppercasing free of locale-specific case rules.
            val buttonText = ComposeResources.string(R.string.DONE, xn).uppercase(Locale.ROOT)
            val fontSize = ComposeResources.dimension(2131165196, xn).sp
            val changed = xn.changedInstance(this)
            var onClick = xn.rememberedValue()
            // The click lambda is remembered in the slot table and rebuilt only when this activity
            // instance changed or the slot is still empty.
            if (changed || onClick === Composer.Empty) {
                // Returns the current registration data as RESULT_OK, the same result the back
                // callback sets.
                onClick = {
                    val intent = Intent()
                    intent.putExtra("sim_registration_data", simRegistrationData)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                xn.updateRememberedValue(onClick)
            }
            // rememberedValue returns an untyped slot value, so it is cast back to the lambda type
            // here.
            @Suppress("UNCHECKED_CAST")
            xn.read {
                PrimaryButton(
                    buttonModifier,
                    buttonText,
                    fontSize,
                    false,
                    false,
                    onClick as () -> Unit,
                )
            }
            // Closes the row node opened by startReusableNode.
            xn.endNode()
        } else xn.skipToGroupEnd()
        // endRestartGroup returns null when nothing in the group was read that needs a restart;
        // otherwise the scope re-invokes this method with bit 1 set.
        val scope = xn.endRestartGroup()
        if (scope != null) {
            scope.updateScope { composer: RuntimeComposer, _: Int -> composeContent(i or 1, composer) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request code 359 is passed on as a bare RESULT_OK, without the
        // registration data, and this screen closes.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Only the payment details header is handled; clicks from other views do nothing.
        if (v == binding.paymentDetailsHeader) {
            // Toggles the breakdown panel, and the arrow rotation shows whether it is expanded.
            if (binding.paymentDetailsScroll.visibility == View.GONE) {
                binding.arrowIcon.rotation = 180f
                binding.paymentDetailsScroll.visibility = View.VISIBLE
                val layoutParams = binding.paymentDetailsScroll.layoutParams
                // With more than two rows the panel gets a fixed height and scrolls. For example,
                // one main plan plus the foreigner deposit gives 2 rows and wraps its content,
                // while adding one additional SIM gives 3 rows and a fixed height.
                if (paymentDetails.size > 2) {
                    layoutParams.height = resources.getDimension(R.dimen.dp300).toInt()
                } else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else {
                // Rotation 360 looks the same as 0, so the arrow returns to its collapsed
                // orientation.
                binding.arrowIcon.rotation = 360f
                binding.paymentDetailsScroll.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later used directly as the content view and cast
        // to LinearLayout.
        val view = layoutInflater.inflate(2131558519, null, false)
        // id of the child view whose lookup is in progress, reported when it is missing
        var missingId = 2131361983
        val createdBinding = run bind@{
            // Checked only to confirm the view exists; no reference to it is kept.
            if ((ViewFinder.findChildViewById<View>(view, 2131361983) as LinearLayout?) == null) return@bind null
            missingId = 2131362187
            val composeView = ViewFinder.findChildViewById<View>(view, 2131362187) as ComposeView?
                ?: return@bind null
            missingId = 2131362714
            val firstImageView = ViewFinder.findChildViewById<View>(view, 2131362714) as AppCompatImageView?
                ?: return@bind null
            missingId = 2131362770
            val secondImageView = ViewFinder.findChildViewById<View>(view, 2131362770) as AppCompatImageView?
                ?: return@bind null
            // The root view is passed to the binding twice, in two separate constructor slots.
            val rootLayout = view as LinearLayout
            missingId = 2131363085
            val firstLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363085) as LinearLayout?
                ?: return@bind null
            missingId = 2131363091
            val secondLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363091) as LinearLayout?
                ?: return@bind null
            missingId = 2131363120
            val thirdLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363120) as LinearLayout?
                ?: return@bind null
            missingId = 2131363341
            val scrollView = ViewFinder.findChildViewById<View>(view, 2131363341) as ScrollView?
                ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@bind null
            // The toolbar is an included layout, so it gets its own nested binding.
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363616
            if ((ViewFinder.findChildViewById<View>(view, 2131363616) as MaterialCardView?) == null) return@bind null
            missingId = 2131363625
            val fourthLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363625) as LinearLayout?
                ?: return@bind null
            missingId = 2131363927
            val firstTextView = ViewFinder.findChildViewById<View>(view, 2131363927) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364004
            val secondTextView = ViewFinder.findChildViewById<View>(view, 2131364004) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364084
            val thirdTextView = ViewFinder.findChildViewById<View>(view, 2131364084) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364230
            val fourthTextView = ViewFinder.findChildViewById<View>(view, 2131364230) as AppCompatTextView?
                ?: return@bind null
            missingId = 2131364377
            val fifthLinearLayout = ViewFinder.findChildViewById<View>(view, 2131364377) as LinearLayout?
                ?: return@bind null
            PurchaseSuccessBinding(
                rootLayout, composeView, firstImageView, secondImageView, rootLayout,
                firstLinearLayout, secondLinearLayout, thirdLinearLayout, scrollView, toolbar,
                fourthLinearLayout, firstTextView, secondTextView, thirdTextView, fourthTextView,
                fifthLinearLayout
            )
        }
        // Stops setup at this point, so setContentView and all later steps never run without a
        // complete binding.
        if (createdBinding == null) {
            ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = createdBinding
        setContentView(view)
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rootContainer)
        val composeView = binding.composeView
        // The composition is disposed when the view tree's lifecycle is destroyed rather than when
        // the view detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { composeContent(0, currentComposer) }
        binding.toolbar.titleText.text = getString(R.string.EJOM)
        // INVISIBLE keeps the icon's space in the toolbar; leaving the screen goes through the
        // back dispatcher callback registered below.
        binding.toolbar.backIcon.visibility = View.INVISIBLE
        binding.paymentDetailsHeader.setOnClickListener(this)
        // (ViewHelpers.styleText: the note is styled in its layout.)
        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                // A null extra triggers the !! exception, which is caught and printed, so the
                // empty default instance is kept.
                try {
                    simRegistrationData =
                        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            if (intent.hasExtra("yos_sim_order_details")) {
                try {
                    orderResponse =
                        intent.getParcelableExtra<ResponseCreateOrderWithPayment>("yos_sim_order_details")!!
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // plan details section
        if (!simRegistrationData.multiLineOrderList.isNullOrEmpty()) {
            // Cleared first so the list holds only the rows built here.
            binding.planListLayout.removeAllViews()
            val mInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            simRegistrationData.multiLineOrderList?.forEach {
                val addView: View = mInflater.inflate(R.layout.item_plan_type_msisdn, null)
                val tvTitle = addView.findViewById<AppCompatTextView>(R.id.tvTitleHeading)!!
                val tvValue = addView.findViewById<AppCompatTextView>(R.id.tvTitleSubvalue)!!
                tvTitle.text = getString(R.string.MAIN_PLAN)
                // The label in brackets depends on the order's eSim flag.
                val esim = if (it.eSim) {
                    getString(R.string.ESIM)
                } else {
                    getString(R.string.PHYSICAL_SIM)
                }
                tvValue.text = "${it.planDetail?.displayName} ($esim)"
                binding.planListLayout.addView(addView)

                if (!it.supplementaryPlanList.isNullOrEmpty()) {
                    // Each additional SIM gets its own row, but its SIM type label uses the parent
                    // order's eSim flag.
                    it.supplementaryPlanList?.forEach { it1 ->
                        val addView1: View =
                            mInflater.inflate(R.layout.item_plan_type_msisdn, null)
                        val tvTitle1 = addView1.findViewById<AppCompatTextView>(R.id.tvTitleHeading)!!
                        val tvValue1 = addView1.findViewById<AppCompatTextView>(R.id.tvTitleSubvalue)!!
                        tvTitle1.text = getString(R.string.ADDITIONAL_SIM)
                        val esim1 = if (it.eSim) {
                            getString(R.string.ESIM)
                        } else {
                            getString(R.string.PHYSICAL_SIM)
                        }
                        tvValue1.text = "${it1.supplementaryPlanDetail?.planName} ($esim1)"
                        binding.planListLayout.addView(addView1)
                    }
                }
            }
        }

        // String?.equals returns false for a null receiver here, so a missing plan type shows the
        // prepaid text.
        if (simRegistrationData.planDetail?.planType.equals("POSTPAID", ignoreCase = true)) {
            binding.billingTypeText.text = getString(R.string.POST_PAID_BILLING)
        } else {
            binding.billingTypeText.text = getString(R.string.PRE_PAID_BILLING)
        }
        val categoryImage = binding.categoryImage
        val categoryImageUrl = simRegistrationData.responseGetAppCategory?.categoryImageUrl
        // The same drawable is used as the placeholder and as the error image when the URL is null
        // or fails to load.
        categoryImage.load(categoryImageUrl) {
            placeholder(2131231362)
            error(2131231362)
        }
        if (simRegistrationData.isESimSelectedByUser) {
            // only e-sim order.
            binding.deliveryInfoLayout.visibility = View.GONE
            // Only the first order's assigned number is saved, both as the activation number and,
            // for users who are not logged in, as the pre-filled login id.
            if (simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
                PrefUtils.saveString(
                    MyYes4G.instance,
                    "sim_act_yes_number",
                    simRegistrationData.verifySimDetails?.multilineOrderDetails?.get(0)?.assignedMsisdn,
                )
                if (!SessionManager.isLoggedIn()) {
                    PrefUtils.saveString(
                        MyYes4G.instance,
                        "display_pre_entered_login_id",
                        simRegistrationData.verifySimDetails?.multilineOrderDetails?.get(0)?.assignedMsisdn,
                    )
                }
            }
            // The password is saved for every eSIM order, even when no order details came back.
            PrefUtils.saveString(this, "sim_act_psw", simRegistrationData.password)
        } else {
            binding.deliveryInfoLayout.visibility = View.VISIBLE
        }
        binding.statusTitleText.text = getString(R.string.VI)

        // Summary rows appear in insertion order: customer name, order id, optional payment
        // method, amount paid, the delivery rows for physical SIMs, and payment status.
        val priceDetailsList: ArrayList<DisplayPricing> = arrayListOf()
        priceDetailsList.add(DisplayPricing(getString(R.string.CUSTOMER_NAME), simRegistrationData.userIDName, false))
        priceDetailsList.add(DisplayPricing(getString(R.string.Make_Order_ID_New), orderResponse.displayOrderNumber, false))
        if (!simRegistrationData.displayPaymentMethod.isNullOrEmpty()) {
            priceDetailsList.add(DisplayPricing(getString(R.string.Payment_Method), simRegistrationData.displayPaymentMethod, false))
        }
        // Reads totalAmount before it is replaced below with the final total including SST, so
        // this row shows the incoming value.
        val billableAmount = "RM ".plus(simRegistrationData.planDetail?.totalAmount)
        priceDetailsList.add(DisplayPricing(getString(R.string.AMOUNT_PAID), billableAmount, false))
        if (!simRegistrationData.isESimSelectedByUser) {
            // The flag decides whether the address is the single stored line or that line followed
            // by city, state, postcode and country, joined with commas.
            if (FeatureFlags.isSingleLineAddress()) {
                priceDetailsList.add(
                    DisplayPricing(
                        getString(R.string.DELIVERY_ADDRESS), simRegistrationData.deliveryAddressLine, false
                    )
                )
            } else {
                priceDetailsList.add(
                    DisplayPricing(
                        getString(R.string.DELIVERY_ADDRESS),
                        "${simRegistrationData.deliveryAddressLine}, ${simRegistrationData.deliveryCity}, ${simRegistrationData.deliveryState}, ${simRegistrationData.deliveryPostalCode}, MALAYSIA",
                        false
                    )
                )
            }
            // Both dates must be non-empty. Each is converted from the dd-MM-yyyy pattern to the
            // "EEE, MMM dd" pattern. If anything in this block throws, it is printed and no
            // schedule row is added.
            try {
                if (!TextUtils.isEmpty(orderResponse.deliveryFromDate) && !TextUtils.isEmpty(
                        orderResponse.deliveryToDate
                    )
                ) {
                    priceDetailsList.add(
                        DisplayPricing(
                            getString(R.string.DELIVERY_SCHEDULE), "${dateFormatter.convertDate(orderResponse.deliveryFromDate.toString(), "dd-MM-yyyy", "EEE, MMM dd")} - ${
                                dateFormatter.convertDate(orderResponse.deliveryToDate.toString(), "dd-MM-yyyy", "EEE, MMM dd")
                            }", false
                        )
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        priceDetailsList.add(DisplayPricing(getString(R.string.PAYMENT_STATUS), getString(R.string.SUCCESS), false))

        binding.orderSummaryLayout.removeAllViews()
        val mInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in priceDetailsList.indices) {
            val addView: View = mInflater.inflate(R.layout.item_title_subtitle, null)
            val tvTitle = addView.findViewById<AppCompatTextView>(R.id.tvTitle)!!
            val tvValue = addView.findViewById<AppCompatTextView>(R.id.tvValue)!!
            tvTitle.text = priceDetailsList[i].priceDisplayName
            tvValue.text = priceDetailsList[i].priceValue
            binding.orderSummaryLayout.addView(addView)
        }

        // payment details/costs.
        paymentDetails.clear()
        if (!simRegistrationData.validateCustomerAndBillingAddress?.multiLineOrderList.isNullOrEmpty()) {
            simRegistrationData.validateCustomerAndBillingAddress?.multiLineOrderList?.forEach { multiLineOrder ->
                multiLineOrder.primaryLine?.let {
                    paymentDetails.add(
                        PaymentDetails(
                            true,
                            getString(R.string.MAIN_PLAN),
                            it.displayName,
                            "RM ".plus(it.totalAmountWithoutSST),
                            getString(R.string.SST),
                            "RM ".plus(it.totalSST)
                        )
                    )
                }
                if (!multiLineOrder.supplementaryPlanDetails.isNullOrEmpty()) {
                    multiLineOrder.supplementaryPlanDetails?.forEach { supplementaryPlanDetail ->
                        paymentDetails.add(
                            PaymentDetails(
                                true,
                                getString(R.string.ADDITIONAL_SIM),
                                supplementaryPlanDetail.displayName,
                                "RM ".plus(supplementaryPlanDetail.totalAmountWithoutSST),
                                getString(R.string.SST),
                                "RM ".plus(supplementaryPlanDetail.totalSST)
                            )
                        )
                    }
                }
            }
        }
        // Changes the registration data that is returned on done or back, so the caller receives
        // the final total including SST as the plan's totalAmount.
        simRegistrationData.planDetail?.totalAmount =
            simRegistrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalTotalAmountWithSST
        binding.totalAmountText.text = simRegistrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalTotalAmountWithSST

        // The foreigner deposit row is added whatever the order lists contain.
        paymentDetails.add(
            PaymentDetails(
                getString(R.string.FOREIGNER_DEPOSIT),
                "RM ".plus(simRegistrationData.validateCustomerAndBillingAddress?.finalPaymentSummary?.finalForeignerDeposit),
            )
        )
        // The arrow and the header's clickability follow whether there are rows to expand into.
        if (paymentDetails.isEmpty()) {
            binding.arrowIcon.visibility = View.GONE
            binding.paymentDetailsHeader.isEnabled = false
        } else {
            binding.arrowIcon.visibility = View.VISIBLE
            binding.paymentDetailsHeader.isEnabled = true
        }
        binding.paymentDetailsLayout.removeAllViews()
        for (i in paymentDetails.indices) {
            val amountDetailView = PaymentDetailItemBinding.inflate(layoutInflater)
            val llPaymentDetailsSingle = amountDetailView.singleLayout
            val llPaymentDetailsMultiple = amountDetailView.multipleLayout
            // Each item layout holds both a multi-line and a single-line block; only the one
            // matching the row's isMultiline flag is shown.
            if (paymentDetails[i].isMultiline) {
                llPaymentDetailsMultiple.visibility = View.VISIBLE
                llPaymentDetailsSingle.visibility = View.GONE
                amountDetailView.planTypeText.text = paymentDetails[i].planType
                amountDetailView.paymentTitleText.text = paymentDetails[i].paymentTitle
                amountDetailView.paymentValueText.text = paymentDetails[i].paymentValue
                amountDetailView.subPaymentTitleText.text = paymentDetails[i].subPaymentTitle
                amountDetailView.subPaymentValueText.text = paymentDetails[i].subPaymentValue
            } else {
                llPaymentDetailsMultiple.visibility = View.GONE
                llPaymentDetailsSingle.visibility = View.VISIBLE
                amountDetailView.singleTitleText.text = paymentDetails[i].paymentTitle
                amountDetailView.singleValueText.text = paymentDetails[i].paymentValue
            }
            binding.paymentDetailsLayout.addView(amountDetailView.root)
        }

        // Back returns RESULT_OK with the registration data, matching the done button, so the
        // caller gets the same result whichever way the screen is left.
        onBackPressedDispatcher.addCallback(this) {
            val intent = Intent()
            intent.putExtra("sim_registration_data", simRegistrationData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
