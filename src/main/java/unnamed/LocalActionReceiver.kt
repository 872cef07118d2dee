package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The YES Care drafts' local broadcast (kind 9): a draft sent by the offline ticket worker leaves the list. */
class LocalActionReceiver(val fragment: YesCareTicketFragment, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        fragment.loadTickets()
    }
}
