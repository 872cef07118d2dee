/*
 * Suspends in CoroutineDelay.awaitRetryDelay, then repeats the reward-based addon purchase,
 * passing every argument, including a possibly null isFree, through unchanged.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun addonPurchaseAfterDelay(
    repository: MobileSelfCareRepository,
    addonCode: String,
    isFree: Boolean?,
    rewardId: String,
    mobileNumber: String,
    token: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitRetryDelay()
    repository.purchaseAddonUsingRewards(addonCode, isFree,rewardId, mobileNumber,token, callback)
}
