/*
 * Shows the history of a number-porting request and lets the user pull to reload it. onCreate
 * binds the layout and draws the status list passed in the intent. It also stores the porting
 * number and security id from the same extras, then observes the view model's LiveData. A swipe,
 * or an OK result that carries the refresh extra, calls loadPortingStatus, which picks a
 * repository by login state and hands it a callback tied to the view model; refreshData then
 * redraws the list. The refreshing flag is set by refresh and cleared by the error, result and
 * status observers, and it decides whether loading shows on the swipe spinner or on the page
 * progress indicator.
 */
package my.yes.myyes4g.activity.mnp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.CheckPortingStatusHistoryViewModel
import androidx.core.content.ContextCompat
import unnamed.DispatchingCallback
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MnpStatusResultCallback
import unnamed.PortingStatusCallback
import unnamed.Refreshable
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.UiUtils
import unnamed.ViewLookup
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.titleText

class CheckPortingStatusHistoryActivity : BaseActivity(), View.OnClickListener, Refreshable {

    /**
     * Assigned only after every required child view is found; onResume, onClick and
     * loadPortingStatus read it without a check, so they rely on onCreate having bound it.
     */
    lateinit var binding: ActivityCrmBinding
    lateinit var viewModel: CheckPortingStatusHistoryViewModel
    /**
     * True only while a swipe reload is in flight, so the loading observer drives the swipe
     * spinner instead of the page indicator.
     */
    var refreshing: Boolean = false
    /**
     * Matched in onActivityResult; results that carry any other request code are ignored.
     */
    val refreshRequestCode = 318

