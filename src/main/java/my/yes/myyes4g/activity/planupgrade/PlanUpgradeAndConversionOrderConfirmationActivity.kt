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

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing

import unnamed.AppUtils2
import unnamed.AppUtils3
import unnamed.ArgumentErrors
import unnamed.BaseActivity
import unnamed.CallbackDispatcher
import unnamed.ChangeListenerAdapter
import unnamed.ConfirmationResultHandler
import unnamed.DualQueueHost
import unnamed.EdgeToEdgeHelper
import unnamed.ExceptionHelper
import unnamed.ImageLoaderProvider
import unnamed.ImageRequestBuilder
import unnamed.ImageRequestHelper
import unnamed.ImageTargets
import unnamed.LocaleUtils
import unnamed.NotificationParams
import unnamed.RowViewBinding
import unnamed.SecurityPromptCallback
import unnamed.SecurityResult
import unnamed.ServerStatusHolder
import unnamed.SingleLinePlanBinding
import unnamed.TextFormatter2
import unnamed.ViewFinder
import unnamed.ViewModelResolver
import unnamed.ViewUtils

class PlanUpgradeAndConversionOrderConfirmationActivity : BaseActivity(), View.OnClickListener, SecurityPromptCallback {
    override fun onSecurityVerified(result: SecurityResult) {
        logEvent(getString(2131886620), session.currentUser().msisdn)
        submitOrder()
    }

    lateinit var binding: SingleLinePlanBinding
    lateinit var viewModel: DualQueueHost
    val requestCode = 352
    var conversion = PlanUpgradeAndConversion()
    val pricingItems = ArrayList<DisplayPricing>()

    fun submitOrder() {
        val nitnet = AppUtils3.isNetworkConnected(this)
        if (nitnet) {
            val planConversionDTO = PlanConversionDTO()
            planConversionDTO.planConversionTxnOrderID = conversion.planConversionTxnOrderID
            viewModel.loading.emit(true)
            MyYes4G.instance.getMobileSelfCareRepository()
                .confirmPlanConversion(null, null, null, null, planConversionDTO, NotificationParams(viewModel, 17))
        } else AppUtils3.showAlertDialog(this, false)
    }

