/*
 * Lists the plans available for a SIM registration and passes the chosen plan to the next
 * registration step. onCreate calls setupViews, which reads the registration data from the intent,
 * creates the view model, attaches the LiveData observers, loads the header image and then
 * requests the plans. The view model's streams drive the loading state, error messages, snackbars,
 * the empty state and the plan list. processPlanDetails formats each plan before handing the list
 * to PlanAdapter. Selecting a plan stores it in the shared registration data and starts one of
 * three activities with the same request code. When any of them returns RESULT_OK, this screen
 * also returns RESULT_OK and finishes, which unwinds the flow.
 */
package my.yes.myyes4g

import adapters.PlanAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import databinding.PlanDetailsBinding
import events.ErrorEvent
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.EsimUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.PlanDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList

class PlanDetailsActivity : BaseActivity(), View.OnClickListener,
    PlanAdapter.OnPlanSelectedListener {

    private lateinit var planDetailsViewModel: PlanDetailsViewModel
    private lateinit var binding: PlanDetailsBinding
    /**
     * One request code is shared by all three next-step activities, and onActivityResult accepts a
     * result only when it matches this value.
     */
    private val requestCode = 84
    /**
     * This default empty object is kept if the intent carries no data. readIntentData replaces it,
     * and onPlanSelected mutates it and forwards it.
     */
    private var simRegistrationData = SIMRegistrationData()

    /**
     * Every observer is tied to this activity's lifecycle and ignores null values. When loading is
     * true, the loader shows and the content hides; when it is false, the reverse happens.
     */
    private fun attachAPIResponseObservers() {
        planDetailsViewModel.loadingState().observe(this, Observer { isLoading: Boolean? ->
            if (isLoading != null) {
                if (isLoading) {
                    showLoading()
                    hideContent()
                } else {
                    hideLoading()
                    showContent()
                }
            }
        })
        planDetailsViewModel.errorBody().observe(this, Observer { e: ResponseErrorBody? ->
            if (e != null) {
                AppUtils.showSnackbar(binding.rootLayout, e.displayErrorMessage)
            }
        })
        planDetailsViewModel.exception().observe(this, Observer { e: Throwable? ->
            if (e != null) {
                handleError(e)
            }

        })
        planDetailsViewModel.snackbarEvent()
            .observe(this, Observer { errorEvent: ErrorEvent? ->
                if (errorEvent != null) {
                    showMessage(
                        errorEvent.message,
                        PlanDetailsActivity::class.java.getSimpleName(),
                        errorEvent.duration
                    )
                }

            })
        planDetailsViewModel.planResponse().observe(this, Observer { responsePlanList: ResponsePlanList? ->
            if (responsePlanList != null) {
                processPlanDetails(responsePlanList.planDetails)
            }

        })
        // Any non-null value, even false, switches the screen to the no-plans state.
        planDetailsViewModel.noPlansEvent().observe(this, Observer { aBoolean: Boolean? ->
            if (aBoolean != null) {
                showNoPlans()
            }
        })
    }

    /**
     * Load plans from the API, or display the network error message to retry.
     */
    private fun loadPlans() {
        // When there is no network, fetchPlans is never called, so the list stays empty until
        // plans are loaded again.
        if (AppUtils.isNetworkAvailable(this)) {
            planDetailsViewModel.fetchPlans(simRegistrationData)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Create view model of the activity.
     *
     * @return PlanDetailsViewModel instance
     */
    private fun createViewModel(): PlanDetailsViewModel {
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        return ViewModelProvider(this).get(PlanDetailsViewModel::class.java)
    }

    /**
     * Extract values from the intent passed to the activity.
     */
    private fun readIntentData() {
        val intent = intent
        // A null parcel makes the !! throw a NullPointerException. The catch swallows it, and the
        // default empty registration data stays in place.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                simRegistrationData =
                    intent.getParcelableExtra("sim_registration_data")!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Load the header image of the app category.
     */
    private fun loadHeaderImage() {
        // A missing category or header URL gives a null load, which shows bg_logo, the same image
        // used on a load error.
        Glide.with(this)
            .load(simRegistrationData.responseGetAppCategory?.headerImage)
            .apply(
                RequestOptions().placeholder(R.drawable.bg_logo)
                    .error(R.drawable.bg_logo)
            )
            .into(binding.ivHeader)
    }

    /**
     * Preprocess the plan details.
     *
     * @param planDetails The plan details.
     */
    private fun processPlanDetails(planDetails: kotlin.collections.List<PlanDetail>?) {
        // A null or empty list returns early without setting an adapter, so nothing new is
        // displayed.
        if (planDetails != null && !planDetails.isEmpty()) {
            for (planDetail in planDetails) {
                // Only the part before the first dot is kept, so "38.00" becomes "38", "38" stays
                // "38", and a null or empty amount shows as "-".
                if (!TextUtils.isEmpty(planDetail.totalAmount)) {
                    val planTotalAmount: String? = planDetail.totalAmount
                    if (planTotalAmount != null) {
                        if (planTotalAmount.contains(".")) {
                            val planAmount = planTotalAmount.split(".")
                            planDetail.formattedTotalAmount = planAmount[0]
                        } else {
                            planDetail.formattedTotalAmount = planTotalAmount
                        }
                    }
                } else {
                    planDetail.formattedTotalAmount = "-"
                }
                // Notes are split on commas without trimming, so "5GB data, Calls" gives "5GB
                // data" and " Calls". Text without a comma becomes a one-item list, and empty
                // notes leave planInfoList unchanged.
                if (!TextUtils.isEmpty(planDetail.notes)) {
                    val planNotes: String? = planDetail.notes
                    if (planNotes != null) {
                        if (planNotes.contains(",")) {
                            val planNotesList =
                                planNotes.split(",").toMutableList()
                            planDetail.planInfoList = planNotesList
                        } else {
                            val planNotesList =
                                ArrayList<String>()
                            planNotesList.add(planNotes)
                            planDetail.planInfoList = planNotesList
                        }
                    }
                }
            }
            // A new adapter is built on every plan response, with this activity passed as the
            // selection listener.
            binding.rvPlans.adapter = PlanAdapter(this, planDetails, this)
        }
    }

    /**
     * Initialize view components.
     */
    private fun setupViews() {
        binding.toolbarLayout.backLayout.visibility = View.VISIBLE
        binding.toolbarLayout.ivBackIcon.setImageResource(R.drawable.ic_sim)
        binding.toolbarLayout.backLayout.setOnClickListener(this)
        binding.toolbarLayout.titleLayout.visibility = View.VISIBLE
        binding.toolbarLayout.tvTitle.text = getString(R.string.prepaid4GLine)
        binding.tvCoverageMap.setOnClickListener(this)
        // readIntentData must run before loadHeaderImage and loadPlans, because both read
        // simRegistrationData.
        readIntentData()
        binding.rvPlans.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        planDetailsViewModel = createViewModel()
        attachAPIResponseObservers()
        loadHeaderImage()
        loadPlans()
    }

    /**
     * Passes the selected plan on to the next registration step.
     *
     * @param planDetail Selected plan details.
     */
    override fun onPlanSelected(planDetail: PlanDetail) {
        showProgress(getString(R.string.chosenPlanLbl) + " (" + planDetail.planName + ")")
        // The chosen plan is stored and the free-trial flag is reset on the shared object before
        // it is forwarded.
        simRegistrationData.planDetail = planDetail
        simRegistrationData.isShopeeFreeTrialSim = false
        // The checks run in order. An eSIM plan with eSIM enabled goes to SIM selection even if it
        // needs supporting documents; otherwise, plans that need documents go to eligibility
        // checking, and all others go to the delivery address. Each target receives the same data
        // under "sim_registration_data".
        if (planDetail.eSim && EsimUtils.isEsimEnabled()) {
            startActivityForResult(
                Intent(this, SimSelectionActivity::class.java).putExtra(
                    "sim_registration_data",
                    simRegistrationData
                ), requestCode
            )
        } else if (planDetail.supportingDocRequired) {
            startActivityForResult(
                Intent(this, PypkmPlanVerifyEligibilityActivity::class.java).putExtra(
                    "sim_registration_data",
                    simRegistrationData
                ), requestCode
            )
        } else {
            startActivityForResult(
                Intent(this, DeliveryAddressActivity::class.java).putExtra(
                    "sim_registration_data",
                    simRegistrationData
                ), requestCode
            )
        }
    }

    /**
     * Callback of the activity started for the result.
     *
     * @param requestCode The request code.
     * @param resultCode  The result code.
     * @param data        The output intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out, leaves this screen open so another plan
        // can be chosen.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Close this activity.
            hideLoading()
            hideContent()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Process onclick events.
     *
     * @param view Clicked view.
     */
    override fun onClick(view: View?) {
        if (view == binding.toolbarLayout.backLayout) {
            onBackPressed()
        } else if (view == binding.tvCoverageMap) {
            // The coverage map URL comes from the app config. Any exception while opening it is
            // only printed.
            try {
                showProgress(getString(R.string.viewCoverageMap))
                openWebView(
                    AppConfig.config.coverageMapUrl,
                    false,
                    false,
                    getString(R.string.coverageMap)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inflate activity layout and call setup layout method.
     *
     * @param savedInstanceState Saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlanDetailsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setupViews()
    }

    /**
     * The toolbar is set up in onResume, so it is reapplied whenever the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbar(this, binding.toolbarLayout.toolbar)
    }
}
