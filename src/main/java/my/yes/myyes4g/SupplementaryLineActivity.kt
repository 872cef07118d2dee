/*
 * Lets the user pick a supplementary plan and pass it on to the next ordering step. setupViews
 * wires the clicks, loads the promo banner, disables submit, creates the view model, attaches
 * observers and then requests the plan list if the network is up. The received list is kept in
 * planResponse and handed to a popup activity. The plan chosen there comes back through
 * onActivityResult, which fills the price views and enables submit. Submit copies the plan into
 * orderDetails and opens either the SIM selection screen or the delivery address screen, both
 * under addressRequestCode, and a RESULT_OK from either closes this screen.
 */
package my.yes.myyes4g

import N2.c_2
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import config.AppConfig
import databinding.ActivitySupplementaryLineBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.SupplementaryLineViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls
import java.util.ArrayList

class SupplementaryLineActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySupplementaryLineBinding
    private lateinit var supplementaryLineViewModel: SupplementaryLineViewModel
    /**
     * Null until the first list response arrives; a popup opened before that receives a null
     * extra.
     */
    private var planResponse: ResponseGetSupplementaryPlanList? = null
    /**
     * Distinguishes the popup's result from the result of the downstream order screens in
     * onActivityResult.
     */
    private val planPopupRequestCode: Int = 171
    private val addressRequestCode: Int = 172
    /**
     * Starts as an empty default object, but submit stays disabled until onActivityResult replaces
     * it, so submit only ever reads a plan returned by the popup.
     */
    private var selectedPlan: SupplementaryPlanDtls = SupplementaryPlanDtls()
    /**
     * Reused across submits; each submit overwrites its plan and plan-name list before sending it.
     */
    private var orderDetails: SupplementaryPlanRegistrationDetails =
        SupplementaryPlanRegistrationDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupplementaryLineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the page-view event is sent as the screen is leaving; the header
        // click reaches here too through onClick.
        sendEcommerceEventTriggered(getString(R.string.supplementary_line_page_view), UserSession.getInstance().yesId)
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setTitle(this, binding.header.titleContainer)
    }

    private fun observeViewModel() {
        // While loading, the spinner and the not-available layout show together; when loading
        // ends, the data layout is shown whatever the outcome, and errors are surfaced by the
        // observers below.
        supplementaryLineViewModel.loadingState().observe(this, Observer { isLoading ->
            if (isLoading) {
                showLoadingLayout()
                showDataNotAvailableLayout()
            } else {
                hideLoadingLayout()
                showDataAvailableLayout()
            }
        })

        // The dialog cannot be cancelled and has only OK, which closes the whole screen.
        supplementaryLineViewModel.responseErrorBody().observe(this, Observer { errorField ->
            val builder = AlertDialogBuilder(this)
            builder.setTitle(getString(R.string.error))
            builder.setMessage(errorField.getDisplayErrorMessage())
            builder.setCancelable(false)
            builder.setNegativeButtonVisible(false)
            builder.setPositiveButtonText(getString(R.string.ok))
            builder.setPositiveButtonListener {
                finish()
            }

            builder.show()
        })

        supplementaryLineViewModel.networkError().observe(this, Observer { error ->
            showNetworkError(error)
        })

        supplementaryLineViewModel.errorEvent().observe(this, Observer { errorEvent ->
            showErrorAlertDialog(errorEvent.getMessage(), SupplementaryLineActivity::class.java.simpleName, errorEvent.getCode())
        })

        // Only a non-null value triggers relogin; the same rule holds for maintenance below.
        supplementaryLineViewModel.unauthorisedState().observe(this, Observer { unauthorised ->
            if (unauthorised != null) {
                relogin()
            }
        })

        supplementaryLineViewModel.maintenanceState().observe(this, Observer { maintenance ->
            if (maintenance != null) {
                showMaintenance()
            }
        })

        supplementaryLineViewModel.supplementaryPlanList().observe(this, Observer { response ->
            planResponse = response
            AppLogger.debug("Available New Service Count (" + response.availableNewServiceCount)
            // The callout image shows only when the list is non-null and has at least one plan.
            if (!response.supplementaryPlanDtlsList.isNullOrEmpty()) {
                binding.planCalloutImage.visibility = View.VISIBLE
            } else {
                binding.planCalloutImage.visibility = View.GONE
            }
        })
    }

    private fun loadPlansIfConnected() {
        // When offline no request is made, so the loading observer never fires for this attempt.
        if (AppUtils.isNetworkAvailable(this)) {
            supplementaryLineViewModel.loadSupplementaryPlans()
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun createViewModel(): SupplementaryLineViewModel {
        // Scoped to this activity, so the same view model instance survives configuration changes.
        val viewModel = ViewModelProvider(this).get(SupplementaryLineViewModel::class.java)
        return viewModel
    }

    private fun disableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.category_inactive_bg)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.colorGreyLableBg))
        // isEnabled is what blocks clicks; the background and text colour only change the look.
        binding.submitButton.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.rounded_rectangle_green_bg)
        binding.submitButton.setTextColor(Color.WHITE)
        binding.submitButton.isEnabled = true
    }

    private fun loadPromoBanner() {
        // With the flag off the view keeps whatever its layout defines.
        if (FeatureFlags.isSupplementaryImageEnabled().not()) return

        try {
            // Language selects both the remote-config URL and the matching placeholder drawable;
            // any exception is printed and the screen carries on.
            if (isEnglish) {
                Glide.with(this).load(AppConfig.remoteConfig.supplementaryPlan.promoBannerImageEn)
                    .apply(c_2().W(R.drawable.default_flag).g(R.drawable.default_flag))
                    .into(binding.promoBannerImageView)
            } else {
                Glide.with(this).load(AppConfig.remoteConfig.supplementaryPlan.promoBannerImageBm)
                    .apply(c_2().W(R.drawable.default_flag_bm).g(R.drawable.default_flag_bm))
                    .into(binding.promoBannerImageView)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * The popup receives the cached list and answers with planPopupRequestCode.
     */
    private fun openPlanPopup() = startActivityForResult(
        Intent(this, SupplementaryLinePlanPopupActivity::class.java).putExtra(
            "supplementary_plans_details", planResponse
        ), planPopupRequestCode
    )

    private fun loadContentBackground() {
        // Same flag and language rules as loadPromoBanner but with the content-background URLs;
        // called only after a plan is chosen, and it loads into the same view as the banner.
        if (FeatureFlags.isSupplementaryImageEnabled().not()) return

        try {
            if (isEnglish) {
                Glide.with(this).load(AppConfig.remoteConfig.supplementaryPlan.contentBgImageEn)
                    .apply(c_2().W(R.drawable.default_flag).g(R.drawable.default_flag))
                    .into(binding.promoBannerImageView)
            } else {
                Glide.with(this).load(AppConfig.remoteConfig.supplementaryPlan.contentBgImageBm)
                    .apply(c_2().W(R.drawable.default_flag_bm).g(R.drawable.default_flag_bm))
                    .into(binding.promoBannerImageView)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Observers are registered before loadPlansIfConnected starts the request, and submit is
     * disabled before any data can arrive.
     */
    private fun setupViews() {
        binding.header.headerLayoutRoot.visibility = View.VISIBLE
        binding.header.title.visibility = View.VISIBLE
        binding.header.backButton.setImageResource(R.drawable.back_indicator_selector)
        binding.header.title.text = getString(R.string.suplementary_line)
        binding.header.headerLayoutRoot.setOnClickListener(this)
        binding.selectPlanLayout.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        // The selected-plan layout forwards its click to selectPlanLayout, so both open the popup.
        binding.selectedPlanLayout.setOnClickListener(this)

        loadPromoBanner()

        disableSubmitButton()

        supplementaryLineViewModel = createViewModel()
        observeViewModel()
        loadPlansIfConnected()
    }

    private fun showPlanDetails(plan: SupplementaryPlanDtls) {
        enableSubmitButton()

        // Example with a saving: actualPrice 10.00, discountPrice 8.00, sstAmount 0.64 shows the
        // offer layout, 10.00 as actual and 8.64 (before AppUtils.roundOff) as discounted. Without
        // a saving, actualPrice 10.00 and sstAmount 0.60 hide the offer layout and give 10.60.
        if (plan.savedPrice > 0) {
            binding.priceSavingOfferLayout.visibility = View.VISIBLE
            binding.priceSavedTextView.text = plan.getDisplaySavedPrice()
            binding.actualPriceTextView.text =
                String.format("%.2f", AppUtils.roundOff(plan.actualPrice))
            binding.discountedPriceTextView.text = String.format("%.2f", AppUtils.roundOff(plan.discountPrice +
                    plan.sstAmount))
            binding.planPriceTextView.text = plan.getDisplayDiscountPrice()
        } else {
            binding.priceSavingOfferLayout.visibility = View.GONE
            binding.discountedPriceTextView.text = String.format("%.2f", AppUtils.roundOff(plan.actualPrice +
                    plan.sstAmount))
            binding.planPriceTextView.text = plan.getDisplayActualPrice()
        }

        // Set in both branches, so the SST line always reflects the current plan.
        binding.sstTextView.text = plan.getDisplaySstAmount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All four conditions must hold; a cancelled or empty result leaves the previous selection
        // and layout untouched.
        if (requestCode == planPopupRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("supplementary_selected_plan")) {
            try {
                // Reading the parcel sits in try so a failure is printed and the earlier selection
                // is kept.
                val plan = data.getParcelableExtra<SupplementaryPlanDtls>("supplementary_selected_plan")
                if (plan != null) {
                    selectedPlan = plan

                    // Switches the card from the select prompt to the chosen-plan view before
                    // prices are filled.
                    binding.txtHeadline.visibility = View.INVISIBLE
                    binding.planTitleTextView.text = getString(R.string.suplementary_line)
                    binding.selectPlanLayout.visibility = View.GONE
                    binding.selectedPlanLayout.visibility = View.VISIBLE
                    binding.selectedPlanNameTextView.text = plan.planName
                    binding.viewPlanDetailsButton.visibility = View.INVISIBLE
                    binding.supsLine.visibility = View.VISIBLE
                    loadContentBackground()
                    showPlanDetails(plan)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else if (requestCode == addressRequestCode && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onClick(view: View) {
        // Views are compared by identity against the binding's instances.
        if (view === binding.header.headerLayoutRoot) {
            onBackPressed()
        } else if (view === binding.selectPlanLayout) {
            openPlanPopup()
        } else if (view === binding.selectedPlanLayout) {
            binding.selectPlanLayout.performClick()
        } else if (view === binding.submitButton) {
            // The order carries the plan and a one-element list holding its name.
            orderDetails.setSupplementaryPlan(selectedPlan)
            val arrayList: ArrayList<String> = ArrayList()
            arrayList.add(selectedPlan.planName.toString())
            orderDetails.setSelectedPlanList(arrayList)

            // The SIM selection screen opens only when the plan supports eSIM and the feature flag
            // is on; otherwise eSIM is marked as not chosen before the address screen.
            if (selectedPlan.esim && FeatureFlags.isESimEnabled()) {
                startActivityForResult(
                    Intent(this, SupplementaryLineSimSelectionActivity::class.java).putExtra(
                        "supplementary_plan_order_details", orderDetails
                    ), addressRequestCode
                )
            } else {
                orderDetails.setESimSelectedByUser(false)
                startActivityForResult(
                    Intent(this, SupplementaryLineDeliveryAddressActivity::class.java).putExtra(
                        "supplementary_plan_order_details", orderDetails
                    ), addressRequestCode
                )
            }
        }
    }
}
