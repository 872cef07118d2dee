package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.PlanListAdapter

import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.AnalyticsKeys

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import config.AppConfig

import databinding.ActivityPlanDetailsBinding

import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.PlanDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList
import my.yes.yes4g.R

import tracking.TrackedException

class PlanDetailsActivity : BaseActivity(), View.OnClickListener,
    PlanListAdapter.OnPlanSelectedListener {

    private lateinit var binding: ActivityPlanDetailsBinding
    private lateinit var planDetailsViewModel: PlanDetailsViewModel

    /**
     * One request code is used for all three next screens, so their results are handled alike.
     */
    private val requestCode = 84
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // This is reapplied on every resume, not only once in onCreate.
        GeneralUtils.makeStatusBarTransparent(this, binding.includeToolbar.toolbar)
    }

    private fun setupViews() {
        binding.includeToolbar.rlBack.visibility = View.VISIBLE
        binding.includeToolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.includeToolbar.rlBack.setOnClickListener(this)
        binding.includeToolbar.ivToolbarIcon.visibility = View.VISIBLE
        binding.includeToolbar.tvTitle.text = getString(R.string.str_plans)
        binding.btnCoverageCheck.setOnClickListener(this)

        // The registration data must be read before the banner and plan list use it.
        readSimRegistrationData()
        binding.rvPlans.layoutManager = LinearLayoutManager(this)

        planDetailsViewModel = createViewModel()
        // Observers are attached before the fetch starts, so its results are not missed.
        observeViewModel()
        loadHeaderBanner()
        loadPlanDetails()
    }

    private fun observeViewModel() {
        planDetailsViewModel.loadingState().observe(this) { updateLoadingState(this, it) }
        planDetailsViewModel.errorResponse().observe(this) { showErrorMessage(this, it) }
        planDetailsViewModel.throwableError().observe(this) { handleThrowable(this, it) }
        planDetailsViewModel.trackedException().observe(this) { handleRequestFailure(this, it) }
        planDetailsViewModel.planListResponse().observe(this) { onPlanListLoaded(this, it) }
        planDetailsViewModel.sessionExpired().observe(this) { handleSuccess(this, it) }
    }

    private fun readSimRegistrationData() {
        intent?.also {
            if (it.hasExtra("sim_registration_data")) {
                try {
                    val parcelableExtra =
                        it.getParcelableExtra<Parcelable>("sim_registration_data")
                    // A missing or wrong-typed extra throws and is caught, which keeps the empty
                    // default data.
                    simRegistrationData = parcelableExtra!! as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loadHeaderBanner() {
        val headerImage =
            simRegistrationData.getResponseGetAppCategory()?.getHeaderImage()
        val imageLoader = SingletonImageLoader.get(binding.ivHeaderBanner.context)
        val request = ImageRequest.Builder(binding.ivHeaderBanner.context)
            .data(headerImage)
            .target(binding.ivHeaderBanner)
        // The same banner drawable is shown while loading and when loading fails.
        request.placeholder(R.drawable.ic_placeholder_banner)
        request.error(R.drawable.ic_placeholder_banner)
        imageLoader.enqueue(request.build())
    }

    private fun loadPlanDetails() {
        val isNetwork: Boolean = ViewUtils.isNetworkAvailable(this)
        if (!isNetwork) {
            // With no network nothing is fetched and the list stays empty. This screen has no
            // retry of its own.
            ViewUtils.showNoInternetDialog(this, false)
        } else {
            planDetailsViewModel.fetchPlanList(simRegistrationData)
        }
    }

    private fun populatePlanList(products: List<PlanDetail>?) {
        // A null or empty list does nothing, so any adapter already set keeps showing its old
        // plans.
        if (!products.isNullOrEmpty()) {
            for (product in products) {
                val notice = product.getNotes()
                if (!TextUtils.isEmpty(product.getTotalAmount())) {
                    product.getTotalAmount()?.let { price ->
                        // Only the part before the decimal point is shown
                        if (price.contains(".")) {
                            // Only the part before the first dot is kept, so "38.00" shows as "38"
                            // and "38" stays "38". No rounding is done.
                            product.setFormattedTotalAmount(price.split(".")[0])
                        } else {
                            product.setFormattedTotalAmount(price)
                        }
                    }
                } else {
                    // A null or empty total shows "-" instead, so every plan always gets a
                    // formatted amount.
                    product.setFormattedTotalAmount("-")
                }

                if (!TextUtils.isEmpty(product.getNotes())) {
                    notice?.let {
                        if (notice.contains(",")) {
                            // Each comma marks a new info line, so "A,B" gives ["A", "B"]. Pieces
                            // are not trimmed, so spaces after commas stay.
                            product.setPlanInfoList(ArrayList(notice.split(",")))
                        } else {
                            val list = ArrayList<String>()
                            list.add(notice)
                            product.setPlanInfoList(list)
                        }
                    }
                }
            }

            val adapter = PlanListAdapter(this, products, this)
            binding.rvPlans.adapter = adapter
        }
    }

    private fun createViewModel(): PlanDetailsViewModel {
        return ViewModelProvider(this)[PlanDetailsViewModel::class.java]
    }

    override fun onPlanSelected(planDetail: PlanDetail) {
        trackEvent(getString(R.string.buy_select_plan_name) + " (" + planDetail.getPlanName() + ")")

        // The match is case-sensitive, and any other type, including null, is logged as prepaid.
        if (planDetail.getPlanType().equals("POSTPAID", ignoreCase = false)) {
            Analytics.logEvent(
                AnalyticsEvents.postpaidPlanSelected(),
                mapOf(
                    AnalyticsKeys.planName() to java.lang.String.valueOf(planDetail.getPlanName()),
                )
            )
        } else {
            Analytics.logEvent(
                AnalyticsEvents.prepaidPlanSelected(),
                mapOf(
                    AnalyticsKeys.planName() to java.lang.String.valueOf(planDetail.getPlanName()),
                )
            )
        }

        // The chosen plan is written into the shared registration data before it is passed on, and
        // the free-trial flag is always reset for this flow.
        simRegistrationData.setPlanDetail(planDetail)
        simRegistrationData.setShopeeFreeTrialSim(false)
        // The eSIM route needs both the plan flag and the feature flag. It is checked first, so an
        // eSIM plan that also needs supporting documents still goes to SIM selection while the
        // flag is on.
        if (planDetail.getESim() && FeatureFlags.isESimEnabled()) {
            val intent = Intent(this, SimSelectionActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, requestCode)
        } else if (planDetail.getSupportingDocRequired()) {
            val intent = Intent(this, PypkmPlanVerifyEligibilityActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, requestCode)
        } else {
            val intent = Intent(this, DeliveryAddressActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from one of the screens started here closes this one and passes
        // RESULT_OK back to the caller. A cancelled result leaves the plan list open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Clears any progress dialog or touch block still showing before finishing.
            hideProgressDialog()
            unblockScreenTouch()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.includeToolbar.rlBack) {
            finish()
        } else if (view == binding.btnCoverageCheck) {
            // A failure while opening the coverage map is only printed, and the screen stays as it
            // is.
            try {
                val eventName = getString(R.string.buy_plan_selection_coverage_check)
                trackEvent(eventName)
                val coverageCheckUrl = AppConfig.instance.getCoverageMapUrl()
                openWebView(coverageCheckUrl, false, false, getString(R.string.app_name))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Null values are ignored, and only true or false changes the dialog and touch blocking.
         */
        private fun updateLoadingState(activity: PlanDetailsActivity, isLoading: Boolean?) {
            if (isLoading != null) {
                if (isLoading) {
                    activity.showProgressDialog()
                    activity.blockScreenTouch()
                } else {
                    activity.hideProgressDialog()
                    activity.unblockScreenTouch()
                }
            }
        }

        private fun showErrorMessage(
            activity: PlanDetailsActivity,
            responseErrorBody: ResponseErrorBody?
        ) {
            responseErrorBody?.also {
                ViewUtils.showSnackBar(activity.binding.clMain, responseErrorBody.getDisplayErrorMessage())
            }
        }

        private fun handleThrowable(activity: PlanDetailsActivity, throwable: Throwable?) {
            throwable?.also {
                activity.handleApiException(it)
            }
        }

        private fun handleRequestFailure(
            activity: PlanDetailsActivity,
            trackedException: TrackedException?
        ) {
            trackedException?.also {
                activity.logException(
                    trackedException.getException(),
                    PlanDetailsActivity::class.java.simpleName,
                    trackedException.getSource()
                )
            }
        }

        private fun onPlanListLoaded(
            activity: PlanDetailsActivity,
            responseAddOnDetails: ResponsePlanList?
        ) {
            responseAddOnDetails?.also {
                activity.populatePlanList(responseAddOnDetails.getPlanDetails())
            }
        }

        /**
         * Any non-null value triggers session-expired handling, whether it is true or false.
         */
        private fun handleSuccess(activity: PlanDetailsActivity, isSuccess: Boolean?) {
            if (isSuccess != null) {
                activity.handleSessionExpired()
            }
        }
    }
}
