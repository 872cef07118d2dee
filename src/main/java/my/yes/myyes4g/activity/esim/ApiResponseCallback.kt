package my.yes.myyes4g.activity.esim

import com.zenrovan.esimmanagersdk.callbacks.AuthCallback
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answer of ESimManagerSDK.auth: success goes on to install the released profile, failure leaves
 * the install to the user (the install screen), as a bypassed device does.
 */
class ApiResponseCallback(@JvmField val activity: EsimInstallationProgressActivity) : AuthCallback {

    override fun onSuccess() {
        EsimInstallationProgressActivity.logMessage("auth() : Success")
        CoroutineScope(Dispatchers.IO).launch {
            installProfileReleased(activity)
        }
    }

    override fun onFailure(error: ESimManagerError) {
        EsimInstallationProgressActivity.logMessage("auth() : Failed")
        activity.runOnUiThread {
            activity.eSimInstallationProgressViewModel.updateErrorState(true)
            activity.showInstallProgress()
        }
    }
}
