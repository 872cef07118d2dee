/*
 * Shows one supplementary-line offer screen. It inflates its layout by hand, fetches the plan list
 * through the repository, and fills in the plan name, prices and background once a plan is set.
 * The view model's live data drives the flow: the loading flag toggles the progress dialog, the
 * plan-list result preselects the first plan whose category is exactly "M", and errors go to
 * showError. Tapping the plan area opens a popup activity, and its result replaces the selected
 * plan in onActivityResult, which repeats the plan-list observer's view updates. The order button
 * stays disabled until bindPriceDetails runs. It then sends the shared orderDetails to SIM
 * selection or delivery-address entry, and this screen closes when that flow returns OK.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls
import org.apache.maven.artifact.versioning.DefaultArtifactVersion as b
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BillingUpdateCallback
import unnamed.CommonUtils
import unnamed.ResultCallback
import unnamed.ErrorInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.mnp.titleIcon
import my.yes.myyes4g.activity.simreplacement.toolbarRoot
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.RowViewBinding
import unnamed.ScreenBinding
import unnamed.SupplementaryLineViewModel

class SupplementaryLineActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ScreenBinding
    /**
     * The two request codes keep the child-activity results apart in onActivityResult: this one is
     * for the plan popup and the next is for the order flow.
     */
    private val planRequestCode = 171
    private val orderRequestCode = 172
    private lateinit var supplementaryLineViewModel: SupplementaryLineViewModel
    /**
     * Kept only to pass to the plan popup; it stays null until the plan-list observer runs, so a
     * tap before then sends null.
     */
    private var supplementaryPlansDetails: ResponseGetSupplementaryPlanList? = null
    /**
     * Starts as an empty plan object, which is why the order button must stay disabled until a
     * real plan has been bound.
     */
    private var selectedPlan: SupplementaryPlanDtls = SupplementaryPlanDtls()
    /**
     * One registration object reused for every order attempt; onClick overwrites its plan, name
     * list and product-code list each time.
     */
    private val orderDetails = SupplementaryPlanRegistrationDetails()

    companion object {
        // Compared with savedPrice in bindPriceDetails: only a saving above zero shows the
        // discount row.
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent; each child is then looked up by id below and handed to
        // ScreenBinding.
        val view = layoutInflater.inflate(2131558588, null, false)

        // Looks up a required child view, failing with the id of the first missing one
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose result is not kept are still looked up, so a layout that lacks one fails
        // here with its resource name.
        requireView<Barrier>(2131361968)
        val firstLayout = requireView<LinearLayout>(2131361984)
        val relativeLayout = requireView<CustomRelativeLayout>(2131362204)
        val iconView = requireView<AppCompatImageView>(2131362665)
        requireView<AppCompatImageView>(2131362714)
        val rootLayout = view as LinearLayout
        val secondLayout = requireView<LinearLayout>(2131363314)
        val thirdLayout = requireView<LinearLayout>(2131363361)
        val constraintLayout = requireView<ConstraintLayout>(2131363367)
        requireView<NestedScrollView>(2131363510)
        val toolbarBinding = RowViewBinding.bind(requireView<View>(2131363609))
        requireView<LinearLayout>(2131363622)
        requireView<LinearLayout>(2131363623)
        val firstTextView = requireView<AppCompatTextView>(2131363659)
        val secondTextView = requireView<AppCompatTextView>(2131363660)
        val thirdTextView = requireView<AppCompatTextView>(2131363746)
        requireView<AppCompatTextView>(2131363999)
        val fourthTextView = requireView<AppCompatTextView>(2131364000)
        requireView<AppCompatTextView>(2131364001)
        requireView<AppCompatTextView>(2131364071)
        val fifthTextView = requireView<AppCompatTextView>(2131364091)
        val sixthTextView = requireView<AppCompatTextView>(2131364115)
        val seventhTextView = requireView<AppCompatTextView>(2131364154)
        requireView<AppCompatTextView>(2131364155)
        val eighthTextView = requireView<AppCompatTextView>(2131364200)
        val ninthTextView = requireView<AppCompatTextView>(2131364202)
        val tenthTextView = requireView<AppCompatTextView>(2131364230)
        requireView<AppCompatTextView>(2131364232)
        // ScreenBinding takes the views by position, so this argument order must match its
        // constructor.
        binding = ScreenBinding(
            rootLayout, firstLayout, relativeLayout, iconView,
            secondLayout, thirdLayout, constraintLayout, toolbarBinding, firstTextView,
            secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView,
            seventhTextView, eighthTextView, ninthTextView, tenthTextView
        )
        setContentView(rootLayout)

        (binding.composeView as RowViewBinding).closeLayout.visibility = View.VISIBLE
        (binding.composeView as RowViewBinding).titleText.visibility = View.VISIBLE
        (binding.composeView as RowViewBinding).titleIcon.setImageResource(R.drawable.i_bc_promotion)
        (binding.composeView as RowViewBinding).titleText.text = getString(R.string.t_supplementary_line_title)

        (binding.composeView as RowViewBinding).closeLayout.setOnClickListener(this)
        // The plan area, the order button and the chosen-plan container all go to onClick, which
        // tells them apart by comparing view references.
        binding.bodyLayout.setOnClickListener(this)
        binding.captionView.setOnClickListener(this)
        binding.containerLayout.setOnClickListener(this)

        // Before a plan is chosen, the image view shows the promo banner; loadBackgroundImage
        // later loads the content background into the same view.
        if (FeatureFlags.isSupplementaryPlanEnabled()) {
            try {
                // English and Chinese share the En image and default drawable; every other
                // language uses the Bm assets.
                if (isEnglishOrChineseSelected()) {
                    val supplementaryPlan = AppConfig.serverStatus.supplementaryPlan
                    val bgUrl = supplementaryPlan?.promoBannerImageEn
                    (binding.iconView as AppCompatImageView).load(bgUrl) {
                        placeholder(R.drawable.bg_default_yes)
                        error(R.drawable.bg_default_yes)
                    }
                } else {
                    val supplementaryPlan = AppConfig.serverStatus.supplementaryPlan
                    val bgUrl = supplementaryPlan?.promoBannerImageBm
                    (binding.iconView as AppCompatImageView).load(bgUrl) {
                        placeholder(R.drawable.bg_default_yes_bm_my)
                        error(R.drawable.bg_default_yes_bm_my)
                    }
                }
            } catch (ex: Exception) {
                // A failure while reading the config or starting the load is only logged, and the
                // view keeps what it had.
                ex.printStackTrace()
            }
        }
        // The button starts disabled and grey; only bindPriceDetails enables it again.
        binding.captionView.setBackgroundResource(R.drawable.bg_button_disabled_state)
        binding.captionView.setTextColor(ContextCompat.getColor(this, R.color.gray_blurple))
        binding.captionView.isEnabled = false

        supplementaryLineViewModel =
            ViewModelProvider(this)[SupplementaryLineViewModel::class]
        supplementaryLineViewModel.loadingState.observe(this) {
            if (it) {
                showProgress()
            } else {
                dismissProgress()
            }
        }
        // Only the first plan with category exactly "M" (the match is case-sensitive) is
        // preselected. If none matches, the chooser stays visible and the button stays disabled.
        supplementaryLineViewModel.planListResult.observe(this) {
            supplementaryPlansDetails = it
            for (plan in it.planList) {
                if (plan.planCategory.equals("M", false)) {
                    selectedPlan = plan
                    binding.subtitleView.visibility = View.INVISIBLE
                    binding.listView.text = getString(R.string.t_supplementary_line_title)
                    binding.bodyLayout.visibility = View.GONE
                    binding.containerLayout.visibility = View.VISIBLE
                    (binding.firstOptionView as AppCompatTextView).text = plan.planName
                    binding.optionGroup.visibility = View.INVISIBLE
                    binding.headerLayout.visibility = View.VISIBLE
                    loadBackgroundImage()
                    bindPriceDetails(plan)
                    break
                }
            }
        }
        supplementaryLineViewModel.orderResult.observe(this) {
        }
        supplementaryLineViewModel.errorResult.observe(this) { call ->
            showError(call)
        }
        supplementaryLineViewModel.navigationEvent.observe(this) {
        }
        supplementaryLineViewModel.refreshResult.observe(this) {
        }
        supplementaryLineViewModel.store.observe(this) {
        }
        // The list is requested only when the network is up. The loading flag is set first so the
        // progress dialog shows before the call, and the callback is built around the view model.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            supplementaryLineViewModel.loadingState.value = true
            MyYes4G.instance.mobileSelfCareRepository.getSupplementaryPlanList(BillingUpdateCallback(supplementaryLineViewModel, 1))
        } else {
            showNoInternetDialog()
        }
        // Back closes the screen without setting a result.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge handling is applied to the toolbar root again on every resume.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.composeView as RowViewBinding).toolbarRoot)
    }

    override fun onClick(view: View) {
        if (view == (binding.composeView as RowViewBinding).closeLayout) {
            // The close event is tracked with the user's msisdn before the screen finishes.
            trackScreenWithUser(getString(R.string.sm_event_close), userSession.userProfile().msisdn)
            finish()
        } else if (view == binding.bodyLayout) {
            val intent = Intent(this, SupplementaryLinePlanPopupActivity::class.java).apply {
                putExtra("supplementary_plans_details", supplementaryPlansDetails)
            }
            // The picked plan comes back in onActivityResult under planRequestCode.
            startActivityForResult(intent, planRequestCode)
        } else if (view == binding.containerLayout) {
            // Tapping the chosen-plan summary reopens the chooser by reusing the plan area's click
            // path.
            binding.bodyLayout.performClick()
        } else if (view == binding.captionView) {
            val intent: Intent
            // The selected plan is copied into orderDetails, together with one-item lists holding
            // its name and its product code.
            orderDetails.supplementaryPlan = selectedPlan
            val selectedPlanList = ArrayList<String>()
            selectedPlanList.add("${selectedPlan.planName}")
            orderDetails.selectedPlanList = selectedPlanList

            val selectedProductCode = ArrayList<String>()
            selectedProductCode.add("${selectedPlan.productCode}")
            orderDetails.selectedProductCode = selectedProductCode

            // SIM selection opens only when the plan allows eSIM, the eSIM feature enables
            // supplementary plans, and the fixed version string is at least the configured
            // minimum. For example, a minimum of "2.0.500" gives compareTo >= 0 and opens SIM
            // selection, while "2.1.0" makes the result negative and opens delivery address.
            if (selectedPlan.esim && null != AppConfig.serverStatus && null != AppConfig.serverStatus.esimFeature
                && AppConfig.serverStatus.esimFeature!!.supplementaryPlanEnabled
                && !TextUtils.isEmpty(AppConfig.serverStatus.esimFeature?.supplementaryPlanMinVersionAndroid)
                && b("2.0.533").compareTo(
                    b(
                        AppConfig.serverStatus.esimFeature?.supplementaryPlanMinVersionAndroid
                    )
                ) >= 0
            ) {
                intent =
                    Intent(
                        this,
                        SupplementaryLineSimSelectionActivity::class.java
                    )
                        .apply {
                            putExtra("supplementary_plan_order_details", orderDetails)
                        }
                startActivityForResult(intent, orderRequestCode)

            } else {
                // The eSIM choice is cleared here because orderDetails is reused and may still
                // hold an earlier choice.
                orderDetails.isESimSelectedByUser = false
                intent =
                    Intent(this, SupplementaryLineDeliveryAddressActivity::class.java)
                        .apply {
                            putExtra("supplementary_plan_order_details", orderDetails)
                        }
                startActivityForResult(intent, orderRequestCode)
            }
        }
    }

    /**
     * Replaces the promo banner with the plan-content background once a plan is shown, choosing
     * the En or Bm image and default drawable by language, as onCreate does.
     */
    private fun loadBackgroundImage() {
        if (FeatureFlags.isSupplementaryPlanEnabled()) {
            try {
                if (isEnglishOrChineseSelected()) {
                    val supplementaryPlan = AppConfig.serverStatus.supplementaryPlan
                    val bgUrl = supplementaryPlan?.contentBgImageEn
                    (binding.iconView as AppCompatImageView).load(bgUrl) {
                        placeholder(R.drawable.bg_default_yes)
                        error(R.drawable.bg_default_yes)
                    }
                } else {
                    val supplementaryPlan = AppConfig.serverStatus.supplementaryPlan
                    val bgUrl = supplementaryPlan?.contentBgImageBm
                    (binding.iconView as AppCompatImageView).load(bgUrl) {
                        placeholder(R.drawable.bg_default_yes_bm_my)
                        error(R.drawable.bg_default_yes_bm_my)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Enables the order button and fills in the price texts for the given plan, switching between
     * discounted and plain pricing on savedPrice.
     */
    private fun bindPriceDetails(plan: SupplementaryPlanDtls) {
        binding.captionView.setBackgroundResource(R.drawable.bg_direct_button_purple)
        binding.captionView.setTextColor(Color.WHITE)
        binding.captionView.isEnabled = true
        // With a saving, the actual price is shown as the original price and the total is discount
        // price plus SST. For example, discountPrice 30 and sstAmount 1.8 pass 31.8 through
        // round2, and it prints as 31.80 in US locale.
        if (plan.savedPrice > DEFAULT_VALUE.toDouble()) {
            binding.footerLayout.visibility = View.VISIBLE
            (binding.detailsPanel as AppCompatTextView).setText(plan.displaySavedPrice)
            binding.titleView.text = String.format(Locale.US, "%.2f", CommonUtils.round2(plan.actualPrice))
            (binding.actionView as AppCompatTextView).text = String.format(Locale.US, "%.2f", CommonUtils.round2(plan.discountPrice + plan.sstAmount))
            (binding.scrollView as AppCompatTextView).setText(plan.displayDiscountPrice)
        } else {
            // Without a saving, the discount row is hidden and the total is actual price plus SST.
            // For example, 40 and 2.4 print as 42.40.
            binding.footerLayout.visibility = View.GONE
            (binding.actionView as AppCompatTextView).text = String.format(Locale.US, "%.2f", CommonUtils.round2(plan.actualPrice + plan.sstAmount))
            (binding.scrollView as AppCompatTextView).setText(plan.displayActualPrice)
        }
        // The SST label is set in both branches.
        binding.sstView.setText(plan.displaySstAmount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A popup result is applied only with RESULT_OK and the extra present; if the parcelable
        // reads as null, the method returns with nothing changed.
        if (requestCode == planRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("supplementary_selected_plan")) {
            try {
                (data.getParcelableExtra<SupplementaryPlanDtls>("supplementary_selected_plan")
                    ?: return).also { plan ->
                    Analytics.pushSimpleEvent("myyes-supplementary-summary")
                    // These are the same view updates as in the plan-list observer, so the two
                    // places must be changed together.
                    selectedPlan = plan
                    binding.subtitleView.visibility = View.INVISIBLE
                    binding.listView.text = getString(R.string.t_supplementary_line_title)
                    binding.bodyLayout.visibility = View.GONE
                    binding.containerLayout.visibility = View.VISIBLE
                    (binding.firstOptionView as AppCompatTextView).text = plan.planName
                    binding.optionGroup.visibility = View.INVISIBLE
                    binding.headerLayout.visibility = View.VISIBLE
                    loadBackgroundImage()
                    bindPriceDetails(plan)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == orderRequestCode && resultCode == Activity.RESULT_OK) {
            // When the order flow finishes with OK, this screen closes as well.
            finish()
        }
    }
}
