/*
 * Shows the roaming pass cancellation success screen in Compose and gives it the activity as its
 * callback. System back finishes the activity directly, and insets are reapplied on each resume
 * with no target view.
 */
package my.yes.myyes4g.activity.yesroam

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.RoamingPassCancellationSuccessScreen
import unnamed.ScreenScaffold

class RoamingPassCancellationSuccessActivity : BaseActivity() {

    @Composable
    fun renderContent() {
        ScreenScaffold.Render {
            RoamingPassCancellationSuccessScreen(callback = this@RoamingPassCancellationSuccessActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { renderContent() }
        // The callback is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, null)
    }
}
