/*
 * Hosts a Compose screen set through setContent and then styles the status bar. Light-appearance
 * status bars give dark icons, and the window paints the status bar in a color taken from a
 * resource.
 */
package my.yes.myyes4g.activity.profile

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import my.yes.myyes4g.loadLanguageView
import unnamed.ScreenListener

class AppLanguageSelectionActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ScreenListener(this, 1)(currentComposer, 0)
        }
        val window: Window = window
        val decorView: View = window.decorView
        // Dark status bar icons
        WindowCompat.getInsetsController(window, decorView).isAppearanceLightStatusBars = true
        // The window has to draw the system bar backgrounds itself, or the statusBarColor assigned
        // on the next line is not shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, 2131099684)
    }
}
