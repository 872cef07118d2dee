package unnamed

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM

/** The draft ticket screen's observers, by [kind]: 0 the loading dialog follows the flag, 1 a refused ticket's message. */
class ObserverFunction(val activity: DraftTicketDetailsActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> if (value == true) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            else -> if (value != null) activity.showErrorDialog((value as ResponseErrorBodySCRM).errorMessage ?: activity.getString(R.string.msg_creating_ticket_failed))
        }
        return Unit
    }
}
