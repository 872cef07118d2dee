/*
 * Loads prepaid and postpaid plans for a SIM registration, shows them under tabs, and passes the
 * chosen plan on to number selection. The SIMRegistrationData read from the intent is sent to the
 * view model. Its observed result is formatted into prepaidPlans and postpaidPlans, then setupTabs
 * and showPlansForTab fill the RecyclerView or an error text for the tab at index 0 and for later
 * tab changes. Picking a plan copies its fields into simRegistrationData and starts
 * NumberSelectionActivity, whose result is handed back to this screen's caller. readIntentData
 * must run before loadPlans, and the view model must exist before observeViewModel.
 */
package my.yes.myyes4g

import adapters.PlanListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.h_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import databinding.ActivityKopiSimPlanSelectionBinding
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.KopiSimPlanSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails

class KopiSimPlanSelectionActivity : BaseActivity(), View.OnClickListener, PlanListAdapter.PlanSelectListener {

    private lateinit var binding: ActivityKopiSimPlanSelectionBinding
    private lateinit var viewModel: KopiSimPlanSelectionViewModel


    /**
     * Ties results from NumberSelectionActivity to onActivityResult; results under any other
     * request code are ignored there.
     */
    private val PlanSelectionRequestCode = 777

    /**
     * Replaced by the parcel from the intent when one is present; otherwise this default instance
     * is sent with the plan request and later updated with the chosen plan.
     */
    private var simRegistrationData = SIMRegistrationData()
    private var prepaidPlans: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()
    private var postpaidPlans: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()
    /**
     * Text shown in place of the list when a tab has no plans; set from either the success result
     * or the error response.
     */
    private var prepaidErrorMessage: String? = ""
    private var postpaidErrorMessage: String? = ""


