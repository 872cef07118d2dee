/*
 * Starts a released-profile install through ESimManagerSDK, logs the call, and sends any
 * synchronous exception to ErrorRunnable code 2 on the UI thread.
 */
package my.yes.myyes4g.activity.esim

import com.zenrovan.esimmanagersdk.ESimManagerSDK
import java.util.UUID
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ErrorRunnable
import unnamed.InstallProgressCallback

suspend fun installProfileReleased(activity: EsimInstallationProgressActivity) {
    EsimInstallationProgressActivity.logMessage("installProfileReleased() : Function call started")
    try {
        val serialNumber = "${PrefUtils.readString(MyYes4G.instance, "esim_serial_number")}"
        // Each call passes the stored serial number and a fresh random UUID, and progress arrives
        // in InstallProgressCallback.
        ESimManagerSDK.installProfileReleased(activity, serialNumber, UUID.randomUUID().toString(), null, InstallProgressCallback(activity), 1)
    } catch (e: Exception) {
        activity.runOnUiThread { ErrorRunnable(activity, e, 2).run() }
    }
}
