/*
 * Finds the four ID-type option views and both buttons under the root once, at construction, and
 * keeps each in a field; inflate creates that root with no parent, so the caller must attach
 * getRoot() itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import my.yes.myyes4g.R

/** View binding for the dialog_id_type layout: the kinds of MyKad, confirm and cancel. */
class DialogIdTypeBinding(@JvmField val root: View) : BindingContract {
    /**
     * Each !! turns a missing id into a NullPointerException at construction.
     */
    @JvmField val optionMyKad: View = root.findViewById<View>(R.id.optionMyKad)!!
    @JvmField val optionMyKas: View = root.findViewById<View>(R.id.optionMyKas)!!
    @JvmField val optionMyPr: View = root.findViewById<View>(R.id.optionMyPr)!!
    @JvmField val optionMyTentera: View = root.findViewById<View>(R.id.optionMyTentera)!!
    @JvmField val btnConfirm: View = root.findViewById<View>(R.id.btnConfirm)!!
    @JvmField val btnCancel: View = root.findViewById<View>(R.id.btnCancel)!!

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogIdTypeBinding(inflater.inflate(R.layout.dialog_id_type, null, false))
    }
}
