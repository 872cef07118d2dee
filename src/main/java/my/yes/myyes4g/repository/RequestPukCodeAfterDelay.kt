package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before sending the request again.
suspend fun MobileSelfCareRepository.requestPukCodeAfterDelay(callback: ApiCallback) {
    // Suspends the calling coroutine first. The new request then reports to the same callback.
    CoroutineDelay.awaitDelay()
    callPUKCodeAPI(callback)
}
