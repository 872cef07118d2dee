/*
 * Hosts the manual SIM entry screen in Compose. onCreate connects each of the view model's
 * LiveData streams to an observer that receives this activity and a selector number, then sets the
 * Scaffold content. When a child screen launched with request code 735 returns RESULT_OK, this
 * activity passes RESULT_OK on and closes, so the success propagates back up the chain.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.platform.LocalContext
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.BaseActivity
import unnamed.ObserverAdapter
import unnamed.SimCardManualEntryObserver
import unnamed.UtilityHub
import unnamed.VerifySimViewModel

class SimCardManualEntryActivity : BaseActivity() {
    val manualEntryRequestCode = 735
    /**
     * Set in onCreate through an activity-scoped provider, so the same instance survives
     * configuration changes. It is null before onCreate.
     */
    var viewModel: VerifySimViewModel? = null
    @JvmField val simRegistrationData = SIMRegistrationData()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manualEntryRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilityHub.applyEdgeToEdge(this@SimCardManualEntryActivity, null, null, 14)
        val model = ViewModelProvider(this)[VerifySimViewModel::class.java]
        viewModel = model
        // The observers are tied to this activity's lifecycle, so they receive values only while
        // it is at least started and are removed on destroy.
        model.noResults.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 0)))
        model.loading.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 2)))
        model.errorBody.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 3)))
        model.exception.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 4)))
        model.errorInfo.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 5)))
        model.simResult.observe(this, ObserverAdapter(0, SimCardManualEntryObserver(this, 6)))
        setContent {
            renderContent()
        }
    }

    @Composable
    fun renderContent() {
        val context = LocalContext.current
        // The Scaffold's inner padding is handed to the screen content so the content can respect
        // the scaffold's insets.
        Scaffold { paddingValues ->
            SimScreenContent(this, context, 2).invoke(paddingValues, currentComposer, 0)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
