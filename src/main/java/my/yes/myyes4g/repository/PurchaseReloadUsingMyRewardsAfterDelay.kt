/*
 * Suspends on CoroutineDelay.delay() first, then passes msisdn, pin and callback unchanged to
 * purchaseReloadWithRewardsBalance2.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.purchaseReloadUsingMyRewardsAfterDelay(
    msisdn: String,
    pin: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    purchaseReloadWithRewardsBalance2(msisdn, pin, callback)
}
