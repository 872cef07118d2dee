package my.yes.myyes4g.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.core.app.NotificationManagerCompat
import my.yes.myyes4g.MyYes4G

/**
 * Device checks of the login screen.
 */
object AppUtils {
    /** True when the user turned the app's notifications off in the system settings. */
    @JvmStatic
    fun isPushDisabled(): Boolean = !NotificationManagerCompat.from(MyYes4G.instance!!).areNotificationsEnabled()

    /** "tablet" on a large screen, else "mobile". */
    @JvmStatic
    fun getDeviceType(context: Context): String {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "mobile"
    }

    /** The screen's height in dp. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.configuration.screenHeightDp

    @JvmStatic
    fun fromHtml(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    /** Dynamic launcher shortcuts need API 25. */
    @JvmStatic
    fun isShortcutSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** Whether the text parses as a number (Double.parseDouble's rules). */
    @JvmStatic
    fun isNumeric(str: String?): Boolean = str?.toDoubleOrNull() != null

    /** From Android 10 the camera needs no storage permission: only CAMERA is asked for. */
    @JvmStatic
    fun shouldRequestCameraPermissionOnly(): Boolean = isAndroidQOrLater()

    @JvmStatic
    fun isAndroidQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = !email.isNullOrEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** The face overlay camera is offered when the server status names its rollout. */
    @JvmStatic
    fun isFrOverlayFeatureEnabled(): Boolean = !unnamed.AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout.isNullOrEmpty()
}
