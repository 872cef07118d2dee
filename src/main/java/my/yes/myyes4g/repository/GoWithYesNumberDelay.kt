package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Delays with CoroutineDelay.delay(), then makes the go-with-yes-number call with the stored
 * arguments; because execute suspends, it must run inside a coroutine.
 */
class GoWithYesNumberDelay(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val yesNumber: String,
    private val planId: String,
    private val productId: String,
    private val token: String,
    private val channel: String,
    private val callback: ApiCallback
) {
    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callGoWithYesNumberAPI(
            msisdn = msisdn,
            yesNumber = yesNumber,
            planId = planId,
            productId = productId,
            token = token,
            channel = channel,
            callback = callback
        )
    }
}
