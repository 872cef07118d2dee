/*
 * Hosts the language selection screen in Compose, wrapped in the app theme and a full-size surface
 * that receives this activity, and then styles the status bar with a light appearance and an app
 * colour.
 */
package my.yes.myyes4g

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import colors.ScreenBackground
import my.yes.myyes4g.ui.theme.AppTheme

class AppLanguageSelectionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = ScreenBackground
                ) {
                    AppLanguageSelectionScreen(activity = this@AppLanguageSelectionActivity)
                }
            }
        }
        configureStatusBar()
    }

    private fun configureStatusBar() {
        // The light status bar appearance is requested only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        // This flag lets the window draw the system bar backgrounds, which the statusBarColor set
        // next needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color)
    }
}
