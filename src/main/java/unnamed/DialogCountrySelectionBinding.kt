/*
 * Finds each child view once, when the binding is constructed, and keeps it in a field; the
 * companion's inflate builds the root from the layout with no parent, so the caller must attach
 * getRoot() itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.R

/** View binding for the dialog_country_selection layout: the passport's country, confirm and close. */
class DialogCountrySelectionBinding(@JvmField val root: View) : BindingContract {
    /**
     * The !! makes a missing id throw a NullPointerException while the binding is built.
     */
    @JvmField val countryPicker: View = root.findViewById<View>(R.id.countryPicker)!!
    @JvmField val tvSelectedCountry: TextView = root.findViewById<TextView>(R.id.tvSelectedCountry)!!
    @JvmField val btnConfirm: View = root.findViewById<View>(R.id.btnConfirm)!!
    @JvmField val btnClose: View = root.findViewById<View>(R.id.btnClose)!!

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogCountrySelectionBinding(inflater.inflate(R.layout.dialog_country_selection, null, false))
    }
}
