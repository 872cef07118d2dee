/*
 * Routes one result into the chat transcript screen, and the constructor's mode picks the
 * argument's type and the reaction: loading state, error dialogs, network failures, exception
 * reports, search results, the ticket list and a public chat link. A null argument does nothing in
 * every branch, and one of the wrong type fails its cast. Modes 6 and above, and negative ones,
 * fall to the link branch.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.activity.livechat.YMChatTranscriptActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ymtranscript.chathistory.ResponseGetPublicChatLink
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.ResponseFetchTickets
import my.yes.myyes4g.webservices.response.ymtranscript.searchcontact.ResponseSearchContacts

class TranscriptCallback(private val activity: YMChatTranscriptActivity, private val mode: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val hasErrorResponse: Boolean? = p1 as Boolean?
                if (hasErrorResponse != null) {
                    if (hasErrorResponse) activity.showLoadingDialog()
                    else activity.dismissLoadingDialog()
                }
            }
            1 -> {
                (p1 as ResponseErrorBody?)?.let {
                    activity.showInfoDialog(it.displayErrorMessage)
                }
            }
            2 -> {
                val itThowables: Throwable? = p1 as Throwable?
                itThowables?.let { activity.handleNetworkError(itThowables) }
            }
            3 -> {
                (p1 as ErrorInfo?)?.let {
                    // The message is converted with toString() before it is passed, so a null
                    // message would arrive as the text "null".
                    activity.reportException(it.exception, "YMChatTranscriptActivity", it.message.toString())
                }
            }
            4 -> {
                // Any non-null search response, whatever it contains, hides the list and shows the
                // empty text.
                val hasError: Any? = p1 as ResponseSearchContacts?
                if (hasError != null) {
                    (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
                    (activity.binding.emptyText as AppCompatTextView).visibility = View.VISIBLE
                }
            }
            5 -> {
                val itResult: ResponseFetchTickets? = p1 as ResponseFetchTickets?
                if (itResult != null) {
                        // A null data object, a null ticket list and an empty one all take the
                        // empty-state branch.
                        if (itResult.data?.tickets.isNullOrEmpty()) {
                            (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
                            (activity.binding.emptyText as AppCompatTextView).visibility = View.VISIBLE
                        } else {
                            (activity.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                            (activity.binding.emptyText as AppCompatTextView).visibility = View.GONE
                            itResult.data?.tickets?.forEach {
                                // Tickets with a null or empty timestamp keep their display fields
                                // unset. Others get the timestamp formatted twice, with a
                                // date-only pattern for the title and a date-and-time pattern for
                                // the detail. Joda's DateTime.parse throws on a timestamp it can't
                                // parse, which stops the loop and the adapter setup below.
                                if (!TextUtils.isEmpty(it.timestamp)) {
                                    it.displayTitleDate =
                                        DateFormatter.format(
                                        org.joda.time.DateTime.parse(
                                        it.timestamp.toString()
                                    ).millis, "dd MMM, yyyy")
                                    it.displayDateTime =
                                        DateFormatter.format(
                                        org.joda.time.DateTime.parse(
                                        it.timestamp.toString()
                                    ).millis, "dd MMM yyyy, hh:mm aa")

                                }
                            }
                            // The !! can't fail here, since this branch runs only when the ticket
                            // list is non-null and non-empty.
                            val list = itResult.data?.tickets!!
                            // A new adapter is built for each result, with the activity as both
                            // context and host, and it replaces the RecyclerView's previous
                            // adapter.
                            val multiViewTypeAdapter = MultiViewTypeAdapter()
                            multiViewTypeAdapter.context = activity
                            multiViewTypeAdapter.items = list
                            multiViewTypeAdapter.host = activity
                            (activity.binding.recyclerView as RecyclerView).adapter = multiViewTypeAdapter
                        }
                }
            }
            else -> {
                (p1 as ResponseGetPublicChatLink?)?.let {
                    // Without data nothing opens; otherwise publicURL opens in a custom tab titled
                    // with the transcript string, with false as the third argument.
                    it.data?.let {
                        activity.openCustomTab(
                            it.publicURL,
                            activity.getString(R.string.ymChatTranscript),
                            false
                        )
                    }
                }
            }
        }
        return Unit
    }
}
