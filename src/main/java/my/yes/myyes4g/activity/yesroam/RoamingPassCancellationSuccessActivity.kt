package my.yes.myyes4g.activity.yesroam

import android.os.Bundle
import androidx.compose.runtime.Composable
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.ComposeViewInstaller
import unnamed.EdgeToEdgeHelper
import unnamed.RoamingPassCancellationSuccessScreen
import unnamed.ScreenScaffold

/**
 * Success screen after a pass cancellation. It never sets a result.
 */
class RoamingPassCancellationSuccessActivity : BaseActivity() {

    @Composable
    fun renderContent() {
        ScreenScaffold.Render {
            RoamingPassCancellationSuccessScreen(callback = this@RoamingPassCancellationSuccessActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeViewInstaller.setComposeContent(this) { renderContent() }
        // Back press only finishes this activity, leaving any screens beneath it in place.
        BackPressHandler.register(onBackPressedDispatcher, this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, null)
    }
}
