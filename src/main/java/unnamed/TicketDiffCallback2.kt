/*
 * Compares ticket details from an old and a new item source by position. size gives the old list's
 * length and s the new one's. Items that aren't the same instance must be TicketDetails, or the
 * casts throw.
 */
package unnamed

import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails

class TicketDiffCallback2(@JvmField val old: ItemSource, @JvmField val new: ItemSource, @JvmField val size:Int, @JvmField val s: Int, ) : CarrierCodes() {
    override fun getNewListSize(): Int {
        return s
    }
    override fun getOldListSize(): Int {
        return size
    }

    override fun areItemsTheSame(p0: Int, p1: Int): Boolean {
        val a = old.getItem(p0)
        val b =  new.getItem(p1)
        if (a === b)
            return true
        val old = a as TicketDetails
        val new = b as TicketDetails
        return old === new
    }

    /**
     * Distinct instances count as equal contents when their srNumberC values match under ==, so
     * two nulls also match.
     */
    override fun areContentsTheSame(p0: Int, p1: Int): Boolean {
        val a =  old.getItem(p0)
        val b = new.getItem(p1)
        if (a === b)
            return true
        val old = a as TicketDetails
        val new = b as TicketDetails
        return old.srNumberC == new.srNumberC
    }

    override fun getChangePayload(p0: Int, p1: Int): Any? {
        val a = old.getItem(p0)
        val b = new.getItem(p1)
        if (a === b)
            return true
        return TicketDiffCallback.getChangePayload(a, b)
    }
}
