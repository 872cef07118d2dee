package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Suspends on CoroutineDelay first, then issues the request again.
internal suspend fun MobileSelfCareRepository.roamingPassesListOnResponse(
    first: String,
    second: String,
    third: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    // Arguments and callback are passed through unchanged, so the repeat matches the original
    // request.
    getRoamingPassesList2(first, second, third, callback)
}
