package unnamed

import android.content.Context
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.CashOutBankList

/**
 * Spinner adapter of the cash-out banks, or of the FPX banks (FpxDataList) of the payment screens: one row a bank's name. It reads the list it is given, so a
 * list refilled in place shows after notifyDataSetChanged.
 */
class BankSpinnerAdapter(val context: Context, val items: List<Any>, val kind: Int = 0) : BaseAdapter() {
    var layoutType = 0

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = (items[position] as? FpxDataList)?.bankName ?: (items[position] as CashOutBankList).bankName
        return view
    }
}
