/*
 * Inflates a fixed layout without attaching it to the parent and installs a
 * ViewAccessibilityDelegate built with 2 on it. findContainer looks up the dialog_bottom_sheet
 * container and returns null when no view is given.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.yes.myyes4g.R

class InflatedContainerHolder : BaseContainerHolder() {
    override fun findContainer(view: View?): ViewGroup? {
        return if (view != null) view.findViewById<ViewGroup>(R.id.dialog_bottom_sheet) else null
    }

    override fun createView(inflater: LayoutInflater, group: ViewGroup?): View {
        val inflate = inflater.inflate(2131558724, group, false)
        CarrierCodes.attachDelegate(inflate, ViewAccessibilityDelegate(2))
        return inflate
    }
}
