/*
 * Suspends on CoroutineDelay.delay(), then calls purchaseReload with the given msisdn, pin and
 * callback unchanged.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.purchaseReloadCardAfterDelay(
    msisdn: String,
    pin: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    purchaseReload(msisdn, pin, callback)
}
