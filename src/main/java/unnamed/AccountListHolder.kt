package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail

/**
 * The plan upgrade screen's target plans: one card a plan, its name, price, waiver note and notes; a tap opens the
 * plan's sheet.
 */
class AccountListHolder(val context: PlanUpgradeAndConversionActivity?, val items: ArrayList<*>, val host: PlanUpgradeAndConversionActivity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upgrade_plan, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = items[position] as TonnageDetail
        holder.itemView.findViewById<AppCompatTextView>(R.id.upgradePlanName)!!.text = plan.ecDisplayPlanName
        holder.itemView.findViewById<AppCompatTextView>(R.id.upgradePlanAmount)!!.text = plan.formattedTotalAmount
        // An etcWaiver of null hides the waiver text, the same as false.
        holder.itemView.findViewById<View>(R.id.upgradePlanWaiver)!!.visibility = if (plan.etcWaiver == true) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { host!!.showPlanSheet(plan) }
        PlanUpgradeAndConversionActivity.addNotes(context!!, holder.itemView.findViewById<LinearLayout>(R.id.upgradePlanNotes)!!, plan.planNotes, false)
    }
}
