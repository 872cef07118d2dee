package my.yes.myyes4g

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ao.StatusDetailsAdapter
import eo.ConfirmCallback
import fo.ActivityMnpSwitchToYesCheckStatusBinding
import ho.AlertDialogBuilder
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.CheckPortingStatusVerifyDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.yes4g.R
import so.AlertMessage

/**
 * Shows the number-port status entries for the current account, with pull-to-refresh and a
 * rejection dialog per entry.
 */
class MnpSwitchToYesCheckStatusActivity : BaseActivity(), View.OnClickListener,
    StatusDetailsAdapter.StatusDetailsAdapterCallback, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityMnpSwitchToYesCheckStatusBinding
    private lateinit var viewModel: CheckPortingStatusVerifyDetailsViewModel
    private val statusDetails: MutableList<NumberPortStatusDetailList> = ArrayList()
    private var adapter: StatusDetailsAdapter? = null

    // True while a pull-to-refresh is running; the progress dialog is skipped then.
    private var loading: Boolean = false
    override fun onClick(v: View) {
        when (v) {
            binding.toolbar.layoutBack -> onBackPressed()
        }
    }
    override fun onRefresh() {
        // Must be set before checkStatus(), because the loadingState observer reads it to decide
        // whether to skip the progress dialog.
        loading = true
        checkStatus()
    }

    private fun createViewModel() : CheckPortingStatusVerifyDetailsViewModel {
        return ViewModelProvider(this).get(CheckPortingStatusVerifyDetailsViewModel::class.java)
    }

    private fun observeViewModel() {

        viewModel.loadingState().observe(this) { loading ->
            if (loading) {
                // During a swipe refresh the layout's own spinner shows progress, so the blocking
                // dialog is shown only for other loads.
                if (!this.loading) showProgressDialog()
                onLoadingStarted()
            } else {
                hideProgressDialog()
                onLoadingFinished()
                // Clears the swipe spinner and the loading flag so the next load can show the
                // progress dialog again.
                resetRefreshState()
            }
        }

        viewModel.errorResponse().observe(this) { data: ResponseErrorBody ->
            if (data.errorCode.equals("-1", ignoreCase = true)) {
                trackEvent(getString(R.string.mnp_status_check_fail), userSession.currentAccount().yesId)
            } else {
                trackEvent(getString(R.string.mnp_status_check_fail) + " (" + data.errorCode + ")", userSession.currentAccount().yesId)
            }

            val builder = AlertDialogBuilder(this)
            builder.setTitle(getString(R.string.app_name))
            builder.setMessage(data.displayErrorMessage)
            builder.setShowNegativeButton(false)
            builder.setCancelable(false)
            builder.setPositiveButtonText(getString(R.string.str_ok))
            // The dialog cannot be cancelled, so every error response ends with this screen
            // closing.
            builder.setPositiveButtonClickListener { finish() }
            builder.show()
        }

        viewModel.failure().observe(this) { t: Throwable ->
            handleFailure(t)
        }

        viewModel.alertMessage().observe(this) { alertMessage: AlertMessage ->
            showAlertMessage(alertMessage.message,
                    MnpSwitchToYesCheckStatusActivity::class.java.simpleName,
                    alertMessage.code)
        }

        viewModel.mnpStatusResponse().observe(this) { responseGetMnpStatus: ResponseGetMnpStatus ->
            trackEvent(getString(R.string.mnp_status_check_success),
                    userSession.currentAccount().yesId)
            showStatusDetails(responseGetMnpStatus!!.numberPortStatusDetailList)
        }

        // Only a non-null value triggers session-expiry handling.
        viewModel.sessionExpired().observe(this) { status -> if (status != null) {
            handleSessionExpired()
        } }

        viewModel.authorizationError().observe(this) { isAuthorizationError: Boolean? ->
            if (isAuthorizationError != null) {
                handleAuthorizationError()
            }
        }
    }

    private fun checkStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The status request needs a security id; fetch one first when none is stored.
            if(TextUtils.isEmpty(PrefUtils.getString(MyYes4G.getAppContext(), "security_id"))) {
                // The security id fetch is not reported through loadingState, so the progress
                // dialog is shown directly here.
                showProgressDialog()
                fetchSecurityId(object : ConfirmCallback {
                    override fun onSuccess() {
                        viewModel.fetchMnpStatus()
                    }

                    override fun onFailure() {}
                })
            }else{
                viewModel.fetchMnpStatus()
            }
        } else {
            // No request is started, so loadingState never turns false; the refresh spinner and
            // flag are cleared here instead.
            resetRefreshState()
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun initViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.layoutToolbarContent.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(my.yes.yes4g.R.drawable.ic_back)
        binding.toolbar.tvTitle.text = getString(my.yes.yes4g.R.string.str_check_status)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        GeneralUtils.setRefreshLayoutColors(this, binding.swipeRefreshLayout)
        binding.rvStatusList.layoutManager = LinearLayoutManager(this)
        adapter = StatusDetailsAdapter(this, statusDetails, this)
        binding.rvStatusList.adapter = adapter

        // The view model has to be assigned and observed before checkStatus(), which calls into
        // it; reading the lateinit property earlier would throw.
        viewModel = createViewModel()
        observeViewModel()
        checkStatus()
    }

    private fun resetRefreshState() {
        loading = false
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun showStatusDetails(statusDetails: List<NumberPortStatusDetailList>?) {
        // A null or empty result only hides the list; entries from an earlier load stay in
        // statusDetails.
        if (statusDetails.isNullOrEmpty()) {
            binding.rvStatusList.visibility = View.GONE
        } else {
            // Refilled in place because this same list instance was passed to StatusDetailsAdapter
            // in initViews.
            this.statusDetails.clear()
            this.statusDetails.addAll(statusDetails)
            binding.rvStatusList.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()
        }
    }

    private fun showRejectionDialog(title: String?, message: String?) {
        val dialog = Dialog(this, my.yes.yes4g.R.style.FullWidth_Dialog)
        dialog.setContentView(my.yes.yes4g.R.layout.custom_mnp_status_check_rejection_error_dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<View>(my.yes.yes4g.R.id.ivClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(my.yes.yes4g.R.id.closeLayout).setOnClickListener { dialog.dismiss() }
        (dialog.findViewById<View>(my.yes.yes4g.R.id.tvError) as AppCompatTextView).text = title
        (dialog.findViewById<View>(my.yes.yes4g.R.id.tvErrorMessage) as AppCompatTextView).text = message
        dialog.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMnpSwitchToYesCheckStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackEvent(getString(my.yes.yes4g.R.string.mnp_status_check), userSession.currentAccount().yesId)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateToolbar(this, binding.toolbar.toolbarView)
    }

    /**
     * Called by StatusDetailsAdapter for an entry; its reject reason becomes the dialog title and
     * its action description the message.
     */
    override fun showRejectionDetails(statusDetail: NumberPortStatusDetailList) {
        showRejectionDialog(statusDetail.rejectReason, statusDetail.actionDescription)
    }
}
