/*
 * Builds a paged LiveData of tickets for a number and enriches each ticket in place for display.
 * getTicketList creates a Pager over TicketPagingSource, maps every page through mapTicketPages,
 * and caches the result in viewModelScope.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.paging.liveData
import java.util.concurrent.TimeUnit
import my.yes.myyes4g.MyYes4G
import unnamed.DateFormatUtils
import unnamed.DateFormatter
import my.yes.myyes4g.utils.TicketStatusUtils
import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails

class EnquiresViewModel: unnamed.BaseViewModel() {
    fun getTicketList(msisdn: String): LiveData<PagingData<TicketDetails>> {
        // PagingConfig(27) sets the page size to 27. Each call builds its own Pager, so each call
        // starts a separate paging stream with its own loads.
        return androidx.paging.Pager(androidx.paging.PagingConfig(27)) { my.yes.myyes4g.repository.pagesource.TicketPagingSource(msisdn) }.liveData.map { pagingData -> mapTicketPages(pagingData) }.cachedIn(viewModelScope)
    }

    fun mapTicketPages(pagingData: PagingData<TicketDetails>): PagingData<TicketDetails> {
        return pagingData.map {
            // Errors are caught per ticket: a failing step is printed, and the ticket is still
            // emitted with whatever fields were set before the failure.
            try {
                // Parsed times get eight hours added, so a dateEntered that parses to T gives
                // formattedTimeStamp T + 28,800,000 ms.
                if (!it.dateEntered.isNullOrEmpty()) {
                    //Parse open ticket date to timestamp
                    it.formattedTimeStamp = DateFormatUtils.toMillis(it.dateEntered.toString(), "yyyy-MM-dd HH:mm:ss") + TimeUnit.HOURS.toMillis(
                        8
                    )

                    //Format open ticket date
                    it.formattedDateTime = DateFormatter.format(
                        it.formattedTimeStamp!!, "dd MMM ''yy, HH:mm")
                }

                if (!it.dateClosed.isNullOrEmpty()) {
                    //Parse closed ticket date to timestamp
                    it.closedTicketTimestamp = DateFormatUtils.toMillis(it.dateClosed.toString(), "yyyy-MM-dd HH:mm:ss") + TimeUnit.HOURS.toMillis(
                        8
                    )
                    // The elapsed minutes from closedTicketTimestamp to now are divided by 60 to
                    // give hours, so 180 minutes gives 3.
                    it.ticketClosedHours =
                        DateFormatUtils.elapsedMinutes(it.closedTicketTimestamp, System.currentTimeMillis()) / 60
                }


                if (!it.description.isNullOrEmpty()) {
                    val updatedCaseTitle = TicketStatusUtils.formatCaseTitle(it.description.toString())
                    it.displayCaseTitle = updatedCaseTitle
                }


                //Set label color based on status
                val statusColor = TicketStatusUtils.statusColor(
                    it.status,
                    it.ticketClosedHours,
                    it.rating
                )
                // Computed for every ticket. When dateClosed is empty, ticketClosedHours keeps
                // whatever value the ticket already had.
                it.statusColor = statusColor

            } catch (e: Exception) {
                e.printStackTrace()
            }
            it
        }
    }
}
