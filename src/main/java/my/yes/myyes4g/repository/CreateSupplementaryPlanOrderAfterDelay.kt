package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends on [CoroutineDelay], then sends the supplementary plan order again.
 */
internal suspend fun MobileSelfCareRepository.createSupplementaryPlanOrderAfterDelay(
    details: SupplementaryPlanRegistrationDetails,
    callback: ApiCallback<Any>
) {
    // The order is sent only after the delay returns; if the delay throws, nothing is sent.
    CoroutineDelay.delay()

    createSupplementaryPlanOrder2(details, callback)
}
