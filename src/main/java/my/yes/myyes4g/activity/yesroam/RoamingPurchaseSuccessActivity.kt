package my.yes.myyes4g.activity.yesroam

import android.os.Bundle
import androidx.compose.runtime.Composable
import unnamed.AppScaffold
import unnamed.BackPressHandler
import unnamed.BackPressUtils
import unnamed.BaseActivity
import unnamed.ComposeViewInstaller
import unnamed.EdgeToEdgeHelper
import unnamed.ScreenContentLambda

/**
 * Screen shown after a successful roaming purchase.
 */

class RoamingPurchaseSuccessActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }



    @Composable
    fun renderContent() {
        AppScaffold.renderCustomContent(
            null,
            null,
            null,
            null,
            null,
            0,
            0L,
            0L,
            null,
            ScreenContentLambda(
                this,
                6
            )
        )
    }

    private val items = ArrayList<Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The composable entry is wrapped in a lambda so the installer can call renderContent as
        // the screen's root.
        val composableFunction: @Composable () -> Unit =
            { renderContent() }
        ComposeViewInstaller.setComposeContent(this, composableFunction)

        // The handler is registered with this activity as owner, so back presses go to it instead
        // of the default finish.
        BackPressUtils.registerBackHandler(
            this@RoamingPurchaseSuccessActivity.onBackPressedDispatcher, this@RoamingPurchaseSuccessActivity,
            BackPressHandler(this, 4)
        )
    }

    override fun onResume() {
        super.onResume()
        // No view is passed, so insets are applied without targeting a specific header.
        EdgeToEdgeHelper.applyInsets(this, null)
    }

}
