/*
 * Shows roaming pass rows from primaryItems, whose element type must match kind:
 * RoamingDataSummary for 0 and UpcomingPassData for any other kind, or the cast throws. Upcoming
 * rows need secondaryCallback set to the activity before binding. Their buttons store the chosen
 * pass on the activity, set its view model's progress flag, and start a repository call whose
 * ActivateRoamingCallback, with codes 5 and 4, carries the answer back.
 */
package unnamed

import my.yes.myyes4g.activity.yesroam.UpcomingRoamingPassDetailsActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.UpcomingPassData

/**
 * The roaming activation screen's pass lists, by [kind]: 0 the passes in use (their country and name), 1 the passes
 * to come (name, countries, start), each opening its details, with its date change and its cancellation where the
 * pass allows them.
 */
class PassListAdapter(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    /**
     * Read on every count and bind. After replacing it, the caller must notify the adapter for the
     * rows to change.
     */
    var primaryItems: List<*> = emptyList<Any>()
    var secondaryCallback: RoamingActivationActivity? = null

    override fun getItemCount(): Int = primaryItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_roaming_pass_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView
        val name = row.findViewById<AppCompatTextView>(R.id.tvRoamPassRowName)!!
        val detail = row.findViewById<AppCompatTextView>(R.id.tvRoamPassRowDetail)!!
        val change = row.findViewById<AppCompatTextView>(R.id.tvRoamPassRowChange)!!
        val cancel = row.findViewById<AppCompatTextView>(R.id.tvRoamPassRowCancel)!!
        // Current passes offer no date change or cancellation, so both buttons are hidden.
        if (kind == 0) {
            val summary = primaryItems[position] as RoamingDataSummary
            name.text = summary.passName
            detail.text = summary.displayName
            change.visibility = View.GONE
            cancel.visibility = View.GONE
            // The click hands this adapter and the bound position, with code 1, to
            // ItemClickListener2.
            row.setOnClickListener(ItemClickListener2(this, position, 1))
            return
        }
        val pass = primaryItems[position] as UpcomingPassData
        // Throws NullPointerException if secondaryCallback was not set before an upcoming row is
        // bound.
        val activity = secondaryCallback!!
        name.text = pass.name
        detail.text = pass.countryName + " · " + pass.formattedValidFromDate
        row.setOnClickListener {
            // The details screen returns its result under the activity's requestActivationFirst
            // code.
            activity.startActivityForResult(Intent(activity, UpcomingRoamingPassDetailsActivity::class.java)
                .putExtra("upcoming_roaming_pass_details", pass), activity.requestActivationFirst)
        }
        // Visibility is set on every bind because recycled rows keep the previous pass's state.
        change.visibility = if (pass.allowPrebookDateChanges) View.VISIBLE else View.GONE
        change.setOnClickListener {
            // The pass's category's active pass bounds the new date; its answer opens the purchase screen's edit flow.
            activity.upcomingPassData = pass
            // setValue makes the progress flag take effect at once; it needs the main thread,
            // where click listeners run.
            activity.activateRoamingViewModel.progressData.value = true
            MyYes4G.instance.mobileSelfCareRepository.getActiveRoamingAddOn(pass.displayName.toString(),
                ActivateRoamingCallback(activity.activateRoamingViewModel, 5))
        }
        cancel.visibility = if (pass.allowPrebookCancel) View.VISIBLE else View.GONE
        cancel.setOnClickListener {
            activity.pendingValue = pass.name.toString()
            activity.activateRoamingViewModel.progressData.value = true
            MyYes4G.instance.mobileSelfCareRepository.cancelPreBookedRoamingPass(pass.custOrderNo.toString(), pass.name.toString(),
                ActivateRoamingCallback(activity.activateRoamingViewModel, 4))
        }
    }
}
