/*
 * Shows reload plans in a vertical list, sorted from highest to lowest total amount, and sends a
 * tapped plan to PaymentTypeSelectionActivity. setupViews wires the adapter and the view model
 * observers, then handleIntentExtras either uses a plan list passed in the intent or, for a
 * logged-in user, starts a two-step chain: a duplicate-purchase check, then a fetch of the plan
 * name list. Both the check's response and a "yes" on the duplicate-purchase dialog lead to the
 * fetch, and the fetched list fills reloadPlans. Once a list is set, a repeat-purchase plan name
 * in the intent opens that plan automatically. A RESULT_OK from the payment screen is passed back
 * and this screen finishes.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.ReloadOnlineViewModel
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import r9.ReloadPlanAdapter2
import u9.AnalyticsTracker
import x9.ActivityReloadPlanVerticalBinding
import z9.AlertDialogBuilder
import java.util.Collections

class ReloadPlanVerticalActivity : BaseActivity(), View.OnClickListener,
    ReloadPlanAdapter2.ReloadPlanClickListener {

    private lateinit var binding: ActivityReloadPlanVerticalBinding
    private lateinit var viewModel: ReloadOnlineViewModel
    /**
     * The adapter holds this same list instance, so setReloadPlanList changes it in place and then
     * notifies the adapter.
     */
    private val reloadPlans: MutableList<ReloadList> = ArrayList()
    private var adapter: ReloadPlanAdapter2? = null
    /**
     * Matched in onActivityResult to recognise the payment screen's result.
     */
    private val requestCode: Int = 40
    /**
     * Kept so the whole plan list can be forwarded along with the chosen plan in
     * onReloadPlanClick; stays null if no list was set.
     */
    private var reloadPlanResponse: ResponseGetReloadPlanNameList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReloadPlanVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val params = mapOf(getString(R.string.param_is_autoreload) to true)
        AnalyticsTracker.logEvent(getString(R.string.ct_reload_online), params)
        setupViews()

    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.ivTitleIcon.setImageResource(R.drawable.ic_magic_autoreload)
        binding.toolbar.tvTitle.text = getString(R.string.title_autoreload)
        binding.rvReloadPlans.layoutManager= LinearLayoutManager(this)
        adapter = ReloadPlanAdapter2(
            this,
            reloadPlans,
            this
        )
        binding.rvReloadPlans.adapter = adapter
        // The view model must exist before observeViewModel and handleIntentExtras use it, and the
        // observers are attached before any request is started.
        viewModel = createViewModel()
        observeViewModel()
        handleIntentExtras()
    }

    private fun createViewModel(): ReloadOnlineViewModel {
        return ViewModelProvider(this).get(ReloadOnlineViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer {
            if (it) {
                binding.progressView.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressView.progressBar.visibility = View.GONE
            }
        })

        viewModel.errorbody.observe(this, Observer {
            // A duplicate-purchase alert asks whether to continue; any other error only shows its
            // message.
            if (it.isDuplicateReloadPurchaseAlert) {
                showDuplicatePurchaseDialog(it.displayErrorMessage)
            } else {
                showErrorMessageDialog(it.displayErrorMessage)
            }

        })

        viewModel.throwable.observe(this, Observer {

            handleApiFailure(it)

        })

        viewModel.errorevent.observe(this, Observer {

            handleErrorEvent(
                it.errorCode,
                ReloadPlanVerticalActivity::class.java.simpleName,
                it.errorMessage
            )

        })

        viewModel.sessionavailable.observe(this, Observer {

            it?.let {

                handleSessionAvailable()
            }

        })
        viewModel.sessionexpired.observe(this, Observer {

            it?.let {

                handleSessionExpired()
            }
        })

        viewModel.responsereloadplanlist.observe(this,
            Observer {
                it?.let {
                    setReloadPlanList(it)
                }
            })

        // Any non-null check result moves to the second step, fetching the plan list.
        viewModel.responsereloadpurchasecheck.observe(this, Observer {
            it?.let {
                fetchReloadPlansOrLogin()
            }

        })
    }

    /**
     * Step one of the chain: the duplicate-purchase check runs before plans are fetched. A
     * logged-out user is sent to login instead.
     */
    private fun loadPlanListOrLogin() {
        if (AppUtils.isLoggedIn(this)) {
            viewModel.checkReloadPurchase()
        } else {
            AppUtils.GotoLoginActivityFinish(this, false)
        }
    }

    private fun fetchReloadPlansOrLogin() {
        // Login is checked again because this step can also run from the duplicate dialog.
        if(AppUtils.isLoggedIn(this))
            viewModel.fetchReloadPlanNameList()
        else
            AppUtils.GotoLoginActivityFinish(this, false)
    }

    override fun onResume() {
        super.onResume()
        logScreenView(getString(R.string.pref_is_reload_from),
            prefsHelper.getUserData().yesId)
        GeneralUtils.applyHeaderTheme(this, binding.toolbar.toolbarContainer)
    }

    private fun showDuplicatePurchaseDialog(message: String?) {
        val alert = AlertDialogBuilder(this)
        alert.setTitle(getString(R.string.dialog_title_attention))
        alert.setMessage(message)
        alert.setShowNegativeButton(true)
        // Not cancelable, so the user must pick: Yes fetches the plans anyway and No closes the
        // screen.
        alert.setCancelable(false)
        alert.setPositiveButtonText(getString(R.string.lbl_yes))
        alert.setNegativeButtonText(getString(R.string.lbl_no))
        alert.setPositiveButtonListener {
            fetchReloadPlansOrLogin()
        }
        alert.setNegativeButtonListener {
            finish()
        }
        alert.show()

    }

    // Opens the plan whose name matches the repeat purchase extra, if any
    private fun openRepeatPlanFromIntent() {
        try {
            intent?.let {

                // The list is already sorted here, so if several names match ignoring case, the
                // first one in amount order is opened and the return stops the loop.
                if (it.hasExtra("repeat_package_name")) {
                    reloadPlans?.let {

                        if (it.isNotEmpty()) {
                            for (i in 0 until reloadPlans.size) {
                                var p = reloadPlans.get(i)
                                if (p.name.equals(
                                        intent.getStringExtra("repeat_package_name"),
                                        ignoreCase = true
                                    )
                                ) {
                                    onReloadPlanClick(
                                        reloadPlans.get(i))
                                    return
                                }
                            }
                        }

                    }
                }
            }
        } catch (ex: Exception) {
            // Errors are printed and swallowed, so a bad extra only skips the automatic selection.
            ex.printStackTrace()
        }
    }

    private fun handleIntentExtras() {
        // A repeat purchase always fetches from the server, even if a plan list extra is also
        // present. The list extra is used only when there is no repeat flag, and with neither
        // extra the fetch runs as well.
        if (intent != null && intent.hasExtra("is_repeat_purchase")
            && intent.getBooleanExtra("is_repeat_purchase", false)
        ) {
            loadPlanListOrLogin()
        } else if (intent != null && intent.hasExtra("reload_online_plan_list")) {
            // getParcelableExtra can return null; setReloadPlanList then leaves the list as it is.
            setReloadPlanList(intent.getParcelableExtra("reload_online_plan_list"))
        } else {
            loadPlanListOrLogin()
        }
    }


    private fun setReloadPlanList(plans: ResponseGetReloadPlanNameList?) {

        // Stored even when null or empty, so the value forwarded to payment is the latest one
        // given.
        this.reloadPlanResponse = plans
        // Only a non-empty list is added, which avoids a sort and a refresh for nothing.
        if(plans?.reloadList!=null && plans.reloadList?.isEmpty()==false){

            plans.reloadList?.let {

                reloadPlans.addAll(it)
                // Sorting after adding orders every entry in the list, not only the new ones.
                sortPlansByAmount(reloadPlans)
                adapter?.notifyDataSetChanged()
            }
        }

        // Runs whether or not any plans were added; with an empty list nothing matches.
        openRepeatPlanFromIntent()
    }


    private fun sortPlansByAmount(plans: List<ReloadList>) {
        // Sorts in place. The argument passed is the MutableList reloadPlans, even though the
        // parameter is declared as List.
        Collections.sort(
            plans
        ) { u, v -> compareByTotalAmount(u, v) }
    }

    // Orders plans from the highest total amount to the lowest
    private fun compareByTotalAmount(u: ReloadList, v: ReloadList): Int {
        // Equal totals give 0. If u < v it returns 1, so v goes first. For example, totals "30" and
        // "50" give 1, placing 50 ahead. If a total fails to parse, the result stays -1 and u
        // keeps its place ahead.
        var res = -1
        try {
            res = v.totalAmount.toDouble().compareTo(u.totalAmount.toDouble())
        } catch (ex: Exception) {

        }
        return res
    }

    /**
     * Logs the plan name, then opens payment selection with the reload flag, the chosen plan and
     * the full response.
     */
    override fun onReloadPlanClick(reloadPlan: ReloadList) {
        val p1 = getString(R.string.param_auto_reload_plan)
        AnalyticsTracker.logEvent(getString(R.string.ct_reload_online_amount),
            mapOf(p1 to reloadPlan.name.toString()))

        val intent = Intent(this, PaymentTypeSelectionActivity::class.java)
        intent.putExtra("is_reload_purchase", true)
        intent.putExtra("selected_reload_plan_for_purchase", reloadPlan)
        intent.putExtra("reload_online_plan_list",this.reloadPlanResponse)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only an OK from this request closes the list and reports OK upward; a cancel keeps the
        // user on the list.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.toolbar.backButton -> {
                finish()
            }
        }
    }
}
