/*
 * Suspends on CoroutineDelay.delay(), then calls resubmitMnp2, passing the nullable flag through
 * unchanged.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.resubmitMnpAfterDelay(
    msisdn: String,
    flag: Boolean?,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    resubmitMnp2(msisdn, flag, callback)
}
