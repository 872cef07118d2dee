/*
 * Shows the extras step of a plan-plus-device upgrade. It loads the saved PlanUpgradeAndConversion
 * from preferences, fills the device card and the upfront payment rows, and requests add-on and
 * accessory lists through the view model, whose five LiveData states are observed here.
 * refreshPaymentSummary copies the choices held by addonSelection and accessorySelection into that
 * shared plan object and redraws the summary rows. Pressing collapseButton saves the plan object
 * back to preferences, posts one pending notification per chosen item and opens the delivery
 * address screen; when that screen returns RESULT_OK, this activity returns RESULT_OK too and
 * closes.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.AccessorySelection
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.ExtraAccessoriesAddOnCallback
import unnamed.AddonSelection
import androidx.core.content.ContextCompat as mu0
import androidx.core.content.res.ResourcesCompat as ColorResolver
import unnamed.AccessoriesResponseHandler as DeviceExtraAccessoriesObserver
import unnamed.BaseActivity
import unnamed.CenterSnapHelper
import unnamed.DeviceExtraAccessoriesViewModel
import unnamed.DeviceSelectionLoader
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.OnAccessorySelectionListener
import unnamed.OnAddonSelectionListener
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

/**
 * Implements View.OnClickListener and both selection listener interfaces, so every view registered
 * in onCreate is handled by onClick on this same instance.
 */
