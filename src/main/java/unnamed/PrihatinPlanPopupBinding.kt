/*
 * Inflates prihatin_plan_popup without a parent and finds its five controls by id once, exposing
 * the inflated view through ViewBinding's getRoot.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/**
 * View binding of the Prihatin plan popup (prihatin_plan_popup): close, the campaign's image and details, share
 * and check eligibility.
 */
class PrihatinPlanPopupBinding(private val rootView: View) : ViewBinding {
    /**
     * Each !! turns a missing id into a NullPointerException while the binding is built; close,
     * share and check eligibility are typed View, so any view type in the layout fits them.
     */
    val btnClose: View = rootView.findViewById(R.id.pppClose)!!
    val ivPopupImage: ImageView = rootView.findViewById(R.id.pppPopupImage)!!
    val tvPopupDetails: TextView = rootView.findViewById(R.id.pppPopupDetails)!!
    val btnShare: View = rootView.findViewById(R.id.pppShare)!!
    val btnCheckEligibility: View = rootView.findViewById(R.id.pppCheckEligibility)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PrihatinPlanPopupBinding(inflater.inflate(R.layout.prihatin_plan_popup, null, false))
    }
}
