/*
 * Shows a summary of a pending device-and-plan upgrade order read from saved preferences, and
 * submits payment for it with a saved card. onCreate binds the layout by hand, fills the device,
 * plan, address, SIM type and price rows from the stored PlanUpgradeAndConversion, then resolves
 * the view model and forwards each of its LiveData values to a DevicePaymentConfirmationAction.
 * Clicks all arrive in onClick: the header controls expand or collapse the details panel, and the
 * pay button raises the loading flag and calls the repository with a callback bound to the same
 * view model. The binding and viewModel fields are set in onCreate and are read afterwards by
 * onClick, onResume and the observers.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.ActivityBinding
import unnamed.Analytics
import unnamed.EdgeToEdgeHelper
import unnamed.ArgumentErrors
import unnamed.BindingViews
import unnamed.DevicePaymentConfirmationAction
import unnamed.DevicePlanPaymentOrderConfirmationViewModel
import unnamed.ErrorConfig
import unnamed.Errors
import unnamed.EtcSummaryBinding
import unnamed.EtcSummaryContentBinding
import unnamed.FileUtils
import unnamed.HistoryCallback
import unnamed.HostActivity
import unnamed.ImageLoaderProvider
import unnamed.ImageRequestBuilder
import unnamed.ImageRequestTargets
import unnamed.StringFormatter
import unnamed.StringUtils
import unnamed.ViewHelpers
import unnamed.ViewModelResolver
import unnamed.toAmount

/**
 * Acts as its own View.OnClickListener, so one onClick serves every control registered in onCreate
 * and tells them apart by reference.
 */