class DeviceExtraAccessoriesActivity : BaseActivity(), View.OnClickListener,
    OnAddonSelectionListener, OnAccessorySelectionListener {
    lateinit var binding: ActivityDeviceExtraAccessoriesBinding
    lateinit var deviceExtraAccessoriesViewModel: DeviceExtraAccessoriesViewModel
    /**
     * Not set in onCreate; while null, refreshPaymentSummary stores null as the plan's final
     * add-on list and adds no add-on rows.
     */
    var addonSelection: AddonSelection? = null
    /**
     * Same as addonSelection but for accessories: while null, the final accessories list becomes
     * null and no accessory rows are drawn.
     */
    var accessorySelection: AccessorySelection? = null
    /**
     * Tag for the delivery address launch; onActivityResult reacts only to results carrying this
     * same value.
     */
    val requestCode = 702

    val snapHelper = CenterSnapHelper(0)
    /**
     * Replaced in onCreate by the copy read from preferences; edits to its final selection lists
     * reach preferences only when collapseButton saves it.
     */
    var planUpgradeAndConversion = PlanUpgradeAndConversion()
    /**
     * Only their emptiness is read here: the empty-state text appears when both lists hold
     * nothing.
     */
    val addonItems = ArrayList<Any>()
    val accessoryItems = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceExtraAccessoriesBinding.inflateExtras(layoutInflater)
        setContentView(binding.root)

        binding.header.backButton.setOnClickListener(this)

        // Initialize Addon RecyclerView
        ViewUtils.setupRecyclerView(binding.addonList, RecyclerView.VERTICAL)
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        binding.addonList.setNestedScrollingEnabled(false)

        // Initialize Accessories RecyclerView with Horizontal Layout
        ViewUtils.setupRecyclerView(binding.accessoryList, RecyclerView.HORIZONTAL)
        binding.accessoryList.setNestedScrollingEnabled(false)

        // Attach Horizontal Snap Helper ONLY to Accessory List
        snapHelper.attachToRecyclerView(binding.accessoryList)

        // All five of these views route to onClick, which tells them apart by comparing the view
        // reference.
        binding.content.arrowIcon.setOnClickListener(this)
        binding.content.headerLayout.setOnClickListener(this)
        binding.content.footerLayout.setOnClickListener(this)
        binding.content.expandButton.setOnClickListener(this)
        binding.content.collapseButton.setOnClickListener(this)

        binding.header.step2.text = "2"
        binding.header.step3.text = "3"
        binding.header.step4.text = "4"
        binding.header.step5.text = "5"

        // Step 4 gets the plain badge with barColor text, step 5 the active badge in blue, and
        // steps 2 and 3 the inactive style.
        binding.header.step2.setTextColor(mu0.getColor(this, R.color.baseline_path_color))
        binding.header.step3.setTextColor(mu0.getColor(this, R.color.baseline_path_color))
        binding.header.step4.setTextColor(mu0.getColor(this, R.color.barColor))
        binding.header.step5.setTextColor(mu0.getColor(this, R.color.baseline_path_color_blue))

        binding.header.step2.setBackgroundResource(R.drawable.bg_step_badgeinactive)
        binding.header.step3.setBackgroundResource(R.drawable.bg_step_badgeinactive)
        binding.header.step4.setBackgroundResource(R.drawable.bg_step_badge)
        binding.header.step5.setBackgroundResource(R.drawable.bg_step_badgeactive)

        binding.header.stepTrack.setBackgroundColor(
            mu0.getColor(
                this,
                R.color.baseline_path_color
            )
        )
        binding.header.stepDivider.setBackgroundColor(
            mu0.getColor(
                this,
                R.color.baseline_path_color
            )
        )

        binding.header.labelFirst.setTextColor(mu0.getColor(this, R.color.baseline_path_color))
        binding.header.labelSecond.setTextColor(
            mu0.getColor(
                this,
                R.color.baseline_path_color
            )
        )
        binding.header.labelThird.setTextColor(
            mu0.getColor(
                this,
                R.color.baseline_path_color_blue
            )
        )
        binding.header.titleText.setTextColor(
            mu0.getColor(
                this,
                R.color.baseline_path_color_blue
            )
        )

        // The first two labels and the title use the bold font; the third label uses the regular
        // one.
        binding.header.labelFirst.typeface = ColorResolver.getFont(this, R.font.rsfbold)
        binding.header.labelSecond.typeface = ColorResolver.getFont(this, R.font.rsfbold)
        binding.header.labelThird.typeface = ColorResolver.getFont(this, R.font.rsfregular)
        binding.header.titleText.typeface = ColorResolver.getFont(this, R.font.rsfbold)

        binding.header.labelFirst.text = getString(R.string.step_1_placeholder)
        binding.header.labelSecond.text = getString(R.string.step_2_placeholder)
        binding.header.labelThird.text = getString(R.string.step_3_placeholder)
        binding.header.titleText.text = getString(R.string.extras_title)

        ViewUtils.updateRoundingNoteView(binding.content.labelText)

        // Loaded before any field below is read, since the device card, prices and payment rows
        // all come from this object.
        planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)

        // Set bottom text
        binding.content.feeNote.text =
            Html.fromHtml(getString(R.string.device_upgrade_extras_bottom_text), Html.FROM_HTML_MODE_LEGACY)

        binding.content.deviceBrand.text = planUpgradeAndConversion.selectedDeviceBrandCDN
        binding.content.deviceName.text = planUpgradeAndConversion.selectedDeviceNameCDN

        ViewUtils.setTextWithSuffix(
            planUpgradeAndConversion.selectedDeviceColorNameCDN,
            ", ",
            planUpgradeAndConversion.selectedDeviceCapacityCDN,
            binding.content.deviceSpec
        )

        // RRP is shown as stored after a fixed prefix, while the monthly and total amounts pass
        // through FeatureFlags.formatPrice and then EdgeToEdgeHelper.formatCurrency with false.
        binding.content.rrpText.text = ("RRP ${planUpgradeAndConversion.deviceRrpCDN}")
        binding.content.perMonthText.text = EdgeToEdgeHelper.formatCurrency(
            FeatureFlags.formatPrice(planUpgradeAndConversion.perMonthTotalAmount),
            false
        )
        binding.content.totalText.text = EdgeToEdgeHelper.formatCurrency(
            FeatureFlags.formatPrice(planUpgradeAndConversion.totalAmount),
            false
        )

        // Broadband plans hide the colour and capacity line set just above.
        if (planUpgradeAndConversion.isBroadbandPlan) {
            binding.content.deviceSpec.visibility = View.GONE
        }

        // A component named "Postpaid Device Upfront Payment", matched ignoring case, is
        // relabelled "Device Deposit"; every other component keeps its name, and all values pass
        // through unchanged. A null or empty list yields no rows.
        val paymentDetails = ArrayList<PaymentDetails>()
        if (!planUpgradeAndConversion.pricingComponentList.isNullOrEmpty()) {
            planUpgradeAndConversion.pricingComponentList?.forEach {
                paymentDetails.add(
                    PaymentDetails(
                        if (it.pricingComponentName.equals(
                                "Postpaid Device Upfront Payment",
                                true
                            )
                        ) "Device Deposit" else it.pricingComponentName,
                        it.pricingComponentValue
                    )
                )
            }
        }

        binding.content.paymentItems.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Each row inflates item_payment_details_currency with no parent. Its sign depends on the
        // title: a title equal to the rebate string, ignoring case, gets "- RM", and any other
        // gets "RM". For example, a rebate row with value 50 shows "- RM" beside 50.
        for (i in paymentDetails.indices) {
            val itemView = inflater.inflate(R.layout.item_payment_details_currency, null)
            val title = ViewUtils.findView(itemView, R.id.paymentTitle) as AppCompatTextView
            val value = itemView.findViewById<AppCompatTextView>(R.id.paymentValue)!!
            val sign = itemView.findViewById<AppCompatTextView>(R.id.paymentValueSign)!!
            title.text = paymentDetails[i].paymentTitle
            value.text = paymentDetails[i].paymentValue
            if (paymentDetails[i].paymentTitle.equals(
                    getString(R.string.rebate),
                    true
                )
            ) sign.text = "- RM" else sign.text = "RM"
            binding.content.paymentItems.addView(itemView)
        }

        // Hidden when there are no components, so no empty block is left on screen.
        if (paymentDetails.isNotEmpty()) {
            binding.content.paymentItems.visibility = View.VISIBLE
        } else {
            binding.content.paymentItems.visibility = View.GONE
        }

        // Built from the activity's own store and default factory, so the same view model instance
        // is returned across configuration changes.
        deviceExtraAccessoriesViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[DeviceExtraAccessoriesViewModel::class]
        // Each of the five states gets its own DeviceExtraAccessoriesObserver, built with this
        // activity and a distinct index in registration order: 0 for loading through 4 for
        // accessories. All five are wrapped in WideObserverAdapter with the same 27.
        deviceExtraAccessoriesViewModel.loadingState.observe(
            this,
            WideObserverAdapter(27, DeviceExtraAccessoriesObserver(this, 0))
        )
        deviceExtraAccessoriesViewModel.errorState.observe(
            this,
            WideObserverAdapter(27, DeviceExtraAccessoriesObserver(this, 1))
        )
        deviceExtraAccessoriesViewModel.dataState.observe(
            this,
            WideObserverAdapter(27, DeviceExtraAccessoriesObserver(this, 2))
        )
        deviceExtraAccessoriesViewModel.addonState.observe(
            this,
            WideObserverAdapter(27, DeviceExtraAccessoriesObserver(this, 3))
        )
        deviceExtraAccessoriesViewModel.accessoryState.observe(
            this,
            WideObserverAdapter(27, DeviceExtraAccessoriesObserver(this, 4))
        )
        // Add-ons and accessories are fetched as two separate requests, each setting loadingState
        // to true first. The repository is chosen by isBroadbandPlan.
        // Both kinds of plan ask the YES shop (YesShopRepository holds the one add-on and accessory call each).
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Both branches call the same repository method; isBroadbandPlan changes only the
            // integer given to ExtraAccessoriesAddOnCallback, 1 for broadband and 0 otherwise.
            if (planUpgradeAndConversion.isBroadbandPlan) {
                deviceExtraAccessoriesViewModel.loadingState.value = true
                MyYes4G.instance.yesShopRepository
                    .getAddonList(ExtraAccessoriesAddOnCallback(deviceExtraAccessoriesViewModel, 1))
            } else {
                deviceExtraAccessoriesViewModel.loadingState.value = true
                MyYes4G.instance.yesShopRepository
                    .getAddonList(ExtraAccessoriesAddOnCallback(deviceExtraAccessoriesViewModel, 0))
            }
        } else {
            showNoInternetDialog()
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // The selected device id from the stored plan scopes the accessory request.
            val cdn = planUpgradeAndConversion.selectedDeviceIdCDN
            // Here the integers are swapped: DeviceSelectionLoader gets 0 for broadband plans and
            // 1 otherwise.
            if (planUpgradeAndConversion.isBroadbandPlan) {
                deviceExtraAccessoriesViewModel.loadingState.value = true
                MyYes4G.instance.yesShopRepository
                    .getProductAccessories(cdn, DeviceSelectionLoader(deviceExtraAccessoriesViewModel, 0))
            } else {
                deviceExtraAccessoriesViewModel.loadingState.value = true
                MyYes4G.instance.yesShopRepository
                    .getProductAccessories(cdn, DeviceSelectionLoader(deviceExtraAccessoriesViewModel, 1))
            }
        } else {
            showNoInternetDialog()
        }
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Only a successful result from the delivery address screen closes this step, passing
        // RESULT_OK back to the caller; any other result code leaves the user on this screen.
        if (reqCode == requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header again on every resume.
        EdgeToEdgeHelper.applyInsets(this, binding.header.header)
    }

    /**
     * Copies the current choices into the plan object, then builds one summary row per chosen
     * add-on or accessory whose bundle list is present, valued by that bundle's planValue as text.
     * Items without a bundle list are still stored in the plan but get no row. With one add-on of
     * planValue 10 and no accessories, the summary shows a single row and the divider appears.
     */
    fun refreshPaymentSummary() {
        planUpgradeAndConversion.finalSelectedAddonDetailsList = addonSelection?.selectedItems()
        planUpgradeAndConversion.finalSelectedAccessoriesList = accessorySelection?.selectedItems()

        val paymentDetails = ArrayList<PaymentDetails>()

        if (!addonSelection?.selectedItems().isNullOrEmpty()) {
            addonSelection?.selectedItems()?.forEach {
                if (it.addonBundleList != null) {
                    paymentDetails.add(PaymentDetails(it.addonName, "${it.addonBundleList!!.planValue}"))
                }
            }
        }

        if (!accessorySelection?.selectedItems().isNullOrEmpty()) {
            accessorySelection?.selectedItems()?.forEach {
                if (it.accessoriesBundleList != null) {
                    paymentDetails.add(
                        PaymentDetails(
                            it.accsName,
                            "${it.accessoriesBundleList!!.planValue}"
                        )
                    )
                }
            }
        }

        // Without this clear, each call would append its rows after those of the previous call.
        binding.content.summaryContainer.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetails.indices) {
            // Unlike the upfront rows, these use item_payment_details, which has no currency sign
            // view.
            val itemView = inflater.inflate(R.layout.item_payment_details, null)
            // item_payment_details names its views tvPaymentTitle and tvPaymentValue.
            val title = ViewUtils.findView(itemView, R.id.tvPaymentTitle) as AppCompatTextView
            val value = itemView.findViewById<AppCompatTextView>(R.id.tvPaymentValue)!!
            title.text = paymentDetails[i].paymentTitle
            value.text = paymentDetails[i].paymentValue
            binding.content.summaryContainer.addView(itemView)
        }

        // The divider follows the container, so both vanish together when no row was built.
        if (paymentDetails.isNotEmpty()) {
            binding.content.summaryContainer.visibility = View.VISIBLE
            binding.content.divider.visibility = View.VISIBLE
        } else {
            binding.content.summaryContainer.visibility = View.GONE
            binding.content.divider.visibility = View.GONE
        }
    }

    /**
     * The text shows only when both lists are empty; one non-empty list is enough to hide it.
     */
    fun updateAddonAccessoryEmptyState() {
        if (addonItems.isEmpty() && accessoryItems.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
        }
    }

    /**
     * Four of the views only toggle the summary; backButton finishes without setting a result;
     * collapseButton moves forward to delivery.
     */
    override fun onClick(view: View?) {
        if (view == binding.header.backButton) {
            finish()
        } else if (view == binding.content.arrowIcon) {
            toggleSummaryVisibility()
        } else if (view == binding.content.headerLayout) {
            toggleSummaryVisibility()
        } else if (view == binding.content.footerLayout) {
            toggleSummaryVisibility()
        } else if (view == binding.content.expandButton) {
            toggleSummaryVisibility()
        } else if (view == binding.content.collapseButton) {
            // save summary details in local session
            planUpgradeAndConversion.totalAmount
            planUpgradeAndConversion.grandTotalAmount
            planUpgradeAndConversion.totalSstAmount
            planUpgradeAndConversion.roundingAdjustmentAmount

            // Writing here stores the final add-on and accessory lists last set by
            // refreshPaymentSummary, along with everything loaded in onCreate.
            PrefUtils.savePlanUpgradeAndConversion(
                MyYes4G.instance,
                planUpgradeAndConversion
            )
            // one notification per selected addon
            if (!addonSelection?.selectedItems().isNullOrEmpty()) {
                addonSelection?.selectedItems()?.forEach {
                    // Add-ons and accessories share the same message template, and both pass the
                    // msisdn from accountInfoList, which may be null.
                    val desc = String.format(
                        getString(R.string.notification_resume_flow_summary_addon_add),
                        it.addonName
                    )
                    addPendingNotification(desc, planUpgradeAndConversion.accountInfoList?.msisdn)
                }
            }
            // one notification per selected accessory
            if (!accessorySelection?.selectedItems().isNullOrEmpty()) {
                accessorySelection?.selectedItems()?.forEach {
                    val desc = String.format(
                        getString(R.string.notification_resume_flow_summary_addon_add),
                        it.accsName
                    )
                    addPendingNotification(desc, planUpgradeAndConversion.accountInfoList?.msisdn)
                }
            }

            // requestCode links the delivery address result back to onActivityResult; the boolean
            // extra marks the launch as the plan-plus-device flow.
            startActivityForResult(
                Intent(
                    this,
                    PlanUpgradeAndConversionDeliveryAddressActivity::class.java
                )
                    .putExtra("is_plan_plus_device_upgrade", true),
                requestCode
            )
        }
    }

    /**
     * Any state other than VISIBLE counts as hidden. From hidden, the details appear, the arrow
     * turns 180 degrees, expandButton shows and collapseButton hides; the next call undoes each
     * change. This method makes collapseButton visible only while the details are hidden, so the
     * forward action it triggers is reachable from that state.
     */
    fun toggleSummaryVisibility() {
        if (binding.content.detailsScroll.visibility != View.VISIBLE) {
            binding.content.detailsScroll.visibility = View.VISIBLE
            binding.content.arrowIcon.rotation = 180f
            binding.content.collapseButton.visibility = View.GONE
            binding.content.expandButton.visibility = View.VISIBLE
        } else {
            binding.content.detailsScroll.visibility = View.GONE
            binding.content.arrowIcon.rotation = 0f
            binding.content.collapseButton.visibility = View.VISIBLE
            binding.content.expandButton.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
