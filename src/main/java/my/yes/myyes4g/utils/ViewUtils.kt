package my.yes.myyes4g.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import com.google.i18n.phonenumbers.PhoneNumberUtil
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils

/** The pay-for-others screen's and the SIM reader's view helpers. */
object ViewUtils {
    @JvmStatic
    fun isValidEmail(value: String?): Boolean = AppUtils.isValidEmail(value)

    /** A mobile number: digits only (a leading + allowed), 9 to 15 of them. */
    @JvmStatic
    fun isValidNumber(value: String?): Boolean = value != null && value.matches(Regex("\\+?\\d{9,15}"))

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = EdgeToEdgeHelper.isNetworkAvailable(context)

    @JvmStatic
    fun showNoNetworkDialog(activity: BaseActivity, finishOnClose: Boolean) = activity.showNoInternetDialog()

    @JvmStatic
    fun showSnackbar(view: View, message: String) = UiUtils.showSnackbar(view, message)

    /** A Malaysian number in its national form, digits only (+60 12-345 6789 gives 0123456789). */
    @JvmStatic
    fun formatMalaysianPhone(phone: String): String {
        return try {
            val util = PhoneNumberUtil.getInstance()
            util.format(util.parse(phone, "MY"), PhoneNumberUtil.PhoneNumberFormat.NATIONAL).replace(Regex("\\D"), "")
        } catch (e: Exception) {
            phone
        }
    }

    @JvmStatic
    fun getNetworkTypeName(type: Int): String = when (type) {
        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> "2G"
        else -> "Unknown"
    }

    /** The status bar's height in pixels (the system's status_bar_height), 0 where it has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