class DevicePlanPaymentConfirmationActivity : HostActivity(), View.OnClickListener {
    /**
     * Assigned once in onCreate, after every required view has been found; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EtcSummaryBinding
    /**
     * Starts as an empty default and is replaced in onCreate by the copy held in preferences, so
     * every screen field and the pay request read the stored order.
     */
    var planUpgrade = PlanUpgradeAndConversion()
    /**
     * Compared in onActivityResult; only a result carrying this request code together with
     * RESULT_OK closes the screen.
     */
    val planRequestCode = 0x2C1
    /**
     * Resolved in onCreate; the pay click sets its isLoading and hands the same instance to
     * HistoryCallback, so the request's outcome reaches the observers registered here.
     */
    lateinit var viewModel: DevicePlanPaymentOrderConfirmationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the tree stands alone until
        // setContentView attaches it.
        val rootView = layoutInflater.inflate(2131558463, null, false)
        // Holds the id checked most recently, so when a lookup fails the error message names
        // exactly the view that was absent.
        var missingId = 2131361846
        // Binds the layout by hand; yields null at the first required view that is missing
        val createdBinding = run bind@{
            missingId = 2131361846
            // Several views are only checked for presence and not kept; the binding still requires
            // them, so a layout lacking any of them fails here rather than later.
            if (BindingViews.findChildViewById<MaterialCardView>(rootView, 2131361846) == null) return@bind null
            missingId = 2131361847
            if (BindingViews.findChildViewById<LinearLayout>(rootView, 2131361847) == null) return@bind null
            missingId = 2131361984
            val activityView = BindingViews.findChildViewById<View>(rootView, 2131361984) ?: return@bind null
            // Wraps the included subtree; its child views are reached through activityBinding for
            // the rest of onCreate.
            val activityBinding = ActivityBinding.bind(activityView)
            missingId = 2131362210
            if (BindingViews.findChildViewById<CoordinatorLayout>(rootView, 2131362210) == null) return@bind null
            missingId = 2131362420
            if (BindingViews.findChildViewById<MaterialCardView>(rootView, 2131362420) == null) return@bind null
            missingId = 2131362421
            if (BindingViews.findChildViewById<LinearLayout>(rootView, 2131362421) == null) return@bind null
            missingId = 2131362498
            if (BindingViews.findChildViewById<Guideline>(rootView, 2131362498) == null) return@bind null
            missingId = 2131362549
            if (BindingViews.findChildViewById<View>(rootView, 2131362549) == null) return@bind null
            missingId = 2131362770
            val imageView = BindingViews.findChildViewById<AppCompatImageView>(rootView, 2131362770)
                ?: return@bind null
            missingId = 2131363066
            if (BindingViews.findChildViewById<CustomRelativeLayout>(rootView, 2131363066) == null) return@bind null
            // Assumes the inflated root is a LinearLayout; any other root type throws
            // ClassCastException here instead of producing null.
            val rootLayout = rootView as LinearLayout
            missingId = 2131363609
            val contentView = BindingViews.findChildViewById<View>(rootView, 2131363609) ?: return@bind null
            val contentBinding = EtcSummaryContentBinding.bind(contentView)
            missingId = 2131363616
            if (BindingViews.findChildViewById<MaterialCardView>(rootView, 2131363616) == null) return@bind null
            missingId = 2131363737
            if (BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363737) == null) return@bind null
            missingId = 2131363738
            val text1 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363738)
                ?: return@bind null
            missingId = 2131363786
            val text2 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363786)
                ?: return@bind null
            missingId = 2131363796
            val text3 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363796)
                ?: return@bind null
            missingId = 2131363910
            val text4 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363910)
                ?: return@bind null
            missingId = 2131363997
            val text5 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131363997)
                ?: return@bind null
            missingId = 2131364110
            val text6 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131364110)
                ?: return@bind null
            missingId = 2131364115
            val text7 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131364115)
                ?: return@bind null
            missingId = 2131364116
            val text8 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131364116)
                ?: return@bind null
            missingId = 2131364185
            if (BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131364185) == null) return@bind null
            missingId = 2131364186
            val text9 = BindingViews.findChildViewById<AppCompatTextView>(rootView, 2131364186)
                ?: return@bind null
            // Only the views used later are passed in, and their order has to match the
            // EtcSummaryBinding constructor's parameters.
            EtcSummaryBinding(
                rootLayout, activityBinding, imageView, contentBinding,
                text1, text2, text3, text4, text5, text6, text7, text8, text9
            )
        }
        // Setup stops at the return after the error is reported with the resource name of
        // missingId, so nothing below runs against an unassigned binding.
        if (createdBinding == null) {
            Errors.nullPointer("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return
        }
        binding = createdBinding
        setContentView(binding.root)
        binding.contentBinding.backLayout.visibility = View.VISIBLE
        binding.contentBinding.backIcon.setImageResource(R.drawable.c_note_alert_red)
        binding.contentBinding.backLayout.setOnClickListener(this)
        binding.contentBinding.titleText.text = this.getString(R.string.summary_note_upgrade)
        // All five controls share this activity as listener; onClick compares the clicked view
        // against each of them.
        binding.activityBinding.apply {
            expandIcon.setOnClickListener(this@DevicePlanPaymentConfirmationActivity)
            detailsHeader.setOnClickListener(this@DevicePlanPaymentConfirmationActivity)
            summaryLayout.setOnClickListener(this@DevicePlanPaymentConfirmationActivity)
            collapseButton.setOnClickListener(this@DevicePlanPaymentConfirmationActivity)
            payButton.setOnClickListener(this@DevicePlanPaymentConfirmationActivity)
            ErrorConfig.updateRoundingNoteView(roundingNoteText)
        }
        // Read with the application instance as context; every text set below comes from this
        // object.
        planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        binding.activityBinding.priceLayout.visibility = View.VISIBLE
        // FROM_HTML_MODE_LEGACY renders the markup inside the disclaimer string instead of showing
        // its tags as plain text.
        binding.activityBinding.disclaimerText.text = Html.fromHtml(
            getString(R.string.return_device_disclaimer),
            Html.FROM_HTML_MODE_LEGACY
        )

        // The device image loads asynchronously: the request takes the CDN path as its data,
        // targets the image view and is enqueued on the loader for that view's context, so
        // onCreate does not wait for it.
        val deviceImageView = binding.imageView
        val selectedDeviceImgPathCDN = planUpgrade.selectedDeviceImgPathCDN
        val imageLoader = ImageLoaderProvider.get(deviceImageView.context)
        val requestBuilder = ImageRequestBuilder(deviceImageView.context)
        requestBuilder.data = selectedDeviceImgPathCDN
        ImageRequestTargets.target(requestBuilder, deviceImageView)
        imageLoader.enqueue(requestBuilder.build())

        binding.textViewDeviceBrandName.text = planUpgrade.selectedDeviceNameCDN
        binding.textViewPlanName.text = planUpgrade.displayPlanNameCDN
        binding.activityBinding.brandText.text = planUpgrade.selectedDeviceBrandCDN
        binding.activityBinding.deviceNameDetailText.text = planUpgrade.selectedDeviceNameCDN
        // Color, the ", " separator and capacity are passed together with the target view, which
        // receives the joined text.
        ViewHelpers.setJoinedText(
            planUpgrade.selectedDeviceColorNameCDN,
            ", ",
            planUpgrade.selectedDeviceCapacityCDN,
            binding.activityBinding.colorCapacityText
        )
        binding.activityBinding.rrpText.text = "RRP " + planUpgrade.deviceRrpCDN
        // Both amounts go through toAmount before formatAmount, and the same false flag is passed
        // to each, so the monthly and total lines are formatted alike.
        binding.activityBinding.perMonthText.text =
            FileUtils.formatAmount(planUpgrade.perMonthTotalAmount.toAmount(), false)
        binding.activityBinding.totalText.text =
            FileUtils.formatAmount(planUpgrade.totalAmount.toAmount(), false)

        // Broadband plans hide the color and capacity line even though it was filled in above.
        if (planUpgrade.isBroadbandPlan) {
            binding.activityBinding.colorCapacityText.visibility = View.GONE
        }

        binding.textOfficialAvailability1.text = planUpgrade.selectedDeviceNameCDN
        // takeUnless with ?: shows "-" when the value is null or empty; for example a capacity of
        // "" shows "-", while "256GB" shows unchanged.
        binding.textOfficialAvailability2.text =
            planUpgrade.selectedDeviceColorNameCDN.takeUnless { it.isNullOrEmpty() } ?: "-"
        binding.textOfficialAvailability3.text =
            planUpgrade.selectedDeviceCapacityCDN.takeUnless { it.isNullOrEmpty() } ?: "-"

        binding.textRegistrationCountry1.text = planUpgrade.targetPlanName
        binding.textRegistrationCountry2.text = planUpgrade.contractTypeCDN

        // The address is the line, city and state joined with ", ", then the postal code and the
        // fixed country appended; for example "1 Jalan A", "Shah Alam", "Selangor", "40000" end as
        // "..., 40000, MALAYSIA".
        val address = StringFormatter
            .joinToBuilder(
                planUpgrade.addressLine, ", ",
                planUpgrade.city, ", ",
                planUpgrade.state
            )
            .append(", ").append(planUpgrade.postalCode)
            .append(", MALAYSIA")
            .toString()
        binding.textRegistrationCountry3.text = address

        // The SIM type line reads the eSim flag: true shows the eSIM label, false the physical SIM
        // label.
        if (planUpgrade.eSim) {
            binding.simTypeText.text =
                getString(R.string.device_esim_type)
        } else {
            binding.simTypeText.text =
                getString(R.string.device_physical_sim_type)
        }

        // Each pricing component becomes one row; a component named "Postpaid Device Upfront
        // Payment" in any letter case is relabelled "Device Deposit", and any other keeps its own
        // name. A null or empty list gives no rows.
        val paymentList: ArrayList<PaymentDetails> = ArrayList()
        val components = planUpgrade.pricingComponentList
        if (!components.isNullOrEmpty()) {
            for (component in components) {
                val name = if (StringUtils.equalsIgnoreCase(
                        component.pricingComponentName,
                        "Postpaid Device Upfront Payment",
                        true
                    )
                ) {
                    "Device Deposit"
                } else {
                    component.pricingComponentName
                }
                paymentList.add(
                    PaymentDetails(
                        name,
                        component.pricingComponentValue
                    )
                )
            }
        }
        // Cleared first so rows are never appended twice if this code runs again on the same
        // container.
        binding.activityBinding.pricingContainer.removeAllViews()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentList.indices) {
            // Inflated with a null parent, so layout parameters on the row's root are not applied;
            // addView gives the row the container's defaults.
            val view: View = inflater.inflate(R.layout.summary_payment_items, null)
            val descriptionText =
                view.findViewById<View>(R.id.text_payment_desc_label) as AppCompatTextView
            val valueText: AppCompatTextView =
                view.findViewById<AppCompatTextView>(R.id.text_payment_desc_value)!!
            val rmText: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.textView_payment_rm)!!
            descriptionText.text = paymentList[i].paymentTitle
            valueText.text = paymentList[i].paymentValue
            // A row whose title matches the localized cashback label gets "- RM" so its amount
            // reads as a deduction; every other row gets "RM".
            if (StringUtils.equalsIgnoreCase(
                    paymentList[i].paymentTitle,
                    getString(R.string.cashback_label),
                    true
                )
            ) {
                rmText.text = "- RM"
            } else {
                rmText.text = "RM"
            }
            binding.activityBinding.pricingContainer.addView(view)
        }
        // The container is shown only when at least one row was added, so an order without pricing
        // components leaves no empty block.
        if (paymentList.isNotEmpty()) {
            binding.activityBinding.pricingContainer.visibility = View.VISIBLE
        } else {
            binding.activityBinding.pricingContainer.visibility = View.GONE
        }

        // Resolved by hand from this activity's store, factory and extras, so the instance
        // survives configuration changes as any ViewModelProvider lookup would.
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val viewModelResolver = ViewModelResolver(store, factory, extras)
        val reference = DevicePlanPaymentOrderConfirmationViewModel::class
        val qualifiedName = reference.qualifiedName
        // qualifiedName is null only for local or anonymous classes; in that case an
        // illegal-argument error is reported and setup returns before viewModel is assigned.
        if (qualifiedName == null) {
            ArgumentErrors.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key is the same default key ViewModelProvider builds, so a plain provider lookup of
        // this class in this activity returns the same instance.
        viewModel = viewModelResolver.getViewModel(
            reference,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
        )
        // Every LiveData is observed with the activity as lifecycle owner, so callbacks only
        // arrive while the activity is active and stop after it is destroyed; each value is
        // forwarded to a DevicePaymentConfirmationAction built with this activity and its own
        // integer.
        viewModel.run {
            isLoading.observe(this@DevicePlanPaymentConfirmationActivity) { loading ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 0).invoke(loading)
            }
            successResult.observe(this@DevicePlanPaymentConfirmationActivity) { result ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 6).invoke(result)
            }
            errorResult.observe(this@DevicePlanPaymentConfirmationActivity) { msg ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 1).invoke(msg)
            }
            networkErrorResult.observe(this@DevicePlanPaymentConfirmationActivity) { msg ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 2).invoke(msg)
            }
            serverErrorResult.observe(this@DevicePlanPaymentConfirmationActivity) { msg ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 3).invoke(msg)
            }
            planConversionResult.observe(this@DevicePlanPaymentConfirmationActivity) { dto ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 4).invoke(dto)
            }
            deviceResult.observe(this@DevicePlanPaymentConfirmationActivity) { dto ->
                DevicePaymentConfirmationAction(this@DevicePlanPaymentConfirmationActivity, 5).invoke(dto)
            }
        }
    }

    /**
     * Matching uses equals, which for views is identity; the expand icon, details header, summary
     * layout and collapse button all lead to toggleDetails.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.contentBinding.backLayout -> finish()
            binding.activityBinding.expandIcon -> {
                toggleDetails()
            }
            binding.activityBinding.detailsHeader -> {
                toggleDetails()
            }
            binding.activityBinding.summaryLayout -> {
                toggleDetails()
            }
            binding.activityBinding.collapseButton -> {
                toggleDetails()
            }
            binding.activityBinding.payButton -> {
                // The network is checked first; without a connection no request is made and the
                // loading flag stays unchanged.
                if (EdgeToEdgeHelper.isNetworkAvailable(this@DevicePlanPaymentConfirmationActivity)) {
                    // Only the order ID is copied into the request DTO, taken from the stored
                    // planUpgrade.
                    val planConversionDTO = PlanConversionDTO().apply {
                        planConversionTxnOrderID = planUpgrade.planConversionTxnOrderID
                    }
                    // Set before the call so the loading observer fires before the request starts;
                    // the outcome is delivered through HistoryCallback to the same view model.
                    viewModel.isLoading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(
                        null, null, null, null,
                        planConversionDTO,
                        HistoryCallback(viewModel, 2)
                    )
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Flips on the current visibility of detailsScroll: expanding shows the details, turns the
     * icon 180 degrees, hides pay and shows collapse, while collapsing reverses each step. The pay
     * button is therefore reachable only while the details are collapsed, and an INVISIBLE panel
     * counts as collapsed.
     */
    fun toggleDetails() {
        binding.activityBinding.apply {
            if (detailsScroll.visibility == View.VISIBLE) {
                detailsScroll.visibility = View.GONE
                expandIcon.rotation = 0f
                payButton.visibility = View.VISIBLE
                collapseButton.visibility = View.GONE
            } else {
                detailsScroll.visibility = View.VISIBLE
                expandIcon.rotation = 180f
                payButton.visibility = View.GONE
                collapseButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On success pushes the success event, gathers the order's attributes into a map and tracks
     * the success screen; on failure pushes the failure event and tracks the failed screen. Both
     * tracking calls pass the msisdn, which is null when accountInfoList is null.
     */
    fun showPaymentResult(success: Boolean) {
        if (success) {
            Analytics.pushSimpleEvent("myyes-upgrade-plan&device-success")
            val firebaseMap = HashMap<String, Any>()
            try {
                // Color and capacity are recorded only for non-broadband plans, matching the row
                // hidden on screen for broadband.
                if (!planUpgrade.isBroadbandPlan) {
                    firebaseMap["package_device_color"] =
                        planUpgrade.selectedDeviceColorNameCDN.toString()
                    firebaseMap["package_device_capacity"] =
                        planUpgrade.selectedDeviceCapacityCDN.toString()
                }
                firebaseMap["package_device"] = planUpgrade.selectedDeviceNameCDN.toString()
                firebaseMap["previous_package_name"] = planUpgrade.currentRunningPackageName
                    .toString()
                firebaseMap["package_name"] = planUpgrade.displayPlanNameCDN.toString()
                firebaseMap["plan_contract_period"] = planUpgrade.contractTypeCDN.toString()
                val totalAmount = planUpgrade.totalAmount
                // The total is recorded only when present, as a Double.
                if (totalAmount != null) {
                    firebaseMap["total_payment"] = totalAmount.toDouble()
                }
                val launchIntent = this.intent
                // Taken from the launching intent's "selected_cc_type" extra; a missing extra
                // becomes the string "null" through toString, and an empty string is used only
                // when there is no intent.
                firebaseMap["payment_type"] = if (launchIntent != null) {
                    launchIntent.getStringExtra("selected_cc_type").toString()
                } else {
                    ""
                }
            } catch (ignored: Exception) {
            }
            this.trackScreenWithUser(
                getString(R.string.ga_device_purchase_success),
                planUpgrade.accountInfoList?.msisdn
            )
        } else {
            Analytics.pushSimpleEvent("myyes-upgrade-plan&device-failure")
            this.trackScreenWithUser(
                getString(R.string.ga_device_purchase_failed),
                planUpgrade.accountInfoList?.msisdn
            )
        }
    }

    /**
     * Only a result carrying planRequestCode with RESULT_OK passes RESULT_OK back to this screen's
     * caller and closes it; any other result leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == planRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Edge-to-edge insets are applied again on every resume, using the insetView from the content
     * binding.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentBinding.insetView)
    }
}
