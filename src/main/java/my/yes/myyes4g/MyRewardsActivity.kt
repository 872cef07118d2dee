/*
 * Shows the signed-in user's rewards balance, totals and referee progress list, and routes to the
 * history, redeem, info and share screens. onCreate inflates the layout, reports the screen, then
 * setupViews wires clicks, binds the adapter to refereeTxnList, observes the view model and asks
 * it to refresh. Each rewardsHistory emission is stored in rewardsDetails, enables the history
 * action, fills the amount views and list, and then acts on any pending deeplink flag in
 * preferences. The filter card switches the list between the full and own referee lists of the
 * same stored response.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import unnamed.ActivityMyRewardsBinding
import unnamed.AmountFormatViewModel as RewardsViewModel
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.FileUtils
import unnamed.RefereeListAdapter
import unnamed.UiUtils

class MyRewardsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMyRewardsBinding

    private lateinit var rewardsViewModel: RewardsViewModel

    /**
     * Stays null until the first rewardsHistory emission. The history, redeem and filter actions
     * all read from it.
     */
    private var rewardsDetails: ResponseRewardsHistoryDetails? = null

    private lateinit var adapter: RefereeListAdapter

    /**
     * When false, the list shows individualRefereeTxnList. When true, it shows
     * ownIndividualRefereeTxnList. The filter card toggles it.
     */
    private var cardSelected: Boolean = false

    /**
     * Request code for the redeem screen; onActivityResult compares against it.
     */
    private val requestCode = 431

    /**
     * The list object handed to the adapter. showReferees clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private val refereeTxnList: ArrayList<IndividualRefereeTxnList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRewardsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val cosmeticName =
            getString(R.string.app_data_analytics_content_share_rewards_yes_id_text)
        // The value read under "yesid" is sent along with the screen name when the screen is
        // reported.
        val cosmeticValue = PrefUtils.readString(this, "yesid")
        trackScreenWithUser(cosmeticName, cosmeticValue)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once, with the toolbar container as the view to adjust.
        EdgeToEdgeHelper.applyEdgeToEdge(this@MyRewardsActivity, binding.toolbar.toolbarContainer)
    }

    /**
     * The order matters here. The adapter must exist before observers are attached, because a
     * rewardsHistory emission calls showReferees, which uses adapter.
     */
    private fun setupViews() {
        with(binding) {
            toolbar.ivBack.visibility = View.VISIBLE
            toolbar.layoutHistory.visibility = View.VISIBLE
            toolbar.tvTitle.text = getString(R.string.my_rewards_text)
            toolbar.tvHistory.text = getString(R.string.str_history_label).uppercase(Locale.ROOT)
            toolbar.ivBack.setOnClickListener(this@MyRewardsActivity)
            layoutRewardsInfo.setOnClickListener(this@MyRewardsActivity)
            btnRedeem.setOnClickListener(this@MyRewardsActivity)
            cardFilterOwn.setOnClickListener(this@MyRewardsActivity)
            toolbar.layoutHistory.setOnClickListener(this@MyRewardsActivity)
            btnShareReferralCode.setOnClickListener(this@MyRewardsActivity)

            // Selecting the marquee text views lets their scrolling text start moving.
            tvMarqueeHeader.isSelected = true
            tvMarqueeSummary.isSelected = true
            tvMarqueeFooter.isSelected = true
        }

        // BLOCK UI CLICKS BY DEFAULT TILL WE GET A SUCCESS RESPONSE FROM SERVER
        disableActionButton()

        binding.rvReferees.layoutManager = LinearLayoutManager(this)
        adapter = RefereeListAdapter(this, refereeTxnList)
        binding.rvReferees.adapter = adapter

        // CREATE VIEWMODEL INSTANCE AND OBSERVE CALLBACKS
        rewardsViewModel = createViewModel()
        observeViewModel()

        // LOAD VIEWMODEL DATA TO OBSERVE THE CALLBACKS
        loadRewardsData()
    }

    private fun createViewModel(): RewardsViewModel {
        return ViewModelProvider(this).get(RewardsViewModel::class.java)
    }

    private fun observeViewModel() {
        // A true value blocks the screen behind the loading dialog. Any other value, including
        // null, dismisses the dialog and unblocks the screen.
        rewardsViewModel.loading.observe(this) { value ->
            if (value == true) {
                showLoadingDialog()
                disableUserInteraction()
            } else {
                dismissLoadingDialog()
                enableUserInteraction()
            }
        }

        rewardsViewModel.errorBody.observe(this, { errorMessage ->
            UiUtils.showSnackbar(
                binding.layoutParent,
                (errorMessage as ResponseErrorBody).displayErrorMessage
            )
        })

        rewardsViewModel.exception.observe(this) { unauthorizedUser ->
            handleNetworkError(unauthorizedUser as Throwable?)
        }

        rewardsViewModel.errorInfo.observe(this) { exception ->
            reportException(
                (exception as ErrorInfo).exception,
                MyRewardsActivity::class.java.simpleName,
                exception.message.toString()
            )
        }

        // The response is saved before binding so that handleDeeplinks, reached through
        // bindRewardsDetails, can read cashoutEnable. The !! throws if the view model emits null.
        rewardsViewModel.rewardsHistory.observe(this) { response ->
            rewardsDetails = response
            enableActionButton()
            bindRewardsDetails(response!!)
        }

        rewardsViewModel.sessionExpired.observe(this) { response ->
            response?.let {
                showSessionLogoutDialog()
            }
        }

        // Any non-null status dismisses the loading dialog, whatever its content.
        rewardsViewModel.status.observe(this) { response ->
            response?.let {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * This gates only the toolbar history action. Redeem and the other buttons stay clickable
     * before data arrives.
     */
    private fun disableActionButton() {
        binding.toolbar.layoutHistory.isEnabled = false
    }

    private fun enableActionButton() {
        binding.toolbar.layoutHistory.isEnabled = true
    }

    /**
     * Percentage of successful over successful plus pending, truncated toward zero. For example, 3
     * and 1 gives 300/4 = 75, and 1 and 2 gives 33.33, which becomes 33. Non-numeric input returns
     * 0. With both inputs at 0 the division yields NaN, which toInt turns into 0.
     */
    private fun calculateProgressPercentage(
        successfulTxn: String,
        pendingTxn: String
    ): Int {
        return if (AppUtils.isNumeric(successfulTxn)
            && AppUtils.isNumeric(pendingTxn)
        ) {
            try {
                val totalTxn: Double = successfulTxn.toDouble().plus(pendingTxn.toDouble())
                (100.0.times(successfulTxn.toDouble()).div(totalTxn)).toInt()
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }
    }

    /**
     * Without a network the data is never requested. The history action then stays disabled and
     * the list stays empty.
     */
    private fun loadRewardsData() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            rewardsViewModel.refresh()
        } else {
            showNoInternetDialog()
        }
    }

    private fun bindRewardsDetails(response: ResponseRewardsHistoryDetails) {
        try {
            // The formatted balance is split at the dot into whole and fraction views, so "12.50"
            // shows as "12" and ".50". If there is no dot, index 1 throws and is caught. The whole
            // part is already set by then, and the decimal view keeps its previous text.
            binding.tvBalanceWhole.text = formatAmount(response.displayRewardBalance.toString(), "0.00", true).split(".")[0]
            binding.tvBalanceDecimal.text =
                "." + formatAmount(
                    response.displayRewardBalance.toString(),
                    "0.00",
                    true
                ).split(".")[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.tvTotalEarned.text = formatAmount(response.totalRewardsEarned.toString(), "0.00", true)
        binding.tvTotalCollected.text = formatAmount(response.totalMaturedReward.toString(), "0.00", true)
        binding.tvTotalCancelled.text = formatAmount(response.toatlVoidedReward.toString(), "0.00", true)
        binding.tvTotalAwaiting.text =
            formatAmount(response.totalAwaitingMaturity.toString(), "0.00", true)

        // This is always the full list. showReferees resets the filter view contents, but
        // cardSelected is not reset here.
        val lst: List<IndividualRefereeTxnList>? = response.individualRefereeTxnList
        showReferees(lst)

        handleDeeplinks()
    }

    /**
     * Called after every successful bind, so navigation waits until rewardsDetails is known.
     * Either the redeem-option flag or the cashout flag leads to the redeem screen. The history
     * flag is removed before navigating, so it triggers only once.
     */
    private fun handleDeeplinks() {
        if (PrefUtils.readBoolean(
                this,
                "is_rewards_redeem_option_deeplink_navigation"
            ) || PrefUtils.readBoolean(
                this,
                "is_rewards_cashout_deeplink_navigation"
            )
        ) {
            PrefUtils.removeValues(
                this,
                "is_rewards_redeem_option_deeplink_navigation"
            )
            openRedeemOption()
        } else if (PrefUtils.readBoolean(this, "is_rewards_history_deeplink_navigation")) {
            PrefUtils.removeValues(this, "is_rewards_history_deeplink_navigation")
            openRewardsHistory()
        }
    }

    /**
     * cashoutEnable is passed as read and may be null when rewardsDetails is null. The activity is
     * started for a result under requestCode.
     */
    private fun openRedeemOption() {
        val intent = Intent(this, RewardsRedeemActivity::class.java)
        intent.putExtra(
            "is_cash_out_enabled_from_server",
            rewardsDetails?.cashoutEnable
        )
        startActivityForResult(intent, requestCode)
    }

    /**
     * Does nothing while rewardsDetails is null. Any exception while formatting or parsing is
     * printed and the navigation is skipped.
     */
    private fun openRewardsHistory() {
        try {
            rewardsDetails?.let {
                val formattedRedeemed: String = formatAmount(
                    rewardsDetails!!.redeemPlusCashOutTotal.toString(),
                    "0.00",
                    true
                )
                val formattedCollected: String = formatAmount(
                    rewardsDetails!!.totalMaturedReward.toString(),
                    "0.00",
                    true
                )
                val formattedCancelled: String = formatAmount(
                    rewardsDetails!!.toatlVoidedReward.toString(),
                    "0.00",
                    true
                )
                // Each formatted total goes through FileUtils.formatAmount to become a number. The
                // three are summed and printed with two decimals using the default locale's number
                // format.
                val totalTransactions: String = String.format(
                    "%.2f",
                    FileUtils.formatAmount(formattedRedeemed, false).toDouble()
                        .plus(FileUtils.formatAmount(formattedCollected, false).toDouble())
                        .plus(FileUtils.formatAmount(formattedCancelled, false).toDouble())
                )
                val intent = Intent(this, MyRewardsSeeHistoryActivity::class.java)
                intent.putExtra(
                    "total_in_wallet_amount", formatAmount(
                        rewardsDetails?.displayRewardBalance.toString(),
                        "0.00",
                        true
                    )
                )
                intent.putExtra("total_redeemed_amount", formattedRedeemed)
                intent.putExtra("total_collected_amount", formattedCollected)
                intent.putExtra("total_cancelled_amount", formattedCancelled)
                intent.putExtra("total_transaction_amount", totalTransactions)
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An amount containing a space keeps only the second space-separated token, so "RM 12.50"
     * becomes "12.50". The fraction is cut only when removeDecimal is false, so "12.50" becomes
     * "12". Every call here passes true, which keeps the decimals. An empty string returns
     * defaultFallbackAmount.
     */
    private fun formatAmount(
        amount: String,
        defaultFallbackAmount: String,
        removeDecimal: Boolean
    ): String {
        var result: String = amount
        if (!TextUtils.isEmpty(result)) {
            if (result.contains(" ")) {
                result = result.split(" ")[1]
            }
            if (!removeDecimal && result.contains(".")) {
                result = result.split(".")[0]
            }
        } else {
            result = defaultFallbackAmount
        }
        return result
    }

    /**
     * Builds the rows from lst and copies them into refereeTxnList. An empty or null lst shows the
     * no-referees text instead of the list.
     */
    private fun showReferees(
        lst: List<IndividualRefereeTxnList>?
    ) {
        refereeTxnList.clear()

        binding.layoutRefereesContainer.visibility = View.VISIBLE

        if (lst.isNullOrEmpty()) {
            binding.tvNoReferees.visibility = View.VISIBLE
            binding.rvReferees.visibility = View.GONE
        } else {
            binding.tvNoReferees.visibility = View.GONE
            binding.rvReferees.visibility = View.VISIBLE

            // Each item is modified in place with its display fields. Re-filtering recomputes
            // these fields on the same objects.
            for (`object` in lst) {
                // Unlock amount and date are filled only when a next awaiting date exists.
                // Otherwise they keep whatever value they already held.
                if (!TextUtils.isEmpty(`object`.nextAwaitingRewardsDate)) {
                    `object`.formattedUnlockAmount = formatCurrency(`object`.nextAwaitingRewardsAmount)
                    `object`.formattedUnlockDate = `object`.nextAwaitingRewardsDate.toString()
                }
                `object`.formattedNextAwaitingRewardsAmount = formatAmount(
                    `object`.displayNextAwaitingRewardsAmount.toString(),
                    "0.00",
                    true
                )
                `object`.progressPercentage = calculateProgressPercentage(
                    `object`.collectedRewards.toString(),
                    `object`.awaitingRewards.toString()
                )
            }

            refereeTxnList.addAll(lst)

            // Scrolls back to the top because a filter switch may replace every row.
            binding.rvReferees.smoothScrollToPosition(0)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Whole values drop the fraction, so 5.0 becomes "RM5". Any other value gets two decimals, so
     * 5.25 becomes "RM5.25". The decimal separator follows the default locale.
     */
    private fun formatCurrency(
        formattedNextAwaitingRewardsAmount: Double
    ): String {
        return try {
            if (Math.ceil(formattedNextAwaitingRewardsAmount) == Math.floor(
                    formattedNextAwaitingRewardsAmount
                )
            ) {
                "RM" + formattedNextAwaitingRewardsAmount.toInt()
            } else {
                String.format("RM%.2f", formattedNextAwaitingRewardsAmount)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            String.format("RM%.2f", formattedNextAwaitingRewardsAmount)
        }
    }

    /**
     * Views are matched by identity against the binding. The navigation actions pass through
     * isClickAllowed, but the filter toggle does not.
     */
    override fun onClick(view: View?) {
        if (view === binding.toolbar.ivBack) {
            onBackPressed()
        } else if (view === binding.layoutRewardsInfo) {
            if (isClickAllowed()) {
                startActivity(Intent(this, HowToEarnRewardsActivity::class.java))
            }
        } else if (view === binding.toolbar.layoutHistory) {
            if (isClickAllowed()) {
                openRewardsHistory()
            }
        } else if (view === binding.btnRedeem) {
            if (isClickAllowed()) {
                openRedeemOption()
            }
        } else if (view === binding.cardFilterOwn) {
            // Selecting the card highlights it and shows the user's own referees. Deselecting
            // restores white and shows the full list from the same stored response.
            if (cardSelected) {
                cardSelected = false
                binding.cardFilterOwn.setCardBackgroundColor(Color.WHITE)
                binding.tvFilterOwn.setTextColor(Color.BLACK)
                showReferees(rewardsDetails?.individualRefereeTxnList)
            } else {
                cardSelected = true
                binding.cardFilterOwn.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.ytl_light_red_color
                    )
                )
                binding.tvFilterOwn.setTextColor(Color.WHITE)
                showReferees(rewardsDetails?.ownIndividualRefereeTxnList)
            }
        } else if (view === binding.btnShareReferralCode) {
            // NAVIGATE TO SHARE REFERRAL CODE SCREEN
            if (isClickAllowed()) {
                startActivity(
                    Intent(
                        this,
                        ShareReferralCodePopupActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Only an OK result from the redeem screen, matched by requestCode, ends this screen. It first
     * passes RESULT_OK back to this screen's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
