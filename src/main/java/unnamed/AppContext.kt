package unnamed

import android.app.Activity

/**
 * The running screen's context.
 */
object AppContext {
    /** Builds the screen again, so it picks up changed settings. */
    @JvmStatic
    fun refresh(activity: Activity) {
        activity.recreate()
    }
}
