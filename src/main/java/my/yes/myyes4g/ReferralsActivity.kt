/*
 * Lists one category of referrals from a ResponseReferralDetails parcel. Boolean intent flags
 * choose the category, which can be signed up, active or completed. The header shows the category
 * icon, its label and a two-digit count. Rows go into referralsList, which backs a
 * ReferralsAdapter, and an empty-state message appears when there are none. Tapping a row opens
 * ActivationReferralDetailsPopupActivity. Tapping a reminder sends a request through the view
 * model. Its observers handle loading, error and success; on success the row's remindFlag is
 * cleared and resultOk is set, so closing the screen returns RESULT_OK.
 */
package my.yes.myyes4g

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale
import my.yes.myyes4g.activity.referralsandrewards.ActivationReferralDetailsPopupActivity
import unnamed.ActivityReferralsBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ReferralsAdapter
import unnamed.SendReminderViewModel as ReferralViewModel
import unnamed.UiUtils
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails

class ReferralsActivity : BaseActivity(), View.OnClickListener,
    ReferralsAdapter.OnReferralItemListener {
    /**
     * This becomes true only after a reminder succeeds, and onBackPressed reads it.
     */
    private var resultOk = false
    private lateinit var binding: ActivityReferralsBinding
    private var referralsAdapter: ReferralsAdapter? = null
    /**
     * This list is handed to the adapter when the adapter is built, and updateList clears and
     * refills this same instance rather than replacing it.
     */
    private val referralsList = ArrayList<ReferralsUserList>()
    /**
     * Stays -1 until a reminder is tapped; the success observer uses it as an index into
     * signedUpUserList and as the row to rebind.
     */
    private var selectedPosition = -1
    private var referralDetails: ResponseReferralDetails? = null
    private lateinit var referralAndRewardsViewModel: ReferralViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_close)
        binding.toolbar.tvTitle.text = getString(R.string.ajak_summary_title)
        binding.toolbar.layoutBack.setOnClickListener(this)

        binding.rvReferrals.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before readIntentExtras runs, because updateList refreshes it
        // through a safe call that would otherwise do nothing.
        referralsAdapter = ReferralsAdapter(this, referralsList, this)
        binding.rvReferrals.adapter = referralsAdapter

        readIntentExtras()

        referralAndRewardsViewModel = createViewModel()
        observeViewModel()
    }

    private fun readIntentExtras() {
        if (intent != null && intent.hasExtra("referral_details")) {
            referralDetails = intent
                .getParcelableExtra("referral_details")
            // The first branch whose flag is present and true wins, in the order signed up,
            // active, unsubscribed, completed; with no flag set, the screen keeps its layout
            // defaults.
            when {
                intent.hasExtra("is_from_signed_up_referrals") && intent.getBooleanExtra(
                    "is_from_signed_up_referrals",
                    false
                ) -> {
                    binding.ivReferralType.setImageResource(R.drawable.ic_ajak_referrals)
                    binding.tvReferralType.text = getString(R.string.ajak_invited)
                    // With a null parcel the count is left as is, and updateList receives null and
                    // shows the empty state.
                    referralDetails?.let {
                        binding.tvReferralCount
                            .text = String.format(Locale.US, "%02d", it.invitedAccountsCount)
                    }
                    updateList(referralDetails?.signedUpUserList, "tag_signed_up")

                }

                intent.hasExtra("is_from_active_referrals") && intent.getBooleanExtra(
                    "is_from_active_referrals",
                    false
                ) -> {
                    binding.ivReferralType.setImageResource(R.drawable.account_active_ic)
                    binding.tvReferralType.text = getString(R.string.ajak_active)
                    referralDetails?.let {
                        binding.tvReferralCount
                            .text = String.format(Locale.US, "%02d", it.activeAccountsCount)
                    }
                    updateList(referralDetails?.activeUserList, "tag_active")

                }

                // Unsubscribed referrals leave the screen unchanged
                intent.hasExtra("is_from_unsubscribed_referrals") && intent.getBooleanExtra(
                    "is_from_unsubscribed_referrals",
                    false
                ) -> {
                }

                intent.hasExtra("is_from_completed_referrals") && intent.getBooleanExtra(
                    "is_from_completed_referrals",
                    false
                ) -> {
                    binding.ivReferralType.setImageResource(R.drawable.check_circle)
                    binding.tvReferralType.text = getString(R.string.ajak_completed)
                    referralDetails?.let {
                        binding.tvReferralCount
                            .text = String.format(Locale.US, "%02d", it.completedAccountsCount)
                    }
                    updateList(referralDetails?.completedUserList, "tag_completed")

                }

                else -> {}
            }
        }
    }

    /**
     * Null and empty lists are handled alike: referralsList ends up empty, the list is hidden and
     * the empty layout is shown with the message for the tag. In every case the tag is passed to
     * the adapter through refreshSection.
     */
    private fun updateList(list: List<ReferralsUserList>?, tag: String) {
        referralsList.clear()
        if (!list.isNullOrEmpty()) {
            referralsList.addAll(list)
            // The list scrolls back to the top only when there are rows to show.
            binding.rvReferrals.scrollToPosition(0)
        }
        if (!list.isNullOrEmpty()) {
            binding.rvReferrals.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE

        } else {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvReferrals.visibility = View.GONE
            setTitleForTag(tag)
        }
        referralsAdapter?.refreshSection(tag)
    }

    private fun createViewModel(): ReferralViewModel {
        return ViewModelProvider(this).get(ReferralViewModel::class.java)
    }

    @SuppressLint("StringFormatInvalid")
    private fun setTitleForTag(tag: String?) {
        // A tag that matches no branch leaves the empty message text unchanged.
        when (tag) {
            "tag_signed_up" -> binding.tvEmptyMessage.text = getString(R.string.pending_handphone_number)
            "tag_unsubscribed" -> binding.tvEmptyMessage.text = getString(R.string.referrals_unsubscribed)
            "tag_active" -> binding.tvEmptyMessage.text = getString(R.string.referrals_active)
            "tag_completed" -> binding.tvEmptyMessage.text = getString(R.string.str_completed_referrals)
        }
    }

    private fun observeViewModel() {
        // True shows the loading dialog and blocks input; false or null dismisses it and restores
        // input.
        referralAndRewardsViewModel.loadingState.observe(this) { isLoading ->
            if (isLoading == true) {
                showLoadingDialog()
                disableUserInteraction()
            } else {
                dismissLoadingDialog()
                enableUserInteraction()
            }
        }

        referralAndRewardsViewModel.serverErrorResponse.observe(this) { errorBody ->
            trackScreenWithUser(getString(R.string.event_reminder_failed), userSession.getSelectedAccount().msisdn)
            onErrorResponse(errorBody!!)
        }

        referralAndRewardsViewModel.integrationFailureResponse.observe(this) { throwable ->
            handleNetworkError(throwable)
        }

        referralAndRewardsViewModel.errorResponse.observe(this) { event ->
            reportException((event as ErrorInfo).exception, ReferralsActivity::class.java.simpleName, event.message.toString())
        }

        referralAndRewardsViewModel.remindersSent.observe(this) { response ->
            trackScreenWithUser(getString(R.string.event_reminder_sent), userSession.getSelectedAccount().msisdn)
            onSendReminderResponse(response!!)

            resultOk = true
            // The reminded referral no longer offers a reminder
            referralDetails?.signedUpUserList?.get(selectedPosition)?.remindFlag = false
            referralsAdapter?.notifyItemChanged(selectedPosition)
        }
        referralAndRewardsViewModel.failureResponse.observe(this) { trigger ->
            if (trigger != null) {
                showSessionLogoutDialog()
            }
        }

        referralAndRewardsViewModel.throwableResponse.observe(this) { event ->
            if (event != null) {
                showNoInternetDialog()
            }
        }
    }

    private fun onErrorResponse(errorBody: ResponseErrorBody) {
        UiUtils.showSnackbar(binding.layoutRoot, errorBody.displayErrorMessage)
    }

    private fun onSendReminderResponse(response: BaseResponse) {
        UiUtils.showSnackbar(binding.layoutRoot, response.displayResponseMessage)
    }

    fun sendReminder(yrrsReferralTxnNo: String, refereeYesId: String) {
        // When offline, no request is made; otherwise the outcome comes back through the observers
        // set up in observeViewModel.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            referralAndRewardsViewModel.sendReminder(yrrsReferralTxnNo, refereeYesId)
        } else showNoInternetDialog()
    }

    override fun onReferralClicked(
        referralsUserList: ReferralsUserList,
        position: Int,
        tag: String,
    ) {
        // Taps count only when isClickAllowed returns true. Completed, active and unsubscribed
        // taps are logged as events; a signed-up tap logs nothing but still opens the popup.
        if (isClickAllowed()) {
            when (tag) {
                "tag_completed" -> trackScreenWithUser(
                    getString(R.string.event_completed_referral),
                    userSession.getSelectedAccount().msisdn
                )

                "tag_active" -> trackScreenWithUser(
                    getString(R.string.event_active_referral),
                    userSession.getSelectedAccount().msisdn
                )

                "tag_unsubscribed" -> trackScreenWithUser(
                    getString(R.string.event_unsubscribed_referral),
                    userSession.getSelectedAccount().msisdn
                )
            }
            // The popup receives both the tapped row object and its tag.
            startActivity(
                Intent(
                    this,
                    ActivationReferralDetailsPopupActivity::class.java
                ).putExtra(
                    "referral_activation_details", referralsUserList
                ).putExtra(
                    "referral_type_selected_tag", tag
                )
            )
        }
    }

    override fun onReminderClicked(referralsUserList: ReferralsUserList, position: Int) {
        // The position is stored before the request so the success observer knows which row to
        // update; a second tap before the reply replaces it.
        selectedPosition = position
        sendReminder(
            referralsUserList.yrrsReferralTxnNo.toString(),
            referralsUserList.refereeYesId.toString()
        )
    }


    override fun onBackPressed() {
        // Without a successful reminder, the activity's default result is left unchanged.
        if (resultOk) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v) {
            // The toolbar back area, shown with the close icon, goes through onBackPressed so that
            // the result logic runs.
            binding.toolbar.layoutBack -> onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge handling is applied again on every resume, not only once in onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.viewStatusBar)
    }

}
