/*
 * Shows the reload plans as radio rows and keeps one selected row index. Each bind compares the
 * row's position with selectedIndex to check its radio and pick its background and text colours. A
 * tap stores the position, rebinds every row so the earlier pick unchecks, then hands the plan to
 * host.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList

/**
 * The auto reload screen's plan list, its rows and their tap as ReloadPlanAdapter's auto reload rows have them.
 * No row starts selected (-1).
 */
class PlanSelectAdapter(
    val activity: AutoReloadActivity,
    @JvmField val items: ArrayList<ReloadList>,
    @JvmField val host: AutoReloadActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var selectedIndex = -1

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(2131558838, parent, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val container = holder.itemView as LinearLayout
        val radioButton = container.findViewById<AppCompatRadioButton>(2131363180)!!
        val amountText = container.findViewById<AppCompatTextView>(2131364048)!!
        val labelText = container.findViewById<AppCompatTextView>(2131364050)!!
        // The radio's state, set from selectedIndex alone, decides the colours below.
        radioButton.isChecked = position == selectedIndex
        if (radioButton.isChecked) {
            container.setBackgroundResource(2131230857)
            // The text turns white on the selected background and black otherwise.
            amountText.setTextColor(Color.WHITE)
            labelText.setTextColor(Color.WHITE)
        } else {
            container.setBackgroundResource(2131230858)
            amountText.setTextColor(-16777216)
            labelText.setTextColor(-16777216)
        }
        // toLong drops any fraction, so a totalAmount of 30.9 shows as "30".
        amountText.text = items[position].totalAmount.toLong().toString()
        container.setOnClickListener {
            // The index must change before the rebind, since every row's bind reads it.
            selectedIndex = position
            // A full rebind is needed because the row that was checked before must also redraw
            // unchecked.
            notifyDataSetChanged()
            host.setSelectedPlan(items[position])
        }
    }
}
