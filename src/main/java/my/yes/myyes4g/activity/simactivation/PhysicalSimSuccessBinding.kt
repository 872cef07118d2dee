package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** The activation success screen's views (layout physical_sim_success), under the names the screen gives them. */
class PhysicalSimSuccessBinding(val root: View) {
    /** The toolbar row: its title, its icon and the bar that takes the status bar's inset. */
    class Toolbar(view: View) {
        val tvTitle: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tvTitle)!!
        val ivToolbarIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.ivBack)!!
        val viewStatusBar: View = view
    }

    val toolbar = Toolbar(root.findViewById<View>(R.id.toolbar)!!)
    val parentLayout: View = root
    val ivSuccess: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.ivPhysicalSimSuccess)!!
    val tvYesNumber: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.tvPhysicalSimNumber)!!
    val btnCopyNumber: View = root.findViewById<View>(R.id.btnPhysicalSimCopy)!!
    val btnShareNumber: View = root.findViewById<View>(R.id.btnPhysicalSimShare)!!
    val btnAddToContacts: View = root.findViewById<View>(R.id.btnPhysicalSimContacts)!!
    val btnDone: View = root.findViewById<View>(R.id.btnPhysicalSimDone)!!
    val btnSecondary: View = root.findViewById<View>(R.id.btnPhysicalSimHome)!!

    companion object {
        fun inflate(inflater: LayoutInflater) = PhysicalSimSuccessBinding(inflater.inflate(R.layout.physical_sim_success, null, false))
    }
}
