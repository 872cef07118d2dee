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
    fun isNumeric(text: String?): Boolean = text?.toDoubleOrNull() != null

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

    /** Today's date as the inbox shows a message's date. */
    @JvmStatic
    fun getCurrentDate(): String = java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.ENGLISH).format(java.util.Date())

    /** A picked contact's number as the app takes it: its digits, local form (+60 12-345 6789 -> 0123456789). */
    @JvmStatic
    fun formatNumber(number: String?): String = number.orEmpty().filter { it.isDigit() }.let { if (it.startsWith("60")) it.substring(1) else it }

    /** An amount rounded to the sen (two decimals, half up). */
    @JvmStatic
    fun roundOff(value: Double): Double = java.math.BigDecimal(value.toString()).setScale(2, java.math.RoundingMode.HALF_UP).toDouble()

    /** A body temperature as the store check-in takes it: up to three digits, then up to two decimals (36.5). */
    @JvmStatic
    fun isValidTemperature(text: String?): Boolean = text.orEmpty().matches(Regex("\\d{1,3}(\\.\\d{1,2})?"))

    /** A mobile number as the app takes it: 0 then 9 to 11 more digits (0123456789). */
    @JvmStatic
    fun isValidMobileNumber(number: String?): Boolean = number.orEmpty().trim().matches(Regex("0\\d{9,11}"))

    /** The first letter upper case, the rest lower (PREPAID -> Prepaid). */
    @JvmStatic
    fun capitalise(text: String?): String = text.orEmpty().lowercase().replaceFirstChar { it.uppercase() }

    @JvmStatic
    fun isAndroid14OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** Shows an error in its view (the live chat queue's error line). */
    @JvmStatic
    fun showErrorMessage(view: android.widget.TextView, message: String?) {
        view.text = message
        view.visibility = android.view.View.VISIBLE
    }

    /** The web addresses of a chat message as HTML links, the rest as it is (the chat's bubbles show HTML). */
    @JvmStatic
    fun convertLinkToHtmlTagLink(text: String): String =
        text.replace(Regex("(?<![\\w\"'>=])(https?://[^\\s<]+)")) { "<a href=\"${it.value}\">${it.value}</a>" }

    /** The chat bot's speech as plain lines: its HTML line breaks and tags become the separator and nothing. */
    @JvmStatic
    fun formatSpeech(speech: String, separator: String): String =
        speech.replace(Regex("(?i)<br\\s*/?>"), separator).replace(Regex("<[^>]+>"), "").trim()

    /** The chat bot's key: the production one for the production service URL, the staging one for any other. */
    @JvmStatic
    fun getApiVersionKey(): String =
        if (!MyYes4G.ytlServiceUrl.equals("https://openapi.carrier.example/mobileapp", ignoreCase = true))
            "YOUR_STAGING_APP_ID" else "YOUR_PRODUCTION_APP_ID"
}
