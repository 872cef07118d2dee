package my.yes.myyes4g.activity.reload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import unnamed.AppUtils
import unnamed.EdgeToEdgeHelper
import unnamed.HostActivity
import unnamed.ItemReloadPlanVerticalBinding
import unnamed.ReloadOnlineCallback
import unnamed.ReloadOnlineViewModel
import unnamed.SortComparator

/**
 * Lists reload plans; choosing one opens payment type selection, and a successful payment closes
 * this screen with RESULT_OK.
 */
class ReloadPlanVerticalActivity : HostActivity() {
    lateinit var reloadOnlineViewModel: ReloadOnlineViewModel
    var response: ResponseGetReloadPlanNameList? = null
    /**
     * A snapshot list, so adding plans recomposes the LazyColumn.
     */
    val reloadPlans = SnapshotStateList<ReloadList>()
    val requestCode = 40

    @Composable
    fun ReloadPlanUI() {
        Scaffold { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                // One row is inflated per plan; tapping it starts the purchase of that plan.
                items(reloadPlans) { plan ->
                    AndroidViewBinding(
                        ItemReloadPlanVerticalBinding::inflate,
                        modifier = Modifier.clickable { openPurchase(plan) }
                    )
                }
            }
        }
    }

    fun loadReloadPlans() {
        if (AppUtils.isNetworkConnected(this)) {
            reloadOnlineViewModel.primaryStore.postValue(true)
            MyYes4G.instance.getApiRepository().getReloadPlanNameList(ReloadOnlineCallback(reloadOnlineViewModel, 0))
        } else {
            AppUtils.showAlertDialog(this, false)
        }
    }

    /**
     * The response is kept even when its list is null or empty, in which case no rows are added.
     */
    fun onPlansLoaded(response: ResponseGetReloadPlanNameList?) {
        this.response = response
        val list = response?.reloadList
        if (list?.isNotEmpty() == true) {
            // Sorts the response's own list in place, so the copy added here and the response
            // passed on share one order.
            list.sortWith(SortComparator(18))
            reloadPlans.addAll(list)
        }

        val intent = intent
        try {
            //Simply open the same reload plan assign for the selected package
            if (intent != null && intent.hasExtra("repeat_package_name")) {
                if (reloadPlans.isNotEmpty()) {
                    // The name match ignores case; only the first match is opened.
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
        startActivityForResult(proceedIntent, requestCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results, such as cancel, keep this screen open.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ReloadPlanUI() }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.strReplaceNricOptionSelectionLabel), sessionManager.getAccount().msisdn)
        EdgeToEdgeHelper.setLightStatusBar(this, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
