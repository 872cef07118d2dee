package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import unnamed.BaseActivity
import unnamed.UtilityHub

/**
 * Activation screen that reuses the shared SIM content. It has no scan action and no media picker.
 */
class SimActivationActivity : BaseActivity() {

    @JvmField val REQUEST_CODE_SCAN_SIM = 159

    @Composable
    fun SIMActivationView() {
        val context = LocalContext.current
        Scaffold { innerPadding ->
            SimScreenContent(this, context, 1).invoke(innerPadding, currentComposer, 0)
        }
    }

    /**
     * Only the activation request code is handled. On OK the result is passed up and the screen
     * closes; anything else keeps it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN_SIM) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilityHub.applyEdgeToEdge(this, null, null, 14)
        setContent { SIMActivationView() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
