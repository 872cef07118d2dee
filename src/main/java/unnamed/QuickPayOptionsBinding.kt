/*
 * Looks up the options screen's views once, right after inflation, and keeps them as typed fields.
 * Each lookup is findViewById followed by !!, so a missing id throws NullPointerException during
 * construction. The header's two views are searched only inside the header layout, so their ids
 * must sit under qpoHeaderLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** Binding of activity_quick_pay_options (QuickPayOptionsActivity): header, receiver, the options and the buttons. */
class QuickPayOptionsBinding(val root: View) {
    /** The header row: back and title. */
    class Header(val headerLayout: LinearLayout) {
        val backButton: AppCompatImageView = headerLayout.findViewById<AppCompatImageView>(R.id.qpoBackButton)!!
        val titleText: AppCompatTextView = headerLayout.findViewById<AppCompatTextView>(R.id.qpoTitleText)!!
    }

    /**
     * The header is built first from qpoHeaderLayout; the remaining fields search the whole root,
     * and the public constructor lets any view holding all these ids be wrapped.
     */
    val header = Header(root.findViewById<LinearLayout>(R.id.qpoHeaderLayout)!!)
    val receiverIdText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.qpoReceiverId)!!
    val receiverNameText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.qpoReceiverName)!!
    val optionsList: RecyclerView = root.findViewById<RecyclerView>(R.id.qpoOptionsList)!!
    val submitButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.qpoSubmitButton)!!
    val cancelButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.qpoCancelButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            QuickPayOptionsBinding(inflater.inflate(R.layout.activity_quick_pay_options, null, false))
    }
}
