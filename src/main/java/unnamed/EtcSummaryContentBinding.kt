package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** The toolbar row (toolbar_row) under the active roaming pass screen's names: back, title, shadow and status bar. */
class EtcSummaryContentBinding(val root: View) {
    val backLayout = root.findViewById<View>(R.id.backLayout) as LinearLayout
    val titleView = root.findViewById<View>(R.id.tvTitle) as AppCompatTextView
    val toolbarShadow = root.findViewById<View>(R.id.separator) as View
    val statusBarView = root.findViewById<View>(R.id.headerView) as View

    companion object {
        fun bind(view: View) = EtcSummaryContentBinding(view)
    }
}
