/*
 * Shows reload plans in a Compose LazyColumn and hands the tapped plan to
 * PaymentTypeSelectionActivity for payment. Plans reach reloadPlans in one of two ways. They come
 * either straight from the reload_online_plan_list extra or from the repository, where
 * loadReloadPlans calls checkAlreadyPurchasedReload, a non-null reloadPurchase answer triggers
 * loadPlanNames, and the reloadPlanNames answer goes to onPlansLoaded. Repository calls report
 * through PaymentResponseCallback into ReloadOnlineViewModel, whose LiveData the observers in
 * onCreate turn into dialogs or list updates. A successful payment result also closes this screen
 * with RESULT_OK.
 */
package my.yes.myyes4g.activity.reload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.SortComparator
import unnamed.ErrorInfo
import unnamed.ItemReloadPlanVerticalBinding
import unnamed.MultiActionCallback
import unnamed.PaymentResponseCallback
import unnamed.ReloadOnlineViewModel

class ReloadPlanVerticalActivity : BaseActivity() {
    lateinit var reloadOnlineViewModel: ReloadOnlineViewModel
    /**
     * Kept so openPurchase can pass the whole plan list on to the payment screen.
     */
    var response: ResponseGetReloadPlanNameList? = null
    /**
     * A snapshot list, so items added to it recompose the LazyColumn.
     */
    val reloadPlans = SnapshotStateList<ReloadList>()
    val requestCode = 40

    @Composable
    fun ReloadPlanUI() {
        Scaffold { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                // Each row inflates its own view binding. The update block fills the row through
                // MultiActionCallback kind 5 with the plan, and a tap anywhere on the row opens
                // that plan's purchase.
                items(reloadPlans) { plan ->
                    AndroidViewBinding(
                        ItemReloadPlanVerticalBinding::inflate,
                        modifier = Modifier.clickable { openPurchase(plan) }
                    ) {
                        MultiActionCallback(5, plan, this@ReloadPlanVerticalActivity).invoke(this)
                    }
                }
            }
        }
    }

    fun loadReloadPlans() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // setValue delivers at once on the main thread, so the loading dialog is shown before
            // the request is made.
            reloadOnlineViewModel.loading.setValue(true)
            // The repository's checkAlreadyPurchasedReload request (kind 0); its answer goes on to the plan names.
            MyYes4G.instance.mobileSelfCareRepository.checkAlreadyPurchasedReload(PaymentResponseCallback(reloadOnlineViewModel, 0))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Sorts the received list in place with SortComparator(18), so the stored response that is
     * passed on later holds the same order, then appends it to reloadPlans. A null or empty list
     * adds nothing.
     */
    fun onPlansLoaded(response: ResponseGetReloadPlanNameList?) {
        this.response = response
        val list = response?.reloadList
        if (list?.isNotEmpty() == true) {
            list.sortWith(SortComparator(18))
            reloadPlans.addAll(list)
        }

        val intent = intent
        try {
            //Simply open the same reload plan assign for the selected package
            if (intent != null && intent.hasExtra("repeat_package_name")) {
                if (reloadPlans.isNotEmpty()) {
                    for (i in 0 until reloadPlans.size) {
                        if (reloadPlans[i].name.equals(
                                intent.getStringExtra("repeat_package_name"), true
                            )
                        ) {
                            openPurchase(reloadPlans[i])
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPurchase(plan: ReloadList) {
        val proceedIntent = Intent(this, PaymentTypeSelectionActivity::class.java)
            .putExtra("is_reload_purchase", true)
            .putExtra("selected_reload_plan_for_purchase", plan)
            .putExtra("reload_online_plan_list", response)
        // The result comes back under requestCode 40, and onActivityResult acts only on RESULT_OK.
        startActivityForResult(proceedIntent, requestCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ReloadPlanUI() }
        // The view model and its observers in source form (ReloadPlanLambda and ReloadPlanResultHandler, which
        // stay out, are the compiled Compose form of this screen)
        reloadOnlineViewModel = ViewModelProvider(this).get(ReloadOnlineViewModel::class.java)
        reloadOnlineViewModel.loading.observe(this) { if (it == true) showLoadingDialog() else if (it == false) dismissLoadingDialog() }
        reloadOnlineViewModel.errorBody.observe(this) {
            val body = it as ResponseErrorBody? ?: return@observe
            // For a duplicate reload, the dialog lets the user go on to the plan names or leave
            // the screen. Any other error body is shown in a plain info dialog.
            if (body.isDuplicateReloadPurchaseAlert) {
                val d = AlertDialogBuilder(this)
                d.title = getString(2131886460)
                d.message = body.displayErrorMessage
                d.cancelable = true
                d.cancelOnTouchOutside = false
                d.positiveText = getString(2131887700)
                d.negativeText = getString(2131887637)
                d.positiveListener = View.OnClickListener { loadPlanNames() }
                d.negativeListener = View.OnClickListener { finish() }
                d.show()
            } else {
                showInfoDialog(body.displayErrorMessage)
            }
        }
        reloadOnlineViewModel.failure.observe(this) { handleNetworkError(it as Throwable?) }
        reloadOnlineViewModel.errorInfo.observe(this) { val e = it as ErrorInfo? ?: return@observe; reportException(e.exception, "ReloadPlanVerticalActivity", e.message.toString()) }
        // Null values are skipped, so only a real answer reaches onPlansLoaded.
        reloadOnlineViewModel.reloadPlanNames.observe(this) { if (it != null) onPlansLoaded(it as ResponseGetReloadPlanNameList?) }
        reloadOnlineViewModel.reloadPurchase.observe(this) { if (it != null) loadPlanNames() }
        // A repeat purchase always fetches from the repository, even when a plan list extra is
        // present. Otherwise a passed list is shown without any network call.
        if (intent != null && intent.getBooleanExtra("is_repeat_purchase", false)) {
            loadReloadPlans()
        } else if (intent != null && intent.hasExtra("reload_online_plan_list")) {
            onPlansLoaded(intent.getParcelableExtra("reload_online_plan_list"))
        } else {
            loadReloadPlans()
        }
    }

    // After ReloadPlanCallback's confirm and a reload purchase: the plan names (kind 3).
    fun loadPlanNames() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            reloadOnlineViewModel.loading.setValue(true)
            MyYes4G.instance.mobileSelfCareRepository.getReloadPlanNameList(PaymentResponseCallback(reloadOnlineViewModel, 3))
        } else {
            showNoInternetDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreenWithUser(getString(R.string.strReplaceNricOptionSelectionLabel), userSession.getSelectedAccount().msisdn)
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
