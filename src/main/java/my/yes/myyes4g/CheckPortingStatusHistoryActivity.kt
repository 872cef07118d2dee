/*
 * Shows a list of number-porting status entries and lets the user refresh them or open one entry's
 * details. onCreate inflates the binding, and initViews wires the toolbar and pull-to-refresh,
 * reads the intent extras, then creates and observes the view model. Entries passed in the intent
 * go straight to PortStatusAdapter. Entries fetched through the view model first get their display
 * text and colour set in the response observer. A details screen opened for a result can ask for a
 * refetch here, or have its OK result passed back to this screen's caller.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ao.PortStatusAdapter
import fo.ActivityCheckPortingStatusHistoryBinding
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.CheckPortingStatusHistoryViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.yes4g.R
import java.util.Locale

class CheckPortingStatusHistoryActivity : BaseActivity(), View.OnClickListener,
    PortStatusAdapter.OnPortStatusClickListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: ActivityCheckPortingStatusHistoryBinding
    private lateinit var viewModel: CheckPortingStatusHistoryViewModel

    /**
     * Matched in onActivityResult to pick out results coming back from the details screen.
     */
    private val requestCode = 318

    // True while a pull-to-refresh is running, so the full-screen progress is not shown
    private var refreshing: Boolean = false

    /**
     * Filled from the intent extras; a refetch is only sent while both this and portingSecurityId
     * are non-null and non-empty.
     */
    private var portingNumber: String? = ""
    private var portingSecurityId: String? = ""

    private fun observeViewModel() {
        viewModel.isLoading().observe(this) {
            if (it) {
                // During a pull-to-refresh the swipe indicator already shows progress, so the
                // full-screen progress is skipped.
                if (!refreshing) showProgress()
                hideContent()
            } else {
                hideProgress()
                showContent()
                // Also resets the refreshing flag, so a later non-swipe load shows the full-screen
                // progress again.
                hideRefreshIndicator()
            }
        }

        viewModel.getResponseErrorBody().observe(this) {
            showErrorMessage(it.getDisplayErrorMessage())
        }

        viewModel.getThrowable().observe(this) {
            handleError(it)
        }

        viewModel.getAlertMessage().observe(this) {
            showAlert(
                it.getTitle(),
                CheckPortingStatusHistoryActivity::class.java.simpleName, it.getMessage()
            )
        }

        viewModel.getMnpStatusResponse().observe(this) {
            // A null or empty list leaves whatever adapter is already set in place.
            if (!it.getNumberPortStatusDetailList().isNullOrEmpty()) {

                it.getNumberPortStatusDetailList()?.forEach {
                    // If the resource reads "OPERATOR" and sender is "ABC", this gives "Operator
                    // Abc".
                    it.formattedOperatorName =
                        getString(R.string.str_operator).lowercase()
                            .replaceFirstChar { it.titlecase(Locale.ROOT) } + " " + it.sender?.lowercase()
                            ?.replaceFirstChar { it.titlecase(Locale.ROOT) }
                    it.formattedPortInId =
                        getString(R.string.str_porting_id) + " : " + it.referenceId
                    // Trimmed and compared ignoring case, so " success " matches; a null status
                    // matches none of the three branches.
                    if (it.portStatus?.trim().equals("SUCCESS", true)) {
                        it.formattedPortStatus = "Successful"
                        it.statusColor = ContextCompat.getColor(this, R.color.greenStatus)
                    } else if (it.portStatus?.trim().equals("IN PROGRESS", true)) {
                        it.formattedPortStatus = "In Progress"
                        it.statusColor = ContextCompat.getColor(this, R.color.palatinateBlue)
                    } else if (it.portStatus?.trim().equals("RESUBMITTED", true)) {
                        it.formattedPortStatus = "Resubmitted"
                        it.statusColor = ContextCompat.getColor(this, R.color.palatinateBlue)
                    } else {
                        // Any other status is title-cased, for example "REJECTED" becomes
                        // "Rejected", and coloured bright pink.
                        it.formattedPortStatus =
                            it.portStatus?.trim()?.lowercase()?.replaceFirstChar { c ->
                                c.titlecase(
                                    Locale.ROOT
                                )
                            }
                        it.statusColor = ContextCompat.getColor(this, R.color.brightPink)
                    }
                }

                // A new adapter replaces the old one on each non-empty response.
                binding.recyclerView.adapter = PortStatusAdapter(
                    this, it.getNumberPortStatusDetailList()!!,
                    this
                )
            }
        }

        viewModel.getShowLoading().observe(this) {
            // Any non-null value triggers the dialog; the value itself is not read.
            if (it != null) {
                showLoading()
            }
        }

        viewModel.getHideLoading().observe(this) {
            if (it != null) {
                hideLoading()
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the toolbar back button is handled here.
        if (view == binding.toolbar.backButtonLayout) {
            finish()
        }
    }

    private fun initViews() {

        binding.toolbar.backButtonLayout.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.toolbarContent.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.titleText.text = getString(R.string.str_check_status)

        binding.toolbar.backButtonLayout.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        GeneralUtils.setRefreshColorScheme(this, binding.swipeRefreshLayout)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Extras are read first so the passed-in list shows at once and the porting credentials
        // are ready for refreshes.
        readIntentExtras()
        createViewModel()
        // Must run after createViewModel, because viewModel is lateinit and the observers read it.
        observeViewModel()
    }

    private fun createViewModel(): CheckPortingStatusHistoryViewModel {
        viewModel = ViewModelProvider(this)[CheckPortingStatusHistoryViewModel::class.java]
        return viewModel
    }

    private fun readIntentExtras() {
        if (intent != null) {
            if (intent.hasExtra("mnp_status_details")) {
                val portInStatusDetails =
                    intent.getParcelableExtra<ResponseGetMnpStatus>("mnp_status_details")
                // These entries are shown without the operator, id and status formatting done in
                // the response observer.
                if (!portInStatusDetails?.getNumberPortStatusDetailList()
                        .isNullOrEmpty()
                ) {
                    binding.recyclerView.adapter = PortStatusAdapter(
                        this, portInStatusDetails?.getNumberPortStatusDetailList()!!,
                        this
                    )
                }
            }
            if (intent.hasExtra("mnp_porting_number")) {
                portingNumber = intent.getStringExtra("mnp_porting_number")
            }
            if (intent.hasExtra("mnp_porting_security_id")) {
                portingSecurityId =
                    intent.getStringExtra("mnp_porting_security_id")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckPortingStatusHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateToolbarStyle(this, binding.toolbar.toolbarLayout)
    }

    override fun onRefresh() {
        // Set before the fetch so the loading observer keeps the full-screen progress hidden.
        refreshing = true
        refreshPortingStatus()
    }

    private fun refreshPortingStatus(){
        if (AppUtils.isNetworkAvailable(this)) {
            // The toString calls are only reached once both values are known to be non-empty.
            if (!portingNumber.isNullOrEmpty() && !portingSecurityId.isNullOrEmpty()) {
                viewModel.fetchMnpStatus(
                    getBaseRequestInfo(),
                    portingNumber.toString(),
                    portingSecurityId.toString()
                )
            }
        } else {
            // With no network, the swipe indicator and flag are reset here, since no load will
            // report completion.
            hideRefreshIndicator()
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun hideRefreshIndicator() {
        refreshing = false
        binding.swipeRefreshLayout.setRefreshing(false)
    }

    override fun onPortStatusClick(portInStatusDetails: NumberPortStatusDetailList) {
        val intent = Intent(this, CheckPortingStatusDetailsActivity::class.java)
        intent.putExtra("mnp_status_details", portInStatusDetails)
        // The chosen entry goes to the details screen under the same extra key this screen reads
        // for its own list.
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, or that are not OK, are ignored.
        if(requestCode ==this.requestCode && resultCode == RESULT_OK) {
            // A "refresh_mnp_status" extra keeps this screen open and refetches. Any other OK
            // result is forwarded unchanged to the caller, and this screen closes.
            if(data?.hasExtra("refresh_mnp_status") == true) {
                refreshPortingStatus()
            } else {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }
}