    private fun observeViewModel() {

        viewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) showProgressDialog() else hideProgressDialog()
        })

        viewModel.errorResponse.observe(this, Observer {
            val errorResponse = it
            // A code of "-1", compared ignoring case, gets the plain toast; any other code is
            // appended, e.g. "500" gives the message followed by " (500)".
            if (!errorResponse.errorCode.equals("-1", true)) {
                showToast(getString(R.string.get_plan_list_error) + " (" + errorResponse.errorCode + ")")
            } else {
                showToast(getString(R.string.get_plan_list_error))
            }

            // Tabs are still built on error when either per-type message is present, so the user
            // sees that message under the matching tab.
            if (!TextUtils.isEmpty(errorResponse.prepaidDisplayErrorMessage) || !TextUtils.isEmpty(errorResponse.postpaidDisplayErrorMessage)) {
                prepaidErrorMessage = errorResponse.prepaidDisplayErrorMessage
                postpaidErrorMessage = errorResponse.postpaidDisplayErrorMessage
                binding.tabLayout.visibility = View.VISIBLE
                setupTabs()
            }

            if (!TextUtils.isEmpty(errorResponse.displayErrorMessage)) {
                showAlert(errorResponse.displayErrorMessage)
            }

        })
        viewModel.throwable.observe(this, Observer {
            showServiceFailRetry(it)
        })
        viewModel.errorEvent.observe(this, Observer {
            showError(it.errorMessage, KopiSimPlanSelectionActivity::class.java.simpleName, it.errorCode)
        })
        viewModel.sessionExpired.observe(this, Observer {
            if (it != null) {
                showSessionExpiredDialog()
            }
        })
        viewModel.planNameList.observe(this, Observer {
            showToast(getString(R.string.get_plan_list_success))

            prepaidErrorMessage = it.prepaidDisplayErrorMessage
            postpaidErrorMessage = it.postpaidDisplayErrorMessage

            // A null or empty list leaves the previous entries untouched; a non-empty one replaces
            // them after formatPlanDetails has edited each item in place.
            if (!it.prepaidPlanList.isNullOrEmpty()) {
                prepaidPlans.clear()
                formatPlanDetails(it.prepaidPlanList)
                prepaidPlans.addAll(it.prepaidPlanList!!)
            }
            if (!it.postpaidPlanList.isNullOrEmpty()) {
                postpaidPlans.clear()
                formatPlanDetails(it.postpaidPlanList)
                postpaidPlans.addAll(it.postpaidPlanList!!)
            }
            binding.tabLayout.visibility = View.VISIBLE
            binding.rvPlanList.visibility = View.VISIBLE
            setupTabs()
        })
    }


    private fun loadPlans() {
        // With no network nothing is requested, so no tabs or plans appear.
        if (AppUtils.isNetworkAvailable(this)) {
            // canProcessNextStep comes from BaseActivity; true asks for the full plan list, false
            // for the default list, both built from simRegistrationData.
            if (canProcessNextStep()) {
                viewModel.getPlanList(simRegistrationData)
            } else {
                viewModel.getDefaultPlanList(simRegistrationData)
            }
        } else {
            AppUtils.showNetworkError(this, false)
        }
    }

    private fun setupViews() {
        binding.layoutToolbar.ivBack.visibility = View.VISIBLE
        binding.layoutToolbar.tvTitle.visibility = View.VISIBLE
        binding.layoutToolbar.ivBack.setOnClickListener(this)
        binding.layoutToolbar.tvTitle.text = getString(R.string.no_plan_available_header)
        binding.rvPlanList.layoutManager = LinearLayoutManager(this)

        // readIntentData must come before loadPlans, which sends simRegistrationData, and the view
        // model must be created before observeViewModel uses it.
        readIntentData()
        viewModel = createViewModel()
        observeViewModel()
        loadPlans()
    }


    private fun createViewModel(): KopiSimPlanSelectionViewModel {
        return ViewModelProvider(this)[KopiSimPlanSelectionViewModel::class.java]
    }

    private fun formatPlanDetails(planList: List<PrepaidAndPostpaidPlanDetails>?) {
        if (planList != null) {
            for (planDetail in planList) {

                // Formatting total amount
                try {
                    // Numeric amounts are rounded to whole numbers, e.g. "49.90" becomes "50";
                    // anything else, or an exception while converting, keeps the raw text.
                    if (AppUtils.isNumeric(planDetail.totalAmount)) {
                        planDetail.formattedTotalAmount = String.format("%.0f", planDetail.totalAmount?.toDouble())
                    } else {
                        planDetail.formattedTotalAmount = planDetail.totalAmount
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    planDetail.formattedTotalAmount = planDetail.totalAmount
                }


                // Splitting the comma-separated notes into plan details
                try {
                    // Notes are split on every comma without trimming, so "Data, Calls" yields
                    // "Data" and " Calls"; null or empty notes leave planDetails unchanged.
                    if (!planDetail.notes.isNullOrEmpty()){
                        val splitNotes = planDetail.notes?.split(",")
                        planDetail.planDetails = splitNotes?.toList()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    private fun readIntentData() {
        val intent = intent

        // If sim registration data is passed, use it else keep the default instance
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            // A missing or wrong-typed extra makes the cast throw; the exception is caught and the
            // default instance stays.
            try {
                simRegistrationData = intent.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showPlansForTab(tabText: String) {

        // Tabs are matched by their displayed text against the localized strings; text matching
        // neither leaves the list and message as they were.
        if (tabText == getString(R.string.prepaid)) {
            if (prepaidPlans.isNotEmpty()) {
                // A new adapter is built on each tab switch, with this activity receiving plan
                // clicks through onPlanSelected.
                binding.rvPlanList.adapter = PlanListAdapter(this, prepaidPlans, this)
                binding.tvErrorMessage.visibility = View.GONE
                binding.rvPlanList.visibility = View.VISIBLE
            } else {
                binding.tvErrorMessage.text = prepaidErrorMessage
                binding.tvErrorMessage.visibility = View.VISIBLE
                binding.rvPlanList.visibility = View.GONE
            }

        } else if (tabText == getString(R.string.postpaid)) {
            if (postpaidPlans.isNotEmpty()) {
                binding.rvPlanList.adapter = PlanListAdapter(this, postpaidPlans, this)
                binding.tvErrorMessage.visibility = View.GONE
                binding.rvPlanList.visibility = View.VISIBLE
            } else {
                binding.tvErrorMessage.text = postpaidErrorMessage
                binding.tvErrorMessage.visibility = View.VISIBLE
                binding.rvPlanList.visibility = View.GONE
            }
        }
    }


    private fun setupTabs() {

        binding.tabLayout.let {
            it.i(it.D().p(getString(R.string.prepaid)))
        }

        binding.tabLayout.let {
            it.i(it.D().p(getString(R.string.postpaid)))
        }


        setupTabListener()

        // Content for the tab at index 0 is shown directly here rather than left to the listener.
        if (binding.tabLayout.tabCount > 0) {
            val selectedTab = binding.tabLayout.A(0)
            showPlansForTab(selectedTab?.j().toString())
        }

    }

    private fun setupTabListener() {
        // The tab at index 0 gets the accent colour up front, the same colour that the handler
        // below applies in `a`.
        if (binding.tabLayout.tabCount > 0) {
            GeneralUtils.setTabFont(binding.tabLayout.A(0), h_2.h(this, R.color.colorAccent))
        }

        binding.tabLayout.h(object : TabLayout.d_2 {
            // Gives the tab the accent font colour and shows its plans; `b` sets the yellow colour
            // and `c` does nothing.
            override fun a(p0: TabLayout.g_2) {
                GeneralUtils.setTabFont(p0, h_2.h(this@KopiSimPlanSelectionActivity, R.color.colorAccent))
                showPlansForTab(p0.j().toString())
            }

            override fun b(p0: TabLayout.g_2) {
                GeneralUtils.setTabFont(p0, h_2.h(this@KopiSimPlanSelectionActivity, R.color.yellow))
            }

            override fun c(p0: TabLayout.g_2) {}
        })

    }

    override fun onPlanSelected(planDetail: PrepaidAndPostpaidPlanDetails) {
        showToast(getString(R.string.selected_plan_message)+ " " + planDetail.planName)
        // If verifySimDetails is null these four assignments are skipped, while catalogImg is
        // still set and the data is still passed on.
        simRegistrationData.verifySimDetails?.planType = planDetail.planType
        simRegistrationData.verifySimDetails?.planName = planDetail.planName
        simRegistrationData.verifySimDetails?.productBundleId = planDetail.mobilePlanId
        simRegistrationData.verifySimDetails?.mnpTemporaryNumberAllowed = planDetail.isMnpTemporaryNumberAllowed
        simRegistrationData.catalogImg = planDetail.catalogImg
        // The updated data travels under the same extra key that readIntentData reads.
        startActivityForResult(
            Intent(this, NumberSelectionActivity::class.java).putExtra(
                "sim_registration_data",
                simRegistrationData
            ), PlanSelectionRequestCode
        )

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK and the face recognition result code from number selection are passed to this
        // screen's caller and the screen closes; any other result leaves it open for another
        // choice.
        if (requestCode == PlanSelectionRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == PlanSelectionRequestCode && resultCode == FaceRecognitionActivity.FaceRecognitionResultCode.resultCode) {
            setResult(FaceRecognitionActivity.FaceRecognitionResultCode.resultCode)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar back icon is handled; it closes without setting a result.
        if (v == binding.layoutToolbar.ivBack) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityKopiSimPlanSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showToast(getString(R.string.plan_selection_header_title))
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after creation.
        GeneralUtils.adjustToolbar(this, binding.layoutToolbar.toolbar)
    }

}
