package my.yes.myyes4g.utils

import android.Manifest
import android.app.Activity

/** Asks for the contacts permission; the callback runs at once when it is already held. */
object PermissionRequester {
    interface PermissionCallback {
        fun onPermissionGranted()
    }

    @JvmStatic
    fun requestContactsPermission(activity: Activity, requestCode: Int, callback: PermissionCallback) {
        if (MarshmallowHelper().checkPermission(activity, requestCode, Manifest.permission.READ_CONTACTS)) {
            callback.onPermissionGranted()
        }
    }
}
