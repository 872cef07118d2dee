/*
 * Shows the rewards transaction history as a vertical list, which a spinner narrows to all,
 * collected, redeemed or cancelled entries. onCreate binds the views, attaches a
 * MixedContentAdapter to the shared rewardList, observes MyRewardsRedeemViewModel, then requests
 * the history from the repository. When the history LiveData emits, the response is stored in
 * responseHistory. applyFilter then rebuilds rewardList in place, so the adapter, which holds the
 * same list object, only needs a data-set-changed call. The view model's loading, error and
 * session LiveData drive the loading, info and logout dialogs.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.RewardTxnHistoryList
import unnamed.ActivityBinding2
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.NotificationParams
import unnamed.ErrorLogger
import unnamed.EventTracker
import unnamed.MixedContentAdapter
import unnamed.FilterSpinnerAdapter
import unnamed.MyRewardsRedeemViewModel
import unnamed.RowViewBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.ViewFinder

/**
 * The activity is its own click listener, so a tap on the filter row can open the spinner through
 * onClick.
 */
class MyRewardsSeeHistoryActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate only after every required view has been found; onResume, applyFilter and
     * onClick all read from it.
     */
    lateinit var binding: ActivityBinding2
    lateinit var myRewardsRedeemViewModel: MyRewardsRedeemViewModel
    /**
     * Built over rewardList itself, so changes applyFilter makes in place appear after
     * notifyDataSetChanged.
     */
    var adapter: MixedContentAdapter? = null
    /**
     * Holds the rows currently shown. applyFilter clears and refills it rather than replacing it,
     * because the adapter keeps this same instance.
     */
    val rewardList = ArrayList<RewardTxnHistoryList>()
    /**
     * Latest history response from the view model. It is null until the first emission, and while
     * null applyFilter leaves the list empty.
     */
    var responseHistory: ResponseRewardsRedeemHistory? = null


    /**
     * Matched case-insensitively against applyFilter's argument; a match takes the unfiltered path
     * that copies every entry.
     */
    val filterAll="All"
    val filterCollected="Collected"
    val filterRedeemed="Redeemed"
    val filterCancelled="Cancelled"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root can be passed to setContentView once every view is
        // confirmed.
        val rootView = layoutInflater.inflate(R.layout.activity_my_rewards_see_history, null, false)

        // Bind the layout views; the last id tried is reported when one is missing
        var missingViewId = R.id.layout_filter
        // Each lookup sets missingViewId before it tries that id, so a failed check drops out with
        // that id still set. For example, if spinner_filter is absent, control falls through to
        // the report with missingViewId equal to spinner_filter.
        val filterContainer = ViewFinder.findView(rootView, R.id.layout_filter) as LinearLayout?
        if (filterContainer != null) {
            // The root is cast to LinearLayout and given to the binding twice.
            val rootLayout = rootView as LinearLayout
            missingViewId = R.id.layout_filter_row
            // layout_filter_row is only checked for presence; it is not kept in the binding.
            if ((ViewFinder.findView(rootView, R.id.layout_filter_row) as LinearLayout?) != null) {
                missingViewId = R.id.recycler_view_history
                val recyclerView = ViewFinder.findView(rootView, R.id.recycler_view_history) as RecyclerView?
                if (recyclerView != null) {
                    missingViewId = R.id.spinner_filter
                    val filterSpinner = ViewFinder.findView(rootView, R.id.spinner_filter) as Spinner?
                    if (filterSpinner != null) {
                        missingViewId = R.id.toolbar_header
                        val headerView = ViewFinder.findView(rootView, R.id.toolbar_header)
                        if (headerView != null) {
                            // The toolbar view is wrapped in a RowViewBinding, which supplies the
                            // back, title and toolbar views used below.
                            val header = RowViewBinding.bind(headerView)
                            missingViewId = R.id.text_empty_history
                            val emptyText = ViewFinder.findView(rootView, R.id.text_empty_history) as AppCompatTextView?
                            if (emptyText != null) {
                                // Reached only when every view exists. Only on this path is
                                // binding assigned and the content view set, and 5 is passed
                                // through as is.
                                binding = ActivityBinding2(
                                    rootLayout,
                                    filterContainer,
                                    rootLayout,
                                    recyclerView,
                                    filterSpinner,
                                    header,
                                    emptyText,
                                    5
                                )
                                setContentView(rootLayout)

                                // Screen tracking uses the msisdn of the account currently
                                // selected in userSession.
                                trackScreenWithUser(getString(R.string.screen_my_yes_rewards_wallet_history), userSession.selectedAccount.msisdn)

                                EventTracker.pushEvent("Myyes-rewards-wallet-history")

                                // Makes the back area visible with a left caret, sets the history
                                // title and colours the toolbar.
                                binding.header.layoutBack.visibility = View.VISIBLE
                                binding.header.imageBack.setImageResource(R.drawable.ic_caret_left)
                                binding.header.textTitle.text=getString(R.string.txt_rewards_history_title)
                                binding.header.layoutToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.yCashBalCol))


                                // Taps on the filter container go to onClick, which forwards them
                                // to the spinner.
                                binding.filterContainer.setOnClickListener(this)
                                binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                                adapter = MixedContentAdapter(this, rewardList)
                                binding.recyclerView.adapter = adapter

                                //Spinner
                                val itemsList = ArrayList<String>()
                                // The order of these adds fixes spinner positions 0 to 3 as all,
                                // collected, redeemed and cancelled.
                                itemsList.add(getString(R.string.filter_all))
                                itemsList.add(getString(R.string.filter_collected))
                                itemsList.add(getString(R.string.filter_redeemed))
                                itemsList.add(getString(R.string.filter_cancelled))

                                val spinner = FilterSpinnerAdapter(this, itemsList)
                                binding.spinner.adapter = spinner

                                myRewardsRedeemViewModel = ViewModelProvider(this).get(MyRewardsRedeemViewModel::class)

                                // Every emission first dismisses the dialog, and only true shows
                                // it again. A false value therefore just hides it.
                                myRewardsRedeemViewModel.loading.observe(this) { isLoading ->
                                    dismissLoadingDialog()
                                    if (isLoading) {
                                        showLoadingDialog()
                                    }
                                }

                                // Reads history.value instead of the lambda argument. Each new
                                // response resets the list to the filter_all string, whatever the
                                // spinner currently shows.
                                myRewardsRedeemViewModel.history.observe(this) {
                                    dismissLoadingDialog()
                                    responseHistory = myRewardsRedeemViewModel.history.value
                                    applyFilter(getString(R.string.filter_all))
                                }

                                // An info dialog appears only when the error carries a non-empty
                                // message; a null error or empty message just hides the loading
                                // dialog.
                                myRewardsRedeemViewModel.error.observe(this) {
                                    dismissLoadingDialog()
                                    val message = myRewardsRedeemViewModel.error.value?.message
                                    if (!TextUtils.isEmpty(message)) {
                                        showInfoDialog(message!!)
                                    }

                                }
                                // status, historyList and redeem only clear the loading dialog on
                                // this screen.
                                myRewardsRedeemViewModel.status.observe(this) {
                                    dismissLoadingDialog()

                                }
                                myRewardsRedeemViewModel.historyList.observe(this) {
                                    dismissLoadingDialog()

                                }
                                myRewardsRedeemViewModel.redeem.observe(this) {
                                    dismissLoadingDialog()

                                }
                                // Only a true value acts; false leaves any loading dialog as it
                                // is.
                                myRewardsRedeemViewModel.session.observe(this) { isSessionExpired ->
                                    if (isSessionExpired) {
                                        dismissLoadingDialog()
                                        showSessionLogoutDialog()
                                    }
                                }

                                // Loading is set to true before the request, so the dialog shows
                                // at once. Offline, no request is made and only the no-internet
                                // dialog appears.
                                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                    myRewardsRedeemViewModel.loading.value = true
                                    // The view model is handed to the repository inside
                                    // NotificationParams, together with the number 5.
                                    MyYes4G.instance!!.mobileSelfCareRepository.getRewardsRedeemHistory(NotificationParams(myRewardsRedeemViewModel, 5))
                                } else {
                                    showNoInternetDialog()
                                }

                                // Back closes this screen.
                                binding.header.layoutBack.setOnClickListener{
                                    finish()
                                }

                                // The selection listener receives this activity and the number 12,
                                // passed as is.
                                binding.spinner.onItemSelectedListener = SpinnerItemSelectedListener(this, 12)
                                // Returning here skips the missing-view report below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. In that case binding stays unassigned and no content
        // view is set.
        ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge is reapplied on every resume, using the header's status bar view.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.header.statusBarView)
    }

    /**
     * Rebuilds rewardList from responseHistory. If the argument matches filterAll (ignoring case),
     * every entry is copied; otherwise only entries whose filterValue equals the argument
     * (ignoring case) are kept. Example: for entries with filterValue Collected, Redeemed and
     * collected, applyFilter("Collected") keeps the first and third.
     */
    fun applyFilter(filterType: String) {
        rewardList.clear()

        // A null response, or a null or empty list, skips both branches, so the list stays cleared
        // and the empty text is shown.
        if (!responseHistory?.rewardTxnHistoryList.isNullOrEmpty()) {
            if (filterType.equals(filterAll, true)) {
                responseHistory?.rewardTxnHistoryList?.let { it1 ->
                    rewardList.addAll(
                        it1
                    )
                }
            } else {
                responseHistory?.rewardTxnHistoryList?.let { it1 ->
                    for (p in it1) {

                        if (p.filterValue.equals(
                                filterType,
                                true
                            )
                        ) {
                            rewardList.add(
                                p
                            )
                        }

                    }
                }
            }
        }

        // With rows present, the list is shown, scrolled back to the first row and the adapter
        // refreshed. With none, only the empty text is shown.
        if (rewardList.isNotEmpty()) {
            binding.emptyText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.smoothScrollToPosition(initialIndex)
            adapter?.notifyDataSetChanged()
        } else {
            binding.emptyText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Position the list scrolls to after each non-empty filter.
         */
        const val initialIndex = 0
    }

    /**
     * Only the filter container is handled. performClick opens the spinner's choices, and the
     * chosen item goes to the listener set in onCreate.
     */
    override fun onClick(v: View?) {
        when(v){
            binding.filterContainer->{
                binding.spinner.performClick()
            }
        }

    }
}
