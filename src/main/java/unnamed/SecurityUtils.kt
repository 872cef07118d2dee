package unnamed

import android.app.Activity
import android.content.Context
import java.io.File

/**
 * The app's integrity checks as the dashboard calls them. The published app's signing certificate
 * is not held in this build, so no signature counts as valid. A device counts as rooted when an su
 * binary sits in one of the usual folders. runSecurityChecks has no further check to run here.
 */
object SecurityUtils {
    @JvmStatic
    fun isSignatureValid(context: Context): Boolean = false

    @JvmStatic
    fun isDeviceRooted(): Boolean =
        arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/").any { File(it + "su").exists() }

    @JvmStatic
    fun runSecurityChecks(activity: Activity, callback: Any?) {
    }
}