    /**
     * Both values come from intent extras, and loadPortingStatus sends nothing unless both are
     * non-empty; getStringExtra can replace the empty default with null.
     */
    var portingNumber: String? = ""
    var portingSecurityId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then cast to LinearLayout, so the layout's root must be a
        // LinearLayout or the cast throws.
        val view = layoutInflater.inflate(2131558448, null, false)
        val layout = view as LinearLayout
        // Bind the child views; the id of the first missing one is reported
        var missingId = 2131363275
        // missingId is updated before each lookup; for example, if the list is found but the swipe
        // layout is not, the log names 2131363522.
        val recyclerView = ViewLookup.findChildViewById(view, 2131363275) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131363522
            val swipeRefresh = ViewLookup.findChildViewById(view, 2131363522) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                missingId = 2131363609
                val toolbar = ViewLookup.findChildViewById(view, 2131363609)
                if (toolbar != null) {
                    val row = RowViewBinding.bind(toolbar)
                    // setContentView runs only here, after all three lookups succeed; otherwise no
                    // content is set and only the log line runs.
                    binding = ActivityCrmBinding(layout, recyclerView, swipeRefresh, row, 1)
                    setContentView(layout)
                    ((binding.row as RowViewBinding).backLayout as LinearLayout).visibility = View.VISIBLE
                    ((binding.row as RowViewBinding).titleText as AppCompatTextView).visibility = View.VISIBLE
                    (binding.row as RowViewBinding).headerView.visibility = View.VISIBLE
                    ((binding.row as RowViewBinding).backIcon as AppCompatImageView).setImageResource(R.drawable.ic_back)
                    ((binding.row as RowViewBinding).titleText as AppCompatTextView).text =
                        getString(R.string.str_onboarding_mnp_porting_status)
                    ((binding.row as RowViewBinding).backLayout as LinearLayout).setOnClickListener(this)
                    (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(this)
                    (binding.swipeRefresh as SwipeRefreshLayout).setColorSchemeColors(
                        ContextCompat.getColor(this, R.color.font_color_red),
                        ContextCompat.getColor(this, R.color.font_color_red_light_shade),
                        ContextCompat.getColor(this, R.color.font_anchor_color)
                    )
                    (binding.recyclerView as RecyclerView).setLayoutManager(
                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    )
                    // The first load is drawn straight from the extra, before the view model
                    // exists; an absent extra, or an empty or null list, leaves the list without
                    // content.
                    intent?.let {
                        if (it.hasExtra("mnp_status_details")) {
                            val apiResponse =
                                it.getParcelableExtra<ResponseGetMnpStatus>("mnp_status_details")
                            apiResponse?.let {
                                if (!it.numberPortStatusDetailList.isNullOrEmpty()) {
                                    PortingStatusCallback(this, 4).invoke(it)
                                }
                            }
                        }
                        if (it.hasExtra("mnp_porting_number")) {
                            portingNumber = it.getStringExtra("mnp_porting_number")
                        }
                        if (it.hasExtra("mnp_porting_security_id")) {
                            portingSecurityId = it.getStringExtra("mnp_porting_security_id")
                        }
                    }
                    // Observers use this activity as lifecycle owner, so updates arrive only while
                    // it is started and stop when it is destroyed.
                    viewModel = ViewModelProvider(this).get(CheckPortingStatusHistoryViewModel::class.java)
                    // During a swipe reload the spinner tracks loading and the early return keeps
                    // the page indicator hidden; otherwise the page indicator is used.
                    viewModel.loading.observe(this, androidx.lifecycle.Observer { isLoading: Boolean ->
                        if (refreshing) {
                            (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(isLoading)
                            return@Observer
                        }
                        setProgressIndicator(isLoading)
                    })
                    // Clears both indicators and the refresh flag before handing the error on, so
                    // a failed reload does not leave the spinner turning.
                    viewModel.error.observe(this, androidx.lifecycle.Observer { error ->
                        refreshing = false
                        (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                        setProgressIndicator(false)
                        handleNetworkError(error)
                    })
                    // A plain result string ends any reload and is shown as a snackbar on the
                    // window's root view.
                    viewModel.result.observe(this, androidx.lifecycle.Observer { mnpResult: String ->
                        refreshing = false
                        (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                        setProgressIndicator(false)
                        UiUtils.showSnackbar(
                            (binding.recyclerView as RecyclerView).getRootView(),
                            mnpResult
                        )
                    })
                    // Whatever status value arrives, the indicators are cleared and the session
                    // logout dialog is shown; the value itself is not read.
                    viewModel.status.observe(this) { yesPogStatus ->
                        refreshing = false
                        (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                        setProgressIndicator(false)
                        showSessionLogoutDialog()
                    }
                    // A reload formats the fresh list and replaces the adapter with a new one
                    // (PortingStatusCallback, kind 4, as the first load does).
                    viewModel.refreshData.observe(
                        this
                    ) { apiResponse: ResponseGetMnpStatus ->
                        PortingStatusCallback(this, 4).invoke(apiResponse)
                    }
                    viewModel.portingData.observe(
                        this
                    ) {
                    }
                    // Shows the error's display message; this observer does not touch the refresh
                    // flag or either indicator.
                    viewModel.errorData.observe(
                        this
                    ) { apiErrorInfo ->
                        UiUtils.showSnackbar(
                            (binding.recyclerView as RecyclerView).rootView,
                            apiErrorInfo.getDisplayErrorMessage()
                        )
                    }
                    // Skips the missing-view log below once binding succeeds.
                    return
                }
            }
        }
        // Reached only when a lookup returned null; the numeric id is turned into its resource
        // name for the log.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, using the toolbar row's top inset view.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.row as RowViewBinding).topInsetView as View)
    }

    /**
     * Called by the swipe layout, since this activity is its refresh listener; the flag is set
     * first so the loading value that loadPortingStatus posts reaches the spinner.
     */
    override fun refresh() {
        refreshing = true
        loadPortingStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with refresh_mnp_status reloads in place with the page indicator, because
        // refreshing stays false. An OK result without it passes the data to this screen's caller
        // and closes it. Any other result code does nothing.
        if(requestCode == refreshRequestCode) {
            if(resultCode == RESULT_OK) {
                if(data != null && data.hasExtra("refresh_mnp_status")) {
                    loadPortingStatus()
                }
                else {
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Only the back layout is handled; other clicks are ignored.
        if (v == (binding.row as RowViewBinding).backLayout) {
            finish()
        }
    }

    /**
     * Network is checked first. With a connection but a missing number or id, no request is made,
     * and the flag and spinner are left as they are.
     */
    fun loadPortingStatus() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this@CheckPortingStatusHistoryActivity)) {
            if(!portingNumber.isNullOrEmpty() && !portingSecurityId.isNullOrEmpty()) {
                val isLoggedIn = SessionManager.isLoggedIn()
                val number = portingNumber.toString()
                val securityId = portingSecurityId.toString()
                // Loading is posted before the call so the indicator shows while the repository
                // works.
                viewModel.loading.value = true
                // Logged-in users and guests query the status through different services
                if (isLoggedIn) {
                    MyYes4G.instance.mobileSelfCareRepository.getMnpStatus(number, securityId, DispatchingCallback(viewModel, 7))
                    // The return keeps the guest path below from also running for a logged-in
                    // user.
                    return
                }
                MyYes4G.instance.yosRegistrationRepository.getMnpStatus(number, securityId, MnpStatusResultCallback(viewModel, 1))
            }
        } else {
            // With no network the reload state is cleared at once, because no observer will fire
            // to do it.
            refreshing = false
            (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
            showNoInternetDialog()
        }
    }
}
