/*
 * Backs a spinner with the rates list, using each row's position as its id.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.RateDetails

/** The rate details screen's operator spinner: one row per partner operator of the country, by name. */
class RateDetailsAdapter(val context: Context, val rates: List<RateDetails>) : BaseAdapter() {
    override fun getCount(): Int = rates.size

    override fun getItem(position: Int): Any = rates[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused. BaseAdapter's drop-down view defaults to this method,
        // so both spinner states share it, and the cast holds because the platform row's root is a
        // text view.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = rates[position].operatorName
        return view
    }
}
