package unnamed

import android.util.Log

/**
 * Observes a value with no screen of its own; [kind] 17: the card scanner's frame whose reading failed is only
 * logged, and the next frame is read.
 */
class FilterListObserver(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            17 -> Log.e("CameraX", "Card text reading failed", value as Exception?)
        }
    }
}
