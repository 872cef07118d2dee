package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

/**
 * The coroutine SimRegistrationCallback starts on a busy (735) answer to the order creation call: it waits, then sends the same request again.
 */
class CreateYosOrderRetry(
    private val repository: YosSimRegistrationRepository,
    private val registrationData: SIMRegistrationData,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.createOrder(registrationData, callback)
    }
}
