package unnamed

import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM

/**
 * The CRM's answer to the edit or reopen screen's photos (kind 15): once they are added, the typed text follows as the
 * ticket's comment; a refusal or a failure reaches the view model. (Kotlin's `by` forwards none of ResultCallback's
 * default methods, so each answer this call gets is handed on by name.)
 */
class TicketAttachmentCallback(val viewModel: EnquiryUpdateViewModel, val srNumber: String?, val description: String, val kind: Int) :
    ResultCallback {
    private val answer = viewModel.answer<Any?> { viewModel.updateTicket(srNumber, description, true) }

    override fun success(obj: Any?) = answer.success(obj)

    override fun onScrmError(errorBody: ResponseErrorBodySCRM?) = answer.onError(errorBody)
}
