/*
 * Shows a summary of a device-plan upgrade held in a PlanUpgradeAndConversion read from
 * preferences, and lets the user move on to the next step. onCreate binds the views, loads that
 * object and picks one of two pricing paths. bindPlanTotals shows totals that are already stored.
 * applyUpfrontBundle first copies pricing from the matching tonnage entry and may append
 * recontract charges. After either path, bindDeviceDetails and bindPaymentDetails read the fields
 * the pricing step left behind. The proceed button saves the object back to preferences, then
 * either opens the next screen at once or asks the view model for a device configuration, whose
 * result is stored before the next screen opens. Every next screen is started with requestCode,
 * and a RESULT_OK from it closes this activity with RESULT_OK too.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import coil3.load

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils as AppPreferences
import my.yes.myyes4g.utils.AppUtils as AppUtils3
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent

import unnamed.ActivityBinding
import unnamed.ViewUtils
import unnamed.BaseActivity
import unnamed.DevicePlanSummaryViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.RowViewBinding
import unnamed.ViewFinder

/**
 * The activity is its own click listener, so every view registered in onCreate reaches onClick,
 * which tells the views apart by comparing them with the bound views.
 */
class DevicePlanSummaryActivity : BaseActivity(), View.OnClickListener {

    /**
     * This one request code is used for every startActivityForResult here. onActivityResult has a
     * parameter with the same name, so it compares against this.requestCode to match.
     */
    val requestCode = 703
    /**
     * Assigned in onCreate from the views found in the inflated layout; every other method reaches
     * its views through this binding and the nested bindings it holds.
     */
    lateinit var binding: RowViewBinding

    /**
     * Starts as a default instance and is replaced in onCreate by the stored copy.
     * applyUpfrontBundle and the image observer change it, and it is written back to preferences
     * before each move to another screen.
     */
    var planUpgrade = PlanUpgradeAndConversion()

    /**
     * Created after the initial binding and pricing. Its LiveData drive the loading dialog, error
     * dialogs and network-failure handling, and deviceCapacityIdImage drives navigation.
     */
    lateinit var devicePlanSummaryViewModel: DevicePlanSummaryViewModel

