package unnamed

/**
 * The CRM's answer to the edit or reopen screen's photos (kind 15): once they are added, the typed text follows as the
 * ticket's comment; a failure reaches the view model.
 */
class ResultCallback2(val viewModel: EnquiryUpdateViewModel, val srNumber: String?, val description: String, val kind: Int) :
    ResultCallback by viewModel.answer<Any?>({ viewModel.updateTicket(srNumber, description, true) })
