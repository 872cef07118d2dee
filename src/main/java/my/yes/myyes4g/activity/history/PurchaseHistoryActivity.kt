package my.yes.myyes4g.activity.history

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import unnamed.AccountTypeFormatter
import unnamed.ActionViewModel
import unnamed.BundleFactory
import unnamed.ColorUtils
import unnamed.ComposeViewInstaller
import unnamed.DateFormatUtils
import unnamed.DrawStyle
import unnamed.FileUtils
import unnamed.HistoryCallback
import unnamed.HostActivity

/**
 * Purchase history screen built with Compose. At present it draws only a centred title bar.
 */
class PurchaseHistoryActivity : HostActivity() {

    val rechargeType = "RECHARGE"
    val addonType = "ADDON"
    val showProgress = mutableStateOf(false)
    /**
     * This is a snapshot state list, so Compose recomposes whenever entries are added or removed.
     */
    val items = mutableStateListOf<Any>()
    lateinit var holder: DateFormatUtils
    /**
     * This must be assigned before initView runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyViewModel: ActionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        ComposeViewInstaller.setComposeContent(this) {
            PurchaseHistoryUI()
        }
    }

    @Composable
    private fun PurchaseHistoryUI() {
        DrawStyle.ScreenDecorator {
            TitleBar()
        }
    }

    @Composable
    private fun TitleBar() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.page_purchase_history_title),
                color = colorResource(id = R.color.white),
                fontSize = ColorUtils.packTextUnit(4294967296L, DrawStyle.dimenInDp(R.dimen.default_text_size_larger)),
                fontFamily = DrawStyle.fontFamilyOf(BundleFactory.fontOf(R.font.roboto_medium)),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume with the user's msisdn, so coming back to it
        // counts again.
        trackScreenWithUser(getString(R.string.ga_my_yes_4g_myaccount_purchase_history), userSession.getUserInfo().getMsisdn())
        FileUtils.clearState(this, null)
    }

    fun initView() {
        // When offline, the repository is never called. The progress flag is cleared and an alert
        // is shown instead.
        if (AccountTypeFormatter.isNetworkConnected(this)) {
            // Loading is set true before the fetch starts, so observers see it before the callback
            // can respond.
            historyViewModel.loading.value = true
            val repository = MyYes4G.instance.getMobileSelfCareRepository()
            repository.fetchPurchaseHistory(HistoryCallback(historyViewModel, 26))
        } else {
            showProgress.value = false
            AccountTypeFormatter.showAlertDialog(this, false)
        }
    }
}
