package my.yes.myyes4g

import event.ErrorEvent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Collections
import adapter.PurchaseHistoryAdapter
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.HistoryViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.PurchaseHistoryInfoList
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory
import databinding.ActivityHistoryBinding

class HistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var historyAdapter: PurchaseHistoryAdapter? = null
    private var isRefreshing = false
    private var dateFormatter: DateFormatter? = null
    private lateinit var binding: ActivityHistoryBinding
    private lateinit var historyViewModel: HistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        binding.toolbarLayout.layoutBack.setOnClickListener { onBackClicked() }
    }

    override fun onResume() {
        super.onResume()
        setHeaderTitle(getString(R.string.txt_purchase_history), userSession.getCurrentUser().yesId)
        GeneralUtils.applyToolbarStyle(this, binding.toolbarLayout.toolbar)
    }

    private fun observeViewModel() {
        historyViewModel.isLoading.observe(this, Observer { isLoading: Boolean? ->
            if (isLoading!!) {
                // During a swipe refresh the swipe indicator already shows progress, so the
                // separate progress bar stays hidden; showLoading still runs.
                if (!isRefreshing) {
                    binding.layoutProgress.progressBar.visibility = View.VISIBLE
                }
                showLoading()
            } else {
                binding.layoutProgress.progressBar.visibility = View.GONE
                hideLoading()
                // Any end of loading, success or failure, clears both the swipe indicator and the
                // isRefreshing flag.
                stopRefreshing()
            }
        })

        historyViewModel.errorBody.observe(this, Observer { errorBody: ResponseErrorBody ->
            showEmptyView()
            AppUtils.showErrorMessage(binding.mainContainer, errorBody.displayErrorMessage)
        })

        historyViewModel.exception.observe(this, Observer { throwable: Throwable ->
            handleError(throwable)
        })

        historyViewModel.errorEvent.observe(this, Observer { event: ErrorEvent ->
            showErrorDialog(event.message,  HistoryActivity::class.java.simpleName, event.code)
        })
        historyViewModel.purchaseHistory.observe(this, Observer { history: ResponseGetPurchaseHistory ->
            showPurchaseHistory(history)
        })
        historyViewModel.isEmpty.observe(this, Observer { isEmpty: Boolean? ->
            if (isEmpty != null) {
                showEmptyState()
            }
        })
        historyViewModel.sessionExpired.observe(this, Observer { sessionExpired: Boolean? ->
            if (sessionExpired != null) {
                logout()
            }
        })
    }

    private fun loadHistory() {
        if (AppUtils.isNetworkConnected(this)) {
            historyViewModel.fetchHistory()
        } else {
            // Offline, no loading event will arrive to clear the swipe indicator, so it is stopped
            // here.
            stopRefreshing()
            AppUtils.setConnectionState(this, false)
        }
    }

    private fun createViewModel(): HistoryViewModel {
        return ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    private fun initViews() {

        dateFormatter = DateFormatter()
        binding!!.swipeRefreshLayout.setOnRefreshListener(this)
        GeneralUtils.styleRefreshLayout(this, binding!!.swipeRefreshLayout)
        binding!!.toolbarLayout.layoutBack.visibility = View.VISIBLE
        binding!!.toolbarLayout.tvTitle.visibility = View.VISIBLE
        binding!!.toolbarLayout.ivToolbarIcon.setImageResource(R.drawable.ic_arrow_back)
        binding!!.toolbarLayout.tvTitle.text = getString(R.string.txt_history)
        binding!!.rvHistory.layoutManager = LinearLayoutManager(this)
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_bottom)
        binding!!.rvHistory.layoutAnimation = controller
        // Observers are attached before the first fetch below.
        historyViewModel = createViewModel()
        observeViewModel()
        loadHistory()
    }

    private fun stopRefreshing() {
        isRefreshing = false
        binding!!.swipeRefreshLayout.isRefreshing = false
    }

    private fun showEmptyView() {
        binding!!.rvHistory.visibility = View.GONE
        binding!!.layoutHistory.visibility = View.GONE
        binding!!.layoutEmpty.visibility = View.VISIBLE
    }

    private fun showPurchaseHistory(history: ResponseGetPurchaseHistory) {
        val historyInfoList = history.purchaseHistoryInfoList
        if (historyInfoList != null && historyInfoList.isNotEmpty()) {
            for (info in historyInfoList) {
                // Empty and "-" dates are not formatted, so formattedDateTime keeps whatever value
                // it already had.
                if (!TextUtils.isEmpty(info!!.purchaseDate) && !info.purchaseDate!!.equals(
                        "-",
                        ignoreCase = true
                    )
                ) {
                    info.formattedDateTime = dateFormatter?.format(info.purchaseDate!!, "dd/MM/yyyy HH:mm:ss", "dd MMM ''yy, HH:mm")
                }
            }
            // Sorts the response's own list in place, so the adapter receives the same list in
            // date order.
            sortByDate(historyInfoList)
            historyAdapter = PurchaseHistoryAdapter(this, historyInfoList)
            binding!!.rvHistory.adapter = historyAdapter
            binding!!.rvHistory.scheduleLayoutAnimation()
            binding!!.layoutHistory.visibility = View.VISIBLE
        } else {
            showEmptyView()
        }
    }

    // Newest purchases first; unparsable dates fall back to -1.
    private fun sortByDate(data: MutableList<PurchaseHistoryInfoList>) {
        Collections.sort(data) { history1, history2 ->
            var compare = -1
            try {
                // Returns 1 when history1 is earlier or equal, so later purchases come first. A
                // null or unparsable date on either side leaves -1.
                compare = if (dateFormatter?.parseToMillis(history1.purchaseDate!!, "dd/MM/yyyy HH:mm:ss")!! <=
                    dateFormatter?.parseToMillis(history2.purchaseDate!!, "dd/MM/yyyy HH:mm:ss")!!) 1 else -1
            } catch (ignored: Exception) { }
            compare
        }
    }

    override fun onRefresh() {
        // Set before loading starts so the isLoading observer leaves the progress bar hidden.
        isRefreshing = true
        loadHistory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun onBackClicked() {
        onBackPressed()
    }

}
