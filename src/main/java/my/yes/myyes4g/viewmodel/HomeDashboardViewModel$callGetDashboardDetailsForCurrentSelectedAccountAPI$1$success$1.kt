package my.yes.myyes4g.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import unnamed.SessionManager

/**
 * The coroutine that DashboardResultCallback launches when the selected line's dashboard (loadDashboard) arrives: the
 * session keeps the user's lines from its accountInfoList, the answer goes to accountDetails and
 * loading ends.
 */
class `HomeDashboardViewModel$callGetDashboardDetailsForCurrentSelectedAccountAPI$1$success$1`(
    completion: Continuation<*>?,
    private val viewModel: HomeDashboardViewModel,
    private val response: ResponseGetDashboardDetails
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accounts = response.getAccountInfoList()
        if (!accounts.isNullOrEmpty()) {
            SessionManager.getInstance().accounts = ArrayList(accounts)
        }
        viewModel.accountDetails.set(response)
        viewModel.loading.set(false)
    }
}
