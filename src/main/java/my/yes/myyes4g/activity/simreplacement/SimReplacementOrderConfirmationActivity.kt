/*
 * Shows a SIM replacement order for confirmation. onCreate binds the layout, reads the order
 * response and the order request from the intent, fills in the SIM type, number, package, delivery
 * address and a payment breakdown, then creates the view model and observes six of its LiveData
 * streams. The request feeds refreshDetails and the response feeds bindPaymentSummary, which
 * rebuilds paymentDetailsList; the size of that list later decides how tall the expanded details
 * area gets. All clicks go through one onClick: one button starts fulfilment through the account
 * repository, another finishes with RESULT_OK, and a text link toggles the details.
 */
package my.yes.myyes4g.activity.simreplacement

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import unnamed.ActivityBinding5
import unnamed.Analytics
import androidx.core.content.ContextCompat
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.DismissDialogAction
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ResultCallback
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.ViewUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.statusBarView
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.SimReplacementOrderConfirmationViewModel
import unnamed.StringFormatter
import unnamed.ViewModelObserver

class SimReplacementOrderConfirmationActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityBinding5
    lateinit var simReplacementOrderConfirmationViewModel: SimReplacementOrderConfirmationViewModel
    /**
     * Compared with the request code in onActivityResult; only a RESULT_OK carrying this code
     * makes the screen pass OK back to its caller and close.
     */
    val orderRequestCode = 373

    /**
     * Both start as empty defaults and are replaced by intent extras in onCreate; if an extra is
     * absent, refreshDetails and the fulfilment call read the default objects.
     */
    var createOrderResponse = ResponseCreateOrder()
    var createOrderRequest = CreateOrderForSimReplacement()
    /**
     * Cleared and refilled by bindPaymentSummary, so it only holds rows for the current response;
     * onClick reads its size to size the details area.
     */
    val paymentDetailsList = ArrayList<PaymentDetails>()

    /**
     * Must run only after the view model field is assigned, since the lateinit property is read
     * here; each observer is tied to this activity's lifecycle and gets a distinct second
     * argument, 0 to 5, for its stream.
     */
    private fun registerLiveDataObservers() {
        simReplacementOrderConfirmationViewModel.loading.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 0)))
        simReplacementOrderConfirmationViewModel.errorState.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 1)))
        simReplacementOrderConfirmationViewModel.successState.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 2)))
        simReplacementOrderConfirmationViewModel.navigationState.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 3)))
        simReplacementOrderConfirmationViewModel.cancelState.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 4)))
        simReplacementOrderConfirmationViewModel.refreshState.observe(this, FunctionObserverAdapter(24, ViewModelObserver(this, 5)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558575, null, false)

        // Look up every required view, remembering the id being looked up for the error message
        var missingId = 2131361983
        // The block yields null at the first lookup that fails, so missingId still holds that id
        // for the log message; several lookups are only checked for presence and are not passed to
        // ActivityBinding5.
        val inflatedBinding: ActivityBinding5? = run bind@{
            if (ViewFinder.findView(view, 2131361983) as LinearLayout? == null) return@bind null
            missingId = 2131362006
            val firstButton = ViewFinder.findView(view, 2131362006) as MaterialButton? ?: return@bind null
            missingId = 2131362009
            val secondButton = ViewFinder.findView(view, 2131362009) as MaterialButton? ?: return@bind null
            missingId = 2131362210
            if (ViewFinder.findView(view, 2131362210) as CoordinatorLayout? == null) return@bind null
            missingId = 2131362549
            if (ViewFinder.findView(view, 2131362549) == null) return@bind null
            missingId = 2131362770
            val simTypeImage = ViewFinder.findView(view, 2131362770) as AppCompatImageView? ?: return@bind null
            missingId = 2131363066
            if (ViewFinder.findView(view, 2131363066) as CustomRelativeLayout? == null) return@bind null
            // The inflated root itself is cast to LinearLayout and becomes the binding's root, so
            // the layout's top-level view must be that type.
            val rootLayout = view as LinearLayout
            missingId = 2131363083
            if (ViewFinder.findView(view, 2131363083) as LinearLayout? == null) return@bind null
            missingId = 2131363085
            val paymentLayout = ViewFinder.findView(view, 2131363085) as LinearLayout? ?: return@bind null
            missingId = 2131363341
            val paymentScroll = ViewFinder.findView(view, 2131363341) as ScrollView? ?: return@bind null
            missingId = 2131363382
            val addressCard = ViewFinder.findView(view, 2131363382) as MaterialCardView? ?: return@bind null
            missingId = 2131363609
            val headerView = ViewFinder.findView(view, 2131363609) ?: return@bind null
            val header = RowViewBinding.bind(headerView)
            missingId = 2131363616
            if (ViewFinder.findView(view, 2131363616) as MaterialCardView? == null) return@bind null
            missingId = 2131363786
            val firstText = ViewFinder.findView(view, 2131363786) as AppCompatTextView? ?: return@bind null
            missingId = 2131363913
            val secondText = ViewFinder.findView(view, 2131363913) as AppCompatTextView? ?: return@bind null
            missingId = 2131364004
            if (ViewFinder.findView(view, 2131364004) as AppCompatTextView? == null) return@bind null
            missingId = 2131364084
            val thirdText = ViewFinder.findView(view, 2131364084) as AppCompatTextView? ?: return@bind null
            missingId = 2131364115
            val fourthText = ViewFinder.findView(view, 2131364115) as AppCompatTextView? ?: return@bind null
            missingId = 2131364116
            val fifthText = ViewFinder.findView(view, 2131364116) as AppCompatTextView? ?: return@bind null
            missingId = 2131364119
            val sixthText = ViewFinder.findView(view, 2131364119) as AppCompatTextView? ?: return@bind null
            missingId = 2131364120
            if (ViewFinder.findView(view, 2131364120) as AppCompatTextView? == null) return@bind null
            missingId = 2131364146
            val seventhText = ViewFinder.findView(view, 2131364146) as AppCompatTextView? ?: return@bind null
            missingId = 2131364230
            val eighthText = ViewFinder.findView(view, 2131364230) as AppCompatTextView? ?: return@bind null
            missingId = 2131364231
            val ninthText = ViewFinder.findView(view, 2131364231) as AppCompatTextView? ?: return@bind null
            ActivityBinding5(
                rootLayout, firstButton, secondButton, simTypeImage,
                paymentLayout, paymentScroll, addressCard, header, firstText,
                secondText, thirdText, fourthText, fifthText, sixthText,
                seventhText, eighthText, ninthText
            )
        }
        // When a view is missing, the error is logged with the resource name and onCreate stops
        // before setContentView, so nothing else here is set up.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(view)

        /* Set up the header and the click listeners */
        binding.binding!!.titleText.text = getString(R.string.ok)
        binding.binding!!.backLayout.visibility = View.VISIBLE
        binding.binding!!.backIcon.setImageResource(R.drawable.ic_help)
        binding.binding!!.backLayout.setOnClickListener(this)
        // The activity itself is the listener for all four views, and onClick tells them apart by
        // identity.
        binding.secondaryView.setOnClickListener(this)
        binding.thirdView.setOnClickListener(this)
        binding.subtitleView.setOnClickListener(this)

        ViewUtils.updateRoundingNoteView(binding.captionView)

        /* Retrieve initial data from the intent if available and bind the payment summary */
        val intent = intent
        // Any exception while reading extras or binding is caught and printed; anything after the
        // failing step in this block is skipped, including refreshDetails.
        if (intent != null) {
            try {
                if (intent.hasExtra("sim_replacement_order_details")) {
                    // The !! makes a present but null extra throw, which lands in the catch below
                    // and leaves createOrderResponse at its default.
                    createOrderResponse = intent.getParcelableExtra(
                        "sim_replacement_order_details"
                    )!!
                    bindPaymentSummary(createOrderResponse)
                }
                if (intent.hasExtra("sim_replacement_create_order_request")) {
                    createOrderRequest = intent.getParcelableExtra(
                        "sim_replacement_create_order_request"
                    )!!
                }
                // Runs even when neither extra is present, in which case it shows the default
                // request's values.
                refreshDetails()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val qualifiedName = SimReplacementOrderConfirmationViewModel::class.qualifiedName
        // ViewModelProvider needs a class with a qualified name; without one, an illegal argument
        // is reported and onCreate returns before the view model exists or any observer is
        // registered.
        if (qualifiedName == null) {
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }

        simReplacementOrderConfirmationViewModel = ViewModelProvider(
            this
        )[SimReplacementOrderConfirmationViewModel::class.java]
        // The view model is only assigned at this point, so the observers can be attached safely.
        registerLiveDataObservers()

        /* Push simple event to Analytics */
        Analytics.pushSimpleEvent("myyes-replacesim-confirmation")
    }

    fun refreshDetails() {
        // The eSIM flag picks both the image and the SIM type label shown in two text views.
        if (createOrderRequest.eSimSelected) {
            binding.panelView.setImageResource(R.drawable.ic_esim_trial)
            binding.actionView.text = getString(R.string.esim)
            binding.detailView.text = getString(R.string.esim)
        } else {
            binding.panelView.setImageResource(R.drawable.ic_orange_only)
            binding.actionView.text = getString(R.string.nano_sim)
            binding.detailView.text = getString(R.string.nano_sim)
        }
        binding.iconView.text = createOrderRequest.packageName
        binding.footerView.text = createOrderRequest.msisdn

        // The address card is shown only for a physical SIM; for an eSIM its visibility is left as
        // the layout sets it.
        if (!createOrderRequest.eSimSelected) {
            binding.primaryCard.visibility = View.VISIBLE
            // The text joined from address, city and state is followed by ", ", the postal code
            // and ", MALAYSIA"; for postal code "40000" the text ends in ", 40000, MALAYSIA".
            binding.titleView.text = StringFormatter.joinToBuilder(
                createOrderRequest.address,
                ", ",
                createOrderRequest.city,
                ", ",
                createOrderRequest.state
            ).append(", ").append(createOrderRequest.postalCode).append(", MALAYSIA")
                .toString()
        }
    }

    fun bindPaymentSummary(orderDetails: ResponseCreateOrder) {
        // Clearing here, together with removeAllViews further down, keeps a repeated call from
        // duplicating rows.
        paymentDetailsList.clear()
        // isEmpty guards against both null and "", and let narrows the nullable value; for "12.50"
        // the main view shows "12" and the second view ".50", while "15" only sets the main view
        // and leaves the second unchanged.
        if (!TextUtils.isEmpty(orderDetails.grandTotal)) {
            orderDetails.grandTotal?.let {
                if (it.contains(".")) {
                    val amount = it.split(".")
                    binding.badgeView.text = amount[0]
                    binding.extraView.text = ".${amount[1]}"
                } else {
                    binding.badgeView.text = it
                }
            }
        }

        // Up to five rows are built in this fixed order: SIM charge, its SST, delivery charge, its
        // SST, then GST total; an empty or null field adds no row, and each value is prefixed with
        // "RM ".
        if (!TextUtils.isEmpty(orderDetails.simReplacementCharges)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.charges_new_sim),
                    "RM ${orderDetails.simReplacementCharges}",
                )
            )
        }

        if (!TextUtils.isEmpty(orderDetails.simReplacementChargesSST)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.sst_for_new_sim),
                    "RM ${orderDetails.simReplacementChargesSST}",
                )
            )
        }

        if (!TextUtils.isEmpty(orderDetails.shippingCharges)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.charges_delivery_costs),
                    "RM ${orderDetails.shippingCharges}",
                )
            )
        }

        if (!TextUtils.isEmpty(orderDetails.shippingChargesSST)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.sst_delivery_costs),
                    "RM ${orderDetails.shippingChargesSST}",
                )
            )
        }
        if (!TextUtils.isEmpty(orderDetails.gstTotal)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.total_gst_outstanding),
                    "RM ${orderDetails.gstTotal}",
                )
            )
        }
        binding.contentLayout.removeAllViews()
        val inflater =
            this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Each entry gets a freshly inflated row whose caption layout is made visible and
            // whose value text gets a fixed colour.
            val view = inflater.inflate(R.layout.layout_payment_detail_item, null)
            val descView = view.findViewById<AppCompatTextView>(R.id.title_view)!!
            val tvDetail2 = view.findViewById<AppCompatTextView>(R.id.subtitle_view)!!
            val tvDetail3 = view.findViewById<LinearLayout>(R.id.layer_caption)
            tvDetail3!!.visibility = View.VISIBLE
            descView.text = paymentDetailsList[i].paymentTitle
            tvDetail2.text = paymentDetailsList[i].paymentValue
            tvDetail2.setTextColor(ContextCompat.getColor(this, 2131101170))
            binding.contentLayout.addView(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is ignored, and the screen stays open.
        if (requestCode == orderRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        when {
            // Closing from the header sets no result, so the caller gets Android's default
            // RESULT_CANCELED.
            view == binding.binding!!.backLayout -> {
                this.finish()
            }

            // Finishes with RESULT_OK directly, without any repository call.
            view == binding.secondaryView -> {
                setResult(RESULT_OK)
                finish()
            }

            // The yesId comes from the request and the order number from the response, so both
            // extras must have been read for real values to be sent.
            view == binding.thirdView -> {
                val yesId = createOrderRequest.yesId
                val orderNum = createOrderResponse.orderNumber
                // Without a network, no call is made and loading is not set; a dialog is shown
                // instead.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    // Setting loading first lets the loading observer react before the repository
                    // call, whose callback object is built from the view model.
                    simReplacementOrderConfirmationViewModel.loading.value = true
                    MyYes4G.instance!!.accountRepository
                        .simReplacementFulfilmentWithoutPayment(
                            yesId,
                            orderNum,
                            DismissDialogAction(simReplacementOrderConfirmationViewModel, 23)
                        )
                } else {
                    showNoInternetDialog()
                }
            }

            view == binding.subtitleView -> {
                // Each tap flips the details area between GONE and VISIBLE and swaps the
                // underlined link text to match.
                if (binding.bottomView.visibility == View.GONE) {
                    binding.bottomView.visibility = View.VISIBLE
                    binding.subtitleView.text = Html.fromHtml(
                        "<u>" + getString(R.string.hide_details) + "</u>", Html.FROM_HTML_MODE_LEGACY
                    )
                    // Cap the ScrollView height when there are many payment rows
                    val layoutParams = binding.bottomView.layoutParams
                    // Only when all five payment rows exist (size 5, more than 4) is the height
                    // fixed to a dimension so the area scrolls; with four or fewer it wraps its
                    // content.
                    if (paymentDetailsList.size > 4) {
                        layoutParams.height =
                            this.resources.getDimension(R.dimen.space_32).toInt()
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    binding.bottomView.visibility = View.GONE
                    binding.subtitleView.text = Html.fromHtml(
                        "<u>" + getString(R.string.view_details) + "</u>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, passing the status bar view from the nested header binding.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.binding!!.statusBarView)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
