package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.MonthYear

/**
 * Spinner adapter of the e-bills screen. kind 1: the older bills (BillInfoList), each shown by its
 * month; kind 0: the months of the month statement dialog (MonthYear), each shown by its display value.
 */
class EBillsSpinnerAdapter(val context: Context, val items: List<*>, val kind: Int) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = if (kind == 1) (items[position] as BillInfoList).billMonthYear else (items[position] as MonthYear).displayValue
        return view
    }
}
