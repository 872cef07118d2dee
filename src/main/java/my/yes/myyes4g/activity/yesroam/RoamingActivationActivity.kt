/*
 * Shows the roaming activation state for the selected account and lets the user switch roaming on
 * or off. onCreate builds the view binding from required child views, wires the listeners and
 * fills the usage texts from stored preferences. It then attaches observers to a
 * MultiLiveDataViewModel and starts the first request. Repository calls get
 * ActivateRoamingCallback or ToggleRoamingCallback objects bound to that view model, and their
 * results return through its live data to RoamingActivationCallback observers. Each request first
 * sets progressData to true; with no network, the swipe spinner is stopped and a dialog is shown
 * instead.
 */
package my.yes.myyes4g.activity.yesroam

import android.view.ViewGroup
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.UpcomingPassData
import unnamed.ActivateRoamingCallback
import unnamed.ActivityBinding
import unnamed.BaseActivity
import unnamed.Analytics
import my.yes.myyes4g.activity.yesroam.headerIcon
import unnamed.DialogButtonListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.HideAutoHelpRunnable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.headerLayout
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.MultiLiveDataViewModel
import unnamed.OfflineTicketReceiver
import unnamed.Refreshable
import unnamed.RoamDialogBinding
import unnamed.RoamingActivationCallback
import unnamed.RowViewBinding
import unnamed.StringUtils
import unnamed.SwitchListener
import unnamed.ToggleRoamingCallback
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * One onClick handles every clickable view by comparing identity. The activity itself is passed to
 * setOnRefreshListener, so a swipe gesture calls refresh().
 */
class RoamingActivationActivity : BaseActivity(), View.OnClickListener, Refreshable {

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Assigned in onCreate only after every required child view has been found; all later view
     * access goes through it.
     */
    lateinit var binding: ActivityBinding
    /**
     * Obtained in onCreate from the activity's ViewModelStore. Repository callbacks write into its
     * live data, and the observers attached in onCreate react to those writes.
     */
    lateinit var activateRoamingViewModel: MultiLiveDataViewModel
    /**
     * Tracks whether hintText is showing. helpIcon clicks use it to choose between showing and
     * hiding, and hideHintText resets it.
     */
    var hintVisible = false
    var upcomingPassData: UpcomingPassData? = null
    /**
     * Created lazily in onCreate with the SlideUpDialog style and reused while non-null. It is
     * dismissed on handled activity results and in onDestroy.
     */
    var dialog: Dialog? = null
    /**
     * Set by refresh() and cleared by stopRefreshing, so it is true while a pull-to-refresh cycle
     * is in progress.
     */
    var refreshing = false
    /**
     * When this request returns RESULT_OK, onActivityResult closes this screen and passes
     * RESULT_OK on to its caller.
     */
    val increaseCreditRequestCode = 776
    /**
     * An OK result for this code, for requestActivationSecond or for requestRoamingRates makes
     * onActivityResult reload the roaming details.
     */
    val requestActivationFirst = 93
    val requestActivationSecond = 94
    val requestRoamingRates = 95
    /** The add-on details screen's request; its result is not read here. */
    val requestAddonDetails = 96
    /**
     * Starts as a freshly constructed response, so it holds an object rather than null before any
     * details arrive.
     */
    var roamingDetails = ResponseRoamingDetails()
    /**
     * Created with no looper argument, so it runs on the thread that built the activity.
     * hideHintRunnable is posted here 5000 ms after the hint appears.
     */
    val hintHandler = Handler()
    var pendingValue = ""

    val hideHintRunnable = HideAutoHelpRunnable(this, 26)
    /**
     * Detached and reattached around each programmatic change made by setSwitchChecked.
     */
    val switchListener = SwitchListener(this, 6)
    /**
     * Registered in onCreate for the action_refresh_roaming_screen broadcast and unregistered in
     * onDestroy.
     */
    val refreshReceiver = OfflineTicketReceiver(this, 8)


