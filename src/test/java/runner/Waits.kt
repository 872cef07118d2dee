package runner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main thread's work until [done] holds, for at most [tries] rounds 50 ms apart; a [step] also moves its clock. */
fun waitFor(tries: Int = 100, step: Duration? = null, done: () -> Boolean) {
    for (i in 0 until tries) {
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        if (done()) return
        Thread.sleep(50)
    }
}

/** The first view under [view] that shows [text]. */
fun find(view: View, text: String): View? {
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
}
