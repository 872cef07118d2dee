package unnamed

import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IppBankData
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail

/*
 * PlanListAdapter's row listeners, which no file held, by the kind each row passes.
 */

/** View type 0 (kinds 0: the title, 1: the row): the tab is picked and the dashboard scrolls its usage list to it. */
class TextOptionClickListener(val adapter: PlanListAdapter, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        (adapter.host as DashboardFragment).scrollToPosition(position)
    }
}

/**
 * A row's option, by kind: 0 a family plan line's SIM card (MultiViewTypeAdapter's view type 2): that line's number
 * is picked from the number list; 2 an instalment bank's radio (view type 7): the bank is picked, with the tenure its
 * spinner shows, for the payment; 3 a Kopi plan's view-details link (view type 8): the plan's details open under it
 * (or close, tapped again); 4 and 5 a supplementary line's number (MultiViewTypeAdapter's and view type 12's rows):
 * the callback gets that line.
 */
class OptionClickListener private constructor(
    val target: Any, val position: Int, val holder: Any?, val list: List<*>?, val kind: Int,
) : View.OnClickListener {
    constructor(target: Any, position: Int, holder: Any, kind: Int) : this(target, position, holder, null, kind)
    constructor(callback: Any, list: List<*>, index: Int, kind: Int) : this(callback, index, null, list, kind)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = (target as MultiViewTypeAdapter).context as YesFamilyPlansActivity
                activity.selectedCount = position
                activity.startActivityForResult(
                    Intent(activity, NumberSelectionListActivity::class.java).putExtra("sim_registration_data", activity.registrationData),
                    activity.msisdnRequestCode)
            }
            2 -> {
                val adapter = target as PlanListAdapter
                val bank = adapter.items[position] as IppBankData
                val tenure = (holder as IppBankViewHolder).installmentSpinner.selectedItemPosition
                bank.bankDetails?.getOrNull(tenure)?.let { bank.finalSelectedInstallmentPlanId = it.installmentPlanId }
                adapter.selectedPosition = position
                val activity = adapter.host as DevicePlanPaymentTypeActivity
                activity.ippBankData = bank
                activity.selectedInstallmentIndex = position
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val adapter = target as PlanListAdapter
                val details = (holder as KopiPlanViewHolder).selectedIndicatorView
                details.removeAllViews()
                if (adapter.selectedPosition == position) {
                    adapter.selectedPosition = -1
                } else {
                    adapter.selectedPosition = position
                    // One row a detail line of the plan, as the plan cards' cost lines (view types 3 and 4).
                    (adapter.items[position] as PrepaidAndPostpaidPlanDetails).planDetails?.forEach { line ->
                        val row = LayoutInflater.from(details.context).inflate(2131558749, null)
                        (ViewUtils.findView(row, 2131363995) as AppCompatTextView).text = line
                        details.addView(row)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            4, 5 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(list!![position])
            }
        }
    }
}

/**
 * View type 12's order line, by kind: 0 its number: the host picks that line's number; 1 "mobile number" and 2
 * "SIM only": a change of the line's number type is confirmed in the host's dialog, whose answer comes to
 * PlanListAdapter.toggleFamilyMnp.
 */
class MultilineOrderClickListener(val adapter: PlanListAdapter, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val host = adapter.host as MultipleLineChooseYourNumberActivity
        val item = adapter.items[position] as MultilineOrderDetail
        adapter.selectedPosition = position
        if (kind == 0) {
            host.applyOrderDetail(item, null)
            return
        }
        adapter.notifyDataSetChanged()
        if (item.familyMnpOrder != (kind == 2)) host.showConfirmDialog()
    }
}

/** View type 7's tenure spinner: the bank's tenure picked is the instalment plan its payment sends. */
class BankSpinnerSelectionListener(val adapter: PlanListAdapter, val position: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        val bank = adapter.items[position] as IppBankData
        bank.bankDetails?.getOrNull(index)?.let { bank.finalSelectedInstallmentPlanId = it.installmentPlanId }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** Lets a text's links be tapped, handing the tapped link's URL to [callback] instead of opening it. */
class LinkMovementHandler : LinkMovementMethod() {
    @JvmField var callback: ((String) -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null && callback != null) {
                callback!!.invoke(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
