package unnamed

import android.app.ActivityOptions

/**
 * Custom tab launch options on API 36+. The background-interaction option belongs to an SDK above
 * the one this app compiles against, so nothing is set here.
 */
object ActivityOptionsApi36 {
    @JvmStatic
    fun configure(options: ActivityOptions, backgroundInteractionEnabled: Boolean) {
    }
}
