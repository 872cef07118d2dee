package my.yes.myyes4g.activity.profile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.internal.a
import unnamed.BaseComponentActivity
import unnamed.ComposeViewInstaller
import unnamed.ContextUtils
import unnamed.DecorViewWrapper
import unnamed.LightStatusBarApi26
import unnamed.LightStatusBarApi30
import unnamed.LightStatusBarApi35
import unnamed.ScreenListener

class AppLanguageSelectionActivity : BaseComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeViewInstaller.setComposeContent(
            this,
            a(ScreenListener(this, 1), 1230689169, true)
        )
        val window: Window = window
        val decorView: View = window.decorView
        val viewWrapper = DecorViewWrapper(decorView)
        // Branches are checked newest first, so a device on SDK 35 or above takes only the first
        // branch. The last argument differs per branch and is passed as shown.
        val sdkVersion = Build.VERSION.SDK_INT
        val insetsController =
            if (sdkVersion >= 35) {
                LightStatusBarApi35(window, viewWrapper, 1)
            } else if (sdkVersion >= 30) {
                LightStatusBarApi30(window, viewWrapper, 1)
            } else if (sdkVersion >= 26) {
                LightStatusBarApi26(window, viewWrapper, 0)
            } else {
                LightStatusBarApi30(window, viewWrapper, 0)
            }
        insetsController.setLightStatusBars(true)
        // statusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so this
        // flag must come before the color below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextUtils.getColor(this, 2131099684)
    }
}
