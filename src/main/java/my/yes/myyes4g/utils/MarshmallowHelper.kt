/*
 * Checks one runtime permission and starts the system request when it is missing. isGranted then
 * reads the grant results that the activity receives for that request code.
 */
package my.yes.myyes4g.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime permissions: checkPermission asks for one not yet held (the answer comes to onRequestPermissionsResult). */
class MarshmallowHelper {
    fun checkPermission(activity: Activity, requestCode: Int, permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return false
    }

    /**
     * An empty array, which a cancelled request delivers, counts as refused. Otherwise every entry
     * must be granted.
     */
    fun isGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
