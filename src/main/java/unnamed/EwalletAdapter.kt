package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList

/**
 * A selectable list of the payment screens (e-wallets) and of the buy add-ons popup (add-ons, [isCallAddon]
 * for voice ones); the selected row is highlighted. A tap selects the row and hands its e-wallet to the
 * payment screen, or its add-on to the popup.
 */
class EwalletAdapter(
    val host: Any,
    val items: List<*>,
    val listener: Any,
    val isCallAddon: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = -1

    /** On the support hub's drafts page: rows show their tick box. */
    var selectionMode = false

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_popup_addon, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items[position] is my.yes.myyes4g.model.YesCareTicketCache) {
            // The support hub's drafts: the issue and message of each saved enquiry; a tap opens it.
            val draft = items[position] as my.yes.myyes4g.model.YesCareTicketCache
            (holder.itemView.findViewById<View>(R.id.tvPopupAddonName) as TextView).text = draft.subCategoryValue
            (holder.itemView.findViewById<View>(R.id.tvPopupAddonPrice) as TextView).text = draft.plainMessage
            holder.itemView.setOnClickListener {
                (listener as androidx.fragment.app.Fragment).startActivityForResult(android.content.Intent(host as android.content.Context,
                    my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity::class.java).putExtra("draft_ticket_id", draft.ticketId), 751)
            }
            return
        }
        val wallet = items[position]
        if (wallet is RmEwallet) {
            (holder.itemView.findViewById<View>(R.id.tvPopupAddonName) as TextView).text = wallet.eWalletMethodName
            holder.itemView.setBackgroundColor(if (position == selectedPosition) Color.parseColor("#FFE0E0") else Color.WHITE)
            holder.itemView.setOnClickListener(ItemClickListener2(this, position, 26))
            return
        }
        val addOn = items[position] as AddonPackageInfoList
        (holder.itemView.findViewById<View>(R.id.tvPopupAddonName) as TextView).text = addOn.displayAddonName
        (holder.itemView.findViewById<View>(R.id.tvPopupAddonPrice) as TextView).text = addOn.displayTotalAmount
        holder.itemView.setBackgroundColor(if (position == selectedPosition) Color.parseColor("#FFE0E0") else Color.WHITE)
        holder.itemView.setOnClickListener(ItemClickListener2(this, position, 27))
    }
}
