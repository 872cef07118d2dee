package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends on [CoroutineDelay], then requests the add-ons list again.
 */
internal suspend fun MobileSelfCareRepository.getAddOnsListDetailsAfterDelay(
    s: String,
    s1: String,
    b: Boolean?,
    s2: String,
    callback: ApiCallback<Any>
) {
    CoroutineDelay.delay()
    // b is passed on unchanged, so a null value is resent as null.
    getAddOnsList(s, s1, b, s2, callback)
}
