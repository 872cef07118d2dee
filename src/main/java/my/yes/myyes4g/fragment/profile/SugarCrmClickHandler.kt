/*
 * Permission callback whose onAction starts the CRM activity from the fragment's context. It
 * passes AppConfig.isClosedTicketWithoutFeedback as the "is_closed_ticket_without_feedback" extra,
 * reading the value each time it runs.
 */
package my.yes.myyes4g.fragment.profile

import android.content.Intent
import appstate.AppConfig
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.utils.PermissionRequester

class SugarCrmClickHandler internal constructor(private val fragment: ProfileFragment) : PermissionRequester.Callback {
    override fun onAction() {
        fragment.startActivity(
            Intent(fragment.mContext, SugarCRMActivity::class.java)
                .putExtra("is_closed_ticket_without_feedback", AppConfig.isClosedTicketWithoutFeedback)
        )
    }
}
