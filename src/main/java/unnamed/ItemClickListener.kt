package unnamed

import android.util.Log

/**
 * Kind 4 logs the app's connectivity changes.
 */
class ItemClickListener(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        Log.d("Network", if (available) "Network available" else "Network lost")
    }
}
