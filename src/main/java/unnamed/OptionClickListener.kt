package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto

/**
 * A row's option tapped, by [kind]: a row of an adapter at [position] (with its [holder]), or an entry of a
 * [list] at [position] handed to a callback ([target]). MultiViewTypeAdapter's kinds: 0 the family plan's line
 * card: the line's number is picked from the number list, and the screen verifies it (YesFamilyPlansActivity's
 * onActivityResult, by selectedCount); 4 an activated supplementary line's number, handed to the callback.
 * PlanListAdapter's kinds (2, 3, 5) are its own.
 */
class OptionClickListener private constructor(
    @JvmField val target: Any, @JvmField val position: Int, @JvmField val holder: RecyclerView.ViewHolder?,
    @JvmField val list: List<*>?, @JvmField val kind: Int,
) : View.OnClickListener {

    constructor(adapter: RecyclerView.Adapter<*>, position: Int, holder: RecyclerView.ViewHolder, kind: Int) :
        this(adapter, position, holder, null, kind)

    constructor(callback: Any, list: List<*>, index: Int, kind: Int) : this(callback, index, null, list, kind)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = (target as MultiViewTypeAdapter).host as YesFamilyPlansActivity
                activity.selectedCount = position
                val intent = Intent(activity, NumberSelectionListActivity::class.java)
                    .putExtra("sim_registration_data", activity.registrationData)
                activity.startActivityForResult(intent, activity.msisdnRequestCode)
            }
            4 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit).invoke(list!![position])
        }
    }
}

/** A callback of MultiViewTypeAdapter's rows, by [kind]: 21 an activated supplementary line's number is copied. */
class AdapterItemCallback(private val adapter: MultiViewTypeAdapter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            21 -> (adapter.host as MultipleLineActivationSuccessActivity).showError((item as SupplementaryDto).assignedMsisdn)
        }
    }
}
