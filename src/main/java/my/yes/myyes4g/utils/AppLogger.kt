package my.yes.myyes4g.utils

import android.util.Log

/**
 * Debug logging of the app.
 */
object AppLogger {
    @JvmStatic
    fun debug(message: String) {
        Log.d("MyYes4G", message)
    }

    /** The name most of the code logs under. */
    @JvmStatic
    fun log(message: String) {
        debug(message)
    }
}
