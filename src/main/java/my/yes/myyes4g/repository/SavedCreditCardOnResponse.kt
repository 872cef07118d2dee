package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Suspends on CoroutineDelay first, then issues the request again.
internal suspend fun MobileSelfCareRepository.savedCreditCardOnResponse(
    value: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    // The same value and callback are reused, so the repeat matches the original request.
    getSavedCreditCard2(value, callback)
}
