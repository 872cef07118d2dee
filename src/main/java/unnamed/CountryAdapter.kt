/*
 * Feeds CountryCodeList entries to a spinner and draws each as a padded text view. The label is
 * chosen from isWithDialCode when the row is drawn.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList

/** A spinner of card-issuing countries: each country's name, with its dialling code when isWithDialCode. */
class CountryAdapter(val context: Context, val items: List<CountryCodeList>) : BaseAdapter() {
    var isSelected = false
    /**
     * Read only in getView, so a change shows once the rows are redrawn.
     */
    var isWithDialCode = false

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Ids are plain positions, so they shift when the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only if it is a text view; otherwise a new one with 16 pixels
        // of padding on each side is made.
        val view = convertView as? AppCompatTextView ?: AppCompatTextView(context).apply { setPadding(16, 16, 16, 16) }
        val country = items[position]
        // With the flag set, a row reads as the name followed by the dial code in brackets.
        view.text = if (isWithDialCode) "${country.countryName} (${country.ccCountryCode})" else country.countryName
        return view
    }
}
