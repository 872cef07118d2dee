/*
 * Shows purchase history in a Compose screen whose list and pull-to-refresh spinner are driven by
 * two snapshot-state fields. onCreate sets the content, then gets the view model and observes its
 * LiveData. The loading value feeds showProgress, a history response goes to showPurchaseHistory,
 * and errors open an info dialog. initView starts the request or reports that there is no network,
 * and a pull runs it again. showPurchaseHistory formats the dates and replaces items, which
 * recomposes the list, where each row is an inflated Android view bound through the holder kept in
 * its tag.
 */
package my.yes.myyes4g.activity.history

import android.content.Intent
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory
import unnamed.HistoryCallback
import unnamed.BaseActivity
import unnamed.DateFormatUtils
import unnamed.DateFormatter
import unnamed.DrawStyle
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.PurchaseHistoryLambda
import unnamed.MultiActionCallback
import unnamed.PurchaseHistoryViewModel
import unnamed.ResultCallback

/**
 * Purchase history screen built with Compose: a centred title bar over the selected line's purchases,
 * newest first, which a pull reloads.
 */
class PurchaseHistoryActivity : BaseActivity() {

    val rechargeType = "RECHARGE"
    val addonType = "ADDON"
    @JvmField
    val showProgress = mutableStateOf(false)
    /**
     * Snapshot list read by the LazyColumn, so replacing its contents in showPurchaseHistory
     * recomposes the rows.
     */
    val items = mutableStateListOf<Any>()
    lateinit var holder: DateFormatUtils
    lateinit var historyViewModel: PurchaseHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContent {
            PurchaseHistoryUI()
        }
        historyViewModel = ViewModelProvider(this).get(PurchaseHistoryViewModel::class.java)
        // Each observer casts its value to the type it expects. errorBody shows the server's own
        // message, while exception and errorInfo fall back to a generic one.
        historyViewModel.loading.observe(this) { showProgress.value = it as Boolean }
        historyViewModel.purchaseHistory.observe(this) { showPurchaseHistory(it as ResponseGetPurchaseHistory) }
        historyViewModel.errorBody.observe(this) { showInfoDialog((it as ResponseErrorBody).displayErrorMessage) }
        historyViewModel.exception.observe(this) { showInfoDialog(getString(R.string.alert_something_wentwrong)) }
        historyViewModel.errorInfo.observe(this) { showInfoDialog(getString(R.string.alert_something_wentwrong)) }
        initView()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PurchaseHistoryUI() {
        Column(modifier = Modifier.fillMaxSize()) {
            DrawStyle.ScreenDecorator {
                TitleBar()
                // This is the back arrow, sized like the title. The dimension's number is reused
                // as sp, so a 20dp dimension gives 20sp text, and CenterStart puts the arrow at
                // the start edge, vertically centred.
                Text(
                    text = "\u2190",
                    color = colorResource(id = R.color.white),
                    fontSize = TextUnit(dimensionResource(R.dimen.default_text_size_larger).value, TextUnitType.Sp),
                    modifier = Modifier.align(Alignment.CenterStart).clickable { PurchaseHistoryLambda(this@PurchaseHistoryActivity, 0).invoke() },
                )
            }
            // A pull reloads the list (PurchaseHistoryLambda 1); showProgress follows the loading state.
            PullToRefreshBox(
                isRefreshing = showProgress.value,
                onRefresh = { PurchaseHistoryLambda(this@PurchaseHistoryActivity, 1).invoke() },
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The factory inflates a row into a throwaway FrameLayout without attaching
                    // it, and !! throws if the inflater returned null. It stores the holder in the
                    // root's tag, and update hands that holder and the current item to
                    // MultiActionCallback, so a reused view shows the item it now holds.
                    items(items) { item ->
                        AndroidView(
                            factory = { context ->
                                val row = PurchaseHistoryItemInflater(LayoutInflater.from(context), FrameLayout(context), false)!!
                                row.root.tag = row
                                row.root
                            },
                            update = { view -> MultiActionCallback(3, item, this@PurchaseHistoryActivity).invoke(view.tag) },
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun TitleBar() {
        // Fills the bar and centres the title, so the arrow drawn after it sits over the start
        // edge.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.page_purchase_history_title),
                color = colorResource(id = R.color.white),
                fontSize = TextUnit(dimensionResource(R.dimen.default_text_size_larger).value, TextUnitType.Sp),
                fontFamily = FontFamily(Font(R.font.roboto_medium)),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. It logs the screen view with the selected account's msisdn and
        // reapplies the window insets.
        trackScreenWithUser(getString(R.string.ga_my_yes_4g_myaccount_purchase_history), userSession.getSelectedAccount().msisdn)
        EdgeToEdgeHelper.applyInsets(this, null)
    }

    /**
     * Sets loading to true before the request so the spinner shows at once, and the response
     * reaches the view model through HistoryCallback. The offline branch does not touch loading,
     * so it clears showProgress directly to stop a pull that is in progress.
     */
    fun initView() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            historyViewModel.loading.value = true
            val repository = MyYes4G.instance.mobileSelfCareRepository
            repository.purchaseHistoryOfTransaction(HistoryCallback(historyViewModel, 26))
        } else {
            showProgress.value = false
            showNoInternetDialog()
        }
    }

    fun loadHistory() {
        initView()
    }

    /** Dates shown as "dd MMM 'yy, HH:mm", newest purchase first. */
    fun showPurchaseHistory(history: ResponseGetPurchaseHistory) {
        // A null list counts as empty, and null entries are dropped.
        val historyInfoList = history.purchaseHistoryInfoList.orEmpty().filterNotNull()
        for (info in historyInfoList) {
            // Entries whose date is empty or "-" (in any case) are not formatted. In the output
            // pattern, '' prints a literal apostrophe before the two-digit year.
            if (!TextUtils.isEmpty(info.purchaseDate) && !info.purchaseDate.equals("-", true)) {
                info.formattedDateTime = DateFormatter.format(DateFormatUtils.toMillis(info.purchaseDate, "dd/MM/yyyy HH:mm:ss"), "dd MMM ''yy, HH:mm")
            }
        }
        // The list is cleared before it is refilled, so a repeated load replaces the rows instead
        // of appending to them. Sorting parses the raw purchaseDate string with the input pattern.
        items.clear()
        items.addAll(historyInfoList.sortedByDescending { DateFormatUtils.toMillis(it.purchaseDate, "dd/MM/yyyy HH:mm:ss") })
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
