package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Display helpers: the selected line's number, a list's layout. */
object ViewBinder {
    /** The selected line's number as shown on the dashboard; empty when no line is selected. */
    @JvmStatic
    fun formatMsisdn(session: SessionManager): String = session.getSelectedAccount().msisdn?.toString() ?: ""

    /** Lays the list out in one line, horizontal (0) or vertical (1). */
    @JvmStatic
    fun configureRecyclerView(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }
}
