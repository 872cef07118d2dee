/*
 * Compares ticket list items for DiffUtil. Items match by srNumberC, but contents count as
 * unchanged only when both are the same object, so a new instance with equal fields is still
 * rebound.
 */
package unnamed

import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails

object TicketDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<TicketDetails>() {
    override fun areItemsTheSame(oldItem: TicketDetails, newItem: TicketDetails): Boolean {
        return oldItem.srNumberC == newItem.srNumberC
    }

    override fun areContentsTheSame(oldItem: TicketDetails, newItem: TicketDetails): Boolean {
        return oldItem === newItem
    }
}
