package my.yes.myyes4g.fragment.yescare

import androidx.paging.PagingData
import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails
import unnamed.EnquiriesFragment

/** The enquiries list's pages (EnquiriesFragment): each new list goes to the adapter. */
class EnquiriesObserver(val fragment: EnquiriesFragment) : (PagingData<TicketDetails>) -> Unit {
    override fun invoke(data: PagingData<TicketDetails>) {
        fragment.adapter?.submitData(fragment.viewLifecycleOwner.lifecycle, data)
    }
}
