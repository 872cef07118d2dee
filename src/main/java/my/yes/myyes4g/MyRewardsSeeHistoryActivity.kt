/*
 * Shows the user's rewards transaction history with a filter spinner. onCreate inflates the layout
 * and calls setupViews, which wires the list and spinner adapters, creates and observes the view
 * model, copies the wallet total from the launch intent and requests the history. When the view
 * model publishes a history, it is kept in the history field and shown unfiltered. Each spinner
 * selection then sets the label and amount from intent extras and refills the shared rewardsList,
 * which the list adapter reads. setupViews runs before the spinner listener is attached, so
 * launchIntent is already assigned when readExtra reads it.
 */
package my.yes.myyes4g

import event.ErrorEvent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.MyRewardsRedeemViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.RewardTxnHistoryList
import adapter.FilterSpinnerAdapter
import adapter.RewardsHistoryAdapter
import databinding.ActivityMyRewardsSeeHistoryBinding

class MyRewardsSeeHistoryActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until setupTotalFromIntent copies the activity's intent; readExtra returns an
     * empty string while it is null.
     */
    private var launchIntent: Intent? = null
    /**
     * Holds the last history from the view model; filterRewards reads it on every spinner change,
     * so switching filters needs no new request.
     */
    private var history: ResponseRewardsRedeemHistory? = null
    private lateinit var binding: ActivityMyRewardsSeeHistoryBinding
    private lateinit var viewModel: MyRewardsRedeemViewModel
    /**
     * The same list object is handed to RewardsHistoryAdapter, so filterRewards changes what the
     * list shows by clearing and refilling it in place rather than replacing it.
     */
    private val rewardsList = ArrayList<RewardTxnHistoryList>()
    private lateinit var filterAdapter: FilterSpinnerAdapter
    private lateinit var rewardsAdapter: RewardsHistoryAdapter

    /**
     * These words are compared, ignoring case, against each transaction's filterValue; they are
     * separate from the localized spinner labels, which the selection listener maps onto them.
     */
    private val allFilter = "All"
    private val collectedFilter = "Collected"
    private val redeemedFilter = "Redeemed"
    private val cancelledFilter = "Cancelled"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRewardsSeeHistoryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        trackScreen(getString(R.string.myrewards_heading_history_txt), UserSession.currentUser().yesId)
        setupViews()
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }

        // Matches the selected label against the same string resources used in filterOptions, so
        // the four branches cover the four options; any other text leaves the label, amount and
        // list unchanged.
        binding.spinnerFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (binding.spinnerFilter.selectedItem.toString().equals(getString(R.string.filter_all_txt), ignoreCase = true)) {
                    binding.tvFilterLabel.text = getString(R.string.filter_all_txt)
                    // Each amount comes from a launch intent extra, not from the loaded history,
                    // so the figure shown does not depend on the fetch result.
                    binding.tvFilterAmount.text = readExtra("total_transaction_amount")
                    filterRewards(allFilter)
                } else if (binding.spinnerFilter.selectedItem.toString().equals(getString(R.string.filter_collected_txt), ignoreCase = true)) {
                    binding.tvFilterLabel.text = getString(R.string.collected_amount_txt)
                    binding.tvFilterAmount.text = readExtra("total_collected_amount")
                    filterRewards(collectedFilter)
                } else if (binding.spinnerFilter.selectedItem.toString().equals(getString(R.string.filter_redeemed_txt), ignoreCase = true)) {
                    binding.tvFilterLabel.text = getString(R.string.redeemed_amount_txt)
                    binding.tvFilterAmount.text = readExtra("total_redeemed_amount")
                    filterRewards(redeemedFilter)
                } else if (binding.spinnerFilter.selectedItem.toString().equals(getString(R.string.filter_cancelled_txt), ignoreCase = true)) {
                    binding.tvFilterLabel.text = getString(R.string.cancelled_amount_txt)
                    binding.tvFilterAmount.text = readExtra("total_cancelled_amount")
                    filterRewards(cancelledFilter)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.toolbarLogo.setImageResource(R.drawable.ico_yes_plus)
        binding.toolbar.toolbarTitle.text = getString(R.string.my_yes_rewards_txt)
        binding.filterButton.setOnClickListener(this)
        binding.tvWalletAmount.isSelected = true
        binding.tvFilterAmount.isSelected = true
        binding.rvRewardsHistory.layoutManager = LinearLayoutManager(this)
        // The adapter is built over rewardsList before any data arrives, so the list starts empty.
        rewardsAdapter = RewardsHistoryAdapter(this, rewardsList)
        binding.rvRewardsHistory.adapter = rewardsAdapter
        filterAdapter = FilterSpinnerAdapter(this, filterOptions())
        binding.spinnerFilter.adapter = filterAdapter
        // The view model is created and observed before setupTotalFromIntent and loadRewards run,
        // so the fetch's results already have observers waiting.
        viewModel = createViewModel()
        observeViewModel()
        setupTotalFromIntent()
        loadRewards()
    }
    private fun createViewModel(): MyRewardsRedeemViewModel {
        return ViewModelProvider(this).get(MyRewardsRedeemViewModel::class.java)
    }
    /**
     * Sets the wallet text only when the extra is present; otherwise the layout's own text
     * remains.
     */
    private fun setupTotalFromIntent() {
        launchIntent = intent
        if (launchIntent != null && launchIntent!!.hasExtra("total_in_wallet_amount")) {
            binding.tvWalletAmount.text = launchIntent!!.getStringExtra("total_in_wallet_amount")
        }
    }

    /**
     * Returns "" when there is no intent, no such extra, or a null or empty value; for example, a
     * missing "total_cancelled_amount" blanks the amount view instead of showing "null".
     */
    private fun readExtra(key: String): String {
        var text = ""
        if (launchIntent != null && launchIntent!!.hasExtra(key)) {
            val s = launchIntent!!.getStringExtra(key)
            if (!TextUtils.isEmpty(s)) {
                text = s!!
            }
        }
        return text
    }

    /**
     * The order fixes the spinner positions as All, Collected, Redeemed, Cancelled, so All is the
     * first option.
     */
    private fun filterOptions(): ArrayList<String> {
        val options = ArrayList<String>()
        options.add(getString(R.string.filter_all_txt))
        options.add(getString(R.string.filter_collected_txt))
        options.add(getString(R.string.filter_redeemed_txt))
        options.add(getString(R.string.filter_cancelled_txt))
        return options
    }

    // Refills the list with the transactions whose filter value matches; "All" takes every transaction
    private fun filterRewards(filter: String) {
        rewardsList.clear()
        // Nothing is added when no history has arrived or its list is null or empty, which falls
        // through to the empty-state view below.
        if (history != null && history!!.rewardTxnHistoryList != null && !history!!.rewardTxnHistoryList.isEmpty()) {
            if (filter.equals(allFilter, ignoreCase = true) && history != null && history!!.rewardTxnHistoryList != null) {
                rewardsList.addAll(history!!.rewardTxnHistoryList)
            } else if (history != null && history!!.rewardTxnHistoryList != null) {
                // For example, filterValues "Collected", "redeemed" and "Cancelled" with filter
                // "Redeemed" keep only the second, because the match ignores case.
                for (txn in history!!.rewardTxnHistoryList) {
                    if (txn.filterValue.equals(filter, ignoreCase = true))
                        rewardsList.add(txn)
                }
            }
        }
        // Switches between the list and the no-data layout; the adapter is notified only when
        // there is at least one row.
        if (rewardsList.size > 0) {
            binding.noDataLayout.visibility = View.GONE
            binding.rvRewardsHistory.visibility = View.VISIBLE
            binding.rvRewardsHistory.D1(0)
            rewardsAdapter.notifyDataSetChanged()
        } else {
            binding.noDataLayout.visibility = View.VISIBLE
            binding.rvRewardsHistory.visibility = View.GONE
        }
    }

    private fun observeViewModel() {

        // The loader and touch blocking go on and off together, following the loading flag.
        viewModel.loadingState().observe(this, Observer {
            if (it as Boolean) {
                showLoader()
                disableTouch()
            } else {
                hideLoader()
                enableTouch()
            }
        })

        // Server-side errors show the body's display message in a snackbar over the content
        // layout.
        viewModel.errorBody().observe(this, Observer {
            AppUtils.showSnackbar(binding.contentLayout, (it as ResponseErrorBody).displayErrorMessage)
        })

        viewModel.throwableEvent().observe(this, Observer {
            handleThrowable(it as Throwable)
        })

        viewModel.errorEvent().observe(this, Observer {
            showErrorEvent((it as ErrorEvent).code,
                MyRewardsActivity::class.java.simpleName, (it as ErrorEvent).message
            )
        })

        // Each new history replaces the stored one and resets the list to all transactions,
        // whatever filter the spinner currently shows.
        viewModel.redeemHistory().observe(this, Observer {
            history = it as ResponseRewardsRedeemHistory
            filterRewards(allFilter)
        })

        // Null values are ignored, so only a non-null event leads to onSessionExpired here, or to
        // onMaintenance below.
        viewModel.sessionExpiredEvent().observe(this, Observer {
            if (it != null)
                onSessionExpired()
        })

        viewModel.maintenanceEvent().observe(this, Observer {
            if (it != null)
                onMaintenance()
        })

    }
    /**
     * With no network, a dialog is shown instead and no request is made; the list stays empty
     * until loadRewards runs again.
     */
    fun loadRewards() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchRedeemHistory()
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * The filter button only opens the spinner; the spinner listener handles the selection.
     */
    override fun onClick(view: View?) {
        if (view === binding.filterButton) {
            binding.spinnerFilter.performClick()
        }
    }

    /**
     * The toolbar end icon is set up on every resume, not once in onCreate.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbarIcon(this, binding.toolbar.toolbarEndView)
    }
}
