/*
 * Turns the plan-upgrade state saved in preferences into a list of candidate conversion plans,
 * shows them in a RecyclerView, and drives a summary card that can show early termination charges
 * before the user continues. onActivityCreated reads the saved PlanUpgradeAndConversion and pairs
 * each device bundle with the tonnage detail that shares its product code. For each pair it copies
 * device, account and pricing data into one new object, then sorts the results, filters them by
 * plan bundle type and security type, and keeps one plan per bundle status. An activity-scoped
 * EarlyTerminationChargesViewModel feeds eligibility results into populateEtcSummary, which
 * rewrites totals and pricing rows. The continue button saves the state back to preferences and
 * picks the next screen from the eligibility and SIM flags.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent
import java.util.Collections
import java.util.Locale

/**
 * The fragment is its own click listener: every clickable control in the summary card is routed
 * through onClick, which compares the clicked view against the binding's views.
 */
class PlanUpgradeSummaryFragment : DeepLinkFragment(), View.OnClickListener {
    /**
     * Holds the views only between onCreateView and onDestroyView, where it is set back to null;
     * every later access goes through ?. and becomes a no-op once the view is gone.
     */
    var binding: SubCategoryItemBinding? = null
    var adapter: PlanListAdapter? = null
    /**
     * The filtered, deduplicated list handed to PlanListAdapter. It stays null when no device
     * bundles were saved, and is an empty list when the filters reject every entry.
     */
    var planList: ArrayList<PlanUpgradeAndConversion>? = null
    /**
     * Loaded from preferences in onActivityCreated; onClick and populateEtcSummary read and change
     * this object, and onClick writes it back with PrefUtils.savePlanUpgradeAndConversion.
     */
    var planUpgradeAndConversion: PlanUpgradeAndConversion = PlanUpgradeAndConversion()
    /**
     * Collects one entry per matched device bundle; it is cleared at the start of each
     * onActivityCreated so a re-created view does not append duplicates.
     */
    val conversionList = ArrayList<PlanUpgradeAndConversion>()
    /**
     * Assigned in onActivityCreated and used by onDestroyView and loadPlanDetails, so both rely on
     * onActivityCreated having run first.
     */
    lateinit var earlyTerminationChargesWithPlanDetailsViewModel: EarlyTerminationChargesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as a fragment view must be; the root is
        // later cast to ConstraintLayout, so the layout's root must be one.
        val view = inflater.inflate(R.layout.plan_upgrade_summary, container, false)
        // Resolve the required child views, remembering the id that is missing if any
        var id = R.id.summaryContent
        // id is updated before each lookup, so when a child is missing the thrown message names
        // the view that failed; for example, a missing recycler reports the resource name of
        // R.id.recycler.
        val contentView = ViewBindings.findChildViewById<View>(view, id)
        if (contentView != null) {
            val content = PlanSummaryContentBinding.bind(contentView)
            id = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recycler != null) {
                id = R.id.titleView
                // titleView is only checked for presence and is not passed into the binding.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    val layout = view as ConstraintLayout
                    this.binding = SubCategoryItemBinding(layout, content, recycler, 5)
                    return layout
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the state through the application instance, which must be non-null here, or the !!
        // throws.
        this.planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance!!)
        // Screen tracking is tagged with the account's msisdn, which may be null when no account
        // info was saved.
        hostActivity.trackScreenWithUser(hostActivity.getString(R.string.plan_upgrade), this.planUpgradeAndConversion.accountInfoList?.msisdn
        )
        this.binding?.recycler?.let { recycler ->
            ViewUtils.setupRecyclerView(recycler, 1)
        }

        // The expand icon and the two headers share this listener with toggleButton, and onClick
        // sends all four to toggleDetails.
        binding?.summary?.expandIcon?.setOnClickListener(this)
        binding?.summary?.detailsHeader?.setOnClickListener(this)
        binding?.summary?.summaryHeader?.setOnClickListener(this)
        binding?.summary?.toggleButton?.setOnClickListener(this)
        binding?.summary?.continueButton?.setOnClickListener(this)

