package unnamed

import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

/**
 * The CRM's answer to the enquiry status screen's ticket details (kind 0): loading ends, and the details or the
 * service's error reach the view model.
 */
class TicketDetailsCallback(val viewModel: EnquiryStatusViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loadingState.value = false
        viewModel.detailState.value = obj as ResponseGetTicketDetails?
    }

    override fun onError(errorBody: ResponseErrorBodySCRM?) {
        viewModel.loadingState.value = false
        viewModel.errorState.value = errorBody
    }

    override fun onFailure(th: Throwable?) {
        viewModel.loadingState.value = false
    }
}
