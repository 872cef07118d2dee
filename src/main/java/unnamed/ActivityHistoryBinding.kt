package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import my.yes.myyes4g.R

/**
 * The other version's purchase history screen's views (activity_history), under that screen's names: its toolbar
 * (the shared toolbar_row: back, its icon, title, yes id and the status bar inset), progress, pull to refresh, list
 * and empty view.
 */
class ActivityHistoryBinding(val root: View) {
    class Toolbar(val layoutBack: View, val ivToolbarIcon: AppCompatImageView, val tvTitle: AppCompatTextView,
        val tvYesId: AppCompatTextView, val toolbar: View)
    class Progress(val progressBar: View)

    private fun <T : View> v(id: Int): T = root.findViewById(id)!!

    val toolbarLayout = v<View>(R.id.historyToolbar).let {
        Toolbar(it.findViewById(R.id.backLayout)!!, it.findViewById(R.id.ivBack)!!, it.findViewById(R.id.tvTitle)!!,
            it.findViewById(R.id.tvYesId)!!, it.findViewById(R.id.headerView)!!)
    }
    val layoutProgress = Progress(v(R.id.historyProgressBar))
    val swipeRefreshLayout: SwipeRefreshLayout = v(R.id.swipeRefreshLayout)
    val rvHistory: RecyclerView = v(R.id.rvHistory)
    val layoutHistory: LinearLayout = v(R.id.layoutHistory)
    val layoutEmpty: LinearLayout = v(R.id.layoutEmpty)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityHistoryBinding(inflater.inflate(R.layout.activity_history, null, false))
    }
}
