/*
 * Each port-in status entry becomes one row inflated from item_mnp_status_details, in list order.
 * Holder looks up the five text views once for each inflated row. onBindViewHolder refills them
 * every time RecyclerView reuses that row for a position. The reason view is visible only when the
 * entry has a non-empty rejection reason. Tapping it hands the whole entry to the callback, which
 * decides how to present it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList

/**
 * The flat check-status screen's list of port-in requests: number, donor operator, date and status; a rejected
 * request offers its reason, which the callback shows.
 */
class StatusDetailsAdapter(
    private val context: Context,
    private val items: List<NumberPortStatusDetailList>,
    private val callback: StatusDetailsAdapterCallback,
) : RecyclerView.Adapter<StatusDetailsAdapter.Holder>() {

    interface StatusDetailsAdapterCallback {
        fun showRejectionDetails(statusDetail: NumberPortStatusDetailList)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: AppCompatTextView = view.findViewById<View>(R.id.tvStatusNumber) as AppCompatTextView
        val operator: AppCompatTextView = view.findViewById<View>(R.id.tvStatusOperator) as AppCompatTextView
        val date: AppCompatTextView = view.findViewById<View>(R.id.tvStatusDate) as AppCompatTextView
        val status: AppCompatTextView = view.findViewById<View>(R.id.tvStatusValue) as AppCompatTextView
        val reason: AppCompatTextView = view.findViewById<View>(R.id.tvStatusReason) as AppCompatTextView
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
     * so the row's layout attributes are resolved against the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_mnp_status_details, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.number.text = context.getString(R.string.str_mnp_status_number, item.portInNumber)
        holder.operator.text = context.getString(R.string.str_mnp_status_operator, item.sender)
        holder.date.text = context.getString(R.string.str_mnp_status_date, item.requestDate)
        // A non-empty display status wins. Otherwise the raw port status is shown, so a null or
        // empty displayPortStatus falls back to portStatus.
        holder.status.text = if (item.displayPortStatus.isNullOrEmpty()) item.portStatus else item.displayPortStatus
        // The listener below is set on every bind, even when the view is gone. Because it replaces
        // the earlier one, a recycled row always reports the entry it is bound to now, not the one
        // it first showed.
        holder.reason.visibility = if (item.rejectReason.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.reason.setOnClickListener { callback.showRejectionDetails(item) }
    }
}