    fun bindPlanDetails() {
        val planType = conversion.targetPlanType
        if (conversion.targetPlanNetworkType.equals("5G", true)) {
            val serverStatus = ServerStatusHolder.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.fiveGPlanPromo
                    val imageLoader = ImageLoaderProvider.get(promoImage.context)
                    val request = ImageRequestBuilder(promoImage.context)
                    request.data = promoUrl
                    ImageTargets.target(request, promoImage)
                    imageLoader.enqueue(ImageRequestHelper.buildWithPlaceholder(request, 2131231362, request, 2131231362))
                }
            }
        } else if (planType.equals("POSTPAID", true)) {
            val serverStatus = ServerStatusHolder.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.postpaidPlanPromo
                    val imageLoader = ImageLoaderProvider.get(promoImage.context)
                    val request = ImageRequestBuilder(promoImage.context)
                    request.data = promoUrl
                    ImageTargets.target(request, promoImage)
                    imageLoader.enqueue(ImageRequestHelper.buildWithPlaceholder(request, 2131231362, request, 2131231362))
                }
            }
        } else {
            val serverStatus = ServerStatusHolder.serverStatus
            if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {
                if (!TextUtils.isEmpty(ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo)) {
                    val promoImage = binding.promoImage as AppCompatImageView
                    val promoUrl = ServerStatusHolder.serverStatus?.planUpgradeAndConversionFeature?.prepaidPlanPromo
                    val imageLoader = ImageLoaderProvider.get(promoImage.context)
                    val request = ImageRequestBuilder(promoImage.context)
                    request.data = promoUrl
                    ImageTargets.target(request, promoImage)
                    imageLoader.enqueue(ImageRequestHelper.buildWithPlaceholder(request, 2131231362, request, 2131231362))
                }
            }
        }
        if (planType.equals("POSTPAID", true)) (binding.planTypeText as AppCompatTextView).text =
            getString(2131888317) else (binding.planTypeText as AppCompatTextView).text =
            getString(2131888326)
        binding.targetPlanText.text = conversion.targetDisplayPlanName
        binding.currentPlanText.text = conversion.currentRunningPlanName
        (binding.targetPlanNameText as AppCompatTextView).text = conversion.targetDisplayPlanName
        if (conversion.eSim) (binding.simTypeText as AppCompatTextView).text =
            getString(2131887887) else (binding.simTypeText as AppCompatTextView).text =
            getString(2131887629)
    }

    fun showPricingBreakdown() {
        if (conversion.division.equals("Plan Upgrade", false)) return
        val grandTotalAmount = conversion.grandTotalAmount
        if (grandTotalAmount != null) (binding.grandTotalText as AppCompatTextView).text =
            if (grandTotalAmount.contains(" ")) grandTotalAmount.split(" ")[1] else grandTotalAmount
        if (conversion.displayPricingList != null && !conversion.displayPricingList!!.isEmpty()) {
            for (pricing in conversion.displayPricingList.orEmpty()) {
                if (!pricing.parentFlag) pricingItems.add(pricing)
            }
            (binding.pricingContainer as LinearLayout).removeAllViews()
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (plan in pricingItems) {
                val view = inflater.inflate(2131558822, null)
                if (!plan.parentFlag) {
                    val llIncluded: LinearLayout = view.findViewById(2131363064)
                    llIncluded.visibility = View.GONE
                    val llToggle: LinearLayout = view.findViewById(2131363487)
                    llToggle.visibility = View.VISIBLE
                    val txtLessName: AppCompatTextView = view.findViewById(2131363983)
                    val txtLessRight: AppCompatTextView = view.findViewById(2131363985)
                    txtLessName.text = plan.priceDisplayName
                    txtLessRight.text = plan.priceValue
                }
                (binding.pricingContainer as LinearLayout).addView(view)
            }
        }
        if (!pricingItems.isEmpty()) binding.viewDetailsText.visibility =
            View.VISIBLE else binding.viewDetailsText.visibility = View.GONE
    }

    override fun onSecurityFailed() {
        logEvent(getString(2131886619), session.currentUser().msisdn)
    }

    override fun onActivityResult(requestCode2: Int, resultCode2: Int, data: Intent?) {
        super.onActivityResult(requestCode2, resultCode2, data)
        if (requestCode2 == requestCode && resultCode2 == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        if (view === (binding.header as RowViewBinding).backButton as LinearLayout) finish() else if (view === binding.cancelButton) {
            if (conversion.division.equals("Plan Upgrade", true)) logEvent(
                getString(2131887184), conversion.accountInfoList?.msisdn)
            else if (conversion.division.equals("Plan Conversion", true)) {
                if (conversion.isPrepaidToPostpaidConversion) logEvent(
                    getString(2131887154), conversion.accountInfoList?.msisdn)
                else if (conversion.isPostpaidToPostpaidConversion) logEvent(
                    getString(2131887136), conversion.accountInfoList?.msisdn)
            }
            finish()
        } else if (view === binding.confirmButton as LinearLayout) {
            if (this.isClickAllowed()) {
                if (conversion.division.equals("Plan Upgrade", true)) {
                    logEvent(getString(2131887185), conversion.accountInfoList?.msisdn)
                    if (AppUtils3.isNetworkConnected(this)) {
                        viewModel.loading.emit(true)
                        MyYes4G.instance.getMobileSelfCareRepository()
                            .submitPlanUpgrade(conversion, CallbackDispatcher(viewModel, 5))
                    } else AppUtils3.showAlertDialog(this, false)
                } else if (conversion.division.equals("Plan Conversion", true)) {
                    if (conversion.isPrepaidToPostpaidConversion) logEvent(
                        getString(2131887155), conversion.accountInfoList?.msisdn)
                    else if (conversion.isPostpaidToPostpaidConversion) logEvent(
                        getString(2131887137), conversion.accountInfoList?.msisdn)
                    // OTP users with security enabled must pass the security prompt first
                    if (ViewUtils.isPreferenceEqual(MyYes4G.instance,
                            MyYes4G.instance,
                            "authentication_type",
                            "otp",
                            true) && TextFormatter2.getBoolean(
                            MyYes4G.instance,
                            "MyYes",
                            0,
                            "is_security_enable",
                            false)
                    ) {
                        logEvent(getString(2131886623), session.currentUser().msisdn)
                        LocaleUtils.showSecurityPrompt(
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
            binding.viewDetailsText.text =
                Html.fromHtml("<u>" + getString(2131888045) + "</u>", Html.FROM_HTML_MODE_LEGACY)
            val scrLayoutParams = (binding.pricingScroll as ScrollView).layoutParams
            if (pricingItems.size > 4) scrLayoutParams.height =
                resources.getDimension(2131165840).toInt() else scrLayoutParams.height =
                LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            (binding.pricingScroll as ScrollView).visibility = View.GONE
            binding.viewDetailsText.text = Html.fromHtml("<u>" + getString(2131888737) + "</u>",
                Html.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558543, null, false)
        var missingId = 2131361983
        // Look up every required child view; stop at the first one that is missing
        val inflatedBinding = run bind@{
            if (ViewFinder.findChildViewById(view, 2131361983) as LinearLayout? == null) return@bind null
            missingId = 2131362057
            val cancelLayout = ViewFinder.findChildViewById(view, 2131362057) as LinearLayout? ?: return@bind null
            missingId = 2131362191
            val confirmLayout = ViewFinder.findChildViewById(view, 2131362191) as LinearLayout? ?: return@bind null
            missingId = 2131362549
            if (ViewFinder.findChildViewById(view, 2131362549) == null) return@bind null
            missingId = 2131362770
            val promoImage = ViewFinder.findChildViewById(view, 2131362770) as AppCompatImageView? ?: return@bind null
            missingId = 2131363066
            if (ViewFinder.findChildViewById(view, 2131363066) as CustomRelativeLayout? == null) return@bind null
            val root = view as LinearLayout
            missingId = 2131363085
            val pricingLayout = ViewFinder.findChildViewById(view, 2131363085) as LinearLayout? ?: return@bind null
            missingId = 2131363341
            val pricingScroll = ViewFinder.findChildViewById(view, 2131363341) as ScrollView? ?: return@bind null
            missingId = 2131363609
            val headerView = ViewFinder.findChildViewById(view, 2131363609) ?: return@bind null
            val header = RowViewBinding.bind(headerView)
            missingId = 2131363616
            if (ViewFinder.findChildViewById(view, 2131363616) as MaterialCardView? == null) return@bind null
            missingId = 2131363770
            val currentPlanText = ViewFinder.findChildViewById(view, 2131363770) as AppCompatTextView? ?: return@bind null
            missingId = 2131363913
            val grandTotalText = ViewFinder.findChildViewById(view, 2131363913) as AppCompatTextView? ?: return@bind null
            missingId = 2131363997
            val noteText = ViewFinder.findChildViewById(view, 2131363997) as AppCompatTextView? ?: return@bind null
            missingId = 2131364004
            val planTypeText = ViewFinder.findChildViewById(view, 2131364004) as AppCompatTextView? ?: return@bind null
            missingId = 2131364084
            val simTypeText = ViewFinder.findChildViewById(view, 2131364084) as AppCompatTextView? ?: return@bind null
            missingId = 2131364116
            val targetPlanText = ViewFinder.findChildViewById(view, 2131364116) as AppCompatTextView? ?: return@bind null
            missingId = 2131364230
            val targetPlanNameText = ViewFinder.findChildViewById(view, 2131364230) as AppCompatTextView? ?: return@bind null
            missingId = 2131364257
            val viewDetailsText = ViewFinder.findChildViewById(view, 2131364257) as AppCompatTextView? ?: return@bind null
            SingleLinePlanBinding(root, cancelLayout, confirmLayout, promoImage,
                pricingLayout, pricingScroll, header, currentPlanText, grandTotalText, noteText,
                planTypeText, simTypeText, targetPlanText, targetPlanNameText, viewDetailsText)
        }
        if (inflatedBinding == null) {
            ExceptionHelper.throwNpe("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(view)

        ((binding.header as RowViewBinding).backButton as LinearLayout).visibility = View.VISIBLE
        ((binding.header as RowViewBinding).backButton as LinearLayout).setOnClickListener(this)
        ((binding.header as RowViewBinding).titleText as AppCompatTextView).text =
            getString(2131888191)
        binding.cancelButton.setOnClickListener(this)
        (binding.confirmButton as LinearLayout).setOnClickListener(this)
        binding.viewDetailsText.setOnClickListener(this)
        AppUtils2.formatText(binding.noteText as AppCompatTextView)

        if (intent != null && intent.hasExtra("plan_upgrade_and_conversion_data")) {
            try {
                conversion = intent.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!
                if (conversion.division.equals("Plan Conversion", true)) {
                    if (conversion.isPrepaidToPostpaidConversion) {
                        logEvent(getString(2131887156),
                            conversion.accountInfoList?.msisdn)
                    } else if (conversion.isPostpaidToPostpaidConversion) {
                        logEvent(getString(2131887138),
                            conversion.accountInfoList?.msisdn)
                    }
                }
                bindPlanDetails()
                showPricingBreakdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val viewModelResolver = ViewModelResolver(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras)
        val modelClass = DualQueueHost::class
        val canonicalName = modelClass.qualifiedName
        if (canonicalName == null) {
            ArgumentErrors.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        viewModel =
            viewModelResolver.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName") as DualQueueHost
        viewModel.loading.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 0)))
        viewModel.messageEvent.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 1)))
        viewModel.errorEvent.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 2)))
        viewModel.failureEvent.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 3)))
        viewModel.alertEvent.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 4)))
        viewModel.infoEvent.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 5)))
        viewModel.primaryQueue.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 6)))
        viewModel.secondaryQueue.observe(this, ChangeListenerAdapter(
            23, ConfirmationResultHandler(this, 7)))
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, (binding.header as RowViewBinding).toolbarContainer as View)
    }

    override fun onSecurityError(errorCode: Int, errorMessage: String) {
        when (errorCode) {
            1, 4, 8, 12, 11, 14, 15 -> {
                logEvent(getString(2131886477) + " (" + errorCode + ")", session.currentUser().msisdn)
                submitOrder()
            }
            10 -> {
                logEvent(getString(2131886629), session.currentUser().msisdn)
            }
            7 -> {
                logEvent(getString(2131886478), session.currentUser().msisdn)
                showMessage(getString(2131886200))
            }
            13 -> {
                logEvent(getString(2131886629), session.currentUser().msisdn)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
