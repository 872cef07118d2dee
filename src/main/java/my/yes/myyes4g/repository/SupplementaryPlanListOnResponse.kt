package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Suspends on CoroutineDelay first, then issues the request again.
internal suspend fun MobileSelfCareRepository.supplementaryPlanListOnResponse(callback: ApiCallback) {
    CoroutineDelay.delay()
    // The same callback is passed on, so the caller receives the repeated request's outcome.
    fetchSupplementaryPlanList(callback)
}
