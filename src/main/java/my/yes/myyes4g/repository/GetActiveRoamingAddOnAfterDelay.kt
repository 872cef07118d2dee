package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends on [CoroutineDelay], then requests the active roaming add-on again.
 */
internal suspend fun MobileSelfCareRepository.getActiveRoamingAddOnAfterDelay(
    s:String,
    callback: ApiCallback<Any>
) {
    CoroutineDelay.delay()
    // The same string and callback are resent once the delay returns.
    getActiveRoamingAddOn2(s, callback)
}
