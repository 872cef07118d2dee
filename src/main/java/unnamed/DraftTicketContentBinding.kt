/*
 * Wraps an already inflated draft ticket form. Each property is found once, in the constructor, by
 * findViewById on root. Every lookup ends in !!, so building the binding throws if root lacks any
 * of the ids, including those of the offline panel, which is built in the same pass. Callers get
 * the same result from bind or from the constructor.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** View binding of the draft ticket's form (draft_ticket_content.xml) and its offline panel. */
class DraftTicketContentBinding(val root: View) {
    /**
     * A missing id throws a NullPointerException here rather than later, and a view of another
     * class fails the cast to the declared type.
     */
    val llTicketForm: LinearLayout = root.findViewById<LinearLayout>(R.id.llTicketForm)!!
    /**
     * The property name differs from the id it reads, tvIssueTypeLabel, which is the name to look
     * for in the layout.
     */
    val tvCategoryLabel: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvIssueTypeLabel)!!
    val llIssueType: LinearLayout = root.findViewById<LinearLayout>(R.id.llIssueType)!!
    val flIssueType: FrameLayout = root.findViewById<FrameLayout>(R.id.flIssueType)!!
    val spIssue: Spinner = root.findViewById<Spinner>(R.id.spIssue)!!
    val ivArrowIssueType: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.ivArrowIssueType)!!
    val llSubIssueType: LinearLayout = root.findViewById<LinearLayout>(R.id.llSubIssueType)!!
    val spSubIssue: Spinner = root.findViewById<Spinner>(R.id.spSubIssue)!!
    val ivArrowSubIssueType: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.ivArrowSubIssueType)!!
    val llUo: LinearLayout = root.findViewById<LinearLayout>(R.id.llUo)!!
    val tvChangeAddress: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvChangeAddress)!!
    val etDescription: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.etDescription)!!
    /** The description's "length / 1000" counter (MultiTextWatcher, case 9, fills it). */
    val tvDescriptionCount: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvDescriptionCount)!!
    val tvAttach: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvAttach)!!
    /**
     * Holds a text view despite its ll prefix, and is read from tvRemainingAttachment.
     */
    val llRemainingAttachment: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvRemainingAttachment)!!
    val rvDocumentList: RecyclerView = root.findViewById<RecyclerView>(R.id.rvDocumentList)!!
    val btnCancel: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.btnCancel)!!
    val btnSubmitTicket: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvSubmitTicket)!!
    /**
     * Built while this constructor runs, so the panel's own lookups happen now and can fail in the
     * same way.
     */
    val layoutOffline = Offline(root.findViewById<LinearLayout>(R.id.layoutOffline)!!)

    /** The panel shown once the draft is sent or stored again: its message and the button back to the drafts. */
    class Offline(val layoutOffline: LinearLayout) {
        // These lookups search only inside layoutOffline, so an id reused elsewhere in root does
        // not affect them. The ids read here differ from the property names.
        val offlineContent: AppCompatImageView = layoutOffline.findViewById<AppCompatImageView>(R.id.ivResultIcon)!!
        val tvSubtitle: AppCompatTextView = layoutOffline.findViewById<AppCompatTextView>(R.id.tvResultMessage)!!
        val btnReset: AppCompatTextView = layoutOffline.findViewById<AppCompatTextView>(R.id.tvResultDone)!!
    }

    companion object {
        /**
         * Lets Java call DraftTicketContentBinding.bind(view) directly, without going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View) = DraftTicketContentBinding(view)
    }
}
