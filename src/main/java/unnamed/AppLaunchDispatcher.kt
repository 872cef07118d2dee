/*
 * Relays batch-sent notifications from the CleverTap network layer to the registered callbacks, in
 * one of two modes fixed at construction. In mode 0 it looks for an "App Launched" event in a
 * valid batch and runs each callback; in any other mode it forwards the batch to each callback as
 * a BatchListener.
 */
package unnamed

import java.util.ArrayList

import org.json.JSONArray

class AppLaunchDispatcher(val mode: Int) : com.clevertap.android.sdk.network.BatchListener {
    /**
     * Entries must be zero-argument functions in mode 0 and BatchListener instances in other
     * modes, to match the casts below.
     */
    val callbacks = ArrayList<Any>()

    override fun onBatchSent(array: JSONArray, isValid: Boolean) {
        when (mode) {
            0 -> {
                var index = 0
                val size = array.length()
                while (index < size) {
                    if (array.getJSONObject(index).optString("evtName") == "App Launched" && isValid) {
                        for (callback in callbacks) {
                            @Suppress("UNCHECKED_CAST")
                            (callback as () -> Unit).invoke()
                        }
                        // Returning after the first match runs the callbacks at most once per
                        // batch, even when the batch holds several launch events.
                        return
                    }
                    index++
                }
            }

            else -> {
                for (callback in callbacks) {
                    (callback as com.clevertap.android.sdk.network.BatchListener).onBatchSent(array, isValid)
                }
            }
        }
    }
}
