package my.yes.myyes4g.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Which app stores the device holds (the uninstall popup shows the button of the store that is there).
 */
object DeviceHelper {
    @JvmStatic
    fun isPlayStoreAvailable(context: Context): Boolean = isInstalled(context, "com.android.vending")

    @JvmStatic
    fun isHuaweiAppGalleryAvailable(context: Context): Boolean = isInstalled(context, "com.huawei.appmarket")

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
