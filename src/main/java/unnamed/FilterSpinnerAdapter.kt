/*
 * Backs a spinner with a list of strings, one row per string. The default drop-down view of
 * BaseAdapter calls getView, so the same row serves the closed spinner and its open list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Spinner adapter of the rewards history filter: one row a label.
 */
class FilterSpinnerAdapter(val context: Context, val items: List<String>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused, and only its text is replaced. The cast holds because this
        // platform layout's root is a TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = items[position]
        return view
    }
}