        ViewUtils.updateRoundingNoteView(binding?.summary?.roundingNoteView)
        conversionList.clear()
        // With no device bundles saved, the error dialog is shown and planList stays null; the
        // ViewModel setup further down still runs.
        if (planUpgradeAndConversion.deviceBundleMapList.isNullOrEmpty()) {
            showDialog(getString(R.string.no_plans_available))
        } else {
            DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss SSS"
            )
            planUpgradeAndConversion.deviceBundleMapList?.let { deviceBundleMapList ->
                for (plan in deviceBundleMapList) {
                    if (!planUpgradeAndConversion.tonnageDetailList.isNullOrEmpty()) {
                        for (j in planUpgradeAndConversion.tonnageDetailList!!.indices) {
                            val tonnageProductCode =
                                planUpgradeAndConversion.tonnageDetailList!![j].productCode
                            val deviceBundleProductCode = plan.deviceBundleList?.bundleId
                            if (StringUtils.equalsIgnoreCase(
                                    tonnageProductCode, deviceBundleProductCode, true
                                )
                            ) {
                                // This local shadows the field of the same name; inside the loop
                                // the bare name is the new entry, while
                                // this.planUpgradeAndConversion is the saved state it copies from.
                                val planUpgradeAndConversion = PlanUpgradeAndConversion()
                                planUpgradeAndConversion.displayPlanNameForPlanListCDN = CodeFactory.normalizeDisplayName(
                                    plan.displayPlanName
                                )
                                planUpgradeAndConversion.bundleDescCDN = plan.bundleDesc
                                planUpgradeAndConversion.bundleIdCDN = plan.deviceBundleList?.bundleId
                                planUpgradeAndConversion.contractTypeCDN = plan.contractType
                                if (!plan.upfrontDeviceBundleMapList.isNullOrEmpty()) {
                                    // Only the first upfront device bundle map is kept.
                                    planUpgradeAndConversion.upfrontDeviceBundleMap = plan.upfrontDeviceBundleMapList!![0]
                                }
                                planUpgradeAndConversion.bundleStatusCDN =
                                    EdgeToEdgeHelper.mapBundleStatus(plan.bundleStatus)
                                planUpgradeAndConversion.planBundleTypeCDN = plan.planBundleType
                                // Device selection and account fields come from the saved state
                                // and are the same for every entry; the plan-specific fields
                                // further down come from tonnage detail j.
                                planUpgradeAndConversion.selectedDeviceBrandCDN =
                                    this.planUpgradeAndConversion.selectedDeviceBrandCDN
                                planUpgradeAndConversion.selectedDeviceNameCDN =
                                    this.planUpgradeAndConversion.selectedDeviceNameCDN
                                planUpgradeAndConversion.deviceRrpCDN =
                                    this.planUpgradeAndConversion.deviceRrpCDN
                                planUpgradeAndConversion.selectedDeviceIdCDN =
                                    this.planUpgradeAndConversion.selectedDeviceIdCDN
                                planUpgradeAndConversion.selectedDeviceColorNameCDN =
                                    this.planUpgradeAndConversion.selectedDeviceColorNameCDN
                                planUpgradeAndConversion.selectedDeviceImgPathCDN =
                                    this.planUpgradeAndConversion.selectedDeviceImgPathCDN
                                planUpgradeAndConversion.selectedDeviceCapacityCDN =
                                    this.planUpgradeAndConversion.selectedDeviceCapacityCDN
                                planUpgradeAndConversion.selectedDeviceCapacityIdCDN =
                                    this.planUpgradeAndConversion.selectedDeviceCapacityIdCDN
                                planUpgradeAndConversion.selectedDeviceCapacityPartNoCDN =
                                    this.planUpgradeAndConversion.selectedDeviceCapacityPartNoCDN
                                planUpgradeAndConversion.isBroadbandPlan =
                                    this.planUpgradeAndConversion.isBroadbandPlan
                                // SIM options and applicable security types come from the matched
                                // tonnage detail; toMutableList gives the entry its own mutable
                                // list of security types.
                                planUpgradeAndConversion.isBundlePlanESim =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].eSim
                                planUpgradeAndConversion.physicalSim =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].physicalSim
                                planUpgradeAndConversion.applicableSecurityTypes =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].applicableSecurityTypes?.toMutableList()

                                planUpgradeAndConversion.accountInfoList =
                                    this.planUpgradeAndConversion.accountInfoList
                                planUpgradeAndConversion.currentRunningAccountNumber =
                                    this.planUpgradeAndConversion.currentRunningAccountNumber
                                planUpgradeAndConversion.currentRunningPackageName =
                                    this.planUpgradeAndConversion.currentRunningPackageName
                                planUpgradeAndConversion.currentRunningPlanName =
                                    this.planUpgradeAndConversion.currentRunningPlanName

                                // When an upfront map exists, the entry's tonnage detail list is
                                // replaced with a list holding only the first saved detail whose
                                // productCode matches the upfront bundle's bundleId, or an empty
                                // list if none matches.
                                if (planUpgradeAndConversion.upfrontDeviceBundleMap != null) {
                                    if (!this.planUpgradeAndConversion.tonnageDetailList.isNullOrEmpty()) {
                                        val productId = planUpgradeAndConversion.upfrontDeviceBundleMap?.deviceBundleList?.bundleId
                                        val list = this.planUpgradeAndConversion.tonnageDetailList
                                        val currentList = ArrayList<TonnageDetail>()
                                        for (i in list!!.indices) {
                                            if (StringUtils.equalsIgnoreCase(
                                                    list[i].productCode, productId, true
                                                )
                                            ) {
                                                list[i].productCode
                                                currentList.add(list[i])
                                                break
                                            }
                                        }
                                        planUpgradeAndConversion.tonnageDetailList = currentList
                                    }
                                }
                                planUpgradeAndConversion.eSimUser =
                                    this.planUpgradeAndConversion.eSimUser
                                // targetPlanName and displayPlanNameCDN both take ecPlanName from
                                // the matched detail.
                                planUpgradeAndConversion.targetPlanName =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].ecPlanName
                                planUpgradeAndConversion.targetPlanType =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].ecPlanType
                                planUpgradeAndConversion.partNumber =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].partNumber
                                planUpgradeAndConversion.targetSubsPlanCode =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].subsPlanCode
                                planUpgradeAndConversion.displayPlanNameCDN =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].ecPlanName
                                planUpgradeAndConversion.bundleConversion =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].bundleConversion
                                planUpgradeAndConversion.deviceRequired =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].deviceRequired
                                planUpgradeAndConversion.simRequired =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].simRequired
                                planUpgradeAndConversion.productCode =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].productCode
                                planUpgradeAndConversion.totalAmount =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].totalAmount
                                planUpgradeAndConversion.totalSstAmount =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].totalSstAmount
                                planUpgradeAndConversion.roundingAdjustmentAmount =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].roundingAdjustmentAmount
                                planUpgradeAndConversion.grandTotalAmount =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].grandTotalAmount
                                planUpgradeAndConversion.displayPricingList =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].displayPricingList
                                planUpgradeAndConversion.pricingComponentList =
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].pricingComponentList

                                // The ETC waiver flag is taken per tonnage detail, while the
                                // recontract eligibility response is shared from the saved state.
                                planUpgradeAndConversion.etcWaiver = this.planUpgradeAndConversion.tonnageDetailList!![j].etcWaiver

                                planUpgradeAndConversion.responseCheckRecontractEligibility = this.planUpgradeAndConversion.responseCheckRecontractEligibility

                                // Monthly figures are picked out of the pricing components by
                                // exact name. Components with other names are ignored, and if a
                                // name appears twice the later value wins.
                                if (!this.planUpgradeAndConversion.tonnageDetailList!![j].pricingComponentList.isNullOrEmpty()) {
                                    this.planUpgradeAndConversion.tonnageDetailList!![j].pricingComponentList?.let { pricingComponents ->
                                        for (pricingComponent in pricingComponents) {
                                            when {
                                                StringUtils.equalsIgnoreCase(pricingComponent.pricingComponentName, "Advance Device Cost", true
                                                ) -> {
                                                    planUpgradeAndConversion.deviceMonthlyCommitment =
                                                        pricingComponent.pricingComponentValue
                                                }

                                                StringUtils.equalsIgnoreCase(pricingComponent.pricingComponentName, "Plan Advanced Payment", true
                                                ) -> {
                                                    planUpgradeAndConversion.planMonthlyCommitment =
                                                        pricingComponent.pricingComponentValue
                                                    // The plan figure is stored twice: raw in
                                                    // planMonthlyCommitment and passed through
                                                    // FeatureFlags.formatPrice in
                                                    // displayPlanMonthlyCommitment. It is the formatted
                                                    // value that feeds the sum below.
                                                    planUpgradeAndConversion.displayPlanMonthlyCommitment =
                                                        FeatureFlags.formatPrice(pricingComponent.pricingComponentValue)
                                                }

                                                StringUtils.equalsIgnoreCase(pricingComponent.pricingComponentName, "Postpaid Device Upfront Payment", true
                                                ) -> {
                                                    planUpgradeAndConversion.postpaidDeviceUpfrontPaymentAmount =
                                                        pricingComponent.pricingComponentValue
                                                }

                                                StringUtils.equalsIgnoreCase(pricingComponent.pricingComponentName, "Postpaid Device Price", true
                                                ) -> {
                                                    planUpgradeAndConversion.postpaidDevicePrice =
                                                        pricingComponent.pricingComponentValue
                                                }

                                                StringUtils.equalsIgnoreCase(pricingComponent.pricingComponentName, "Postpaid Foreigner Deposit", true
                                                ) -> {
                                                    planUpgradeAndConversion.postpaidForeignerDeposit =
                                                        pricingComponent.pricingComponentValue
                                                }
                                            }
                                        }
                                    }
                                    // The per-month total is computed only when both values pass
                                    // AppUtils.isNumeric. They are summed as doubles and stored
                                    // through Double.toString, so "50" and "99.00" give "149.0";
                                    // otherwise perMonthTotalAmount is left unset.
                                    if (AppUtils.isNumeric(planUpgradeAndConversion.deviceMonthlyCommitment) && AppUtils.isNumeric(
                                                planUpgradeAndConversion.displayPlanMonthlyCommitment
                                            )
                                    ) {
                                        planUpgradeAndConversion.perMonthTotalAmount =
                                            (planUpgradeAndConversion.deviceMonthlyCommitment!!.toDouble() + planUpgradeAndConversion.displayPlanMonthlyCommitment!!.toDouble()).toString()
                                    }
                                }

                                // Entries are added in device bundle order; the sort below
                                // reorders them.
                                conversionList.add(planUpgradeAndConversion)
                                break
                            }
                        }
                    }
                }
            }

            // Sorting happens before deduplication, so the comparator's order decides which entry
            // survives for each bundle status.
            Collections.sort(conversionList, SortComparator(6))
            // There are four outcomes. Broadband with a passport security type keeps plan bundle
            // types listed in the server's planBundleTypeForPassport. Broadband with MYKAD,
            // MYTENTERA, MYPR or MYKAS uses planBundleTypeForNric, and any other broadband
            // security type gives an empty list. Non-broadband plans keep entries whose plan
            // bundle type equals the saved contract type preference.
            planList = if (this.planUpgradeAndConversion.isBroadbandPlan) {
                // The passport check goes through ViewUtils.prefEquals on the security_type
                // preference.
                if (ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "security_type", "PASSPORT", true)) {
                    val unFilteredContracts = ArrayList<PlanUpgradeAndConversion>()
                    for (tempModel in conversionList) {
                        val planBundleType = tempModel.planBundleTypeCDN
                        val planBundleTypeArrayList = ArrayList<String>()
                        // When the server status or its passport list is absent,
                        // planBundleTypeArrayList stays empty and every entry is rejected, so the
                        // no-plans dialog below is shown.
                        if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null && !AppConfig.serverStatus?.planUpgradeAndConversionFeature?.planBundleTypeForPassport.isNullOrEmpty()) {
                            planBundleTypeArrayList.addAll(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.planBundleTypeForPassport!!)
                        }

                        if (planBundleTypeArrayList.contains(planBundleType)) {
                            unFilteredContracts.add(tempModel)
                        }
                    }
                    // HashSet.add returns false for a bundle status already seen, so only the
                    // first entry per status is kept; for sorted statuses A, A, B the result holds
                    // the first A and the B. A null status is kept once like any other value.
                    val contracts = ArrayList<PlanUpgradeAndConversion>()
                    val uniqueContracts = HashSet<String?>()
                    for (tempModel in unFilteredContracts) {
                        val contractsId = tempModel.bundleStatusCDN
                        if (uniqueContracts.add(contractsId)) {
                            contracts.add(tempModel)
                        }
                    }
                    contracts
                } else {
                    // The saved security type is compared case-insensitively against the four
                    // accepted values.
                    val securityType = PrefUtils.readString(MyYes4G.instance!!, "security_type")
                    if (StringUtils.equalsIgnoreCase(securityType, "MYKAD", true) || StringUtils.equalsIgnoreCase(securityType, "MYTENTERA", true) || StringUtils.equalsIgnoreCase(securityType, "MYPR", true) || StringUtils.equalsIgnoreCase(securityType, "MYKAS", true)) {
                        val unFilteredContracts = ArrayList<PlanUpgradeAndConversion>()
                        for (tempModel in conversionList) {
                            val planBundleType = tempModel.planBundleTypeCDN
                            val planBundleTypeArrayList = ArrayList<String>()
                            // Same rule as the passport branch: with no planBundleTypeForNric list
                            // from the server, no entry passes.
                            if (AppConfig.serverStatus != null && AppConfig.serverStatus?.planUpgradeAndConversionFeature != null && !AppConfig.serverStatus?.planUpgradeAndConversionFeature?.planBundleTypeForNric.isNullOrEmpty()) {
                                planBundleTypeArrayList.addAll(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.planBundleTypeForNric!!)
                            }

                            if (planBundleTypeArrayList.contains(planBundleType)) {
                                unFilteredContracts.add(tempModel)
                            }
                        }
                        val contracts = ArrayList<PlanUpgradeAndConversion>()
                        val uniqueContracts = HashSet<String?>()
                        for (tempModel in unFilteredContracts) {
                            val contractsId = tempModel.bundleStatusCDN
                            if (uniqueContracts.add(contractsId)) {
                                contracts.add(tempModel)
                            }
                        }
                        contracts
                    } else {
                        // Broadband accounts with any other security type, including none saved,
                        // get no plans.
                        ArrayList()
                    }
                }
            } else {
                val unFilteredContracts = ArrayList<PlanUpgradeAndConversion>()
                for (tempModel in conversionList) {
                    val planBundleType = tempModel.planBundleTypeCDN
                    // == on strings compares contents case-sensitively, unlike the broadband
                    // branches, which use StringUtils.equalsIgnoreCase.
                    if (planBundleType == PrefUtils.readString(MyYes4G.instance!!, "selected_contract_type_plan_plus_device")) {
                        unFilteredContracts.add(tempModel)
                    }
                }
                // Same first-per-bundle-status deduplication as in the broadband branches.
                val contracts = ArrayList<PlanUpgradeAndConversion>()
                val uniqueContracts = HashSet<String?>()
                for (tempModel in unFilteredContracts) {
                    val contractsId = tempModel.bundleStatusCDN
                    if (uniqueContracts.add(contractsId)) {
                        contracts.add(tempModel)
                    }
                }
                contracts
            }

            DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss SSS")

            // The adapter receives this fragment as its third argument. An empty result after
            // filtering shows the same error dialog as having no bundles.
            if (!this.planList.isNullOrEmpty()) {
                adapter = PlanListAdapter(hostActivity!!, planList!!, this)
                binding?.recycler?.adapter = adapter
                this.binding?.recycler?.visibility = View.VISIBLE
            } else {
                showDialog(getString(R.string.no_plans_available))
            }
        }

        // Initialize ViewModels
        val owner = requireActivity()
        // The ViewModel is looked up in the activity's ViewModelStore, so fragments of this host
        // activity that request it the same way get the same instance. resetState clears any
        // earlier state before the observers attach.
        val factory = ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, owner.defaultViewModelCreationExtras
        )[EarlyTerminationChargesViewModel::class.java]
        earlyTerminationChargesWithPlanDetailsViewModel = factory

        try {
            factory.resetState()

            // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
            // again on each onActivityCreated.
            earlyTerminationChargesWithPlanDetailsViewModel.planDetails.observe(viewLifecycleOwner) { isLoading ->
            }

            // Both etcSummary and finalPlanSelection deliver a ResponseCheckRecontractEligibility,
            // and a non-null value from either redraws the summary card through
            // populateEtcSummary.
            earlyTerminationChargesWithPlanDetailsViewModel.etcSummary.observe(viewLifecycleOwner) { eligibility ->
                if (eligibility != null) {
                    populateEtcSummary(eligibility)
                }
            }

            earlyTerminationChargesWithPlanDetailsViewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            }

            earlyTerminationChargesWithPlanDetailsViewModel.errorState.observe(viewLifecycleOwner) { error ->
            }

            earlyTerminationChargesWithPlanDetailsViewModel.successState.observe(viewLifecycleOwner) { isSuccess ->

            }

            earlyTerminationChargesWithPlanDetailsViewModel.planListState.observe(viewLifecycleOwner) { response ->
            }

            earlyTerminationChargesWithPlanDetailsViewModel.finalPlanSelection.observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    populateEtcSummary(response)
                }
            }
        } catch (e: Exception) {
            // Any exception during ViewModel setup is printed and swallowed, so the fragment
            // result listener below is still registered.
            e.printStackTrace()
        }
        // Results posted on childFragmentManager under "request_final_plan_selection" go to a
        // PlanUpgradeLoader built around this fragment while the view is alive.
        childFragmentManager.setFragmentResultListener("request_final_plan_selection", viewLifecycleOwner, PlanUpgradeLoader(this)
        )
    }

    override fun onClick(view: View?) {
        // Clicks on expandIcon, detailsHeader, summaryHeader and toggleButton all toggle the
        // details panel; only continueButton moves the flow on.
        when (view) {
            binding?.summary?.expandIcon -> {
                toggleDetails()
            }

            binding?.summary?.detailsHeader -> {
                toggleDetails()
            }

            binding?.summary?.summaryHeader -> {
                toggleDetails()
            }

            binding?.summary?.toggleButton -> {
                toggleDetails()
            }

            binding?.summary?.continueButton -> {
                // The checks run in order. When both ETC recontract and waiver eligibility are
                // true, the flow goes to EtcSummaryFragment; otherwise eSimUser, then simRequired,
                // then the default physical-SIM path are tried. Each branch saves the state to
                // preferences before navigating.
                hostActivity.trackScreenWithUser(hostActivity.getString(R.string.upgrade_recontract_payment_details), planUpgradeAndConversion.accountInfoList?.msisdn
                )
                val eligibility = planUpgradeAndConversion.responseCheckRecontractEligibility
                if (eligibility != null && eligibility.etcRecontractEligible && eligibility.etcWaiverEligible) {
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgradeAndConversion)
                    val etcSummaryFragment = EtcSummaryFragment()
                    (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, etcSummaryFragment, "tag_etc_plan_details")
                } else if (planUpgradeAndConversion.eSimUser) {
                    // eSim is set before saving so the stored state records the eSIM choice.
                    planUpgradeAndConversion.eSim = true
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgradeAndConversion)

                    val planBundleTypeCDN = planUpgradeAndConversion.planBundleTypeCDN
                    // Device plan types open DevicePlanSummaryActivity for a result with request
                    // code 704. Other types replace this fragment with DevicePlanIdFragment, which
                    // needs the host to be a PlanUpgradeAndConversionWithDeviceAndPlanActivity for
                    // the cast to succeed.
                    if (FeatureFlags.isDevicePlanType(planBundleTypeCDN)) {
                        val intent = Intent(hostActivity, DevicePlanSummaryActivity::class.java)
                        hostActivity.startActivityForResult(intent, 704)
                    } else {
                        val devicePlanIdFragment = DevicePlanIdFragment()
                        (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, devicePlanIdFragment, "tag_device_plan_id_type")
                    }
                } else if (planUpgradeAndConversion.simRequired) {
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgradeAndConversion)
                    val planUpgradeFragment = PlanUpgradeFragment()
                    (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, planUpgradeFragment, "tag_device_sim_selection")
                } else {
                    // Same routing as the eSIM branch, but with eSim cleared instead of set.
                    planUpgradeAndConversion.eSim = false
                    PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgradeAndConversion)

                    val planBundleTypeCDN = planUpgradeAndConversion.planBundleTypeCDN
                    if (FeatureFlags.isDevicePlanType(planBundleTypeCDN)) {
                        val intent = Intent(hostActivity, DevicePlanSummaryActivity::class.java)
                        hostActivity.startActivityForResult(intent, 704)
                    } else {
                        val devicePlanIdFragment = DevicePlanIdFragment()
                        (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).replaceFragment(false, devicePlanIdFragment, "tag_device_plan_id_type")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The binding is released before super.onDestroyView. The shared ViewModel is reset
        // afterwards so its state does not outlive this view.
        binding = null
        super.onDestroyView()
        earlyTerminationChargesWithPlanDetailsViewModel.resetState()
    }

    fun loadPlanDetails() {
        // With no network, only the no-internet dialog is shown and no request is made.
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            val viewModel = earlyTerminationChargesWithPlanDetailsViewModel
            val msisdn = planUpgradeAndConversion.accountInfoList?.msisdn
            val productCode = planUpgradeAndConversion.productCode
            val isDummyMsisdn = planUpgradeAndConversion.accountInfoList?.isDummyMsisdn
            val accountType = planUpgradeAndConversion.accountInfoList?.accountType
            // planDetails is set to true before the request starts; the request takes the msisdn,
            // product code, dummy-msisdn flag and account type, plus a ViewModelCallback wrapping
            // this ViewModel.
            viewModel.planDetails.value = true
            MyYes4G.instance.mobileSelfCareRepository.checkRecontractEligibility(msisdn, productCode, true, isDummyMsisdn, accountType, ViewModelCallback(viewModel, 29))
        } else {
            hostActivity.showNoInternetDialog()
        }
    }

    // Error handling
    fun showDialog(message: String?) {
        // The dialog is not cancelable and ignores outside touches, so OK is the only way out; its
        // listener is a PlanUpgradeLoader built around this fragment.
        val builder = AlertDialogBuilder(hostActivity).apply {
            this.title = getString(R.string.error)
            this.message = message
            this.cancelable = false
            this.cancelOnTouchOutside = false
            this.positiveText = getString(R.string.ok)
            this.positiveListener = PlanUpgradeLoader(this@PlanUpgradeSummaryFragment)
        }
        builder.show()
    }

    fun populateEtcSummary(responseCheckRecontractEligibility: ResponseCheckRecontractEligibility?) {
        // Only an eligible response changes the data: netAmountToday is added to the total and
        // three ETC rows are appended to the pricing list. The card below is redrawn in every
        // case, including for a null or ineligible response.
        if (responseCheckRecontractEligibility != null) {
            if (responseCheckRecontractEligibility.etcRecontractEligible) {
                // The new total is netAmountToday plus the current totalAmount, formatted to two
                // decimals with Locale.US so the separator is a dot; for example, "100.00" plus
                // "25.5" gives "125.50".
                val value = String.format(Locale.US, "%.2f", responseCheckRecontractEligibility.netAmountToday?.toDouble()?.let { netAmount ->
                    planUpgradeAndConversion.totalAmount?.let { it.toDouble() + netAmount }
                })
                planUpgradeAndConversion.totalAmount = value
                val pricingComponentList = ArrayList<PricingComponent>()
                // The ETC, ETC waiver and outstanding balance amounts are each rounded with
                // AppUtils.roundOff and formatted to two decimals, under localized labels.
                pricingComponentList.add(PricingComponent(getString(R.string.etc), String.format(Locale.US, "%.2f", responseCheckRecontractEligibility.etcAmount?.let {
                    AppUtils.roundOff(
                        it.toDouble()
                    )
                })))
                pricingComponentList.add(PricingComponent(getString(R.string.etc_waiver), String.format(Locale.US, "%.2f", responseCheckRecontractEligibility.etcWaiverAmount?.let {
                    AppUtils.roundOff(
                        it.toDouble()
                    )
                })))
                pricingComponentList.add(PricingComponent(getString(R.string.outstanding_balance), String.format(Locale.US, "%.2f", responseCheckRecontractEligibility.outstandingBalanceAmount?.let {
                    AppUtils.roundOff(
                        it.toDouble()
                    )
                })))
                // The rows are appended only when the entry already has pricing components. The
                // existing list is cast to MutableList and changed in place, so the added rows
                // appear wherever that list is read afterwards.
                if (!planUpgradeAndConversion.pricingComponentList.isNullOrEmpty()) {
                    (planUpgradeAndConversion.pricingComponentList as MutableList<PricingComponent>?)?.addAll(pricingComponentList)
                }
            }
        }

        // The ETC note is rendered from an HTML string resource, and the summary card is made
        // visible on every call.
        this.binding?.summary?.etcNoteView?.text = Html.fromHtml(getString(R.string.etc_summary_text_dynamic), Html.FROM_HTML_MODE_LEGACY)
        this.binding?.summary?.summaryCard?.visibility = View.VISIBLE
        // Monthly and total amounts go through FeatureFlags.formatPrice and then
        // EdgeToEdgeHelper.formatCurrency before display.
        this.binding?.summary?.perMonthView?.text = EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgradeAndConversion.perMonthTotalAmount), false)
        this.binding?.summary?.totalAmountView?.text = EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgradeAndConversion.totalAmount), false)

        this.binding?.summary?.brandView?.text = planUpgradeAndConversion.selectedDeviceBrandCDN
        this.binding?.summary?.deviceNameView?.text = planUpgradeAndConversion.selectedDeviceNameCDN
        this.binding?.summary?.colourCapacityView?.let {
            ViewHelpers.setJoinedText(planUpgradeAndConversion.selectedDeviceColorNameCDN, ", ", planUpgradeAndConversion.selectedDeviceCapacityCDN, it
            )
        }
        // The RRP prefix is written in code rather than taken from a string resource.
        this.binding?.summary?.rrpView?.text = "RRP ${planUpgradeAndConversion.deviceRrpCDN}"
        // Broadband plans hide the colour and capacity line; nothing in this fragment shows it
        // again.
        if (planUpgradeAndConversion.isBroadbandPlan) {
            this.binding?.summary?.colourCapacityView?.visibility = View.GONE
        }

        val paymentDetailsList = ArrayList<PaymentDetails>()
        if (!planUpgradeAndConversion.pricingComponentList.isNullOrEmpty()) {
            planUpgradeAndConversion.pricingComponentList?.forEach {
                var pricingName: String? = it.pricingComponentName
                // Only the display title changes: "Postpaid Device Upfront Payment" is shown as
                // "Device Deposit", and the value stays the same.
                if (StringUtils.equalsIgnoreCase(it.pricingComponentName, "Postpaid Device Upfront Payment", true)) {
                    pricingName = "Device Deposit"
                }
                paymentDetailsList.add(PaymentDetails(pricingName, it.pricingComponentValue))
            }
        }

        // Old rows are removed first so repeated calls do not stack duplicate rows.
        this.binding?.summary?.detailsContainer?.removeAllViews()
        val inflater: LayoutInflater = hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Each row is inflated with a null parent, so the item root's layout attributes are
            // not applied and addView gives it default layout params.
            val itemView: View = inflater.inflate(R.layout.payment_details_item_layout, null)
            // Each item layout must contain accountLabel, accountValue and currency; the !! throws
            // if one is missing.
            val pricingNameView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.accountLabel)!!
            val pricingValueView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.accountValue)!!
            val pricingCurrencyView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.currency)!!

            pricingNameView.text = paymentDetailsList[i].paymentTitle
            pricingValueView.text = paymentDetailsList[i].paymentValue

            // The waiver row is matched by its localized title and gets a "- RM" prefix so it
            // reads as a deduction; every other row shows "RM".
            if (StringUtils.equalsIgnoreCase(paymentDetailsList[i].paymentTitle, getString(R.string.etc_waiver), true)) {
                pricingCurrencyView.text = "- RM"
            } else {
                pricingCurrencyView.text = "RM"
            }
            this.binding?.summary?.detailsContainer?.addView(itemView)
        }
        // The container is hidden when there are no pricing rows, so an empty box is never left on
        // screen.
        if (paymentDetailsList.isNotEmpty()) {
            this.binding?.summary?.detailsContainer?.visibility = View.VISIBLE
        } else {
            this.binding?.summary?.detailsContainer?.visibility = View.GONE
        }
    }

    fun toggleDetails() {
        // Two states flip on each call. Expanded shows the details scroll view, turns expandIcon
        // 180 degrees, hides continueButton and shows toggleButton, and collapsed reverses all
        // four. A scroll view that is INVISIBLE or missing counts as collapsed and gets expanded.
        if (binding?.summary?.detailsScrollView?.visibility == View.VISIBLE) {
            this.binding?.summary?.detailsScrollView?.visibility = View.GONE
            this.binding?.summary?.expandIcon?.rotation = 0.0f
            this.binding?.summary?.continueButton?.visibility = View.VISIBLE
            this.binding?.summary?.toggleButton?.visibility = View.GONE
        } else {
            this.binding?.summary?.detailsScrollView?.visibility = View.VISIBLE
            this.binding?.summary?.expandIcon?.rotation = 180.0f
            this.binding?.summary?.continueButton?.visibility = View.GONE
            this.binding?.summary?.toggleButton?.visibility = View.VISIBLE
        }
    }
}

