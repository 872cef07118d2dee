/*
 * Inflates the check-status layout and resolves all its views inside the companion's inflate
 * before calling the constructor, so the class itself does no lookups. The toolbar's five views
 * are grouped in the nested Toolbar class. Properties have no @JvmField and inflate has no
 * @JvmStatic, so Java reaches them through getters and Companion.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.R

/** The flat check-status screen's binding (activity_mnp_switch_to_yes_check_status): its toolbar, pull-to-refresh and list. */
class ActivityMnpSwitchToYesCheckStatusBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val rvStatusList: RecyclerView,
) {
    class Toolbar(
        val toolbarView: LinearLayout,
        val layoutToolbarContent: LinearLayout,
        val layoutBack: LinearLayout,
        val ivBack: AppCompatImageView,
        val tvTitle: AppCompatTextView,
    )

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMnpSwitchToYesCheckStatusBinding {
            val root = inflater.inflate(R.layout.activity_mnp_switch_to_yes_check_status, null, false) as LinearLayout
            // Each view is found with an unchecked as cast rather than !!, so a missing id or a
            // view of another type fails here with an exception. The toolbar ids are searched from
            // the screen root, not from toolbarView.
            return ActivityMnpSwitchToYesCheckStatusBinding(
                root,
                Toolbar(root.findViewById<android.view.View>(R.id.toolbarView) as LinearLayout, root.findViewById<android.view.View>(R.id.layoutToolbarContent) as LinearLayout,
                    root.findViewById<android.view.View>(R.id.layoutBack) as LinearLayout, root.findViewById<android.view.View>(R.id.ivBack) as AppCompatImageView, root.findViewById<android.view.View>(R.id.tvTitle) as AppCompatTextView),
                root.findViewById<android.view.View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout,
                root.findViewById<android.view.View>(R.id.rvStatusList) as RecyclerView,
            )
        }
    }
}