    /**
     * Reloads roaming details through the repository, and the result reaches the view model
     * through the callback. Offline, it stops the refresh spinner and shows the no-internet
     * dialog. It is called from refresh() and from onActivityResult.
     */
    fun refreshActivation() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this@RoamingActivationActivity)) {
            activateRoamingViewModel.progressData.value = true
            MyYes4G.instance.mobileSelfCareRepository.getRoamingDetails(ActivateRoamingCallback(
                activateRoamingViewModel, 1
            ))
        } else {
            stopRefreshing()
            showNoInternetDialog()
        }
    }

    /**
     * Sends the switch's current position as the requested roaming state, along with the fixed 0.0
     * and false arguments. The answer comes back through ToggleRoamingCallback into the view
     * model.
     */
    fun toggleRoaming() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this@RoamingActivationActivity)) {
                // Read after the user has already flipped the switch, so this is the new state
                // being requested, not the old one.
                val checked: Boolean = binding.roamingSwitch.isChecked
                activateRoamingViewModel.progressData.value = true
                MyYes4G.instance.mobileSelfCareRepository.activateRoaming(
                    0.0, checked, false, ToggleRoamingCallback(
                    activateRoamingViewModel, 1
                    )
                )
        } else {
            stopRefreshing()
            // Offline, the flip is undone without firing the listener. For example, if the user
            // turned the switch on, isChecked is true, so setSwitchChecked(false) restores it.
            setSwitchChecked(!binding.roamingSwitch.isChecked)
            showNoInternetDialog()
        }
    }

    /**
     * Hides the hint at once and cancels any pending auto-hide post, so an earlier timer cannot
     * act on a hint that is shown again later.
     */
    fun hideHintText() {
        hintVisible = false
        binding.hintText.setVisibility(View.GONE)
        hintHandler.removeCallbacks(hideHintRunnable)
    }

    fun stopRefreshing() {
        refreshing = false
        binding.swipeRefresh.setRefreshing(false)
    }
    /**
     * Silently sets the switch to checked, then styles the status line. When true, it shows the
     * activated text with a green dot and green colour and hides the activation hint. When false,
     * it shows the not-activated text with an orange dot and orange colour and shows the hint.
     */
    fun updateActivationState(checked: Boolean) {
        setSwitchChecked(checked)
        if (checked) {
            binding.activationHintText.setVisibility(View.GONE)
            binding.activationStatusText.text = getString(R.string.action_bar_activated)
            binding.activationStatusText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_green_circle_point, 0, 0, 0
            )
            binding.activationStatusText.setTextColor(ContextCompat.getColor(this@RoamingActivationActivity, R.color.colorGreenHigh))
        } else {
            binding.activationHintText.setVisibility(View.VISIBLE)
            binding.activationStatusText.text = getString(R.string.action_bar_not_activated)
            binding.activationStatusText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_orange_circle_point, 0, 0, 0
            )
            binding.activationStatusText.setTextColor(
                ContextCompat.getColor(this@RoamingActivationActivity, R.color.colorOrange)
            )
        }
    }


    /**
     * Removes the listener before setChecked and restores it afterwards, so this code-driven
     * change never reaches switchListener. The order of the three calls is what makes the change
     * silent.
     */
    fun setSwitchChecked(checked: Boolean) {
        binding.roamingSwitch.setOnCheckedChangeListener(null)
        binding.roamingSwitch.setChecked(checked)
        binding.roamingSwitch.setOnCheckedChangeListener(switchListener)
    }

    /**
     * Marks a pull-to-refresh in progress and reloads the details. It also broadcasts
     * action_refresh_dashboard_after_reload_activation locally so any registered receiver reloads
     * as well.
     */
    override fun refresh() {
        refreshing = true
        refreshActivation()
        LocalBroadcastManager.getInstance(
            this@RoamingActivationActivity).sendBroadcast(Intent(
                "action_refresh_dashboard_after_reload_activation"
        ))
    }

    /**
     * Results with other request codes, and any non-OK result, are ignored. A handled result first
     * dismisses the dialog if it is showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == increaseCreditRequestCode && resultCode == RESULT_OK) {
            dialog?.dismiss()
            setResult(RESULT_OK)
            finish()
        } else if ((requestCode == requestActivationFirst || requestCode == requestActivationSecond
                    || requestCode == requestRoamingRates) && resultCode == RESULT_OK
                    ) {
            dialog?.dismiss()
            refreshActivation()
        }
    }

    /**
     * Buttons that open another screen do so only when isClickAllowed returns true. The
     * screen-tracking calls run before that check, so they happen even when the click is refused.
     */
    override fun onClick(v: View) {
        if (v === binding.headerRow.backLayout) {
            finish()
            return
        }
        if (v === binding.ratesCard) {
            trackScreenWithUser(getString(R.string.clevertap_screen_yesroam_roaming_rates), userSession.selectedAccount.msisdn)
            if (isClickAllowed()) {
                startActivityForResult(Intent(
                    this@RoamingActivationActivity, RoamingRatesActivity::class.java
                ), requestRoamingRates)
                return
            }
        } else if (v === binding.increaseCreditText) {
            if (isClickAllowed()) {
                startActivityForResult(Intent(
                    this@RoamingActivationActivity, IncreaseCreditActivity::class.java
                ), increaseCreditRequestCode)
                return
            }
        } else if (v === binding.helpIcon) {
            // Toggles the hint: a second tap hides it early, and otherwise it appears and is
            // hidden automatically 5000 ms later.
            if (hintVisible) {
                hideHintText()
            } else {
                hintVisible = true
                binding.hintText.setVisibility(View.VISIBLE)
                hintHandler.postDelayed(hideHintRunnable, 5000)
            }
        } else if (v === binding.passListButton) {
            trackScreenWithUser(getString(R.string.clevertap_screen_yesroam_pass_list), userSession.selectedAccount.msisdn)
            if (isClickAllowed()) {
                // The pass list screen is started with requestRoamingRates, so an OK result from
                // it also reloads the details in onActivityResult.
                startActivityForResult(Intent(this@RoamingActivationActivity,
                    RoamingPassListActivity::class.java), requestRoamingRates)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the binding below is built by hand from this view tree.
        val view = this.layoutInflater.inflate(2131558560, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var missingId = 2131361984
        // Returns null at the first missing view, which leaves missingId holding that id for the
        // error report. Some ids are only checked for presence and not kept, so the layout must
        // still contain them. The root is cast to LinearLayout, and the cast throws if it is any
        // other type.
        val inflatedBinding: ActivityBinding? = run {
            if (ViewFinder.find(view, missingId) as ConstraintLayout? == null) return@run null
            missingId = 2131362004
            val passListButton = ViewFinder.find(view, missingId) as MaterialButton? ?: return@run null
            missingId = 2131362227
            val activeStatusLayout = ViewFinder.find(view, missingId) as FrameLayout? ?: return@run null
            missingId = 2131362275
            val customLayout = ViewFinder.find(view, missingId) as CustomRelativeLayout? ?: return@run null
            missingId = 2131362733
            val imageView = ViewFinder.find(view, missingId) as AppCompatImageView? ?: return@run null
            missingId = 2131362787
            if (ViewFinder.find(view, missingId) as AppCompatImageView? == null) return@run null
            missingId = 2131362788
            if (ViewFinder.find(view, missingId) as AppCompatImageView? == null) return@run null
            val rootLayout = view as LinearLayout
            missingId = 2131363228
            val ratesCard = ViewFinder.find(view, missingId) as MaterialCardView? ?: return@run null
            missingId = 2131363238
            val passRecycler = ViewFinder.find(view, missingId) as RecyclerView? ?: return@run null
            missingId = 2131363304
            val ratesRecycler = ViewFinder.find(view, missingId) as RecyclerView? ?: return@run null
            missingId = 2131363520
            val roamingSwitch = ViewFinder.find(view, missingId) as SwitchCompat? ?: return@run null
            missingId = 2131363522
            val swipeRefresh = ViewFinder.find(view, missingId) as SwipeRefreshLayout? ?: return@run null
            missingId = 2131363609
            val headerView = ViewFinder.find<View>(view, missingId) ?: return@run null
            // The header child is wrapped in its own binding, which supplies the back layout,
            // icon, title and header layout used below.
            val headerRow = RowViewBinding.bind(headerView)
            missingId = 2131363652
            if (ViewFinder.find(view, missingId) as AppCompatTextView? == null) return@run null
            missingId = 2131363656
            val textView1 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363756
            val textView2 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363757
            if (ViewFinder.find(view, missingId) as AppCompatTextView? == null) return@run null
            missingId = 2131363762
            val textView3 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363764
            val textView4 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363868
            val textView5 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131363870
            val textView6 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364081
            val textView7 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364237
            val textView8 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364246
            val textView9 = ViewFinder.find(view, missingId) as AppCompatTextView? ?: return@run null
            missingId = 2131364272
            if (ViewFinder.find(view, missingId) as AppCompatTextView? == null) return@run null
            missingId = 2131364347
            if (ViewFinder.find<View>(view, missingId) == null) return@run null
            // The views are passed by position, so this order must match ActivityBinding's
            // constructor parameters.
            ActivityBinding(
                rootLayout, passListButton, activeStatusLayout, customLayout,
                imageView, ratesCard, passRecycler, ratesRecycler, roamingSwitch,
                swipeRefresh, headerRow, textView1, textView2, textView3, textView4,
                textView5, textView6, textView7, textView8, textView9
            )
        }
        // On a missing view, the resource name is logged and onCreate returns before
        // setContentView. No listeners, observers or requests are then set up.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(binding.root)
        binding.headerRow.backLayout.setVisibility(View.VISIBLE)
        binding.headerRow.headerIcon.setVisibility(View.VISIBLE)
        binding.headerRow.titleText.text = getString(R.string.yesroam_activation_title)
        binding.headerRow.backLayout.setOnClickListener(this)
        binding.ratesCard.setOnClickListener(this)
        binding.increaseCreditText.setOnClickListener(this)
        binding.helpIcon.setOnClickListener(this)
        binding.passListButton.setOnClickListener(this)
        // The three usage texts are put in the selected state; their content is filled from
        // preferences further down.
        binding.availableUsageText.setSelected(true)
        binding.unbilledAmountText.setSelected(true)
        binding.usageLimitText.setSelected(true)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.purple_700), ContextCompat.getColor(
                this, R.color.colorAccent
            ), ContextCompat.getColor(this, R.color.black)
        )
        ViewUtils.setupRecyclerView(binding.passRecycler, 1)
        ViewUtils.setupRecyclerView(binding.ratesRecycler, 1)
        // A hidden account status removes the status layout. Otherwise the layout is made visible
        // only when the stored plan_account_status is non-empty and StringUtils.matches accepts it
        // against ACTIVE. In any other case it keeps its layout-defined visibility.
        if (userSession.isAccountStatusHidden()) {
            binding.activeStatusLayout.setVisibility(View.GONE)
        } else if (!TextUtils.isEmpty(PrefUtils.readString(
                this, "plan_account_status"
            )) && StringUtils.matches(
                PrefUtils.readString(
                    this, "plan_account_status"
                ), "ACTIVE", true
            )
        ) {
            binding.activeStatusLayout.setVisibility(View.VISIBLE)
        }
        // The stored yesid decides credit-limit eligibility, which controls whether the
        // increase-credit link is offered.
        val hasMsisdnInIndy: Boolean = userSession.isCreditLimitEligible(
            PrefUtils.readString(this, "yesid")
        )
        if (hasMsisdnInIndy) {
            binding.increaseCreditText.setVisibility(View.VISIBLE)
        } else {
            binding.increaseCreditText.setVisibility(View.GONE)
        }
        // These texts are copied straight from stored display strings, with no formatting here; a
        // missing preference shows whatever readString returns.
        binding.availableUsageText.text = PrefUtils.readString(
            MyYes4G.instance, "display_available_usage_limit"
        )
        binding.unbilledAmountText.text = PrefUtils.readString(
            MyYes4G.instance, "display_unbilled_amount"
        )
        binding.usageLimitText.text = PrefUtils.readString(
            MyYes4G.instance, "display_usage_limit"
        )
        // Built on the activity's own ViewModelStore, so the same view model instance is returned
        // after a configuration change.
        val viewModelProvider = ViewModelProvider(viewModelStore,
            defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = MultiLiveDataViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // KClass.qualifiedName is null for local and anonymous classes, and such classes cannot
        // form the key used below.
        if (qualifiedName == null) {
            ErrorLogger.report("Local and anonymous classes can not be ViewModels")
            return
        }
        // The view model is stored under the provider's default key for its class.
        activateRoamingViewModel = viewModelProvider[
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java]
        // Every live data is observed with this activity as lifecycle owner, so callbacks run only
        // while it is active and stop once it is destroyed. Each observer wraps a
        // RoamingActivationCallback with its own number, and all of them are attached before the
        // first request starts.
        activateRoamingViewModel.progressData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 6)
             )
        )
        activateRoamingViewModel.successData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 8)
            )
        )
        activateRoamingViewModel.messageData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 9)
            )
        )
        activateRoamingViewModel.passData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 10)
            )
        )
        activateRoamingViewModel.detailsData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 0)
            )
        )
        activateRoamingViewModel.refreshData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 1)
            )
        )
        activateRoamingViewModel.statusData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 2)
            )
        )
        activateRoamingViewModel.loadingData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 3)
            )
        )
        activateRoamingViewModel.errorData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 4)
            )
        )
        activateRoamingViewModel.contentData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 5)

            )
        )
        activateRoamingViewModel.resultData.observe(
            this,
            FunctionObserverAdapter(
                11,
                RoamingActivationCallback(this, 7)
            )
        )
        // The first load validates the SIM serial number for roaming, and its result also arrives
        // through the view model.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            activateRoamingViewModel.progressData.value = true
            MyYes4G.instance.mobileSelfCareRepository.validateSimSerialNoForRoaming(
                ActivateRoamingCallback(activateRoamingViewModel, 2)
            )
        } else {
            stopRefreshing()
            // Offline start-up instead shows a full-width, non-cancelable dialog with three
            // buttons. Its content is rebuilt even when an existing dialog is reused.
            try {
                if (dialog == null) {
                    dialog = Dialog(this, R.style.SlideUpDialog)
                }
                val binding = RoamDialogBinding.inflate(
                    this@RoamingActivationActivity.layoutInflater
                )
                dialog?.setContentView(binding.root)
                dialog?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog?.setCancelable(false)
                binding.primaryButton.setOnClickListener(DialogButtonListener(this, 0))
                binding.secondaryButton.setOnClickListener(DialogButtonListener(this, 1))
                binding.tertiaryButton.setOnClickListener(DialogButtonListener(this, 2))
                dialog?.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        try {
            // Paired with the unregister call in onDestroy; a failure here is printed and does not
            // stop the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                refreshReceiver,
                IntentFilter("action_refresh_roaming_screen")
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Sent on every onCreate, so a recreated activity reports the view again.
        Analytics.pushSimpleEvent("myyes-yesroam-view")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open dialog so it is not left attached to the destroyed activity's window.
        dialog?.dismiss()
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the window insets to the header and records a screen view on every resume, not only
     * on the first one.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.headerRow.headerLayout)
        trackScreenWithUser(getString(R.string.clevertap_screen_yesroam), userSession.selectedAccount.msisdn)
    }
}
