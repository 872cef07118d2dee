package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import unnamed.BaseActivity
import unnamed.UtilityHub

/**
 * Activation screen that reuses the shared SIM content. It has no scan action and no media picker.
 */
class SimActivationActivity : BaseActivity() {

    private val activationRequestCode = 159

    @Composable
    fun SIMActivationView() {
        val context = LocalContext.current
        Scaffold { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                AndroidViewBinding(SimActivationInflater)
                SimScreenContent(
                    context = context,
                    onStartScan = { },
                    mediaLauncher = null
                )
            }
        }
    }

    /**
     * Only the activation request code is handled. On OK the result is passed up and the screen
     * closes; anything else keeps it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == activationRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilityHub.applyEdgeToEdge(this)
        setContent { SIMActivationView() }
    }
}
