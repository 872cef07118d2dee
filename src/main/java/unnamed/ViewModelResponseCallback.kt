package unnamed

import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket

/**
 * The CRM's answer to the contact-us form's new ticket (kind 22): loading ends, and the created ticket, the service's
 * error or the failure reaches the view model.
 */
class ViewModelResponseCallback(val viewModel: ContactUsViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.value = false
        viewModel.createTicketResult.value = obj as ResponseCreateTicket?
    }

    override fun onError(errorBody: ResponseErrorBodySCRM?) {
        viewModel.isLoading.value = false
        viewModel.apiError.value = errorBody
    }

    override fun onFailure(th: Throwable?) {
        viewModel.isLoading.value = false
        viewModel.retrofitError.value = th
    }
}
