package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts

/** Registers a screen's handler for the result of a screen it starts (before the screen starts). */
object ActivityResultRegistrar {
    @JvmStatic
    fun register(activity: ComponentActivity, callback: ActivityResultCallback<ActivityResult>) =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
}
