package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Runs a task that needs the phone state: at once when READ_PHONE_STATE is granted, else once it is granted. */
object PermissionHelper {
    @JvmStatic
    fun runWithReadPhonePermission(activity: BaseActivity, requestCode: Int, task: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            task()
            return
        }
        activity.activityResultRegistry.register("read_phone_state_$requestCode", ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) task()
        }.launch(Manifest.permission.READ_PHONE_STATE)
    }
}