    companion object {
        /**
         * Used as the index of the first entry in the device configuration's image list.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * The order of steps matters: views are bound first, the stored plan is loaded and priced, and
     * only then are the view model observers attached. Nothing that needs the views runs if a
     * required view is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView attaches it only after every required view has
        // been found.
        val root = layoutInflater.inflate(2131558466, null, false)
        // Id of the first required view that could not be found
        var missingId = 2131361984
        // Before each lookup, its id is stored in missingId, and the block returns null as soon as
        // a view is absent, so the logged error names the exact view that failed. Several lookups
        // only check that the view is present and discard the result.
        val bound = run {
            val summaryView = ViewFinder.findView(root, missingId) ?: return@run null
            // The summary section is wrapped in its own ActivityBinding, which later code reaches
            // by casting binding.summary.
            val summary = ActivityBinding.bind(summaryView)
            missingId = 2131362210
            ViewFinder.find(root, missingId) as CoordinatorLayout? ?: return@run null
            missingId = 2131362236
            ViewFinder.find(root, missingId) as MaterialCardView? ?: return@run null
            missingId = 2131362498
            ViewFinder.find(root, missingId) as Guideline? ?: return@run null
            missingId = 2131362549
            ViewFinder.findView(root, missingId) ?: return@run null
            missingId = 2131362770
            val deviceImage = ViewFinder.find(root, missingId) as AppCompatImageView? ?: return@run null
            missingId = 2131363066
            ViewFinder.find(root, missingId) as CustomRelativeLayout? ?: return@run null
            // The root is cast to LinearLayout without a presence check, since it is the inflated
            // view itself.
            val layout = root as LinearLayout
            missingId = 2131363609
            val toolbarView = ViewFinder.findView(root, missingId) ?: return@run null
            // The toolbar section is bound as a nested RowViewBinding, which later code reaches
            // through binding.titleOrToolbar.
            val toolbar = RowViewBinding.bind(toolbarView)
            missingId = 2131363616
            ViewFinder.find(root, missingId) as MaterialCardView? ?: return@run null
            missingId = 2131363737
            ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363738
            val firstLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363796
            val secondLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363910
            val thirdLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363997
            val fourthLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364110
            val fifthLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364115
            val sixthLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364116
            val seventhLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364185
            ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364186
            val eighthLabel = ViewFinder.find(root, missingId) as AppCompatTextView? ?: return@run null
            // The arguments are positional, so their order must match the RowViewBinding
            // constructor's parameter order.
            RowViewBinding(
                layout, summary, deviceImage, toolbar, firstLabel, secondLabel,
                thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel,
                eighthLabel
            )
        }
        // On a missing view, the full resource name is logged and onCreate returns before
        // setContentView. No content is shown and no observers are registered.
        if (bound == null) {
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(missingId))
            return
        }
        binding = bound
        setContentView(root)

        ((binding.titleOrToolbar as RowViewBinding).simTypeOrBack as LinearLayout).visibility = View.VISIBLE
        ((binding.titleOrToolbar as RowViewBinding).nameOrIcon as AppCompatImageView).setImageResource(2131231038)
        ((binding.titleOrToolbar as RowViewBinding).simTypeOrBack as LinearLayout).setOnClickListener(this)
        ((binding.titleOrToolbar as RowViewBinding).titleOrToolbar as AppCompatTextView).text =
            getString(2131888599)

        (binding.summary as ActivityBinding).expandIcon.setOnClickListener(this)
        ((binding.summary as ActivityBinding).summaryHeader as LinearLayout).setOnClickListener(this)
        ((binding.summary as ActivityBinding).expandRow as LinearLayout).setOnClickListener(this)
        ((binding.summary as ActivityBinding).collapseButton as MaterialButton).setOnClickListener(this)
        ((binding.summary as ActivityBinding).proceedButton as MaterialButton).setOnClickListener(this)

        // The rounding note is set up before any amounts are bound.
        ViewUtils.updateRoundingNoteView((binding.summary as ActivityBinding).noteText as AppCompatTextView)
        // Any exception while loading or pricing is only printed. Views bound before the failure
        // keep their values, and the view model setup below still runs.
        try {
            // The !! on the application instance throws if it is null; that exception is caught by
            // the handler below.
            planUpgrade = AppPreferences.getPlanUpgradeAndConversion(MyYes4G.instance!!)

            // A null or empty bundle type, or a passed credit check, shows the stored totals as
            // they are. Only a non-empty bundle type with a failed credit check re-prices from the
            // upfront bundle. For example, a bundle type present and creditCheckPassed false takes
            // the else branch. Each branch tracks the screen under a different string resource.
            if (planUpgrade.planBundleTypeCDN.isNullOrEmpty() || planUpgrade.creditCheckPassed) {
                trackScreenWithUser(
                    getString(2131887191),
                    planUpgrade.accountInfoList?.msisdn
                )
                bindPlanTotals()
            } else {
                trackScreenWithUser(
                    getString(2131887190),
                    planUpgrade.accountInfoList?.msisdn
                )
                applyUpfrontBundle()
            }
            // Runs after either pricing path, because bindPaymentDetails lists
            // pricingComponentList, which applyUpfrontBundle may have replaced and extended.
            bindDeviceDetails()
            bindPaymentDetails()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Scoped to this activity through ViewModelProvider, so the same instance is returned
        // while the activity is alive.
        devicePlanSummaryViewModel = ViewModelProvider(this)[DevicePlanSummaryViewModel::class]
        devicePlanSummaryViewModel.loading.observe(this) { isLoading ->
            if (isLoading) showLoadingDialog() else dismissLoadingDialog()
        }
        devicePlanSummaryViewModel.errorResponse.observe(this) {
            showInfoDialog(it.displayErrorMessage)
        }
        devicePlanSummaryViewModel.failure.observe(this) {
            handleNetworkError(it)
        }
        // The image path becomes the first image's URL, or an empty string when the image list is
        // null or empty or that URL is null. The updated object is then saved, and the next screen
        // is chosen by the broadband flag.
        devicePlanSummaryViewModel.deviceCapacityIdImage.observe(this) { devConfig ->
            if (devConfig.images != null && devConfig.images.isNotEmpty()) {
                if (devConfig.images[DEFAULT_VALUE].imageUrl != null) {
                    planUpgrade.selectedDeviceImgPathCDN =
                        devConfig.images[DEFAULT_VALUE].imageUrl
                } else {
                    planUpgrade.selectedDeviceImgPathCDN = ""
                }
            } else {
                planUpgrade.selectedDeviceImgPathCDN = ""
            }
            // Saved before starting the next activity, so the stored copy already carries the new
            // image path.
            AppPreferences.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgrade)

            if (planUpgrade.isBroadbandPlan) {
                val intent = Intent(this, DeviceConfigurationActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                val intent = Intent(this, DeviceExtraAccessoriesActivity::class.java)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Fills the device card from the stored selection. A null or empty colour or capacity shows
     * "-". The device name is written to two text views.
     */
    fun bindDeviceDetails() {
        (binding.deviceImage as AppCompatImageView).load(planUpgrade.selectedDeviceImgPathCDN)

        (binding.deviceNameText as AppCompatTextView).text = planUpgrade.selectedDeviceNameCDN
        (binding.nameOrIcon as AppCompatTextView).text = planUpgrade.selectedDeviceNameCDN
        (binding.colorText as AppCompatTextView).text =
            if (planUpgrade.selectedDeviceColorNameCDN.isNullOrEmpty()) "-" else planUpgrade.selectedDeviceColorNameCDN
        (binding.capacityText as AppCompatTextView).text =
            if (planUpgrade.selectedDeviceCapacityCDN.isNullOrEmpty()) "-" else planUpgrade.selectedDeviceCapacityCDN
        (binding.planNameText as AppCompatTextView).text = planUpgrade.displayPlanNameCDN
        (binding.contractTypeText as AppCompatTextView).text = planUpgrade.contractTypeCDN

        // The eSim flag alone chooses which of two string resources labels the SIM type.
        if (planUpgrade.eSim) {
            (binding.simTypeOrBack as AppCompatTextView).text = getString(2131887887)
        } else {
            (binding.simTypeOrBack as AppCompatTextView).text = getString(2131887629)
        }
    }

    /**
     * When upfrontDeviceBundleMap is present, its contract type, description and bundle id
     * overwrite the stored ones, and the first tonnage entry whose productCode matches the bundle
     * id, ignoring case, supplies the plan and pricing fields. The amounts are shown afterwards
     * whether or not a match was found. When the map is null, the stored values are displayed
     * unchanged.
     */
    fun applyUpfrontBundle() {
        val streamlinePostpaid = planUpgrade.upfrontDeviceBundleMap
        if (streamlinePostpaid != null) {

            planUpgrade.contractTypeCDN = streamlinePostpaid.contractType
            planUpgrade.bundleDescCDN = streamlinePostpaid.bundleDesc
            planUpgrade.bundleIdCDN = streamlinePostpaid.deviceBundleList?.bundleId
            // Kept as the key for the tonnage match. Kotlin's nullable equals treats two nulls as
            // equal, so a null bundle id matches an entry whose productCode is also null.
            val toString = streamlinePostpaid.deviceBundleList?.bundleId

            try {
                if (!planUpgrade.tonnageDetailList.isNullOrEmpty()) {
                    // Entries are scanned in list order, and the break after the first match stops
                    // the scan, so later entries with the same product code are ignored.
                    for (i in 0 until planUpgrade.tonnageDetailList!!.size) {
                        if (planUpgrade.tonnageDetailList!![i].productCode.equals(
                                toString,
                                true
                            )
                        ) {
                            // Every field below is copied from the matched entry as is, including
                            // nulls, so values stored earlier are overwritten.
                            planUpgrade.isBundlePlanESim = planUpgrade.tonnageDetailList!![i].eSim
                            planUpgrade.physicalSim =
                                planUpgrade.tonnageDetailList!![i].physicalSim
                            planUpgrade.applicableSecurityTypes =
                                planUpgrade.tonnageDetailList!![i].applicableSecurityTypes?.toMutableList()
                            planUpgrade.targetPlanName =
                                planUpgrade.tonnageDetailList!![i].ecPlanName
                            planUpgrade.targetPlanType =
                                planUpgrade.tonnageDetailList!![i].ecPlanType
                            planUpgrade.displayPlanNameCDN =
                                planUpgrade.tonnageDetailList!![i].ecPlanName
                            planUpgrade.partNumber = planUpgrade.tonnageDetailList!![i].partNumber
                            planUpgrade.targetSubsPlanCode =
                                planUpgrade.tonnageDetailList!![i].subsPlanCode
                            planUpgrade.bundleConversion =
                                planUpgrade.tonnageDetailList!![i].bundleConversion
                            planUpgrade.deviceRequired =
                                planUpgrade.tonnageDetailList!![i].deviceRequired
                            planUpgrade.simRequired =
                                planUpgrade.tonnageDetailList!![i].simRequired
                            planUpgrade.productCode =
                                planUpgrade.tonnageDetailList!![i].productCode
                            planUpgrade.totalAmount =
                                planUpgrade.tonnageDetailList!![i].totalAmount
                            planUpgrade.totalSstAmount =
                                planUpgrade.tonnageDetailList!![i].totalSstAmount
                            planUpgrade.roundingAdjustmentAmount =
                                planUpgrade.tonnageDetailList!![i].roundingAdjustmentAmount
                            planUpgrade.grandTotalAmount =
                                planUpgrade.tonnageDetailList!![i].grandTotalAmount
                            planUpgrade.displayPricingList =
                                planUpgrade.tonnageDetailList!![i].displayPricingList
                            planUpgrade.pricingComponentList =
                                planUpgrade.tonnageDetailList!![i].pricingComponentList
                            planUpgrade.etcWaiver = planUpgrade.tonnageDetailList!![i].etcWaiver

                            planUpgrade.responseCheckRecontractEligibility =
                                planUpgrade.responseCheckRecontractEligibility

                            // Pick the monthly commitments and device charges out of the matched plan's pricing
                            if (!planUpgrade.tonnageDetailList!![i].pricingComponentList.isNullOrEmpty()) {
                                if (planUpgrade.tonnageDetailList!![i].pricingComponentList != null)
                                    for (pricingComponent in planUpgrade.tonnageDetailList!![i].pricingComponentList!!) {
                                        // Names are compared ignoring case. Components with other
                                        // names are skipped, and a later component with the same
                                        // name overwrites an earlier one.
                                        if (pricingComponent.pricingComponentName.equals(
                                                "Advance Device Cost",
                                                true
                                            )
                                        ) {
                                            planUpgrade.deviceMonthlyCommitment =
                                                pricingComponent.pricingComponentValue
                                        } else if (pricingComponent.pricingComponentName.equals(
                                                "Plan Advanced Payment",
                                                true
                                            )
                                        ) {
                                            planUpgrade.planMonthlyCommitment =
                                                pricingComponent.pricingComponentValue
                                            planUpgrade.displayPlanMonthlyCommitment =
                                                FeatureFlags.formatPrice(pricingComponent.pricingComponentValue)
                                        } else if (pricingComponent.pricingComponentName.equals(
                                                "Postpaid Device Upfront Payment",
                                                true
                                            )
                                        ) {
                                            planUpgrade.postpaidDeviceUpfrontPaymentAmount =
                                                pricingComponent.pricingComponentValue
                                        } else if (pricingComponent.pricingComponentName.equals(
                                                "Postpaid Device Price",
                                                true
                                            )
                                        ) {
                                            planUpgrade.postpaidDevicePrice =
                                                pricingComponent.pricingComponentValue

                                        } else if (pricingComponent.pricingComponentName.equals(
                                                "Postpaid Foreigner Deposit",
                                                true
                                            )
                                        ) {
                                            planUpgrade.postpaidForeignerDeposit =
                                                pricingComponent.pricingComponentValue
                                        }

                                    }

                                // The monthly total is set only when both parts pass the numeric
                                // check; otherwise it keeps its stored value. For example, "50"
                                // and "88.00" give 50.0 + 88.0 = 138.0, stored as "138.0" by
                                // Double.toString.
                                if (AppUtils3.isNumeric(planUpgrade.deviceMonthlyCommitment) && AppUtils3.isNumeric(planUpgrade.displayPlanMonthlyCommitment)) {
                                    planUpgrade.perMonthTotalAmount =
                                        (planUpgrade.deviceMonthlyCommitment!!.toDouble() + planUpgrade.displayPlanMonthlyCommitment!!.toDouble()).toString()
                                }

                            }
                            // Stops at the first match, so only one tonnage entry ever feeds the
                            // plan.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (binding.targetPlanOrInset as AppCompatTextView).text = planUpgrade.targetPlanName
        (binding.summary as ActivityBinding).planLabel.visibility = View.VISIBLE
        (binding.summary as ActivityBinding).planLabel.text = getString(2131886227)


        // Recontract charges are added only when an eligibility response is present and marks the
        // account as eligible.
        val responseCheckRecontractEligibility = planUpgrade.responseCheckRecontractEligibility
        if (responseCheckRecontractEligibility != null) {
            if (responseCheckRecontractEligibility.etcRecontractEligible) {
                planUpgrade.totalAmount
                // The amount due today is added to the total and formatted to two decimals with a
                // US locale, so the separator is always a dot. For example, totalAmount "100.50"
                // plus netAmountToday "20" gives "120.50".
                planUpgrade.totalAmount =
                    String.format(
                        Locale.US,
                        "%.2f",
                        responseCheckRecontractEligibility.netAmountToday?.toDouble()
                            ?.let { netAmount -> planUpgrade.totalAmount?.toDouble()?.plus(netAmount) }
                    )
                planUpgrade.totalAmount
                // Three rows are built for the early termination charge, its waiver and the
                // outstanding balance. Each is rounded with roundOff and formatted to two
                // decimals, with its label taken from a string resource.
                val pricingComponents = arrayListOf<PricingComponent>()
                pricingComponents.add(
                    PricingComponent(
                        getString(2131887830),
                        String.format(
                            Locale.US,
                            "%.2f",
                            responseCheckRecontractEligibility.etcAmount?.toDouble()
                                ?.let { AppUtils3.roundOff(it) }
                        )
                    )
                )
                pricingComponents.add(
                    PricingComponent(
                        getString(2131887913),
                        String.format(
                            Locale.US,
                            "%.2f",
                            responseCheckRecontractEligibility.etcWaiverAmount?.toDouble()
                                ?.let { AppUtils3.roundOff(it) }
                        )
                    )
                )
                pricingComponents.add(
                    PricingComponent(
                        getString(2131888201),
                        String.format(
                            Locale.US,
                            "%.2f",
                            responseCheckRecontractEligibility.outstandingBalanceAmount?.toDouble()
                                ?.let { AppUtils3.roundOff(it) }
                        )
                    )
                )

                // The three rows are appended only when the list already has entries. With a null
                // or empty list they are dropped, and the payment panel shows nothing for them.
                if (!planUpgrade.pricingComponentList.isNullOrEmpty()) {
                    planUpgrade.pricingComponentList = planUpgrade.pricingComponentList!! + pricingComponents
                }
            }
        }
        ((binding.summary as ActivityBinding).monthlyAmountText as AppCompatTextView).text =
            EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgrade.perMonthTotalAmount), false)
        ((binding.summary as ActivityBinding).totalAmountText as AppCompatTextView).text =
            EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgrade.totalAmount), false)

        // The final monthly amounts take whatever commitments are stored now, whether they were
        // extracted above or loaded earlier.
        planUpgrade.finalMonthlyDeviceAmount = planUpgrade.deviceMonthlyCommitment
        planUpgrade.finalMonthlyPlanAmount = planUpgrade.planMonthlyCommitment

    }

    /**
     * Shows the stored plan name and totals without recomputing them, and copies the stored
     * commitments into the final monthly amounts in the same way as the upfront path.
     */
    fun bindPlanTotals() {
        (binding.targetPlanOrInset as AppCompatTextView).text = planUpgrade.targetPlanName
        ((binding.summary as ActivityBinding).monthlyAmountText as AppCompatTextView).text =
            EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgrade.perMonthTotalAmount), false)
        ((binding.summary as ActivityBinding).totalAmountText as AppCompatTextView).text =
            EdgeToEdgeHelper.formatCurrency(FeatureFlags.formatPrice(planUpgrade.totalAmount), false)

        planUpgrade.finalMonthlyDeviceAmount = planUpgrade.deviceMonthlyCommitment
        planUpgrade.finalMonthlyPlanAmount = planUpgrade.planMonthlyCommitment
    }

