/*
 * Shows a blocking prompt saying an app update is required, built in Compose through
 * renderCustomContent, with one button whose action is openPlayStore. Any failure to launch the
 * store page is caught in openPlayStore and reported, so a missing store app does not crash the
 * screen. Each time the screen returns to the foreground, onResume logs the screen view. It then
 * reapplies edge-to-edge layout and status bar styling.
 */
package my.yes.myyes4g.activity.appupdate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper

class UpdateActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent(this)
        }
    }

    @Composable
    fun renderContent(context: Context) {
        // The Scaffold's padding argument is discarded, so placing the content is left to
        // renderCustomContent.
        Scaffold { _ ->
            renderCustomContent(
                drawableResId = R.drawable.icon_yesgreen,
                titleResId = R.string.update_app,
                showMiddleGradientText = true,
                additionalText = getString(R.string.update_app_required_text),
                actionButtons = listOf(
                    PopupActionButton(
                        label = getString(R.string.update_app).uppercase(getDefaultLocale()),
                        action = ::openPlayStore
                    )
                ),
            )
        }
    }

    /**
     * setPackage limits the view intent to the com.android.vending package. If that app is absent,
     * startActivity throws, and the catch branch prints the error and reports it instead of
     * crashing.
     */
    fun openPlayStore() {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/details?id=my.yes.yes4g")
            i.setPackage("com.android.vending")
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
            reportException(e, UpdateActivity::class.java.getSimpleName(), "")
        }
    }

    public override fun onResume() {
        super.onResume()
        // The stored "yesid" is read once for the check and again for tracking. A null or empty
        // value falls back to a screen-view event that has no user attached.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "yesid"))) {
            trackScreenWithUser(
                getString(R.string.screen_name_network_upgrade),
                PrefUtils.readString(this, "yesid")
            )
        } else {
            logScreenViewEvent(getString(R.string.screen_name_network_upgrade))
        }
        // Handle edge-to-edge
        EdgeToEdgeHelper.applyEdgeToEdge(this, view = null)
        val window = window
        val decorView = window.decorView
        // Dark status bar icons
        WindowCompat.getInsetsController(window, decorView).isAppearanceLightStatusBars = true
        // This flag must be set for the setStatusBarColor call below to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.upgrade_screen_toolbar_color))
    }
}
