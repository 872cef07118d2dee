package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback

/**
 * The coroutine PaymentListCallback starts on a busy answer to the issuing-country list call: it waits, then asks again.
 */
class CCIssuingCountryListAfterDelay(
    private val repository: PaymentProcessRepository,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.callGetCCIssuingCountryListAPI(callback)
    }
}
