/*
 * Shows the details of an active roaming pass and lets the user cancel it. onCreate inflates the
 * layout, looks up each required view, builds a binding from them, seeds state from intent extras
 * and subscribes to the view model's LiveData. Roaming data arrives either as an extra or from the
 * repository through ActivePassCallback into the view model, is stored in roamingDataSummary, and
 * populateRoamingDetails renders it into the plan name, country, usage arc and pass list. Swipe
 * refresh sets the refreshing flag, and the loading, data, error and refresh-result observers
 * clear it through stopRefreshing. A successful cancel returns RESULT_OK to the caller and
 * finishes.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import java.util.Objects

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.ArcProgress
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary

import org.joda.time.Duration

import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ActivePassCallback
import unnamed.MultiTypeRecyclerAdapter
import unnamed.ActiveRoamingPassDetailsViewModel
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EtcSummaryBinding
import unnamed.EtcSummaryContentBinding
import unnamed.ErrorLogger
import unnamed.Refreshable
import unnamed.DateFormatter

/**
 * Implements Refreshable so the swipe layout can call refresh, and View.OnClickListener to handle
 * the back layout and the action button.
 */
class ActiveRoamingPassDetailsActivity : BaseActivity(), View.OnClickListener, Refreshable{

    /**
     * Assigned only after every required view is found in onCreate, and later methods such as
     * onResume and populateRoamingDetails read it directly.
     */
    private lateinit var binding: EtcSummaryBinding
    private lateinit var activeRoamingPassDetailsViewModel: ActiveRoamingPassDetailsViewModel
    /**
     * True from refresh() until stopRefreshing. The observers check it, so a result stops the
     * spinner only while a user refresh is running.
     */
    private var refreshing: Boolean = false
    /**
     * Compared in onActivityResult. A RESULT_OK from this request closes this screen with
     * RESULT_OK as well.
     */
    private val roamingRequestCode = 105
    /**
     * Starts empty so populateRoamingDetails has an object to read before any data arrives. It is
     * replaced by the intent extra or by dataSummaryData.
     */
    private var roamingDataSummary: RoamingDataSummary = RoamingDataSummary()
    /**
     * Replaced by the intent extra or by non-null data from roamingDetailsData. It is stored but
     * not rendered directly.
     */
    private var roamingDetails: ResponseRoamingDetails = ResponseRoamingDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching. The root becomes the content view only
        // after all lookups succeed.
        val rootView = layoutInflater.inflate(2131558430, null, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = 2131361929
        // Each lookup returns to the bindViews label when it gets null, so control falls through
        // to the log line after the block. missingId is set before each lookup so the log names
        // the view that failed. Lookups whose result is discarded only check that the view is
        // present.
        run bindViews@{
            val progressArc = ViewBindings.findChildViewById<ArcProgress>(rootView, missingId) ?: return@bindViews
            missingId = 2131361984
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131362004
            val actionButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131362210
            ViewBindings.findChildViewById<CoordinatorLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131362252
            val usageLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131362268
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131362280
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131362649
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bindViews
            missingId = 2131362817
            val infinityIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bindViews
            // The root is cast to LinearLayout only after the earlier lookups have succeeded.
            val rootLayout = rootView as LinearLayout
            missingId = 2131363300
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363472
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131363522
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, missingId) ?: return@bindViews
            missingId = 2131363609
            val contentView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bindViews
            // The included content view gets its own binding, which supplies the toolbar parts
            // used below.
            val contentBinding = EtcSummaryContentBinding.bind(contentView)
            missingId = 2131363650
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363754
            val countryName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363778
            val remainingValue = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363779
            val remainingDecimal = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363857
            val remainingUnit = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131363973
            val planName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bindViews
            missingId = 2131364322
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bindViews

            binding = EtcSummaryBinding(rootLayout, progressArc, actionButton, usageLayout, infinityIcon,
                recyclerView, swipeRefresh, contentBinding, countryName, remainingValue,
                remainingDecimal, remainingUnit, planName)
            setContentView(rootLayout)
            // Records the screen view against the msisdn of the currently selected account.
            trackScreenWithUser(getString(R.string.screen_title_active_roaming_details), userSession.selectedAccount.msisdn)
            binding.contentBinding.backLayout.visibility = View.VISIBLE
            binding.contentBinding.toolbarShadow.visibility = View.VISIBLE
            binding.contentBinding.titleView.text = getString(R.string.roaming_passes)
            binding.contentBinding.backLayout.setOnClickListener(this)
            binding.actionButton.setOnClickListener(this)
            // Pulling down calls this activity's refresh().
            binding.swipeRefresh.setOnRefreshListener(this)
            binding.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.dark_green),
                ContextCompat.getColor(this, R.color.app_theme_color),
                ContextCompat.getColor(this, R.color.black))
            binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // When a summary extra is present, the screen renders it at once, before any network
            // result. A key that is present but holds null makes the !! throw.
            intent?.let {
                if(it.hasExtra("roaming_addon_details")) {
                    roamingDataSummary = it.getParcelableExtra("roaming_addon_details")!!
                    populateRoamingDetails()
                }
                if(it.hasExtra("roaming_pass_enabled")) {
                    it.getBooleanExtra("roaming_pass_enabled", false)
                }
                if(it.hasExtra("roaming_details")) {
                    roamingDetails = it.getParcelableExtra("roaming_details")!!
                }
            }
            // The view model is scoped to this activity's store, so its LiveData outlives
            // configuration changes of this screen.
            activeRoamingPassDetailsViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[ActiveRoamingPassDetailsViewModel::class.java]
            // Only a false value stops the spinner during a refresh. A true value is ignored here.
            activeRoamingPassDetailsViewModel.isLoading.observe(this) {
                if(refreshing && it == false){
                    stopRefreshing()
                }
            }

            // New roaming details are passed to getDataSummary even when data is null, but
            // roamingDetails changes only on non-null data. The render then uses the current
            // roamingDataSummary.
            activeRoamingPassDetailsViewModel.roamingDetailsData.observe(this) {
                if(refreshing){
                    stopRefreshing()
                }
                activeRoamingPassDetailsViewModel.getDataSummary(it.data)
                it.data?.let { data -> roamingDetails = data }
                populateRoamingDetails()
            }

            activeRoamingPassDetailsViewModel.addonsData.observe(this) {
                if(refreshing){
                    stopRefreshing()
                }
            }

            // A derived summary replaces the stored one and the whole screen is rendered again
            // from it.
            activeRoamingPassDetailsViewModel.dataSummaryData.observe(this) {
                if(refreshing){
                    stopRefreshing()
                }
                roamingDataSummary = it
                populateRoamingDetails()
            }

            // The spinner is stopped first, then the error is shown in a dialog.
            activeRoamingPassDetailsViewModel.errorMessage.observe(this) {
                if(refreshing){
                    stopRefreshing()
                }
                showInfoDialog(it)
            }

            activeRoamingPassDetailsViewModel.refreshResult.observe(this) {
                if(refreshing){
                    stopRefreshing()
                }
            }

            // Cancellation succeeded. The message is shown, roaming_pass_enabled is set to false
            // on this activity's own intent, and that intent is returned as the result before
            // finishing.
            activeRoamingPassDetailsViewModel.roamingPassData.observe(this) {
                Toast.makeText(this@ActiveRoamingPassDetailsActivity, it.message, Toast.LENGTH_LONG).show()
                intent.putExtra("roaming_pass_enabled", false)
                setResult(RESULT_OK, intent)
                finish()
            }

            // Cancel errors only show a dialog and do not touch the refreshing flag.
            activeRoamingPassDetailsViewModel.roamingPassError.observe(this) {
                showInfoDialog(it)
            }
            // Leaves onCreate so the missing-view log below runs only when a lookup returned null.
            return
        }
        // getResourceName turns the failing id into its resource name for the log.
        ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }


    /**
     * Renders roamingDataSummary in three sections: header, usage and pass list. The usage and
     * list sections have their own catch, so a failure in one still lets the next run. For
     * example, remainingString "1.5 GB" gives remainingValue "1", remainingDecimal ".5" and
     * remainingUnit "GB" followed by the remaining string.
     */
    private fun populateRoamingDetails() {
        binding.planName.text = roamingDataSummary.displayName

        // The country shown is taken from the first pass in the list.
        if (!roamingDataSummary.dataList.isNullOrEmpty()) {
            binding.countryName.text = roamingDataSummary.dataList!![0].roamingCountryName
        }

        // Reference time for the countdowns: 0 when there is no dataSummary, otherwise the
        // server's currentTimestamp parsed as milliseconds, falling back to the device clock. A
        // parse failure returns from the method, skipping usage and list, though the plan name and
        // country are already set.
        val timestampInMillis: Long = try {
            if(roamingDataSummary.dataSummary == null) 0L else if (!roamingDataSummary.currentTimestamp.isNullOrEmpty()) roamingDataSummary.currentTimestamp!!.toLong() else System.currentTimeMillis()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        try {
            // The usage section is only filled when a data summary is present
            if (roamingDataSummary.dataSummary != null) {
                // A null roamingDataUnlimited throws here and is caught below; the pass list is
                // still built.
                if (roamingDataSummary.dataSummary?.roamingDataUnlimited!!) {
                    // Unlimited data hides the numeric usage, shows the infinity icon and fills
                    // the arc to 100.
                    binding.usageLayout.visibility = View.GONE
                    binding.infinityIcon.visibility = View.VISIBLE
                    binding.remainingUnit.text = getString(R.string.unlimited)
                    binding.progressArc.progress = 100.0f
                } else {
                    binding.usageLayout.visibility = View.VISIBLE
                    binding.infinityIcon.visibility = View.GONE

                    try {
                        // Only the token before the first space is treated as the number.
                        val data =
                            roamingDataSummary.dataSummary?.remainingString?.split(" ")?.get(0)
                        val remainingSplit = data?.split(".")
                        binding.remainingValue.text = remainingSplit?.get(0) ?: ""
                        // With no decimal part, remainingDecimal is cleared.
                        if (remainingSplit != null && remainingSplit.size > 1) {
                            binding.remainingDecimal.text = ".${remainingSplit[1]}"
                        } else {
                            binding.remainingDecimal.text = ""
                        }
                        // The unit is the second space-separated token. A remainingString with no
                        // space makes get(1) throw, which the inner catch absorbs after the value
                        // and decimal are already set.
                        binding.remainingUnit.text = "${
                            roamingDataSummary.dataSummary?.remainingString?.split(" ")?.get(1) ?: ""
                        } ${getString(R.string.remaining)}"
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // The arc shows remaining as a percentage of total. A null remaining or total
                    // throws here and is caught by the outer catch, leaving the arc unchanged.
                    binding.progressArc.progress =
                        (roamingDataSummary.dataSummary?.remaining!! / roamingDataSummary.dataSummary?.total!! * 100).toFloat()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each pass is updated in place with formatted dates and a countdown before the list is
        // handed to the adapter.
        try {
            if (!roamingDataSummary.dataList.isNullOrEmpty()) {
                roamingDataSummary.dataList?.forEach {
                    if (!it.validToDateInTimestamp.isNullOrEmpty()) {
                        it.formattedValidToDate =
                            DateFormatter.format(it.validToDateInTimestamp?.toLong()!!, "dd MMM yyyy, HH:mm")
                        val validTo = it.validToDateInTimestamp!!.toLong()
                        var diffInMin: Long = -1
                        try {
                            diffInMin = Duration(timestampInMillis, validTo).standardMinutes
                        } catch (ex: Exception) {
                            // diffInMin stays -1 when the duration cannot be computed
                        }
                        // Splits the minutes into days, hours and minutes. For example, 1530
                        // minutes gives 1 day (1530/1440), 1 hour (90/60) and 30 minutes. The -1
                        // fallback gives 0 days, 0 hours and -1 minutes.
                        val validityDays = diffInMin / (60 * 24)
                        val validityHours = (diffInMin % (60 * 24)) / 60
                        val validityMin = diffInMin % 60
                        it.roamingExpiryDays = validityDays
                        it.roamingExpiryHours = validityHours
                        it.roamingExpiryMinutes = validityMin
                    }
                    if (!it.validFromDateInTimestamp.isNullOrEmpty()) {
                        it.formattedValidFromDate =
                            DateFormatter.format(it.validFromDateInTimestamp?.toLong()!!, "dd MMM yyyy, HH:mm")
                    }
                }
                // A new adapter is built on every render and replaces the previous one. The empty
                // check above means requireNonNull never sees null here.
                val adapter = MultiTypeRecyclerAdapter(
                    0,
                    this,
                    Objects.requireNonNull(roamingDataSummary.dataList)
                )
                binding.recyclerView.adapter = adapter
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * The flag is set before the request so the observers fed by the callback can stop the
     * spinner. With a network, loading is posted and the repository fetches roaming details.
     * Without one, the refresh stops at once and a dialog is shown. The local broadcast is sent in
     * both cases.
     */
    override fun refresh() {
        refreshing = true
        if(EdgeToEdgeHelper.isNetworkAvailable(this)) {
            activeRoamingPassDetailsViewModel.isLoading.postValue(true)
            MyYes4G.instance.mobileSelfCareRepository.getRoamingDetails(
                ActivePassCallback(activeRoamingPassDetailsViewModel, 6))
        } else {
            stopRefreshing()
            showNoInternetDialog()
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_refresh_roaming_screen"))
    }

    /**
     * Clears both the flag and the spinner. Calling it when no refresh is running just sets both
     * to false again.
     */
    private fun stopRefreshing() {
        refreshing = false
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for roamingRequestCode is passed on. Other results leave this screen
        // open.
        if (requestCode == roamingRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The back layout closes the screen, and the action button starts cancelling the pass.
     */
    override fun onClick(view: View) {
        when {
            view == binding.contentBinding.backLayout -> {
                finish()
            }
            view == binding.actionButton -> {
                trackScreenWithUser(getString(R.string.screen_roaming_option_unsubscribe_pass), userSession.selectedAccount.msisdn)
                // With no passes, the tap is tracked but nothing is cancelled.
                if(roamingDataSummary.dataList.isNullOrEmpty())
                    return
                // The pass cancelled is the last one in dataList. For example, with three passes
                // it is the one at index 2.
                val addonName = roamingDataSummary.dataList!![roamingDataSummary.dataList!!.size - 1].displayName
                // Loading is posted before the request. The outcome arrives through
                // roamingPassData or roamingPassError.
                if(EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    activeRoamingPassDetailsViewModel.isLoading.postValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.cancelRoamingPass(
                        addonName, ActivePassCallback(activeRoamingPassDetailsViewModel, 7))
                } else {
                    stopRefreshing()
                    showNoInternetDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge is applied again on every resume, using the status bar view from the
        // content binding.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentBinding.statusBarView)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
