/*
 * Shows the list of plans for a SIM registration flow and sends the chosen plan on to the next
 * screen. onCreate inflates the layout, then setupViews reads the SIMRegistrationData extra,
 * creates the view model, registers observers, loads the header banner and asks the repository for
 * products through a CallbackDispatcher that feeds the view model. Static handlers in the
 * companion object turn each observed value into a dialog, snackbar, exception report or list
 * adapter. simRegistrationData is the shared state: it is read from the intent, sent with the
 * product request, then given the chosen plan and forwarded. When a forwarded screen returns
 * RESULT_OK, this screen also finishes with RESULT_OK.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList
import my.yes.myyes4g.R

import unnamed.ActivityPlanDetailsBinding
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CallbackDispatcher
import unnamed.DualQueueHost as PlanDetailsViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo as TrackedException
import unnamed.PlanListAdapter
import unnamed.PlanSelectionListener

class PlanDetailsActivity : BaseActivity(), View.OnClickListener,
    PlanSelectionListener {

    private lateinit var binding: ActivityPlanDetailsBinding
    private lateinit var planDetailsViewModel: PlanDetailsViewModel

    /**
     * All three forwarded screens are started with this code, and onActivityResult checks it. Its
     * requestCode parameter hides this field, which is why it reads this.requestCode.
     */
    private val requestCode = 84
    /**
     * This empty instance stays in place if the extra is missing or cannot be read.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again each time the activity comes back to the foreground, not only
        // on creation.
        EdgeToEdgeHelper.applyInsets(this, binding.includeToolbar.toolbar)
    }

    private fun setupViews() {
        binding.includeToolbar.rlBack.visibility = View.VISIBLE
        binding.includeToolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.includeToolbar.rlBack.setOnClickListener(this)
        binding.includeToolbar.ivToolbarIcon.visibility = View.VISIBLE
        binding.includeToolbar.tvTitle.text = getString(R.string.plans)
        binding.btnCoverageCheck.setOnClickListener(this)

        readSimRegistrationData()
        binding.rvPlans.layoutManager = LinearLayoutManager(this)

        // The order matters: the view model must exist before observers attach. Observers must
        // attach before loadPlanDetails sets loading, or the loading and result values could be
        // missed. The banner and the request both read simRegistrationData, so it is read first.
        planDetailsViewModel = createViewModel()
        observeViewModel()
        loadHeaderBanner()
        loadPlanDetails()
    }

    private fun observeViewModel() {
        // Each value is cast to the nullable type its handler expects, and every handler ignores
        // null.
        planDetailsViewModel.loading.observe(this) { updateLoadingState(this, it as Boolean?) }
        planDetailsViewModel.errorBody.observe(this) { showErrorMessage(this, it as ResponseErrorBody?) }
        planDetailsViewModel.exception.observe(this) { handleThrowable(this, it as Throwable?) }
        planDetailsViewModel.errorInfo.observe(this) { handleRequestFailure(this, it as TrackedException?) }
        planDetailsViewModel.primary.observe(this) { onPlanListLoaded(this, it as ResponsePlanList?) }
        planDetailsViewModel.noResults.observe(this) { handleSuccess(this, it as Boolean?) }
    }

    private fun readSimRegistrationData() {
        intent?.also {
            if (it.hasExtra("sim_registration_data")) {
                try {
                    val parcelableExtra =
                        it.getParcelableExtra<Parcelable>("sim_registration_data")
                    // If the extra is null, !! throws NullPointerException; if it is another
                    // Parcelable type, the cast throws ClassCastException. Both are caught and the
                    // default instance is kept.
                    simRegistrationData = parcelableExtra!! as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loadHeaderBanner() {
        val headerImage =
            simRegistrationData.responseGetAppCategory?.headerImage
        val imageLoader = SingletonImageLoader.get(binding.ivHeaderBanner.context)
        val request = ImageRequest.Builder(binding.ivHeaderBanner.context)
            .data(headerImage)
            .target(binding.ivHeaderBanner)
        // The same drawable is used for loading and for failure, so the banner never stays blank.
        request.placeholder(R.drawable.ic_placeholder)
        request.error(R.drawable.ic_placeholder)
        imageLoader.enqueue(request.build())
    }

    private fun loadPlanDetails() {
        val isNetwork: Boolean = ViewUtils.isNetworkAvailable(this)
        // With no network only the dialog is shown. No request is made, so the list stays empty.
        if (!isNetwork) {
            ViewUtils.showNoNetworkDialog(this, false)
        } else {
            // The loading flag is set before the call so the dialog shows and input is disabled
            // while products load.
            planDetailsViewModel.loading.set(true)
            MyYes4G.instance.yosRegistrationRepository.getProductsByPlanType(simRegistrationData, CallbackDispatcher(planDetailsViewModel, 5))
        }
    }

    private fun populatePlanList(products: List<PlanDetail>?) {
        if (!products.isNullOrEmpty()) {
            for (product in products) {
                val notice = product.notes
                if (!TextUtils.isEmpty(product.totalAmount)) {
                    product.totalAmount?.let { price ->
                        // Only the part before the decimal point is shown
                        if (price.contains(".")) {
                            // Everything after the first dot is dropped without rounding: "99.90"
                            // becomes "99".
                            product.formattedTotalAmount = price.split(".")[0]
                        } else {
                            product.formattedTotalAmount = price
                        }
                    }
                } else {
                    // A null or empty amount is shown as "-".
                    product.formattedTotalAmount = "-"
                }

                if (!TextUtils.isEmpty(product.notes)) {
                    notice?.let {
                        if (notice.contains(",")) {
                            // "5GB,Unlimited calls" becomes ["5GB", "Unlimited calls"]. Parts are
                            // not trimmed, so a space after a comma is kept. Empty notes leave
                            // planInfoList as it was.
                            product.planInfoList = ArrayList(notice.split(","))
                        } else {
                            val list = ArrayList<String>()
                            list.add(notice)
                            product.planInfoList = list
                        }
                    }
                }
            }

            // The adapter is only set when there are products. A null or empty list leaves the
            // RecyclerView unchanged.
            val adapter = PlanListAdapter(this, products, this)
            binding.rvPlans.adapter = adapter
        }
    }

    private fun createViewModel(): PlanDetailsViewModel {
        return ViewModelProvider(this)[PlanDetailsViewModel::class.java]
    }

    override fun showPlanDetail(planDetail: PlanDetail?) {
        // A null plan throws here. After this line planDetail is smart-cast to non-null.
        planDetail!!
        trackScreenView(getString(R.string.buy_select_plan_name) + " (" + planDetail.planName + ")")

        // The match is case-sensitive: any value other than exactly "POSTPAID", including
        // "postpaid", pushes the prepaid event.
        if (planDetail.planType.equals("POSTPAID", ignoreCase = false)) {
            Analytics.pushEvent(
                "myyes-postpaid-plan-selected",
                mapOf(
                    "plan_name" to java.lang.String.valueOf(planDetail.planName),
                )
            )
        } else {
            Analytics.pushEvent(
                "myyes-prepaid-plan-selected",
                mapOf(
                    "plan_name" to java.lang.String.valueOf(planDetail.planName),
                )
            )
        }

        simRegistrationData.planDetail = planDetail
        simRegistrationData.isShopeeFreeTrialSim = false
        // The branches are checked in order. An eSIM plan with eSIM registration allowed goes to
        // SIM selection even if it also needs supporting documents. Next come plans that need
        // documents, then all others go to delivery address.
        if (planDetail.eSim && isEsimRegistrationAllowed()) {
            val intent = Intent(this, SimSelectionActivity::class.java)
            intent.putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, requestCode)
        } else if (planDetail.supportingDocRequired) {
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
        // Any other result, such as a cancel, keeps this screen open so another plan can be
        // chosen.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The loading dialog is cleared and input re-enabled before returning RESULT_OK to the
            // caller.
            dismissLoadingDialog()
            enableUserInteraction()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.includeToolbar.rlBack) {
            finish()
        } else if (view == binding.btnCoverageCheck) {
            try {
                val eventName = getString(R.string.buy_plan_selection_coverage_check)
                trackScreenView(eventName)
                // The URL is null when server status has no features. Any exception from tracking
                // or opening the tab is caught and printed, so the click cannot crash the screen.
                val coverageCheckUrl = AppConfig.serverStatus.yosFeatures?.coverageMapUrl
                openCustomTab(coverageCheckUrl, getString(R.string.app_name), false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * A null value is ignored. true shows the loading dialog and blocks input; false reverses
         * both.
         */
        private fun updateLoadingState(activity: PlanDetailsActivity, isLoading: Boolean?) {
            if (isLoading != null) {
                if (isLoading) {
                    activity.showLoadingDialog()
                    activity.disableUserInteraction()
                } else {
                    activity.dismissLoadingDialog()
                    activity.enableUserInteraction()
                }
            }
        }

        private fun showErrorMessage(
            activity: PlanDetailsActivity,
            responseErrorBody: ResponseErrorBody?
        ) {
            responseErrorBody?.also {
                // The server's display message is shown in a snackbar on the main layout.
                ViewUtils.showSnackbar(activity.binding.clMain, responseErrorBody.displayErrorMessage)
            }
        }

        private fun handleThrowable(activity: PlanDetailsActivity, throwable: Throwable?) {
            throwable?.also {
                activity.handleNetworkError(it)
            }
        }

        private fun handleRequestFailure(
            activity: PlanDetailsActivity,
            trackedException: TrackedException?
        ) {
            trackedException?.also {
                // A null message becomes the string "null" through toString.
                activity.reportException(
                    trackedException.exception,
                    PlanDetailsActivity::class.java.simpleName,
                    trackedException.message.toString()
                )
            }
        }

        private fun onPlanListLoaded(
            activity: PlanDetailsActivity,
            responseAddOnDetails: ResponsePlanList?
        ) {
            responseAddOnDetails?.also {
                // A null planDetails list is passed through; populatePlanList ignores it.
                activity.populatePlanList(responseAddOnDetails.planDetails)
            }
        }

        private fun handleSuccess(activity: PlanDetailsActivity, isSuccess: Boolean?) {
            // Any non-null value, true or false, opens the session logout dialog.
            if (isSuccess != null) {
                activity.showSessionLogoutDialog()
            }
        }
    }
}
