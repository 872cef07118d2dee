package my.yes.myyes4g.utils

import android.content.Context
import android.telephony.TelephonyManager
import my.yes.myyes4g.MyYes4G

/**
 * What the device tells about its SIM.
 */
object AppConfig {
    /** True when a ready SIM is in the device. */
    @JvmStatic
    fun isSimInfoAvailable(): Boolean {
        val manager = MyYes4G.instance?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simState == TelephonyManager.SIM_STATE_READY
    }
}
