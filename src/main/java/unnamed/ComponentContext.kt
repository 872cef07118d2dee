package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * Turns on edge-to-edge drawing (transparent system bars) for an activity.
 */
class ComponentContext(val activity: ComponentActivity) {
    fun enableEdgeToEdge() {
        activity.enableEdgeToEdge()
    }
}
