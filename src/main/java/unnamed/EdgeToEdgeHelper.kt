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
        Build.VERSION.SDK_INT >= 29 && com.zenrovan.esimmanagersdk.ESimManagerSDK.isESimCapable(context.packageManager)

    /** Sets the typeface of a tab's label. */
    @JvmStatic
    fun setTabTypeface(tab: TabLayout.Tab?, typeface: Typeface?) {
        val tabView = tab?.view ?: return
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = typeface
        }
    }
}
