/*
 * Shows the reload plans open to a receiver account in a vertical list and passes the chosen plan
 * on to payment type selection. The receiver details come in as a parcelable extra. Once read,
 * they start a plan-list request through the view model, whose LiveData results are observed and
 * copied into the list the adapter shares, sorted by total amount from highest to lowest. Errors,
 * login and session events from the same view model lead to dialogs or navigation. Picking a plan
 * logs an analytics event and starts the next screen for a result, and a successful result also
 * closes this screen with success.
 */
package my.yes.myyes4g

import F8.PairHelper
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Collections
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.QuickPayReloadOnlineViewModel
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import r9.ReloadPlanAdapter2
import u9.AnalyticsTracker
import x9.QuickPayReloadPlanVerticalBinding
import z9.AlertDialogBuilder

class QuickPayReloadPlanVerticalActivity : BaseActivity(), View.OnClickListener,
    ReloadPlanAdapter2.ReloadPlanClickListener {

    private lateinit var viewModel: QuickPayReloadOnlineViewModel
    /**
     * Stays a default instance until readReceiverAccountDetails replaces it with the intent extra,
     * and its yesId, msisdn and packageName feed every request.
     */
    private var receiverDetails = ResponseVerifyYesIdOfReceiver()
    /**
     * This instance is handed to the adapter at creation, so it is changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private var reloadPlans = ArrayList<ReloadList?>()
    private var planAdapter: ReloadPlanAdapter2? = null
    /**
     * Kept whole so the full response can travel to the payment screen with the chosen plan.
     */
    private var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    /**
     * Matched in onActivityResult to pick out the result of the payment type screen started below.
     */
    private val requestCode = 40

    private lateinit var binding: QuickPayReloadPlanVerticalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickPayReloadPlanVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onResume() {
        super.onResume()

        GeneralUtils.applyWindowInsets(this,binding.toolbarLayout.toolbarContainer)
    }

    private fun initViews() {
        binding.toolbarLayout.backButton.visibility = View.VISIBLE
        binding.toolbarLayout.toolbarTitle.visibility = View.VISIBLE
        binding.toolbarLayout.backButton.setOnClickListener(this)
        binding.toolbarLayout.toolbarIcon.setImageResource(R.drawable.reload_icon)
        binding.toolbarLayout.toolbarTitle.text = getString(R.string.reload_plans)
        binding.reloadPlanRecycler.layoutManager = LinearLayoutManager(this)

        // The adapter gets the shared plan list and this activity as its click listener, which
        // routes selections to onReloadPlanSelected.
        planAdapter = ReloadPlanAdapter2(this, reloadPlans, this)
        binding.reloadPlanRecycler.adapter = planAdapter

        // The view model must be set before the observers and the fetch use it, since reading the
        // lateinit field earlier throws.
        viewModel = createViewModel()

        observeViewModel()

        // Runs last, so the request it may start reports to observers that are already attached.
        readReceiverAccountDetails()
    }

    private fun createViewModel(): QuickPayReloadOnlineViewModel {
        return ViewModelProvider(this)[QuickPayReloadOnlineViewModel::class.java]
    }


    private fun observeViewModel() {
        viewModel.isLoading().observe(this) { isLoading ->
            // Show/hide loader on UI.
            if (isLoading)
                binding.loadingLayout.loadingIndicator.visibility = View.VISIBLE
            else
                binding.loadingLayout.loadingIndicator.visibility = View.GONE
        }

        // A duplicate reload purchase alert gets a dialog that lets the user go on, and any other
        // error only shows its message.
        viewModel.errorResponse().observe(this) { errorBody ->
            if(errorBody.isDuplicateReloadPurchaseAlert()){
                showDuplicateDialog(errorBody.displayErrorMessage)
            } else {
                showErrorMessage(errorBody.displayErrorMessage)
            }
        }

        viewModel.throwableError().observe(this) { throwable ->
            handleThrowable(throwable)
        }

        viewModel.errorEvent().observe(this) { message ->
            showErrorEvent(
                message.message(),
                QuickPayReloadPlanVerticalActivity::class.java.simpleName,
                message.code()
            )
        }

        // Only a non-null value triggers navigation, so an emitted null is ignored.
        viewModel.loginRequired().observe(this) { loginRequired ->
            if (loginRequired != null) {
                navigateToLogin()
            }
        }

        viewModel.sessionTimedOut().observe(this) { sessionTimedOut ->
            if (sessionTimedOut != null) {
                navigateToHome()
            }
        }

        viewModel.reloadPlanList().observe(this) { reloadPlanListResponse ->
            if (reloadPlanListResponse != null) {
                populateReloadPlans(reloadPlanListResponse)
            }
        }

        viewModel.purchaseCheckResult().observe(this) { purchaseCheckResponse ->
            if (purchaseCheckResponse != null) {
                checkReloadPurchase()
            }
        }

    }

    private fun fetchReloadPlans() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The second argument is the negation of isOtherPurchase(). Without a network
            // connection no request is made.
            viewModel.fetchReloadPlanList(receiverDetails.yesId, !isOtherPurchase())
        } else {
            AppUtils.showNoInternetDialog(this,false)
        }
    }

    private fun checkReloadPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.requestPurchaseCheck(
                receiverDetails.yesId, !isOtherPurchase(),
                receiverDetails.msisdn,receiverDetails.packageName
            )
        } else {
            AppUtils.showNoInternetDialog(this,false)
        }
    }

    private fun showDuplicateDialog(message: String) {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.alert_header))
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setDismissOnTouchOutside(false)
        dialogBuilder.setPositiveButtonText(getString(R.string.ok_button))
        dialogBuilder.setNegativeButtonText(getString(R.string.cancel_button))
        // Confirming repeats the purchase check with the same receiver details, and declining
        // closes the screen.
        dialogBuilder.setPositiveAction {
            checkReloadPurchase()
        }
        dialogBuilder.setNegativeAction {
            finish()
        }
        dialogBuilder.show()
    }


    /**
     * If the extra is missing or the cast fails, the exception is only printed, receiverDetails
     * keeps its default and no plans are fetched.
     */
    private fun readReceiverAccountDetails() {
        if (intent != null) {
            if (intent.hasExtra("receiver_account_details")) {
                try {
                    val responseObject =
                        intent.getParcelableExtra<Parcelable>("receiver_account_details")
                    receiverDetails = responseObject as ResponseVerifyYesIdOfReceiver
                    fetchReloadPlans()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun populateReloadPlans(reloadPlanList: ResponseGetReloadPlanNameList) {
        reloadPlanNameList = reloadPlanList
        if (reloadPlanList.reloadList != null) {
            // A null or empty plan list leaves the plans already shown untouched, though the
            // response is still stored for the next screen.
            if (!reloadPlanList.reloadList!!.isEmpty()) {
                // Replaces the plans in the list the adapter already holds, so a list delivered
                // again is not shown twice and the notify below is all it needs to redraw.
                reloadPlans.clear()
                reloadPlans.addAll(reloadPlanList.reloadList!!)
                sortReloadPlans(reloadPlans)
                planAdapter?.notifyDataSetChanged()
            }
        }
    }


    private fun sortReloadPlans(list: ArrayList<ReloadList?>) {
        // Sorts the shared list in place before the adapter is notified.
        Collections.sort(list) { lhs: ReloadList?, rhs: ReloadList? ->
            compareReloadPlans(lhs, rhs)
        }
    }

    /////// Sort the reload plans //////
    private fun compareReloadPlans(reloadPlan1: ReloadList?, reloadPlan2: ReloadList?): Int {
        var ret = -1
        try {
            // Equal amounts give 0.
            ret = reloadPlan2!!.totalAmount.compareTo(reloadPlan1!!.totalAmount)
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * Both branches log the plan name and differ only in the event name, which depends on
     * isOtherPurchase().
     */
    override fun onReloadPlanSelected(reloadPlan: ReloadList) {
        // Analytics
        if (isOtherPurchase()) {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_pay_for_other_type_reload),
                mapOf(
                    PairHelper.createPair(
                        getString(R.string.analytics_reload_plan_name),
                        reloadPlan.name.toString()
                    )
                )
            )
        } else {
            AnalyticsTracker.trackEvent(
                getString(R.string.ct_quick_pay_type_reload),
                mapOf(
                    PairHelper.createPair(
                        getString(R.string.analytics_reload_plan_name),
                        reloadPlan.name.toString()
                    )
                )
            )
        }
        // The next screen receives the receiver, a reload-purchase flag, the chosen plan and the
        // full plan response under these keys.
        val intent = Intent(this, QuickPayPaymentTypeSelectionActivity::class.java)
        intent.putExtra("receiver_account_details", receiverDetails)
        intent.putExtra("is_reload_purchase", true)
        intent.putExtra("selected_reload_plan_for_purchase", reloadPlan)
        intent.putExtra("reload_online_plan_list", reloadPlanNameList)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves this screen open so another plan can be
        // chosen.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Pass the success result back to the calling activity
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar back button is handled, and clicks from any other view do nothing.
        when (v) {
            binding.toolbarLayout.backButton -> finish()
        }
    }
}
