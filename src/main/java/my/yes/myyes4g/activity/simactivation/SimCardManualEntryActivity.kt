package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.BaseActivity
import unnamed.UtilityHub
import unnamed.VerifySimViewModel

class SimCardManualEntryActivity : BaseActivity() {
    /**
     * Request code matched in onActivityResult below.
     */
    val manualEntryRequestCode = 735
    var viewModel: VerifySimViewModel? = null
    val simRegistrationData = SIMRegistrationData()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child screen finishing with RESULT_OK passes that result on and closes this one too,
        // so the whole flow unwinds to the caller.
        if (requestCode == manualEntryRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilityHub.applyEdgeToEdge(this@SimCardManualEntryActivity)
        setContent {
            renderContent()
        }
    }

    /**
     * Scaffold insets are applied as padding to the view inflated through
     * ManualEnterCodeViewInflater.
     */
    @Composable
    fun renderContent() {
        val context = LocalContext.current
        Scaffold { paddingValues ->
            AndroidViewBinding(
                ManualEnterCodeViewInflater,
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}
