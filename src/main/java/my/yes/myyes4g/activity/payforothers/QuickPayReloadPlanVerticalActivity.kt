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
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.AppUtils3
import unnamed.BaseActivity
import unnamed.CallbackAdapter2
import unnamed.CallbackDispatcher
import unnamed.ComposeViewInstaller
import unnamed.EdgeToEdgeHelper
import unnamed.ItemReloadPlanVerticalBinding
import unnamed.QuickPayReloadViewModel

class QuickPayReloadPlanVerticalActivity : BaseActivity() {

    private var reloadPlanNameList: ResponseGetReloadPlanNameList? = null
    private lateinit var quickPayReloadOnlineViewModel: QuickPayReloadViewModel
    private val reloadRequestCode = 40
    /**
     * A snapshot list, so adding or removing plan names recomposes the LazyColumn without manual
     * refresh.
     */
    private val reloadPlans = SnapshotStateList<String>()
    private var receiverDetails: ResponseVerifyYesIdOfReceiver = ResponseVerifyYesIdOfReceiver()

    @Composable
    fun ReloadPlanUI() {
        Scaffold { innerPadding ->
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                // One row per entry in reloadPlans; each row inflates the same item layout.
                items(reloadPlans) {
                    AndroidViewBinding(ItemReloadPlanVerticalBinding::inflate)
                }
            }
        }
    }

    private fun fetchReloadPlanNames() {
        if (AppUtils3.isNetworkConnected(this)) {
            val viewModel = quickPayReloadOnlineViewModel
            val msisdn = receiverDetails.msisdn
            // Loading is set before the request so progress shows until the callback reports back.
            viewModel.loading.value = true
            MyYes4G.instance!!.getQuickPayRepository()
                .getReloadPlanNameList(msisdn, CallbackAdapter2(viewModel, 2))
        } else {
            AppUtils3.showAlertDialog(this, false)
        }
    }

    private fun fetchReloadPlanDetails() {
        if (AppUtils3.isNetworkConnected(this)) {
            val viewModel = quickPayReloadOnlineViewModel
            val msisdn = this.receiverDetails.msisdn
            val packageName = this.receiverDetails.packageName
            viewModel.loading.value = true
            MyYes4G.instance!!.getQuickPayRepository()
                .getReloadPlanDetails(msisdn, packageName, CallbackDispatcher(viewModel, 16))
        } else {
            AppUtils3.showAlertDialog(this, false)
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("GestureBackNavigation")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for reloadRequestCode closes this screen and passes RESULT_OK
        // to the caller.
        if (requestCode == reloadRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ComposeViewInstaller.setComposeContent(this){ ReloadPlanUI() }
    }

    override fun onResume() {
        super.onResume()
        // No status bar view is passed here because the content is Compose, not a view binding.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }
}
