package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import my.yes.myyes4g.MyYes4G

/**
 * Keeps a screen's content clear of the system bars: the view (the content view when none is
 * given) is padded by the status bar's height at the top and the navigation bar's at the bottom.
 * Also the device checks the splash screen logs: network, Play services, private directory.
 */
object EdgeToEdgeHelper {
    @JvmStatic
    fun applyEdgeToEdge(activity: Activity, view: View?) {
        val target = view ?: activity.findViewById(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(target) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, bars.top, v.paddingRight, bars.bottom)
            insets
        }
    }

    /** Pads only the top, for a toolbar. */
    @JvmStatic
    fun applyInsets(activity: Activity, view: View?) {
        val target = view ?: activity.findViewById(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(target) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    /** Whether the screen lays out right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Colours a tab's label (the tab view's second child). */
    @JvmStatic
    fun setTabTextColor(tab: com.google.android.material.tabs.TabLayout.Tab?, color: Int) {
        (tab?.view?.getChildAt(1) as? android.widget.TextView)?.setTextColor(color)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isPlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyYes4G.instance) == ConnectionResult.SUCCESS

    /** Whether the app's private files directory sits inside its own data directory. */
    @JvmStatic
    fun isFilesDirNested(context: Context): Boolean =
        context.filesDir.parentFile?.absolutePath == context.applicationInfo.dataDir

    /** Whether the device can hold an eSIM: API 29 (Android 10) or later, and the eSIM SDK finds an eUICC. */
    @JvmStatic
    fun isEsimSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && com.zenrovan.esimmanagersdk.ESimManagerSDK.isESimCapable(context.packageManager)

    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)

    /** A 5G cell's bands, as "n78,n41". */
    @JvmStatic
    fun formatBands(bands: IntArray): String = bands.joinToString(",") { "n$it" }

    /** The active network's upstream bandwidth as the system estimates it, in kbps; "NA" without a network. */
    @JvmStatic
    fun getUploadBandwidth(context: Context): String = bandwidth(context, true)

    /** The active network's downstream bandwidth as the system estimates it, in kbps; "NA" without a network. */
    @JvmStatic
    fun getDownloadBandwidth(context: Context): String = bandwidth(context, false)

    private fun bandwidth(context: Context, up: Boolean): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NA"
        return "" + (if (up) capabilities.linkUpstreamBandwidthKbps else capabilities.linkDownstreamBandwidthKbps) + " kbps"
    }

    /** The text trimmed, with &, <, >, " and ' as XML entities (the ampersand first); blank gives "". */
    @JvmStatic
    fun escapeXml(text: String?): String {
        if (text.isNullOrBlank()) return ""
        return text.trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
    }

    /** What the device is, for the config attachment of a support ticket. */
    @JvmStatic
    fun collectDeviceConfig(context: Context): Map<String, String> = linkedMapOf(
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "osVersion" to Build.VERSION.RELEASE,
        "sdk" to Build.VERSION.SDK_INT.toString(),
        "appVersion" to context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString(),
        "network" to if (isNetworkAvailable(context)) "connected" else "none",
    )

    /**
     * True when the network is there, the server status enables the speed test and lists this
     * sub-category's network subtype (one value, or several separated by commas; trimmed, any case).
     */
    @JvmStatic
    fun isNetworkSubtypeAllowed(context: Context, networkSubtype: String): Boolean {
        val speedTest = AppConfig.serverStatus.networkSpeedTest ?: return false
        if (!isNetworkAvailable(context) || !speedTest.speedtestEnabled || speedTest.speedtestNetworkSubtypesAssociation.isEmpty()) return false
        return speedTest.speedtestNetworkSubtypesAssociation.split(",").any { it.trim().equals(networkSubtype.trim(), true) }
    }

    /** A copy of the picked content in the app's cache, as a file: its Uri. */
    @JvmStatic
    fun getTempUri(context: Context, uri: android.net.Uri): android.net.Uri {
        val file = java.io.File(context.cacheDir, "picked_" + System.currentTimeMillis())
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return android.net.Uri.fromFile(file)
    }

    @JvmStatic
    fun getFileFromUri(context: Context, uri: android.net.Uri): java.io.File = java.io.File(uri.path!!)

    /** The picture re-encoded as JPEG under the given name in the app's cache (at most about 1 MB). */
    @JvmStatic
    fun compressImage(context: Context, imageFile: java.io.File, name: String): java.io.File {
        val bitmap = imageFile.inputStream().use { android.graphics.BitmapFactory.decodeStream(it) } ?: return imageFile
        val out = java.io.File(context.cacheDir, "$name.jpg")
        var quality = 100
        do {
            out.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (out.length() > 1000 * 1000 && quality > 10)
        return out
    }

    @JvmStatic
    fun encodeToBase64(file: java.io.File): String = android.util.Base64.encodeToString(file.readBytes(), android.util.Base64.DEFAULT)

    /** The service types shipped with the app (assets/scrm_ticket_types.json) for use offline; none when absent. */
    @JvmStatic
    fun readCachedTabs(context: Context, gson: com.google.gson.Gson): List<my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory> =
        try {
            context.assets.open("scrm_ticket_types.json").reader().use {
                gson.fromJson(it, object : com.google.gson.reflect.TypeToken<List<my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory>>() {}.type)
            }
        } catch (e: java.io.IOException) {
            emptyList()
        }

    /** A plan type as shown ("PREPAID" as "Prepaid"). */
    @JvmStatic
    fun formatPlanType(planType: String?): String =
        planType?.lowercase()?.replaceFirstChar { it.uppercase() } ?: ""

    /** Sets the typeface of a tab's label. */
    @JvmStatic
    fun setTabTypeface(tab: TabLayout.Tab?, typeface: Typeface?) {
        val tabView = tab?.view ?: return
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = typeface
        }
    }

    /** A step of a list: its title in the first font, then on the next line its description in the second. */
    @JvmStatic
    fun createStepItem(context: Context, title: String, titleFont: Int, textFont: Int, description: String): CharSequence {
        val text = android.text.SpannableStringBuilder(title).append("\n").append(description)
        androidx.core.content.res.ResourcesCompat.getFont(context, titleFont)?.let {
            text.setSpan(android.text.style.TypefaceSpan(it), 0, title.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        androidx.core.content.res.ResourcesCompat.getFont(context, textFont)?.let {
            text.setSpan(android.text.style.TypefaceSpan(it), title.length + 1, text.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /** A device bundle's status as the plan list compares it (trimmed, upper case; null stays null). */
    @JvmStatic
    fun mapBundleStatus(status: String?): String? = status?.trim()?.uppercase()

    /** An amount with grouping and two decimals ("1299.5" shows as "1,299.50"), after "RM " if asked; one that is no number stays as it is. */
    @JvmStatic
    fun formatCurrency(amount: String?, showSymbol: Boolean): String? {
        val value = amount?.replace(",", "")?.toDoubleOrNull() ?: return amount
        return (if (showSymbol) "RM " else "") + java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols(java.util.Locale.US)).format(value)
    }

    /**
     * The part of a camera preview's picture that the scan window (the overlay's rectangle, in view coordinates)
     * covers, scaled to the picture's size, as JPEG bytes.
     */
    @JvmStatic
    fun cropToPreview(bitmap: android.graphics.Bitmap, frame: View, reference: my.yes.myyes4g.utils.GraphicCameraOverlay): ByteArray {
        val cropped = android.graphics.Bitmap.createBitmap(
            bitmap,
            reference.overlayLeft * bitmap.width / frame.width,
            reference.overlayTop * bitmap.height / frame.height,
            reference.overlayWidth * bitmap.width / frame.width,
            reference.overlayHeight * bitmap.height / frame.height
        )
        val stream = java.io.ByteArrayOutputStream()
        cropped.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }
}
