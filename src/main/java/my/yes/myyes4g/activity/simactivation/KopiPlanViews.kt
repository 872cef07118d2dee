package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails
import unnamed.RowViewBinding

/** The Kopi plan screen's toolbar views under its names: the status bar's inset view, the back button and the title. */
val RowViewBinding.textB: View get() = fourthView
val RowViewBinding.textC get() = firstItem as LinearLayout
val RowViewBinding.textE get() = tenthView as AppCompatTextView

/**
 * PlanListAdapter's case 8 (that dispatcher stays out: see build/left-out.txt): a Kopi plan per row, its name and
 * price, the picked one checked; a tap runs its ItemClickListener(adapter, position, 18) (a form no file holds;
 * ItemClickListener2's kind 18 has its code): the plan goes into the registration
 * and the number selection opens.
 */
class KopiPlanAdapter(val host: KopiSimPlanSelectionActivity, val items: List<PrepaidAndPostpaidPlanDetails>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kopi_plan, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = items[position]
        val row = holder.itemView
        row.findViewById<AppCompatRadioButton>(R.id.kopiPlanRadio)!!.isChecked = position == selectedPosition
        row.findViewById<AppCompatTextView>(R.id.kopiPlanName)!!.text = plan.displayName
        row.findViewById<AppCompatTextView>(R.id.kopiPlanPrice)!!.text = "RM" + plan.formattedTotalAmount
        row.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            host.trackScreenView(host.getString(2131886667) + " " + plan.planName)
            host.simRegistrationData.verifySimDetails?.planType = plan.planType
            host.simRegistrationData.verifySimDetails?.planName = plan.planName
            host.simRegistrationData.verifySimDetails?.productCode = plan.mobilePlanId
            host.simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed = plan.isMnpTemporaryNumberAllowed
            host.simRegistrationData.catalogImg = plan.catalogImg
            host.startActivityForResult(
                Intent(host, NumberSelectionActivity::class.java).putExtra("sim_registration_data", host.simRegistrationData),
                host.numberSelectionRequestCode)
        }
    }
}
