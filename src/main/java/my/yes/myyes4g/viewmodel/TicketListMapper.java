package my.yes.myyes4g.viewmodel;

import kotlin.jvm.functions.Function1;

import unnamed.FlowOperator;
import unnamed.RepositoryOption;
import unnamed.TicketListState;
import unnamed.TicketRepository;

/**
 * Maps a ticket repository to a copy whose item flow is transformed for list display.
 */
public final class TicketListMapper implements Function1<TicketRepository, TicketRepository> {
    public final TicketListState ticketListState;

    public TicketListMapper(TicketListState ticketListState) {
        this.ticketListState = ticketListState;
    }

    /**
     * Returns a new repository and leaves the given one unchanged. Only the item flow is replaced
     * by a flow mapped with ticketListState. The callback handler and value factory carry over,
     * and the option resets to DEFAULT.
     */
    @Override
    public TicketRepository invoke(TicketRepository contentRepository) {
        EnquiresViewModel$getTicketList$1$1 mapper = new EnquiresViewModel$getTicketList$1$1(ticketListState, null);
        FlowOperator mappedFlow = new FlowOperator(contentRepository.itemFlow, mapper, 4);
        return new TicketRepository(mappedFlow, contentRepository.callbackHandler, contentRepository.valueFactory, RepositoryOption.DEFAULT);
    }
}
