/*
 * Shows the selected account's purchase history in a list that can be refreshed by swiping. On
 * creation, the screen builds its views, creates and observes the view model, and requests a first
 * load. The view model's live data then drives the screen: the observers switch the progress
 * indicators, show error dialogs, or pass the response to showPurchaseHistory. That method formats
 * each date, sorts the entries newest first and binds a new adapter, or shows the empty view when
 * the list is null or empty. The isRefreshing flag links onRefresh, the loading observer and
 * stopRefreshing, so a swipe refresh doesn't also show the progress bar.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Collections
import androidx.core.content.ContextCompat
import unnamed.PurchaseHistoryAdapter
import my.yes.myyes4g.utils.DateFormatter
import unnamed.PurchaseHistoryViewModel as HistoryViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.PurchaseHistoryInfoList
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory
import unnamed.ActivityHistoryBinding
import unnamed.BaseActivity
import unnamed.DateFormatUtils
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.HistoryCallback

class HistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var historyAdapter: PurchaseHistoryAdapter? = null
    /**
     * Set to true by onRefresh and cleared by stopRefreshing, which runs when loading turns false
     * or when there is no network.
     */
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
        // Runs on every resume, after initViews, so this title replaces the txt_history title set
        // there; the selected account's msisdn is shown as the yes id.
        setHeaderTitle(getString(R.string.txt_purchase_history), userSession.getSelectedAccount().msisdn)
        EdgeToEdgeHelper.applyInsets(this, binding.toolbarLayout.toolbar)
    }

    // The title and the line's yes id in the toolbar (the other version's BaseActivity did this; the current one has
    // no such member).
    private fun setHeaderTitle(title: String, yesId: String?) {
        binding.toolbarLayout.tvTitle.text = title
        binding.toolbarLayout.tvYesId.text = yesId
        binding.toolbarLayout.tvYesId.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        // The activity is the lifecycle owner, so each observer receives values only while the
        // activity is started and is removed when it is destroyed.
        historyViewModel.loading.observe(this, Observer { isLoading: Any? ->
            if (isLoading as Boolean) {
                // During a swipe refresh the swipe indicator already shows progress, so the
                // separate progress bar stays hidden; showLoadingDialog still runs.
                if (!isRefreshing) {
                    binding.layoutProgress.progressBar.visibility = View.VISIBLE
                }
                showLoadingDialog()
            } else {
                // When loading ends, the progress bar, the loading dialog and the swipe spinner
                // are all cleared, so every finished request also ends a swipe refresh.
                binding.layoutProgress.progressBar.visibility = View.GONE
                dismissLoadingDialog()
                stopRefreshing()
            }
        })

        // An error body switches the screen to the empty view before its display message is shown
        // in a dialog.
        historyViewModel.errorBody.observe(this, Observer { errorBody: Any? ->
            showEmptyView()
            showInfoDialog((errorBody as ResponseErrorBody).displayErrorMessage)
        })

        historyViewModel.exception.observe(this, Observer { throwable: Any? ->
            handleNetworkError(throwable as Throwable)
        })

        historyViewModel.errorInfo.observe(this, Observer { event: Any? ->
            showInfoDialog((event as ErrorInfo).message)
        })
        historyViewModel.purchaseHistory.observe(this, Observer { history: Any? ->
            showPurchaseHistory(history as ResponseGetPurchaseHistory)
        })
        // Only the presence of a value is checked here; its content is never read.
        historyViewModel.noResults.observe(this, Observer { isEmpty: Any? ->
            if (isEmpty != null) {
                showEmptyView()
            }
        })
    }

    private fun loadHistory() {
        // The offline path never sets loading, so it has to stop the swipe spinner itself.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Loading is set to true before the request starts, so the progress indicators appear
            // straight away; the view model is handed to HistoryCallback together with the
            // request.
            historyViewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.purchaseHistoryOfTransaction(HistoryCallback(historyViewModel, 26))
        } else {
            stopRefreshing()
            showNoInternetDialog()
        }
    }

    private fun createViewModel(): HistoryViewModel {
        // Scoped to this activity, so the same instance is returned after a configuration change.
        return ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    private fun initViews() {

        dateFormatter = DateFormatter()
        binding!!.swipeRefreshLayout.setOnRefreshListener(this)
        binding!!.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.palatinateBlue), ContextCompat.getColor(this, R.color.brightPink))
        binding!!.toolbarLayout.layoutBack.visibility = View.VISIBLE
        binding!!.toolbarLayout.tvTitle.visibility = View.VISIBLE
        binding!!.toolbarLayout.ivToolbarIcon.setImageResource(R.drawable.ic_arrow_back)
        binding!!.toolbarLayout.tvTitle.text = getString(R.string.txt_history)
        binding!!.rvHistory.layoutManager = LinearLayoutManager(this)
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
        binding!!.rvHistory.layoutAnimation = controller
        // The lateinit historyViewModel must be assigned before observeViewModel and loadHistory
        // read it; reading it earlier throws UninitializedPropertyAccessException.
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
                // Dates that are empty or equal to "-" (any case) are skipped and keep their
                // existing formattedDateTime; all other dates are expected in the "dd/MM/yyyy
                // HH:mm:ss" form that sortByDate also parses.
                if (!TextUtils.isEmpty(info!!.purchaseDate) && !info.purchaseDate!!.equals(
                        "-",
                        ignoreCase = true
                    )
                ) {
                    info.formattedDateTime = dateFormatter?.changeDateFormat(info.purchaseDate!!, "dd/MM/yyyy HH:mm:ss", "dd MMM ''yy, HH:mm")
                }
            }
            // The list is sorted in place before the adapter receives it, so the rows appear in
            // sorted order.
            sortByDate(historyInfoList as MutableList<PurchaseHistoryInfoList?>)
            // Each successful load builds a new adapter that replaces the previous one.
            historyAdapter = PurchaseHistoryAdapter(this, historyInfoList)
            binding!!.rvHistory.adapter = historyAdapter
            // Replays the fall-down layout animation for the newly bound rows.
            binding!!.rvHistory.scheduleLayoutAnimation()
            binding!!.layoutHistory.visibility = View.VISIBLE
        } else {
            showEmptyView()
        }
    }

    // Newest purchases first; unparsable dates fall back to -1.
    private fun sortByDate(data: MutableList<PurchaseHistoryInfoList?>) {
        Collections.sort(data) { history1, history2 ->
            var compare = -1
            try {
                // Returns 1 when history1 is earlier or equal, so later purchases come first. A
                // null date on either side leaves -1; an unparsable one counts as 0 (DateFormatUtils).
                compare = if (DateFormatUtils.toMillis(history1!!.purchaseDate!!, "dd/MM/yyyy HH:mm:ss") <=
                    DateFormatUtils.toMillis(history2!!.purchaseDate!!, "dd/MM/yyyy HH:mm:ss")) 1 else -1
            } catch (ignored: Exception) { }
            // For example, with history1 at 01/01/2021 10:00:00 and history2 at 02/01/2021
            // 10:00:00, history1 has the smaller millis, so the result is 1 and history1 is placed
            // after history2.
            compare
        }
    }

    override fun onRefresh() {
        // Set before loadHistory so that the loading observer keeps the progress bar hidden for
        // this request.
        isRefreshing = true
        loadHistory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun onBackClicked() {
        // The toolbar back button takes the same route as the system back action.
        onBackPressed()
    }

}
