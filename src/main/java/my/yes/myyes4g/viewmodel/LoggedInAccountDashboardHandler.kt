package my.yes.myyes4g.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import unnamed.SessionManager

/**
 * The coroutine that DashboardResultCallback launches when the logged-in account's dashboard arrives: the
 * session keeps the user's lines from its accountInfoList, the answer goes to accountDetails and
 * loading ends. When the user has selected another of these lines meanwhile, that line's figures are loaded instead.
 */
open class LoggedInAccountDashboardHandler(
    completion: Continuation<*>?,
    private val viewModel: HomeDashboardViewModel,
    private val response: ResponseGetDashboardDetails
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accounts = response.getAccountInfoList()
        if (!accounts.isNullOrEmpty()) {
            SessionManager.getInstance().accounts = ArrayList(accounts.map { MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJsonTree(it), AccountInfoList::class.java) })
        }
        val selected = SessionManager.getInstance().getSelectedAccount().msisdn
        if (!selected.isNullOrEmpty() && !selected.equals(response.getMsisdn(), true)
            && SessionManager.getInstance().accounts.any { selected.equals(it.msisdn, true) }) {
            viewModel.loadDashboard()
            return
        }
        SessionManager.getInstance().switchAccount(response.getMsisdn(), false)
        viewModel.accountDetails.set(response)
        viewModel.loading.set(false)
    }
}