    /**
     * Fills the payment panel with the device description and one inflated row per pricing
     * component. It reads pricingComponentList, so it must run after the pricing step.
     */
    fun bindPaymentDetails() {
        ((binding.summary as ActivityBinding).paymentPanel as ConstraintLayout).visibility = View.VISIBLE
        ((binding.summary as ActivityBinding).payTitleText as AppCompatTextView).text =
            Html.fromHtml(getString(2131887809), 0)
        (binding.summary as ActivityBinding).brandText.text = planUpgrade.selectedDeviceBrandCDN
        ((binding.summary as ActivityBinding).deviceText as AppCompatTextView).text =
            planUpgrade.selectedDeviceNameCDN
        (binding.summary as ActivityBinding).variantText.text =
            planUpgrade.selectedDeviceColorNameCDN + ", " + planUpgrade.selectedDeviceCapacityCDN
        ((binding.summary as ActivityBinding).rrpText as AppCompatTextView).text =
            "RRP " + planUpgrade.deviceRrpCDN

        // Broadband plans hide the colour-and-capacity line; the rest of the panel stays.
        if (planUpgrade.isBroadbandPlan) {
            (binding.summary as ActivityBinding).variantText.visibility = View.GONE
        }

        // Built fresh on each call from the current pricing list, preserving its order.
        val paymentList = arrayListOf<PaymentDetails>()

        if (!planUpgrade.pricingComponentList.isNullOrEmpty()) {
            for (pricingComponent in planUpgrade.pricingComponentList!!) {
                // The upfront device payment component is shown under the label "Device Deposit";
                // every other component keeps its own name.
                val item = if (pricingComponent.pricingComponentName.equals(
                        "Postpaid Device Upfront Payment",
                        ignoreCase = true
                    )
                ) {
                    "Device Deposit"
                } else {
                    pricingComponent.pricingComponentName
                }
                paymentList.add(
                    PaymentDetails(
                        item,
                        pricingComponent.pricingComponentValue
                    )
                )
            }
        }


        (binding.summary as ActivityBinding).paymentRows.removeAllViews()
        // The inflater comes from the system service. The row container is cleared just above, so
        // repeated calls do not duplicate rows.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentList.indices) {
            // Each row is inflated with no parent, and addView attaches it to the container below.
            val item =
                inflater.inflate(
                    2131558756,
                    null
                )
            // The !! makes a row layout without these ids fail at once instead of later.
            val payment_title = item.findViewById<AppCompatTextView>(2131364107)!!
            val payment_value = item.findViewById<AppCompatTextView>(2131364108)!!
            val payment_currency = item.findViewById<AppCompatTextView>(2131364071)!!
            payment_title.text = paymentList[i].paymentTitle
            payment_value.text = paymentList[i].paymentValue

            // A row whose title matches the waiver label's string resource, ignoring case, gets "-
            // RM" so its amount reads as a deduction; other rows get "RM".
            if (paymentList[i].paymentTitle.equals(getString(2131887913), true)) {
                payment_currency.text = "- RM"
            } else
                payment_currency.text = "RM"
            (binding.summary as ActivityBinding).paymentRows.addView(item)
        }
        // An empty list hides the row container entirely instead of leaving an empty block.
        if (paymentList.isEmpty()) {
            (binding.summary as ActivityBinding).paymentRows.visibility = View.GONE
        } else {
            (binding.summary as ActivityBinding).paymentRows.visibility = View.VISIBLE
        }
    }

    /**
     * Any visibility other than VISIBLE counts as closed. Opening shows the scroll area, turns the
     * icon by 180 degrees and swaps the proceed button for the collapse button; closing reverses
     * all three changes.
     */
    fun toggleDetails() {
        if (((binding.summary as ActivityBinding).detailsScroll as ScrollView).visibility != View.VISIBLE) {
            ((binding.summary as ActivityBinding).detailsScroll as ScrollView).visibility = View.VISIBLE
            (binding.summary as ActivityBinding).expandIcon.rotation = 180f
            ((binding.summary as ActivityBinding).proceedButton as MaterialButton).visibility = View.GONE
            ((binding.summary as ActivityBinding).collapseButton as MaterialButton).visibility = View.VISIBLE
        } else {
            ((binding.summary as ActivityBinding).detailsScroll as ScrollView).visibility = View.GONE
            (binding.summary as ActivityBinding).expandIcon.rotation = 0f
            ((binding.summary as ActivityBinding).proceedButton as MaterialButton).visibility = View.VISIBLE
            ((binding.summary as ActivityBinding).collapseButton as MaterialButton).visibility = View.GONE
        }
    }

    /**
     * Finishes with RESULT_OK only for this screen's own request code. A cancelled or failed child
     * result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Views are matched by equality against the bound views. Four different views all toggle the
     * details, and the toolbar's back view closes the screen.
     */
    override fun onClick(v: View) {
        when (v) {
            ((binding.titleOrToolbar as RowViewBinding).simTypeOrBack as LinearLayout) -> {
                finish()
            }

            (binding.summary as ActivityBinding).expandIcon -> {
                toggleDetails()
            }

            ((binding.summary as ActivityBinding).summaryHeader as LinearLayout) -> {
                toggleDetails()
            }

            ((binding.summary as ActivityBinding).expandRow as LinearLayout) -> {
                toggleDetails()
            }

            ((binding.summary as ActivityBinding).collapseButton as MaterialButton) -> {
                toggleDetails()
            }

            ((binding.summary as ActivityBinding).proceedButton as MaterialButton) -> {
                // Saved before either branch, so the stored copy reflects any pricing applied on
                // this screen.
                AppPreferences.savePlanUpgradeAndConversion(MyYes4G.instance!!, planUpgrade)
                // Broadband plans go straight to accessories. Other plans first fetch the device
                // configuration, whose response reaches the image observer set up in onCreate, and
                // that observer opens the next screen.
                if (planUpgrade.isBroadbandPlan) {
                    val intent = Intent(this, DeviceExtraAccessoriesActivity::class.java)
                    startActivityForResult(intent, requestCode)
                } else {
                    // The request is sent only when a network is available; otherwise a dialog is
                    // shown and nothing is saved beyond the step above.
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        devicePlanSummaryViewModel.doDeviceConfiguration(
                            planUpgrade.selectedDeviceCapacityPartNoCDN,
                            planUpgrade.selectedDeviceCapacityIdCDN
                        )
                    } else {
                        showNoInternetDialog()
                    }

                }
            }
        }
    }

    /**
     * Insets are applied on every resume to the toolbar binding's targetPlanOrInset view, so this
     * depends on binding having been set in onCreate.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, (binding.titleOrToolbar as RowViewBinding).targetPlanOrInset as View)
    }
}
