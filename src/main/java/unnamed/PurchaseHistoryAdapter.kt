package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.history.PurchaseHistoryItemInflater
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.PurchaseHistoryInfoList

/**
 * The other version's purchase history list (HistoryActivity): one item_purchase_history row a purchase, inflated
 * and filled as the current screen's rows are (PurchaseHistoryItemInflater, MultiActionCallback's kind 3).
 */
class PurchaseHistoryAdapter(val host: Activity, val items: List<PurchaseHistoryInfoList?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = PurchaseHistoryItemInflater(LayoutInflater.from(parent.context), parent, false)!!
        row.root.tag = row
        return object : RecyclerView.ViewHolder(row.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        MultiActionCallback(3, items[position], host).invoke(holder.itemView.tag)
    }
}
