package my.yes.myyes4g.activity.appupdate

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import my.yes.myyes4g.R
import unnamed.BaseActivity
import unnamed.ComposeViewInstaller
import unnamed.ContextColors
import unnamed.EdgeToEdgeHelper
import unnamed.ScreenScaffold
import unnamed.SoftKeyboardController
import unnamed.SystemBarsController
import unnamed.SystemBarsControllerApi26
import unnamed.SystemBarsControllerApi35

/**
 * Update-failed screen. Unlike UpdateActivity, it offers no action buttons and logs no screen
 * view.
 */
class UpdateFailedActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeViewInstaller.setContent(this) {
            renderContent()
        }
    }

    @Composable
    fun renderContent() {
        ScreenScaffold.show(null, null, null, null, null, 0, 0L, 0L, null) {
            renderCustomContent(
                drawableResId = R.drawable.ic_status_error,
                titleResId = R.string.error_update_app_title,
                showMiddleGradientText = false,
                additionalText = getString(R.string.error_update_app_content),
                actionButtons = emptyList(),
            )
        }
    }

    /**
     * Bar styling is redone on every resume, so it is restored when the screen returns to the
     * foreground.
     */
    public override fun onResume() {
        super.onResume()
        // Handle edge-to-edge
        EdgeToEdgeHelper.applyEdgeToEdge(this, view = null)
        val window = window
        val decorView = window.decorView
        val keyboardController = SoftKeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Dark status bar icons, using the controller that fits the API level
        (if (sdkInt >= 35) SystemBarsControllerApi35(window, keyboardController, 1)
        else if (sdkInt >= 30) SystemBarsController(window, keyboardController, 1)
        else if (sdkInt >= 26) SystemBarsControllerApi26(window, keyboardController, 0)
        else SystemBarsController(window, keyboardController, 0)).setLightStatusBars(true)
        // The status bar color below only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextColors.getColor(this, R.color.upgrade_screen_toolbar_color))
    }
}
