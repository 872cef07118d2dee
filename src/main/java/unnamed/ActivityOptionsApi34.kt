package unnamed

import android.app.ActivityOptions

/**
 * Custom tab launch options on API 34+: the browser is not told this app's identity.
 */
object ActivityOptionsApi34 {
    @JvmStatic
    fun apply(options: ActivityOptions) {
        options.setShareIdentityEnabled(false)
    }
}
