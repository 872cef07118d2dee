/*
 * Runs a submitted task inside the next draw of the activity's decor view, then detaches its draw
 * listener once fully drawn is reported or, with nothing pending, once the watch window has
 * passed. attachToView registers the listener, execute stores the task and forces a redraw, onDraw
 * runs the task, and run removes the listener.
 */
package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import java.util.concurrent.Executor

class FullyDrawnExecutor(val activity: ComponentActivity) :
    Executor, ViewTreeObserver.OnDrawListener, Runnable {

    var pendingRunnable: Runnable? = null
    var onDrawScheduled = false

    // Draws are watched for at most ten seconds when nothing is pending
    val endWatchTimeMillis = SystemClock.uptimeMillis() + 10000L

    fun attachToView(view: View) {
        // onDrawScheduled keeps the listener from being registered twice.
        if (!onDrawScheduled) {
            onDrawScheduled = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(command: Runnable) {
        pendingRunnable = command
        val decorView = activity.window.decorView
        if (onDrawScheduled) {
            // invalidate may only be called on the main thread; from other threads postInvalidate
            // schedules the redraw instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
                return
            }
            decorView.postInvalidate()
            return
        }
        // With no draw listener registered yet, the task is handed to DelayedTaskRunner on the
        // next animation frame.
        decorView.postOnAnimation(DelayedTaskRunner(this, 22))
    }

    override fun onDraw() {
        val runnable = pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null
            val reported = activity.fullyDrawnReporter.isFullyDrawnReported
            if (reported) {
                onDrawScheduled = false
                // Removal is posted rather than done here, because ViewTreeObserver does not allow
                // removing a draw listener while onDraw is being dispatched.
                activity.window.decorView.post(this)
                return
            }
        } else if (SystemClock.uptimeMillis() > endWatchTimeMillis) {
            onDrawScheduled = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
