package my.yes.myyes4g.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Html
import android.text.Spanned
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Device checks of the login screen.
 */
object AppUtils {
    /** True once the user turned push notifications off. */
    @JvmStatic
    fun isPushDisabled(): Boolean = PrefUtils.readBoolean(my.yes.myyes4g.MyYes4G.instance, "is_push_disabled")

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
}
