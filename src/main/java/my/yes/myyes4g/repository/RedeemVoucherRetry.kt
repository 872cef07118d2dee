package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.SelfCareRepository

/**
 * The coroutine ApiCallback3 starts on a busy answer to the voucher redemption: it waits, then sends the same
 * request again with the same callback.
 */
class RedeemVoucherRetry(
    private val repository: SelfCareRepository,
    private val first: String,
    private val second: String,
    private val third: String,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.redeemVoucher(first, second, third, callback)
    }
}
