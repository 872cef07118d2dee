package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission helper of the screens: asks for what is not granted yet and reads the
 * grant results that come back to onRequestPermissionsResult.
 */
class AppCallbackHub {

    /**
     * True when every permission is already granted. Otherwise the missing ones are requested under
     * requestCode and false is returned; the answer comes back to onRequestPermissionsResult.
     */
    fun requestPermissions(activity: Activity, requestCode: Int, vararg permissions: String): Boolean {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    /** True when there are results and every one is PERMISSION_GRANTED (0). */
    fun allZero(grantResults: IntArray): Boolean = grantResults.isNotEmpty() && grantResults.all { it == 0 }

    /** True when the permission is granted. */
    fun hasPermission(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /** As requestPermissions, asked by a fragment: the answer comes back to its onRequestPermissionsResult. */
        @JvmStatic
        fun requestFragmentPermissions(fragment: androidx.fragment.app.Fragment, requestCode: Int, vararg permissions: String): Boolean {
            val missing = permissions.filter { ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED }
            if (missing.isEmpty()) return true
            fragment.requestPermissions(missing.toTypedArray(), requestCode)
            return false
        }
    }
}
