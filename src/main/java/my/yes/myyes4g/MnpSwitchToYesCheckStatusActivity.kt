/*
 * Shows the porting status entries for the selected account's number and lets the user reload them
 * by pulling the list down. onCreate inflates the layout and calls initViews, which wires the
 * toolbar, swipe layout and list, creates the view model, subscribes to its streams and starts the
 * first checkStatus. checkStatus makes sure a security id is stored, fetching and saving one when
 * it is empty, and then asks the view model for the status. Results come back through the
 * observers, which refill the list behind the adapter or show dialogs.
 */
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
import androidx.core.content.ContextCompat
import unnamed.StatusDetailsAdapter
import unnamed.ActivityMnpSwitchToYesCheckStatusBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ResultCallback
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.CheckPortingStatusVerifyDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.myyes4g.webservices.response.ytlservice.getsecurityid.ResponseSecurityID

class MnpSwitchToYesCheckStatusActivity : BaseActivity(), View.OnClickListener,
    StatusDetailsAdapter.StatusDetailsAdapterCallback, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityMnpSwitchToYesCheckStatusBinding
    private lateinit var viewModel: CheckPortingStatusVerifyDetailsViewModel
    /**
     * The adapter is given this same list instance, so showStatusDetails changes its contents in
     * place and then notifies the adapter.
     */
    private val statusDetails: MutableList<NumberPortStatusDetailList> = ArrayList()
    private var adapter: StatusDetailsAdapter? = null

    // True while a pull-to-refresh is running; the progress dialog is skipped then.
    private var loading: Boolean = false
    override fun onClick(v: View) {
        when (v) {
            binding.toolbar.layoutBack -> onBackPressed()
        }
    }
    /**
     * The flag is set before checkStatus so the loading observer sees a refresh and leaves the
     * progress dialog out, since the swipe spinner is already showing.
     */
    override fun onRefresh() {
        loading = true
        checkStatus()
    }

    private fun createViewModel() : CheckPortingStatusVerifyDetailsViewModel {
        return ViewModelProvider(this).get(CheckPortingStatusVerifyDetailsViewModel::class.java)
    }

    private fun observeViewModel() {

        // A loading value of true starts the session timer. A value of false dismisses the dialog,
        // stops the timer and clears the refresh state, which ends a pull-to-refresh as well.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                if (!this.loading) showLoadingDialog()
                startSessionTimer()
            } else {
                dismissLoadingDialog()
                stopSessionTimer()
                resetRefreshState()
            }
        }

        // An error code of "-1" is tracked with the plain failure text. Any other code is
        // appended, so a code of 500 is tracked as the failure text followed by " (500)".
        viewModel.errorData.observe(this) { data: ResponseErrorBody ->
            if (data.errorCode.equals("-1", ignoreCase = true)) {
                trackScreenWithUser(getString(R.string.mnp_status_check_fail), userSession.selectedAccount.msisdn)
            } else {
                trackScreenWithUser(getString(R.string.mnp_status_check_fail) + " (" + data.errorCode + ")", userSession.selectedAccount.msisdn)
            }

            // The dialog has no negative button and cannot be cancelled, and its OK button
            // finishes the activity, so any error body closes this screen.
            val builder = AlertDialogBuilder(this)
            builder.title = getString(R.string.app_name)
            builder.message = data.displayErrorMessage
            builder.showNegativeButton = false
            builder.cancelable = false
            builder.positiveText = getString(R.string.str_ok)
            builder.positiveListener = View.OnClickListener { finish() }
            builder.show()
        }

        viewModel.error.observe(this) { t: Throwable ->
            handleNetworkError(t)
        }

        // An answer that could not be read (MnpStatusResultCallback posts its text to result).
        viewModel.result.observe(this) { alertMessage: String ->
            showInfoDialog(alertMessage)
        }

        viewModel.refreshData.observe(this) { responseGetMnpStatus: ResponseGetMnpStatus ->
            trackScreenWithUser(getString(R.string.mnp_status_check_success),
                    userSession.selectedAccount.msisdn)
            // The received list goes straight to showStatusDetails. A null or empty list hides the
            // list view.
            showStatusDetails(responseGetMnpStatus!!.numberPortStatusDetailList)
        }

        // Only a non-null value triggers session-expiry handling.
        // The view model's one session stream (status) stands for both the session's end and a refused authorization.
        viewModel.status.observe(this) { status -> if (status != null) {
            showSessionLogoutDialog()
        } }
    }

    private fun checkStatus() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // The status request needs a security id; fetch one first when none is stored.
            if(TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "security_id"))) {
                // This dialog is shown even during a pull-to-refresh, because the loading flag is
                // not checked here.
                showLoadingDialog()
                MyYes4G.instance.mobileSelfCareRepository.verifySecurityId(object : ResultCallback {
                    // The dialog shown above is not dismissed here. It stays up until the view
                    // model's loading stream reports false.
                    override fun success(response: Any?) {
                        // The response is cast to ResponseSecurityID before its id is saved, so a
                        // response of any other type throws here.
                        PrefUtils.saveString(this@MnpSwitchToYesCheckStatusActivity, "security_id", (response as ResponseSecurityID).securityId)
                        viewModel.fetchMnpStatus()
                    }

                    override fun onFailure(th: Throwable) {
                        dismissLoadingDialog()
                        resetRefreshState()
                        handleNetworkError(th)
                    }

                    override fun onError(errorBody: ResponseErrorBody) {
                        dismissLoadingDialog()
                        resetRefreshState()
                        showInfoDialog(errorBody.displayErrorMessage)
                    }

                    // This path only clears the dialog and the refresh state, and no message is
                    // shown to the user.
                    override fun onErrorInfo(errorInfo: ErrorInfo) {
                        dismissLoadingDialog()
                        resetRefreshState()
                    }
                })
            }else{
                viewModel.fetchMnpStatus()
            }
        } else {
            // Without a network the spinner is stopped first, so a pull-to-refresh does not keep
            // spinning behind the dialog.
            resetRefreshState()
            showNoInternetDialog()
        }
    }

    /**
     * The adapter is attached before the view model is observed. The view model must be created
     * before checkStatus runs, because checkStatus and its callbacks use the lateinit property.
     */
    private fun initViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.layoutToolbarContent.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.tvTitle.text = getString(R.string.str_check_status)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.font_color_red),
            ContextCompat.getColor(this, R.color.font_color_red_light_shade), ContextCompat.getColor(this, R.color.font_anchor_color))
        binding.rvStatusList.layoutManager = LinearLayoutManager(this)
        adapter = StatusDetailsAdapter(this, statusDetails, this)
        binding.rvStatusList.adapter = adapter

        viewModel = createViewModel()
        observeViewModel()
        checkStatus()
    }

    private fun resetRefreshState() {
        loading = false
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * On a null or empty list the previous items stay in the backing list and are only hidden. On
     * data, the list is replaced completely and then shown.
     */
    private fun showStatusDetails(statusDetails: List<NumberPortStatusDetailList>?) {
        if (statusDetails.isNullOrEmpty()) {
            binding.rvStatusList.visibility = View.GONE
        } else {
            this.statusDetails.clear()
            this.statusDetails.addAll(statusDetails)
            binding.rvStatusList.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The dialog is stretched to full screen width with content height. Both the close icon and
     * the close area dismiss it.
     */
    private fun showRejectionDialog(title: String?, message: String?) {
        val dialog = Dialog(this, R.style.FullWidth_Dialog)
        dialog.setContentView(R.layout.custom_mnp_status_check_rejection_error_dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<View>(R.id.ivClose)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.closeLayout)!!.setOnClickListener { dialog.dismiss() }
        (dialog.findViewById<View>(R.id.tvError) as AppCompatTextView).text = title
        (dialog.findViewById<View>(R.id.tvErrorMessage) as AppCompatTextView).text = message
        dialog.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMnpSwitchToYesCheckStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The screen view is tracked with the selected account's number before the views are set
        // up.
        trackScreenWithUser(getString(R.string.mnp_status_check), userSession.selectedAccount.msisdn)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge layout is applied to the toolbar on every resume, not only on creation.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.toolbarView)
    }

    /**
     * The adapter calls this for a tapped entry. The entry's rejectReason becomes the dialog title
     * and its actionDescription the message.
     */
    override fun showRejectionDetails(statusDetail: NumberPortStatusDetailList) {
        showRejectionDialog(statusDetail.rejectReason, statusDetail.actionDescription)
    }
}
