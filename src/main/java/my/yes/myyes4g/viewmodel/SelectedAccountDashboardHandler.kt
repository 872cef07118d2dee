package my.yes.myyes4g.viewmodel

import kotlin.coroutines.Continuation
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * The coroutine that DashboardResultCallback launches when the selected line's dashboard (loadDashboard) arrives:
 * it does what the logged-in account's one does.
 */
class SelectedAccountDashboardHandler(
    completion: Continuation<*>?,
    viewModel: HomeDashboardViewModel,
    response: ResponseGetDashboardDetails
) : LoggedInAccountDashboardHandler(completion, viewModel, response)
