/*
 * Shows a confirmation screen for changing a subscriber's plan, filled from a
 * PlanUpgradeAndConversion parcelable in the intent, and lets the user confirm or cancel. onCreate
 * binds the views and reads the extra. It then runs bindPlanDetails and showPricingBreakdown
 * before the view model exists, so those two may touch only binding, conversion and pricingItems.
 * Confirming branches on conversion.division: upgrades ask the repository for upgrade status,
 * while conversions reach submitOrder either directly or after a security prompt whose success
 * callback calls it. Each repository request raises viewModel.loading and receives the view model
 * wrapped in a callback object, and onCreate observes eight of its LiveData streams.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.biometric.BiometricPrompt

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import unnamed.AppConfig
import unnamed.CallbackDispatcher
import unnamed.NotificationParams
import unnamed.BankSelectListener as SecurityPromptCallback
import unnamed.BaseActivity
import unnamed.FunctionObserverAdapter as ChangeListenerAdapter
import unnamed.ConfirmationResultHandler
import unnamed.DualQueueHost
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.LocaleUtils
import unnamed.SingleLinePlanBinding
import unnamed.TextFormatter2
import unnamed.TextViewHelper
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

class PlanUpgradeAndConversionOrderConfirmationActivity : BaseActivity(), View.OnClickListener, SecurityPromptCallback {
    /**
     * When the security prompt succeeds, the conversion continues here: it records a screen with
     * the selected account's msisdn and then calls submitOrder.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886620), userSession.selectedAccount.msisdn)
        submitOrder()
    }

    /**
     * Assigned in onCreate only after every required child view was found; if one is missing,
     * onCreate returns first and any later access throws.
     */
    lateinit var binding: SingleLinePlanBinding
    /**
     * Assigned near the end of onCreate, after bindPlanDetails and showPricingBreakdown have
     * already run, so neither of them may use it.
     */
    lateinit var viewModel: DualQueueHost
    /**
     * Compared in onActivityResult; a result carrying this code together with RESULT_OK closes
     * this screen with RESULT_OK as well.
     */
    @JvmField val requestCode = 352
    /**
     * Replaced in onCreate by the intent's parcelable extra; it keeps this empty default when the
     * extra is absent or reading it throws.
     */
    @JvmField var conversion = PlanUpgradeAndConversion()
    /**
     * Filled by showPricingBreakdown with rows whose parentFlag is false; its size decides whether
     * the details link shows and how tall the scroll area becomes.
     */
    val pricingItems = ArrayList<DisplayPricing>()

    /**
     * Starts the conversion purchase. Only the transaction order ID is copied into the DTO, the
     * other four arguments are null, and viewModel is passed in wrapped in NotificationParams with
     * 17. Without network it shows the no-internet dialog and sends nothing.
     */
    fun submitOrder() {
        val nitnet = EdgeToEdgeHelper.isNetworkAvailable(this)
        if (nitnet) {
            val planConversionDTO = PlanConversionDTO()
            planConversionDTO.planConversionTxnOrderID = conversion.planConversionTxnOrderID
            // Loading is raised only after the network check passed, so the no-internet branch
            // never sets it.
            viewModel.loading.set(true)
            MyYes4G.instance.mobileSelfCareRepository
                .createPurchaseWithSavedCard(null, null, null, null, planConversionDTO, NotificationParams(viewModel, 17))
        } else showNoInternetDialog()
    }

    /**
     * Fills the plan summary. The promo URL comes from the server status feature config and is
     * chosen by precedence: a 5G target network wins, then a POSTPAID target plan type, otherwise
     * the prepaid promo. For example, a 5G postpaid target loads the 5G promo, not the postpaid
     * one. Nothing is loaded when the status, the feature or the chosen URL is null or empty, and
     * the placeholder and the error image use the same drawable.
     */
    fun bindPlanDetails() {
        val planType = conversion.targetPlanType
        // Passing true ignores case, so a value of "5g" also selects this branch.
        if (conversion.targetPlanNetworkType.equals("5G", true)) {
            val serverStatus = AppConfig.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = AppConfig.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo
                    promoImage.load(promoUrl) {
                        placeholder(2131231362)
                        error(2131231362)
                    }
                }
            }
        } else if (planType.equals("POSTPAID", true)) {
            val serverStatus = AppConfig.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = AppConfig.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo
                    promoImage.load(promoUrl) {
                        placeholder(2131231362)
                        error(2131231362)
                    }
                }
            }
        } else {
            val serverStatus = AppConfig.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(AppConfig.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = AppConfig.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo
                    promoImage.load(promoUrl) {
                        placeholder(2131231362)
                        error(2131231362)
                    }
                }
            }
        }
        // Only a POSTPAID plan type, in any case, gets the first label; every other value, null
        // included, gets the second.
        if (planType.equals("POSTPAID", true)) (binding.planTypeText as AppCompatTextView).text =
            getString(2131888317) else (binding.planTypeText as AppCompatTextView).text =
            getString(2131888326)
        // The target display name is written into two separate views, this one and the plan name
        // text below.
        binding.targetPlanText.text = conversion.targetDisplayPlanName
        binding.currentPlanText.text = conversion.currentRunningPlanName
        (binding.targetPlanNameText as AppCompatTextView).text = conversion.targetDisplayPlanName
        // The eSim flag picks one of two string resources for the SIM type label.
        if (conversion.eSim) (binding.simTypeText as AppCompatTextView).text =
            getString(2131887887) else (binding.simTypeText as AppCompatTextView).text =
            getString(2131887629)
    }

    /**
     * Builds the price breakdown. It returns at once for a division of exactly "Plan Upgrade",
     * leaving the grand total, the rows and the details link as the layout set them.
     */
    fun showPricingBreakdown() {
        if (conversion.division.equals("Plan Upgrade", false)) return
        val grandTotalAmount = conversion.grandTotalAmount
        // When the total contains a space, only the second space-separated token is shown, so "X
        // 25.00" becomes "25.00"; with no space the whole string is shown, and a null total leaves
        // the view untouched.
        if (grandTotalAmount != null) (binding.grandTotalText as AppCompatTextView).text =
            if (grandTotalAmount.contains(" ")) grandTotalAmount.split(" ")[1] else grandTotalAmount
        // Rows flagged parentFlag are dropped and the rest are appended to pricingItems; the
        // container is cleared before one row is inflated per collected item.
        if (conversion.displayPricingList != null && !conversion.displayPricingList!!.isEmpty()) {
            for (pricing in conversion.displayPricingList.orEmpty()) {
                if (!pricing.parentFlag) pricingItems.add(pricing)
            }
            (binding.pricingContainer as LinearLayout).removeAllViews()
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (plan in pricingItems) {
                // Each row is inflated without a parent, its included section hidden and its
                // toggle section shown with the name and value. The four lookups are
                // force-unwrapped, so the row layout must contain all of those ids.
                val view = inflater.inflate(2131558822, null)
                if (!plan.parentFlag) {
                    val llIncluded: LinearLayout = view.findViewById<LinearLayout>(2131363064)!!
                    llIncluded.visibility = View.GONE
                    val llToggle: LinearLayout = view.findViewById<LinearLayout>(2131363487)!!
                    llToggle.visibility = View.VISIBLE
                    val txtLessName: AppCompatTextView = view.findViewById<AppCompatTextView>(2131363983)!!
                    val txtLessRight: AppCompatTextView = view.findViewById<AppCompatTextView>(2131363985)!!
                    txtLessName.text = plan.priceDisplayName
                    txtLessRight.text = plan.priceValue
                }
                (binding.pricingContainer as LinearLayout).addView(view)
            }
        }
        // The details link shows only when at least one row was collected; a null or empty pricing
        // list hides it.
        if (!pricingItems.isEmpty()) binding.viewDetailsText.visibility =
            View.VISIBLE else binding.viewDetailsText.visibility = View.GONE
    }

    /**
     * Overrides the base handler without calling super and only records a screen with the selected
     * account's msisdn.
     */
    override fun showGenericError() {
        trackScreenWithUser(getString(2131886619), userSession.selectedAccount.msisdn)
    }

    /**
     * The parameters are renamed so the comparison below uses the field value 352 rather than the
     * incoming code.
     */
    override fun onActivityResult(requestCode2: Int, resultCode2: Int, data: Intent?) {
        super.onActivityResult(requestCode2, resultCode2, data)
        if (requestCode2 == requestCode && resultCode2 == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        // Views are matched by identity. Cancel records a division-specific screen (upgrade,
        // prepaid-to-postpaid or postpaid-to-postpaid conversion) before closing; any other
        // division closes without tracking.
        if (view === (binding.header as ToolbarBinding).backButton as LinearLayout) finish() else if (view === binding.cancelButton) {
            if (conversion.division.equals("Plan Upgrade", true)) trackScreenWithUser(
                getString(2131887184), conversion.accountInfoList?.msisdn)
            else if (conversion.division.equals("Plan Conversion", true)) {
                if (conversion.isPrepaidToPostpaidConversion) trackScreenWithUser(
                    getString(2131887154), conversion.accountInfoList?.msisdn)
                else if (conversion.isPostpaidToPostpaidConversion) trackScreenWithUser(
                    getString(2131887136), conversion.accountInfoList?.msisdn)
            }
            finish()
        } else if (view === binding.confirmButton as LinearLayout) {
            // Nothing happens unless isClickAllowed passes; otherwise the tap is ignored.
            if (this.isClickAllowed()) {
                // Upgrades never call submitOrder: they request the upgrade status for the whole
                // conversion object, with viewModel wrapped in CallbackDispatcher using 5.
                if (conversion.division.equals("Plan Upgrade", true)) {
                    trackScreenWithUser(getString(2131887185), conversion.accountInfoList?.msisdn)
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        viewModel.loading.set(true)
                        MyYes4G.instance.mobileSelfCareRepository
                            .getPlanUpgradeStatus(conversion, CallbackDispatcher(viewModel, 5))
                    } else showNoInternetDialog()
                } else if (conversion.division.equals("Plan Conversion", true)) {
                    // Tracking happens before the security decision, so it is recorded whether the
                    // prompt or a direct submit follows.
                    if (conversion.isPrepaidToPostpaidConversion) trackScreenWithUser(
                        getString(2131887155), conversion.accountInfoList?.msisdn)
                    else if (conversion.isPostpaidToPostpaidConversion) trackScreenWithUser(
                        getString(2131887137), conversion.accountInfoList?.msisdn)
                    // OTP users with security enabled must pass the security prompt first
                    if (ViewUtils.prefEquals(MyYes4G.instance,
                            MyYes4G.instance,
                            "authentication_type",
                            "otp",
                            true) && TextFormatter2.readBooleanPreference(
                            MyYes4G.instance,
                            "MyYes",
                            0,
                            "is_security_enable",
                            false)
                    ) {
                        // The order is not submitted on this branch; submitOrder runs from
                        // onAuthenticationSucceeded, the callback this activity implements.
                        trackScreenWithUser(getString(2131886623), userSession.selectedAccount.msisdn)
                        LocaleUtils.showConfirmDialog(
                            this,
                            getString(2131886460),
                            getString(2131888729),
                            this,
                            this)
                    } else submitOrder()
                }
            }
        } else if (view === binding.viewDetailsText) if ((binding.pricingScroll as ScrollView).visibility == View.GONE) {
            (binding.pricingScroll as ScrollView).visibility = View.VISIBLE
            // Expanding shows the scroll area and swaps the link to another string resource,
            // underlined through HTML.
            binding.viewDetailsText.text =
                Html.fromHtml("<u>" + getString(2131888045) + "</u>", Html.FROM_HTML_MODE_LEGACY)
            // More than four rows cap the height at a fixed dimension, so five rows scroll inside
            // it, while four or fewer wrap their content.
            val scrLayoutParams = (binding.pricingScroll as ScrollView).layoutParams
            if (pricingItems.size > 4) scrLayoutParams.height =
                resources.getDimension(2131165840).toInt() else scrLayoutParams.height =
                LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            (binding.pricingScroll as ScrollView).visibility = View.GONE
            // Collapsing hides the scroll area and restores the other underlined label; the height
            // set while expanding stays on the layout params.
            binding.viewDetailsText.text = Html.fromHtml("<u>" + getString(2131888737) + "</u>",
                Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * The order here is: bind views, set content, wire clicks, read the intent and fill the views,
     * then create the view model and observe it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558543, null, false)
        // Updated before each lookup so the failure message names the first missing view; it
        // starts at the first id checked.
        var missingId = 2131361983
        // Look up every required child view; stop at the first one that is missing
        val inflatedBinding = run bind@{
            // Some views are only checked for presence and are not stored in the binding.
            if (ViewFinder.findChildViewById<LinearLayout>(view, 2131361983) as LinearLayout? == null) return@bind null
            missingId = 2131362057
            val cancelLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131362057) as LinearLayout? ?: return@bind null
            missingId = 2131362191
            val confirmLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131362191) as LinearLayout? ?: return@bind null
            missingId = 2131362549
            if (ViewFinder.findChildViewById<View>(view, 2131362549) == null) return@bind null
            missingId = 2131362770
            val promoImage = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362770) as AppCompatImageView? ?: return@bind null
            missingId = 2131363066
            if (ViewFinder.findChildViewById<CustomRelativeLayout>(view, 2131363066) as CustomRelativeLayout? == null) return@bind null
            // The inflated root itself must be a LinearLayout, because this cast has no null
            // fallback.
            val root = view as LinearLayout
            missingId = 2131363085
            val pricingLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131363085) as LinearLayout? ?: return@bind null
            missingId = 2131363341
            val pricingScroll = ViewFinder.findChildViewById<ScrollView>(view, 2131363341) as ScrollView? ?: return@bind null
            missingId = 2131363609
            val headerView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@bind null
            // The header gets its own ToolbarBinding, force-unwrapped, and that binding is what
            // the back button, title and insets use later.
            val header = ToolbarBinding.bind(headerView)!!
            missingId = 2131363616
            if (ViewFinder.findChildViewById<MaterialCardView>(view, 2131363616) as MaterialCardView? == null) return@bind null
            missingId = 2131363770
            val currentPlanText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363770) as AppCompatTextView? ?: return@bind null
            missingId = 2131363913
            val grandTotalText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363913) as AppCompatTextView? ?: return@bind null
            missingId = 2131363997
            val noteText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363997) as AppCompatTextView? ?: return@bind null
            missingId = 2131364004
            val planTypeText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364004) as AppCompatTextView? ?: return@bind null
            missingId = 2131364084
            val simTypeText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364084) as AppCompatTextView? ?: return@bind null
            missingId = 2131364116
            val targetPlanText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364116) as AppCompatTextView? ?: return@bind null
            missingId = 2131364230
            val targetPlanNameText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364230) as AppCompatTextView? ?: return@bind null
            missingId = 2131364257
            val viewDetailsText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364257) as AppCompatTextView? ?: return@bind null
            SingleLinePlanBinding(root, cancelLayout, confirmLayout, promoImage,
                pricingLayout, pricingScroll, header, currentPlanText, grandTotalText, noteText,
                planTypeText, simTypeText, targetPlanText, targetPlanNameText, viewDetailsText)
        }
        // On a missing view, ErrorHelper.fail receives the view's resource name and onCreate
        // returns before setContentView, leaving binding unassigned.
        if (inflatedBinding == null) {
            ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(view)

        ((binding.header as ToolbarBinding).backButton as LinearLayout).visibility = View.VISIBLE
        ((binding.header as ToolbarBinding).backButton as LinearLayout).setOnClickListener(this)
        ((binding.header as ToolbarBinding).titleText as AppCompatTextView).text =
            getString(2131888191)
        binding.cancelButton.setOnClickListener(this)
        (binding.confirmButton as LinearLayout).setOnClickListener(this)
        binding.viewDetailsText.setOnClickListener(this)
        // The note view is handed to TextViewHelper.updateRoundingNoteView once, at creation.
        TextViewHelper.updateRoundingNoteView(binding.noteText as AppCompatTextView)

        // Without the extra, conversion keeps its default and nothing is filled. Any exception
        // while reading or binding is printed and swallowed, so the screen can stay partly filled.
        if (intent != null && intent.hasExtra("plan_upgrade_and_conversion_data")) {
            try {
                conversion = intent.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!
                // Only conversions record an entry screen here, chosen by direction; upgrades
                // record nothing on entry.
                if (conversion.division.equals("Plan Conversion", true)) {
                    if (conversion.isPrepaidToPostpaidConversion) {
                        trackScreenWithUser(getString(2131887156),
                            conversion.accountInfoList?.msisdn)
                    } else if (conversion.isPostpaidToPostpaidConversion) {
                        trackScreenWithUser(getString(2131887138),
                            conversion.accountInfoList?.msisdn)
                    }
                }
                bindPlanDetails()
                showPricingBreakdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The provider is built explicitly from the activity's store, default factory and creation
        // extras. The key is the same default key ViewModelProvider.get(Class) uses, so the
        // instance lives in the activity's store and is shared with any default lookup.
        val viewModelResolver = ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras)
        val modelClass = DualQueueHost::class
        val canonicalName = modelClass.qualifiedName
        // qualifiedName is null only for local or anonymous classes; in that case fail is reported
        // and onCreate returns with viewModel unassigned.
        if (canonicalName == null) {
            ErrorHelper.fail("Local and anonymous classes can not be ViewModels")
            return
        }
        viewModel =
            viewModelResolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass)
        // Each stream is observed with this activity as the lifecycle owner, through an adapter
        // built with 23 and a ConfirmationResultHandler given its own index, 0 to 7 in stream
        // order.
        viewModel.loading.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 0)))
        viewModel.errorBody.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 1)))
        viewModel.exception.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 2)))
        viewModel.errorInfo.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 3)))
        viewModel.noResults.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 4)))
        viewModel.pendingResult.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 5)))
        viewModel.primary.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 6)))
        viewModel.secondary.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 7)))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header's insetView on every resume, not just once at creation.
        EdgeToEdgeHelper.applyInsets(this, (binding.header as ToolbarBinding).insetView as View)
    }

    /**
     * Codes 1, 4, 8, 11, 12, 14 and 15 put the code into the tracked screen and call submitOrder
     * again; for example, 12 tracks the name plus " (12)" and then submits. Codes 10 and 13 record
     * the same screen only, 7 records a screen and shows an info dialog, and any other code does
     * nothing.
     */
    override fun onErrorCode(errorCode: Int, errorMessage: String) {
        when (errorCode) {
            1, 4, 8, 12, 11, 14, 15 -> {
                trackScreenWithUser(getString(2131886477) + " (" + errorCode + ")", userSession.selectedAccount.msisdn)
                submitOrder()
            }
            10 -> {
                trackScreenWithUser(getString(2131886629), userSession.selectedAccount.msisdn)
            }
            7 -> {
                trackScreenWithUser(getString(2131886478), userSession.selectedAccount.msisdn)
                showInfoDialog(getString(2131886200))
            }
            13 -> {
                trackScreenWithUser(getString(2131886629), userSession.selectedAccount.msisdn)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
