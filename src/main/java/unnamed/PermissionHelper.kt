package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runs a task that needs the phone state: at once when READ_PHONE_STATE is granted, else once it is granted.
 * Also the live chat's storage permissions: checked (and asked for when missing), granted, or blocked (asked for
 * before and now refused for good).
 */
object PermissionHelper {
    /** True when all are granted; else they are asked for under requestCode and false is returned. */
    @JvmStatic
    fun checkPermissions(activity: android.app.Activity, requestCode: Int, vararg permissions: String): Boolean {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) return true
        my.yes.myyes4g.preferences.PrefUtils.saveBoolean(activity, "storage_permission_asked", true)
        androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
        return false
    }

    @JvmStatic
    fun isGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /** Storage (asked for on Android 6 to 12 only) was asked for before and may not be asked for again. */
    @JvmStatic
    fun isBlocked(activity: android.app.Activity): Boolean =
        android.os.Build.VERSION.SDK_INT in 23..32 &&
            my.yes.myyes4g.preferences.PrefUtils.readBoolean(activity, "storage_permission_asked") &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
            !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    fun runWithReadPhonePermission(activity: BaseActivity, requestCode: Int, task: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            task()
            return
        }
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register("read_phone_state_$requestCode", ActivityResultContracts.RequestPermission()) { granted ->
            launcher.unregister()
            if (granted) task()
        }
        launcher.launch(Manifest.permission.READ_PHONE_STATE)
    }
}
