package my.yes.myyes4g.viewmodel;

import androidx.paging.PagingData;
import kotlin.jvm.functions.Function1;
import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails;

/**
 * Maps each page of tickets for list display (dates, title, status colour), as the enquiries' view
 * model does.
 */
public final class TicketListMapper implements Function1<PagingData<TicketDetails>, PagingData<TicketDetails>> {
    public final EnquiresViewModel ticketListState;

    public TicketListMapper(EnquiresViewModel ticketListState) {
        this.ticketListState = ticketListState;
    }

    @Override
    public PagingData<TicketDetails> invoke(PagingData<TicketDetails> contentRepository) {
        return ticketListState.mapTicketPages(contentRepository);
    }
}
