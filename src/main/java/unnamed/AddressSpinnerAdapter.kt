package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList

/**
 * ListAdapter2's cases 0 to 2 (that adapter waits on other parts' screens: its case 4 is the buy-plan
 * delivery address): spinner rows of cities (0), states (1) or FPX banks (2).
 */
class AddressSpinnerAdapter(val context: Context, val items: List<*>, val adapterType: Int) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = when (val item = items[position]) {
            is DataList -> item.masterValue
            is MasterList -> item.masterValue
            is FpxDataList -> item.bankName
            else -> item?.toString()
        }
        return view
    }
}
