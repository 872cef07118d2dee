/*
 * Shows a ticket's conversation in a RecyclerView: each ConversationThread becomes one
 * item_conversation row, whose three text views are filled from that entry at bind time.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ConversationThread

/** A ticket's conversation: one row an entry, with who wrote it, its text and its time. */
class ConversationAdapter(val host: BaseActivity, val items: List<ConversationThread>, val listener: Any) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored. Every row uses the same layout with an anonymous holder that keeps no
     * view references, so views are looked up again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)) {}

    /**
     * Each bind runs three findViewById lookups by position, and !! throws if the layout lacks one
     * of these ids.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvConversationFrom)!!.text = items[position].commentType
        holder.itemView.findViewById<TextView>(R.id.tvConversationText)!!.text = items[position].displayComment
        holder.itemView.findViewById<TextView>(R.id.tvConversationTime)!!.text = items[position].displayDateTimeFormat
    }
}
