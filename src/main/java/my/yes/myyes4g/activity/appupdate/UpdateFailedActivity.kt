/*
 * Shows a dead-end error screen after an app update fails. It renders an error icon, title and
 * message through renderCustomContent, with an empty button list. onResume applies the same
 * edge-to-edge and status bar styling as UpdateActivity, but records no analytics event.
 */
package my.yes.myyes4g.activity.appupdate

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import my.yes.myyes4g.R
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper

class UpdateFailedActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent()
        }
    }

    @Composable
    fun renderContent() {
        Scaffold { _ ->
            renderCustomContent(
                drawableResId = R.drawable.ic_status_error,
                titleResId = R.string.error_update_app_title,
                showMiddleGradientText = false,
                additionalText = getString(R.string.error_update_app_content),
                actionButtons = emptyList(),
            )
        }
    }

    public override fun onResume() {
        super.onResume()
        // Handle edge-to-edge
        EdgeToEdgeHelper.applyEdgeToEdge(this, view = null)
        val window = window
        val decorView = window.decorView
        // Dark status bar icons
        WindowCompat.getInsetsController(window, decorView).isAppearanceLightStatusBars = true
        // Needed for the status bar colour set on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.upgrade_screen_toolbar_color))
    }
}
