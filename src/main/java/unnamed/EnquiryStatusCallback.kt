/*
 * Serves as a one-argument callback for the enquiry status screen, where the kind fixed at
 * construction picks how the value is cast and applied to the activity. Kind 0 closes the screen,
 * 1 toggles loading indicators, 2 shows an error, and 3 fills the ticket view from fetched
 * details. Any other kind handles a successful cancellation. Apart from kind 0, each branch
 * ignores a null value. Kind 3 writes derived timestamps onto the ticket object and reads them
 * back later in the same call.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

class EnquiryStatusCallback(
    private val activity: EnquiryStatusActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Throws on a null argument before finishing, so a null never closes the screen.
                p1!!
                activity.finish()
            }
            1 -> {
                // A null value does nothing, and any non-Boolean value makes this cast throw.
                val t1 = p1 as Boolean?
                t1?.let { it ->
                    if (it) {
                        // While the pull-to-refresh flag is set, no loading dialog is shown.
                        if (!activity.isPullToRefresh) activity.showLoadingDialog()
                    } else {
                        // Any end of loading clears the refresh flag, stops the swipe indicator
                        // and dismisses the dialog, whichever of them was active.
                        activity.isPullToRefresh = false
                        activity.binding.swipeRefreshLayout.isRefreshing = false
                        activity.dismissLoadingDialog()
                    }
                }
            }
            2 -> {
                val t1 = p1 as ResponseErrorBodySCRM?
                t1?.let {
                    // Only cancel or reopen errors are tracked, under the selected account's
                    // msisdn, but every non-null error body has its message shown.
                    if (it.isTicketCancelReopenError) {
                        activity.trackScreenWithUser(
                            activity.getString(R.string.enquiry_ticket_cancel_error),
                            activity.userSession.selectedAccount.msisdn
                        )
                    }
                    activity.showInfoDialog(it.errorMessage)
                }
            }
            3 -> {
                val it1 = p1 as ResponseGetTicketDetails?
                it1?.let { t ->
                    activity.binding.swipeRefreshLayout.visibility = View.VISIBLE
                    activity.binding.tvDescription.text =
                        android.text.Html.fromHtml(t.description.orEmpty(), android.text.Html.FROM_HTML_MODE_LEGACY)
                    activity.binding.tvStatus.text = t.appStatus
                    activity.binding.tvTicketNumber.text = t.srNumberC
                    activity.binding.tvCategory.text = t.caseCText
                    activity.binding.tvCategory.isSelected = true
                    // An exception from date parsing or from the conversation call is caught and
                    // printed, so the status colour and panels below are still set.
                    try {
                        // The creation time is computed only when present and is stored in
                        // formattedTimeStamp, which the conversation call below reuses.
                        if (!t.dateEntered.isNullOrEmpty()) {
                            val entryMilllis = t.dateEntered.toString()

                            val entryCalendar = DateFormatUtils.toMillis(
                                entryMilllis,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                            // the parsed server time is shifted by eight hours
                            t.formattedTimeStamp =
                                entryCalendar + 28800000L
                            var formatedTimeStamp =
                                DateFormatter.format(
                                    t.formattedTimeStamp!!,
                                    "dd MMM ''yy, HH:mm"
                                )
                            activity.binding.tvCreatedDate.text = formatedTimeStamp
                        }
                        // Without a close date, ticketClosedHours keeps whatever value the object
                        // already held. Otherwise it becomes the minutes from the offset close
                        // time to now, divided by 60.
                        if (!t.dateClosed.isNullOrEmpty()) {
                            val closedMillis = t.dateClosed.toString()
                            t.closedTicketTimestamp =
                                DateFormatUtils.toMillis(
                                    closedMillis,
                                    "yyyy-MM-dd HH:mm:ss"
                                ) + 28800000L
                            t.ticketClosedHours =
                                DateFormatUtils.elapsedMinutes(
                                    t.closedTicketTimestamp,
                                    System.currentTimeMillis()
                                ) / 60
                        }
                        var strDate = t.conversationThread
                        var formatedTimeStamp = t.description
                        // If formattedTimeStamp is still null here, the !! throws into the catch
                        // and the conversation is not shown.
                        activity.showConversation(
                            formatedTimeStamp,
                            DateFormatter.format(
                                t.formattedTimeStamp!!,
                                "MM/dd/yyyy hh:mmaa"
                            ),
                            strDate
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A Closed ticket is teal only while it is under closedTicketMaxHours and
                    // unrated, and grey otherwise. Cancelled tickets are grey, as is any status
                    // containing Auto-Closed, and every other status is sky blue. For example,
                    // Auto-Closed fails the exact Closed match and is caught by the contains
                    // check.
                    activity.binding.tvStatus.setTextColor(ContextCompat.getColor(activity, when {
                        t.status.equals("Closed", ignoreCase = true) -> {
                            when {
                                t.ticketClosedHours < AppConfig.closedTicketMaxHours && t.rating.isNullOrEmpty() -> R.color.teal253
                                else -> R.color.dark_grey230
                            }
                        }
                        t.status.equals("Cancelled", ignoreCase = true) -> {
                            R.color.dark_grey230
                        }
                        t.status.toString().contains("Auto-Closed", ignoreCase = true) -> {
                            R.color.dark_grey230
                        }
                        else -> {
                            R.color.sky_blue
                        }
                    }))
                    // All panels are first reset to the open-ticket layout, so a refresh that
                    // changes the status leaves no panel from the previous status showing.
                    activity.binding.layoutReply.visibility = View.VISIBLE
                    activity.binding.tvClosedNote.visibility = View.GONE
                    activity.binding.layoutFeedback.visibility = View.GONE
                    activity.binding.layoutReopen.visibility = View.GONE

                    if (t.status.equals("Closed", ignoreCase = true)) {
                        activity.binding.layoutReply.visibility = View.GONE
                        activity.binding.tvClosedNote.visibility = View.GONE
                        activity.binding.layoutFeedback.visibility = View.GONE

                        // Order matters here. Past the hour limit, the closed message wins even if
                        // a rating exists, while below it a rating gives the thank-you text and no
                        // rating shows feedback. For example, with a limit of 48 and 50 hours
                        // elapsed, a rated ticket still gets the closed message.
                        if (t.ticketClosedHours >= AppConfig.closedTicketMaxHours) {
                            val strLeaveFeedback = activity.getString(R.string.enquiry_ticket_closed_custom_string1)
                            activity.showTicketStatusMessage(strLeaveFeedback)
                        } else if (!t.rating.isNullOrEmpty()) {
                            val strLeaveFeedback = activity.getString(R.string.enquiry_ticket_thankyou_feedback)
                            activity.showTicketStatusMessage(strLeaveFeedback)
                        } else if (t.rating.isNullOrEmpty()) {
                            activity.binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.teal253))
                            activity.binding.layoutFeedback.visibility = View.VISIBLE
                        }
                    } else if (t.status.equals("Cancelled", ignoreCase = true)) {
                        val strLeaveFeedback = activity.getString(R.string.enquiry_ticket_cancelled_status)
                        activity.showTicketStatusMessage(strLeaveFeedback)
                    } else if (t.status.toString().contains("Auto-Closed", ignoreCase = true)) {
                        val strLeaveFeedback = activity.getString(R.string.enquiry_ticket_autoclosed_status)
                        activity.showTicketStatusMessage(strLeaveFeedback)
                    }
                }
            }
            else -> {
                // For any kind other than 0 to 3, a non-null value is tracked as a cancel success
                // and RESULT_OK is set before the screen finishes.
                val t1 = p1 as BaseResponseSCRM?
                t1?.let {
                    activity.trackScreenWithUser(
                        activity.getString(R.string.enquiry_ticket_cancel_success),
                        activity.userSession.selectedAccount.msisdn
                    )
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
