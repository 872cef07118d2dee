package unnamed

import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.reload.AutoReloadActivity

/**
 * Scrolls the auto reload screen's plan list to the plan at index, posted on handler once the
 * list has laid out its rows.
 */
class ScrollToPlanRunnable(
    val activity: AutoReloadActivity,
    val index: Int,
    val handler: android.os.Handler,
    val kind: Int
) : Runnable {
    override fun run() {
        (activity.binding.planRecyclerView as RecyclerView).smoothScrollToPosition(index)
        handler.removeCallbacks(this)
    }
}
