/*
 * Shows reload plans for another subscriber in a Compose list. onCreate sets the content, observes
 * the view model's LiveData and, when a receiver extra is present, first calls
 * checkAlreadyPurchasedReload. A non-null reloadPurchase value, or the positive button of the
 * duplicate-purchase alert, triggers the plan-list request. Its reloadPlanNames result fills a
 * snapshot list that the LazyColumn reads, so the screen recomposes. A successful result for
 * request code 40 closes this screen with RESULT_OK.
 */
package my.yes.myyes4g.activity.payforothers

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import android.view.View
import androidx.compose.foundation.clickable
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.CallbackAdapter2
import unnamed.AlertDialogBuilder
import unnamed.ItemClickListener
import unnamed.CallbackDispatcher
import unnamed.BaseActivity
import androidx.activity.compose.setContent
import unnamed.EdgeToEdgeHelper
import unnamed.ResultCallback
import unnamed.ItemReloadPlanVerticalBinding
import unnamed.MultiActionCallback
import unnamed.QuickPayReloadViewModel

class QuickPayReloadPlanVerticalActivity : BaseActivity() {

    /**
     * Holds the last whole response, replaced in onPlansLoaded even when its list is empty.
     */
    var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    private lateinit var quickPayReloadOnlineViewModel: QuickPayReloadViewModel
    /**
     * Matched in onActivityResult to recognise a finished reload.
     */
    val reloadRequestCode = 40
    /**
     * A snapshot list, so clearing and refilling it in onPlansLoaded recomposes the LazyColumn.
     */
    private val reloadPlans = SnapshotStateList<ReloadList>()
    var receiverDetails: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()

    /**
     * Each row is a view binding inflated inside the LazyColumn. A tap builds an ItemClickListener
     * with the activity and plan and fires it with a null view, and MultiActionCallback is invoked
     * on each inflated binding with the plan and activity.
     */
    @Composable
    fun ReloadPlanUI() {
        Scaffold { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                items(reloadPlans) { plan ->
                    AndroidViewBinding(ItemReloadPlanVerticalBinding::inflate, modifier = Modifier.clickable { ItemClickListener(this@QuickPayReloadPlanVerticalActivity, plan, 1).onClick(null) }) {
                        MultiActionCallback(4, plan, this@QuickPayReloadPlanVerticalActivity).invoke(this)
                    }
                }
            }
        }
    }

    /**
     * Sends only the receiver's msisdn; the plan list is not fetched here but follows from the
     * reloadPurchase observer or the duplicate alert.
     */
    private fun fetchReloadPlanNames() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = quickPayReloadOnlineViewModel
            val msisdn = receiverDetails.msisdn
            viewModel.loading.value = true
            MyYes4G.instance.quickPayRepository
                .checkAlreadyPurchasedReload(msisdn, CallbackAdapter2(viewModel, 2))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Sends both msisdn and packageName; the reply reaches reloadPlanNames through the dispatcher
     * and view model.
     */
    private fun fetchReloadPlanDetails() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = quickPayReloadOnlineViewModel
            val msisdn = this.receiverDetails.msisdn
            val packageName = this.receiverDetails.packageName
            viewModel.loading.value = true
            MyYes4G.instance.quickPayRepository
                .getReloadPlanNameList(msisdn, packageName, CallbackDispatcher(viewModel, 16))
        } else {
            showNoInternetDialog()
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("GestureBackNavigation")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only success closes this screen, handing RESULT_OK on to whatever started it.
        if (requestCode == reloadRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent { ReloadPlanUI() }
        // QuickPayReloadContentLambda's mode 2 and its observers (the compiled form of this screen's content)
        quickPayReloadOnlineViewModel = ViewModelProvider(this).get(QuickPayReloadViewModel::class.java)
        val viewModel = quickPayReloadOnlineViewModel
        // True shows the loading dialog, false dismisses it, and null does nothing.
        viewModel.loading.observe(this) { if (it == true) showLoadingDialog() else if (it == false) dismissLoadingDialog() }
        viewModel.errorBody.observe(this) {
            // A null body is ignored. The duplicate alert can be cancelled with back but not by
            // touching outside; its positive button goes on to fetch plans and its negative button
            // closes the screen.
            val body = it as ResponseErrorBody? ?: return@observe
            if (body.isDuplicateReloadPurchaseAlert) {
                val d = AlertDialogBuilder(this)
                d.title = getString(2131886460)
                d.message = body.displayErrorMessage
                d.cancelable = true
                d.cancelOnTouchOutside = false
                d.positiveText = getString(2131887700)
                d.negativeText = getString(2131887637)
                d.positiveListener = View.OnClickListener { fetchReloadPlanDetails() }
                d.negativeListener = View.OnClickListener { finish() }
                d.show()
            } else {
                showInfoDialog(body.displayErrorMessage)
            }
        }
        viewModel.failure.observe(this) { handleNetworkError(it as Throwable?) }
        // Any non-null value, whatever it holds, leads to the plan fetch.
        viewModel.reloadPurchase.observe(this) { if (it != null) fetchReloadPlanDetails() }
        viewModel.reloadPlanNames.observe(this) { if (it != null) onPlansLoaded(it as ResponseGetReloadPlanNameList) }
        val intent = intent
        if (intent != null && intent.hasExtra("receiver_account_details")) {
            try {
                // A missing parcel fails at the null assertion, is caught and printed, and no
                // request is made.
                receiverDetails = intent.getParcelableExtra("receiver_account_details")!!
                fetchReloadPlanNames()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The list kept whole for the payment step, its plans shown highest total first, in place of
    // those shown before (a turned screen gets the kept list back, then the fetched one).
    private fun onPlansLoaded(response: ResponseGetReloadPlanNameList) {
        reloadPlanNameList = response
        val list = response.reloadList
        // A null or empty list leaves the plans already shown in place.
        if (list?.isNotEmpty() == true) {
            reloadPlans.clear()
            // Sorted by total, highest first; totals of 30, 10 and 50 show as 50, 30, 10.
            reloadPlans.addAll(list.sortedWith { a, b -> b.totalAmount.compareTo(a.totalAmount) })
        }
    }

    override fun onResume() {
        super.onResume()
        // No status bar view is passed here, unlike on the add-ons screen.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }
}
