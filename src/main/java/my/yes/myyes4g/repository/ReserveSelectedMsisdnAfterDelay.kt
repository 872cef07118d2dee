/*
 * Suspends on CoroutineDelay.delay(), then calls reserveSelectedMsisdn2 with the isPrepaid flag,
 * msisdn and callback unchanged.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.reserveSelectedMsisdnAfterDelay(
    isPrepaid: Boolean,
    msisdn: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    reserveSelectedMsisdn2(isPrepaid, msisdn, callback)
}
