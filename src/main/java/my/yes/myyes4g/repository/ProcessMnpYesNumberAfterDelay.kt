package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends on [CoroutineDelay], then sends the MNP number request again.
 */
internal suspend fun MobileSelfCareRepository.processMnpYesNumberAfterDelay(
    yes: MnpSwitchToYes,
    callback: ApiCallback<Any>
) {
    CoroutineDelay.delay()
    // This runs only after the delay returns, with the same request and callback.
    processMnpYesNumber(yes, callback)
}
