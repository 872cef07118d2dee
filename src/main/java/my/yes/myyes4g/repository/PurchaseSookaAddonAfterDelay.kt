/*
 * Suspends on CoroutineDelay.delay(), then hands the SookaPlan and callback unchanged to
 * purchaseSookaAddon2.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.SookaPlan
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.purchaseSookaAddonAfterDelay(
    plan: SookaPlan,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    purchaseSookaAddon2(plan, callback)
}
