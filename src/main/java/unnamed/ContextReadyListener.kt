package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Kind 1: marks a ComponentHostActivity injected once its context is ready (before onCreate), so
 * it happens once per activity.
 */
class ContextReadyListener(val activity: ComponentHostActivity, val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            activity.componentInstance()
        }
    }
}
