/*
 * Holds the enquiry status screen's views as handed to the constructor and gives them out again
 * under the names the screen and its callback use. Each alias returns the same view object, so the
 * pairing in this class decides which view a caller touches.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout

/**
 * The enquiry status screen (activity_enquiry_status): the ticket's details, its conversation, and the
 * reply, feedback and reopen rows; each view under the names the screen and its callback use.
 */
class EnquiryStatusBinding(
    val rootLayout: CustomRelativeLayout,
    val feedbackLayout: LinearLayout,
    val statusLayout: LinearLayout,
    val conversationList: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val header: RowViewBinding,
    val statusText: AppCompatTextView,
    val ticketNumberText: AppCompatTextView,
    val dateText: AppCompatTextView,
    val agentNameText: AppCompatTextView,
    val customerNameText: AppCompatTextView,
    val productText: AppCompatTextView,
    val subCategoryText: AppCompatTextView,
    val descriptionText: AppCompatTextView,
    val actionText: AppCompatTextView,
) {
    /**
     * The aliases follow the views passed in, not their names: tvDescription is the view given as
     * customerNameText, and tvStatus is the one given as productText.
     */
    val tvDescription get() = customerNameText
    val tvStatus get() = productText
    val tvTicketNumber get() = descriptionText
    val tvCategory get() = actionText
    val tvCreatedDate get() = dateText
    val tvClosedNote get() = subCategoryText
    val layoutFeedback get() = feedbackLayout
    val layoutReopen get() = statusLayout
    /**
     * Looked up inside rootLayout on every read, not stored; the !! throws NullPointerException
     * when the layout has no layoutEnquiryReply.
     */
    val layoutReply: LinearLayout get() = rootLayout.findViewById<LinearLayout>(R.id.layoutEnquiryReply)!!
    val feedbackButton: View get() = statusText
    val reopenButton: View get() = agentNameText
    val editButton: View get() = ticketNumberText
    /**
     * Same view as layoutReopen, so hiding one hides the other.
     */
    val exitButton: View get() = statusLayout
    val emptyStateView: View get() = layoutReply
    val emptyStateText get() = subCategoryText
}
