package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail

/**
 * MultiViewTypeAdapter's case 5 (that dispatcher stays out: see build/left-out.txt): one row an activated line, its plan
 * and its number (the port-in number for a port-in line whose number differs), then a row per supplementary line.
 * A number's tap copies it (ItemClickListener2's case 23).
 */
class ActivatedLinesAdapter(
    private val context: MultipleLineActivationSuccessActivity,
    private val items: List<MultilineOrderDetail>,
    private val host: MultipleLineActivationSuccessActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows: List<Pair<String?, String?>> = items.flatMap { item ->
        listOf(item.planName to number(item.assignedMsisdn, item.isMnp, item.portInNumber)) +
            item.supplementaryDtoList.orEmpty().map { it.planName to number(it.assignedMsisdn, it.isMnp, it.portInNumber) }
    }

    private fun number(assigned: String?, isMnp: Boolean?, portIn: String?) =
        if (isMnp == true && !assigned.equals(portIn, ignoreCase = true)) portIn else assigned

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_title_value, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.listItemTitle)!!.text = context.getString(R.string.mobile_number) + " - " + rows[position].first
        val number = holder.itemView.findViewById<TextView>(R.id.listItemValue)!!
        number.text = rows[position].second
        number.setOnClickListener(View.OnClickListener { host.showError(rows[position].second) })
    }
}
