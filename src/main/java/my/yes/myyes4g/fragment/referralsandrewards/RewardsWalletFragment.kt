/*
 * Shows the user's rewards wallet as a Compose screen inside a fragment: a header card, a
 * filterable list of reward transactions with pull-to-refresh, and a hint that shows for a few
 * seconds. Data flows from the view model's rewardsHistory LiveData through updateRewardsDetails
 * into the rewardsDetails state, which the composables read, so each new response recomposes the
 * list. Loading, error, session and status LiveData are routed to the host activity's dialogs.
 * Because initView runs after the Compose view exists, the view model, observers, first refresh
 * and hint timer are all set up there, in that order. Filter changes from the bottom dialog only
 * change filterState; the list is filtered at composition time.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidViewBinding
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.databinding.DialogRewardsFilterBinding
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList
import unnamed.AmountFormatViewModel
import unnamed.Analytics
import unnamed.BaseFragment
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ProfileTopBar
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import my.yes.myyes4g.R
import theme.AppTheme
import theme.ColorBackground
import theme.ColorHighlight
import theme.ColorPrimary

class RewardsWalletFragment : BaseFragment() {

    /**
     * Assigned in initView; refreshRewards and the observers touch it, so any use before initView
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardsWalletViewModel: AmountFormatViewModel

    // Filter states
    private val filterAll = 1
    /**
     * The three filter values are plain ints compared in when blocks; any value other than
     * filterEarn or filterInfiniteCashback is treated as All, both in the title and in the list.
     */
    private val filterEarn = 2
    private val filterInfiniteCashback = 3

    /**
     * Snapshot state, so composables that read rewardsDetails.value recompose whenever
     * updateRewardsDetails replaces it.
     */
    internal var rewardsDetails = mutableStateOf(ResponseRewardsHistoryDetails())
    /**
     * Read during composition by the title and the list, so setting intValue from the dialog
     * re-filters the list without further calls.
     */
    private var filterState = mutableIntStateOf(filterAll)
    /**
     * True while a pull-to-refresh is in progress; it drives the pull indicator and stops
     * onRefreshStateChanged from also showing the loading dialog.
     */
    private var isRefreshing = mutableStateOf(false)
    /**
     * Created with the constructing thread's looper, so refreshRunnable runs back on that thread
     * and may write Compose state.
     */
    private val handler = Handler()
    /**
     * Controls the "learn how to earn" hint; startRefreshTimer sets it and refreshRunnable clears
     * it.
     */
    private var isRefreshTimerRunning = mutableStateOf(false)

    // ActivityResultLauncher for redeem screen
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        this.onActivityResult(result)
    }

    /**
     * Posted by startRefreshTimer; when it fires after the delay it hides the hint through
     * stopRefreshTimer.
     */
    private var refreshRunnable: Runnable? = Runnable {
        this.stopRefreshTimer()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so viewLifecycleOwner is available for the observers set up in
        // initView.
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the ComposeView detaches, so state survives the view being detached and
            // reattached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // The info action opens the how-to-earn screen without waiting for a
                        // result.
                        RewardsWalletView(onInfoClick = {
                            startActivity(Intent(baseActivity, HowToEarnRewardsActivity::class.java))
                        })
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show, so each time the fragment is shown again the list starts
        // unfiltered.
        filterState.intValue = filterAll
    }

    @Composable
    private fun RewardsWalletView(onInfoClick: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ColorBackground)
        ) {
            ProfileTopBar(
                ColorPrimary,
                stringResource(R.string.str_rewards_wallet),
                { },
                onInfoClick,
                null,
                R.drawable.ic_rewards_info
            )

            // Children are stacked in order: the coloured band, then the white card column over
            // it, then the hint drawn last on top of both.
            Box(modifier = Modifier.fillMaxWidth()) {
                // Coloured band behind the top of the card
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen._63sdp))
                        .background(ColorPrimary)
                ) {
                }

                // Drawn over the 63sdp band with 7sdp side margins, so the band shows behind the
                // card's top edge and along its sides.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen._7sdp),
                            end = dimensionResource(R.dimen._7sdp)
                        )
                        .background(Color.White, RoundedCornerShape(dimensionResource(R.dimen._10sdp)))
                ) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen._2sdp)),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        shape = RoundedCornerShape(dimensionResource(R.dimen._10sdp))
                    ) {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(dimensionResource(R.dimen._15sdp))
                        ) {
                            // The card's body (balance, history and redeem buttons), in its compiled form
                            RewardsWalletViewContent(remember { mutableStateOf(Unit) }, this, {}, this@RewardsWalletFragment).content(currentComposer, 0)
                            // The redeem label is pinned to the top-end corner of the same
                            // ConstraintLayout; tapping it does nothing unless the current details
                            // have redeemEnable set.
                            val redeemRef = createRef()
                            Text(
                                text = stringResource(R.string.str_redeem),
                                modifier = Modifier
                                    .constrainAs(redeemRef) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                    }
                                    .clickable { openRedeemScreen() }
                            )
                        }
                    }

                    // Filter mode
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.common_theme_margin),
                                top = dimensionResource(R.dimen.common_theme_margin),
                                end = dimensionResource(R.dimen.common_theme_margin)
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Mirrors filterState so the heading names the active filter; unknown
                        // values show the All label.
                        Text(
                            text = when (filterState.intValue) {
                                filterEarn -> stringResource(R.string.str_ajak_amp_earn)
                                filterInfiniteCashback -> stringResource(R.string.str_infinite_cashback)
                                else -> stringResource(R.string.str_all_progress)
                            },
                            color = Color.Black,
                            fontSize = dimensionResource(R.dimen._15ssp).value.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_extra_bold))
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_rewards_filter),
                            contentDescription = "Reward Filter",
                            modifier = Modifier.clickable {
                                openFilterDialog()
                            }
                        )
                    }

                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.common_theme_margin),
                            top = dimensionResource(R.dimen.common_theme_margin),
                            end = dimensionResource(R.dimen.common_theme_margin)
                        ),
                        thickness = dimensionResource(R.dimen._1sdp),
                        color = colorResource(R.color.jacartaDivider)
                    )

                    // Rewards details with pull to refresh
                    RewardsDetails(
                        isRefreshing.value,
                        onRefresh = {
                            isRefreshing.value = true
                            refreshRewards()
                        })
                }

                // "Learn how to earn" hint under the info icon, shown for a short time
                if (isRefreshTimerRunning.value) {
                    // The negative y offset lifts the arrow and label up under the info icon of
                    // the top bar; Alignment.End keeps both at the right edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = dimensionResource(R.dimen._2sdp))
                            .offset(y = dimensionResource(R.dimen._minus14sdp)),
                        horizontalAlignment = Alignment.End
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_data_info_triangle),
                            contentDescription = "Arrow",
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen._10sdp))
                                .rotate(180.0f)
                        )
                        Text(
                            text = stringResource(R.string.str_learn_how_to_earn),
                            modifier = Modifier
                                .wrapContentWidth()
                                .offset(y = dimensionResource(R.dimen._minus1sdp))
                                .background(ColorHighlight, RoundedCornerShape(dimensionResource(R.dimen._23sdp)))
                                .padding(
                                    start = dimensionResource(R.dimen.common_theme_margin),
                                    top = dimensionResource(R.dimen._2sdp),
                                    end = dimensionResource(R.dimen.common_theme_margin),
                                    bottom = dimensionResource(R.dimen._2sdp)
                                ),
                            color = Color.White,
                            fontSize = dimensionResource(R.dimen._10ssp).value.sp,
                            fontFamily = FontFamily(Font(R.font.opensans_bold))
                        )
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun RewardsDetails(
        refreshing: Boolean,
        onRefresh: () -> Unit
    ) {
        // The indicator follows the refreshing flag passed in; onRefresh sets isRefreshing to true
        // before calling refreshRewards so the loading observer skips the modal dialog for this
        // request.
        PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh) {
            // Reading rewardsDetails.value here subscribes this block to the state, so a new
            // response recomposes the list.
            val details = rewardsDetails.value.allRewardsDetails
            // An empty response shows the no-records message before any filtering is applied.
            if (details.isEmpty()) {
                NoRewardsDetails()
            } else {
                // Apply filter
                val filteredDetails = when (filterState.intValue) {
                    // Earn keeps entries whose cashBack is false and Infinite Cashback keeps those
                    // where it is true; for example, with three entries of which one is cash back,
                    // Earn lists two and Infinite Cashback lists one.
                    filterEarn -> details.filter { !it.cashBack }
                    filterInfiniteCashback -> details.filter { it.cashBack }
                    else -> details
                }

                // A filter that removes every entry also shows the no-records message, e.g. the
                // Earn filter when all entries are cash back.
                if (filteredDetails.isNotEmpty()) {
                    LazyColumn {
                        items(filteredDetails) { txnItem ->
                            RewardDetailsItem(txnItem)
                        }
                    }
                } else {
                    NoRewardsDetails()
                }
            }
        }
    }

    @Composable
    private fun NoRewardsDetails() {
        // A scrollable container is used so the pull gesture still reaches PullToRefreshBox when
        // there is nothing to list; fillParentMaxSize centres the text in the visible area.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Box(
                    modifier = Modifier.fillParentMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.str_you_dont_have_any_record_yet),
                        color = colorResource(R.color.contentDisabled),
                        fontSize = dimensionResource(R.dimen._10ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    )
                }
            }
        }
    }

    /** One rewards entry: the referral row's layout, filled by ReferralItemBinder. */
    @Composable
    private fun RewardDetailsItem(item: IndividualRefereeTxnList) {
        // The layout is inflated once and the update block runs again on each recomposition,
        // rebinding the current item into the same views.
        AndroidViewBinding(RewardsDetailsBindingInflater::inflate) { ReferralItemBinder(item, requireContext()).bind(this) }
    }

    private fun initView() {
        // Without a host activity nothing is set up: no analytics, no view model, no refresh.
        val activity = baseActivity ?: return
        activity.trackScreenWithUser(getString(R.string.rr_my_rewards), activity.userSession.getSelectedAccount().msisdn)
        Analytics.pushSimpleEvent("myyes-rewards-wallet")

        // Order matters: the view model must exist before observers attach to it and before
        // refreshRewards calls refresh on it, and the observers should be attached before the
        // first response can arrive.
        rewardsWalletViewModel = createViewModel()
        setupObserver()
        refreshRewards()
        startRefreshTimer()
    }

    private fun createViewModel(): AmountFormatViewModel {
        // Scoped to this fragment, so the same instance is returned after a configuration change
        // and its LiveData keeps the last values.
        return ViewModelProvider(this).get(AmountFormatViewModel::class.java)
    }

    private fun setupObserver() {
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and re-added on the next initView.
        rewardsWalletViewModel.loading.observe(viewLifecycleOwner, Observer { loggedIn ->
            onRefreshStateChanged(loggedIn as Boolean?)
        })

        rewardsWalletViewModel.errorBody.observe(viewLifecycleOwner, Observer { errorResponse ->
            showErrorMessage(errorResponse as ResponseErrorBody?)
        })

        rewardsWalletViewModel.exception.observe(viewLifecycleOwner, Observer { throwable ->
            showException(throwable as Throwable?)
        })

        rewardsWalletViewModel.errorInfo.observe(viewLifecycleOwner, Observer { trackedException ->
            showRequestError(trackedException as ErrorInfo?)
        })

        // Any non-null status, true or false, dismisses the loading dialog.
        rewardsWalletViewModel.status.observe(viewLifecycleOwner, Observer { loading ->
            onLoadingStateChanged(loading)
        })

        // Any non-null value, including false, shows the session logout dialog.
        rewardsWalletViewModel.sessionExpired.observe(viewLifecycleOwner, Observer { expired ->
            onSessionExpired(expired)
        })

        // Null emissions are ignored, so the last shown details stay on screen.
        rewardsWalletViewModel.rewardsHistory.observe(viewLifecycleOwner, Observer { details ->
            if (details != null) {
                updateRewardsDetails(details)
            }
        })
    }

    /**
     * True shows the modal dialog only for non-pull refreshes; false ends either kind by clearing
     * the pull indicator and dismissing the dialog.
     */
    private fun onRefreshStateChanged(show: Boolean?) {
        if (show == null) return
        if (show) {
            if (!isRefreshing.value) {
                baseActivity.showLoadingDialog()
            }
        } else {
            isRefreshing.value = false
            baseActivity.dismissLoadingDialog()
        }
    }

    /**
     * Each of these error handlers ignores null emissions, so a LiveData cleared to null shows
     * nothing.
     */
    private fun showErrorMessage(errorResponse: ResponseErrorBody?) {
        errorResponse ?: return
        baseActivity?.showInfoDialog(errorResponse.displayErrorMessage)
    }

    private fun showException(throwable: Throwable?) {
        throwable ?: return
        baseActivity?.handleNetworkError(throwable)
    }

    private fun showRequestError(trackedException: ErrorInfo?) {
        trackedException ?: return
        val activity = baseActivity ?: return
        // The fragment's simple class name is passed as the tag, together with the error's message
        // as text.
        activity.reportException(trackedException.exception,
            RewardsWalletFragment::class.java.simpleName, trackedException.message.toString())
    }

    private fun onLoadingStateChanged(loading: Boolean?) {
        if (loading == null) return
        baseActivity?.dismissLoadingDialog()
    }

    private fun onSessionExpired(expired: Boolean?) {
        if (expired == null) return
        baseActivity?.showSessionLogoutDialog()
    }

    /**
     * The state is written before deeplink handling, so openRedeemScreen checks the redeemEnable
     * flag of this response rather than the previous one.
     */
    private fun updateRewardsDetails(details: ResponseRewardsHistoryDetails) {
        rewardsDetails.value = details
        handleDeeplinkNavigation()
    }

    internal fun refreshRewards() {
        val activity = baseActivity ?: return

        // When offline no request is made, so no loading false event will arrive; isRefreshing is
        // cleared here instead, otherwise the pull indicator would keep spinning.
        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
            rewardsWalletViewModel.refresh()
        } else {
            isRefreshing.value = false
            activity.showNoInternetDialog()
        }
    }

    internal fun openRedeemScreen() {
        // When redeemEnable is false this returns silently, both for taps and for deeplink
        // navigation.
        if (rewardsDetails.value.redeemEnable) {
            val intent = Intent(baseActivity, RewardsRedeemActivity::class.java)
                .putExtra("is_cash_out_enabled_from_server", rewardsDetails.value.cashoutEnable)
            // Launched through activityLauncher so that a RESULT_OK from the redeem screen
            // triggers a refresh in onActivityResult.
            activityLauncher.launch(intent)
        }
    }

    private fun openFilterDialog() {
        // A bottom sheet style dialog: pinned to the bottom and full width, with height set by its
        // content.
        val dialog = Dialog(baseActivity, R.style.FullWidth_Dialog_SlideUpDown)
        val binding = DialogRewardsFilterBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Set current selection
        when (filterState.intValue) {
            // Pre-checks the radio button for the current filter; any unknown value checks All.
            filterEarn -> binding.rbAjakEarn.isChecked = true
            filterInfiniteCashback -> binding.rbInfiniteCashback.isChecked = true
            filterAll -> binding.rbAll.isChecked = true
            else -> binding.rbAll.isChecked = true
        }

        // Closing keeps the current filter; only the radio buttons change filterState.
        binding.ivClose.setOnClickListener {
            dismissDialog(dialog)
        }
        // Each radio click sets the filter and closes the dialog, and the state write recomposes
        // the title and list.
        binding.rbAll.setOnClickListener {
            onFilterAllSelected(dialog)
        }
        binding.rbAjakEarn.setOnClickListener {
            onFilterEarnSelected(dialog)
        }
        binding.rbInfiniteCashback.setOnClickListener {
            onFilterCashbackSelected(dialog)
        }

        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onFilterAllSelected(dialog: Dialog) {
        filterState.intValue = filterAll
        dialog.dismiss()
    }

    private fun onFilterEarnSelected(dialog: Dialog) {
        filterState.intValue = filterEarn
        dialog.dismiss()
    }

    private fun onFilterCashbackSelected(dialog: Dialog) {
        filterState.intValue = filterInfiniteCashback
        dialog.dismiss()
    }

    /**
     * Runs on every non-null response; if either preference flag is set, the redeem-option flag is
     * removed and the redeem screen is opened, subject to redeemEnable.
     */
    private fun handleDeeplinkNavigation() {
        if (PrefUtils.readBoolean(
                MyYes4G.instance, "is_rewards_redeem_option_deeplink_navigation") ||
            PrefUtils.readBoolean(
                MyYes4G.instance, "is_rewards_cashout_deeplink_navigation")
        ) {
            PrefUtils.removeValues(MyYes4G.instance, "is_rewards_redeem_option_deeplink_navigation")
            openRedeemScreen()
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK reloads the wallet; a cancelled or failed redeem screen leaves the
        // current data in place.
        if (result.resultCode == Activity.RESULT_OK) {
            refreshRewards()
        }
    }

    private fun startRefreshTimer() {
        // Shows the hint at once and hides it 5000 ms later, when refreshRunnable runs
        // stopRefreshTimer.
        isRefreshTimerRunning.value = true
        refreshRunnable?.let {
            handler.postDelayed(it, 5000)
        }
    }

    private fun stopRefreshTimer() {
        isRefreshTimerRunning.value = false
        // Removes any pending run of refreshRunnable; when called from that runnable itself there
        // is nothing left to remove.
        handler.removeCallbacks(refreshRunnable!!)
    }
}
