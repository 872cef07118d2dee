package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail

/**
 * ListHolder, which the first commit calls here and no file held; the same rows as PlanListAdapter's viewType 12 (its
 * MultipleLineChooseYourNumberActivity constructor), with its row clicks (MultilineOrderClickListener's
 * cases 0 to 2, CallbackDispatcher's case 11): one row an order line of a multi-line SIM, its plan, its number type
 * (a mobile number or SIM only) and its number, then its supplementary lines with theirs. A number's tap asks the host
 * for that line's number; a change of number type is confirmed in the host's dialog, whose answer comes to
 * [toggleFamilyMnp].
 */
class ListHolder(
    private val context: MultipleLineChooseYourNumberActivity,
    private val items: List<MultilineOrderDetail>,
    private val host: MultipleLineChooseYourNumberActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_multiline_order, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        view.findViewById<TextView>(R.id.multilinePlanName)!!.text =
            if (!item.displayPlanName.isNullOrEmpty()) item.displayPlanName else item.planName
        val mobileNo = view.findViewById<RadioButton>(R.id.multilineMobileNo)!!
        val simOnly = view.findViewById<RadioButton>(R.id.multilineSimOnly)!!
        view.findViewById<TextView>(R.id.multilineLineType)!!.text =
            context.getString(if (item.familyMnpOrder) 2131888143 else 2131888140)
        simOnly.isChecked = item.familyMnpOrder
        mobileNo.isChecked = !item.familyMnpOrder
        val number = view.findViewById<TextView>(R.id.multilineNumber)!!
        showNumber(number, item.assignedMsisdn, item.isMnp, item.portInNumber)
        number.setOnClickListener { selectedPosition = position; host.applyOrderDetail(item, null) }
        mobileNo.setOnClickListener { changeType(position, false) }
        simOnly.setOnClickListener { changeType(position, true) }
        val supplementaryLayout = view.findViewById<LinearLayout>(R.id.multilineSupplementaryLayout)!!
        supplementaryLayout.removeAllViews()
        val supplementaries = item.supplementaryDtoList
        supplementaryLayout.visibility = if (supplementaries.isNullOrEmpty()) View.GONE else View.VISIBLE
        supplementaries?.forEach { dto ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_multiline_supplementary, supplementaryLayout, false)
            row.findViewById<TextView>(R.id.multilineSupplementaryPlan)!!.text = dto.planName
            val button = row.findViewById<MaterialButton>(R.id.multilineSupplementaryNumber)!!
            showNumber(button, dto.assignedMsisdn, dto.isMnp, dto.portInNumber)
            button.setOnClickListener { host.applyOrderDetail(null, dto) }
            supplementaryLayout.addView(row)
        }
    }

    /** The port-in number for a port-in line, else the assigned number; only the hint while none is assigned. */
    private fun showNumber(view: TextView, assigned: String?, isMnp: Boolean, portIn: String?) {
        if (!assigned.isNullOrEmpty()) view.text = if (isMnp) portIn else assigned
        else { view.text = ""; view.hint = context.getString(2131888514) }
    }

    /** A tap on the other number type asks the host to confirm it; the row's buttons show the line's type again. */
    private fun changeType(position: Int, simOnly: Boolean) {
        selectedPosition = position
        notifyDataSetChanged()
        if (items[position].familyMnpOrder != simOnly) host.showConfirmDialog()
    }

    /**
     * The confirm dialog's answer for the selected line: false flips its number type and clears its number and its
     * supplementary lines' (they follow the principal line's type); true keeps it.
     */
    fun toggleFamilyMnp(isFamilyMnp: Boolean) {
        val item = items[selectedPosition]
        if (!isFamilyMnp) {
            item.familyMnpOrder = !item.familyMnpOrder
            item.assignedMsisdn = ""
            item.portInNumber = ""
            item.portOperatorName = ""
            item.supplementaryDtoList?.forEach {
                it.familyMnpOrder = item.familyMnpOrder
                it.assignedMsisdn = ""
                it.portInNumber = ""
                it.portOperatorName = ""
            }
        }
        notifyDataSetChanged()
    }
}
