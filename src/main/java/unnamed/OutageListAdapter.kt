/*
 * Binds a fixed list of outages to rows inflated from item_network_outage. Views are looked up on
 * each bind, and planned picks which time string is used.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.Outage

/**
 * The outage details screen's rows: each outage's location, category and severity, and its start and
 * end; [planned] outages show their whole window, unplanned ones since when they run.
 */
class OutageListAdapter(val activity: Activity, val outages: List<Outage>, val planned: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = outages.size

    /**
     * The holder is an anonymous subclass that caches no views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_network_outage, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val outage = outages[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvOutageLocation)!!.text = outage.location
        // Empty or null parts are dropped before joining. Category "Power" with severity "High"
        // shows "Power | High", a missing severity shows "Power", and neither shows empty text.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvOutageCategory)!!.text =
            listOf(outage.outageCategory, outage.severity).filter { !it.isNullOrEmpty() }.joinToString(" | ")
        // Both forms pass the raw date strings into the formatted resources unchanged.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvOutageTime)!!.text = if (planned) {
            activity.getString(R.string.outage_window, outage.startDateTime, outage.endDateTime)
        } else {
            activity.getString(R.string.outage_since, outage.startDateTime)
        }
    }
}
