package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.YtlServiceRepository

/**
 * The coroutine PaymentDetailsCallback starts on a busy (739) answer to the pending transaction call: it waits, then asks again with the same ids.
 */
class GetPendingPaymentTransactionDetailsOfReceiverRetry(
    private val repository: YtlServiceRepository,
    private val receiverMsisdn: String,
    private val requestId: String,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.getPendingPaymentTransactionDetail(receiverMsisdn, requestId, callback)
    }
}
