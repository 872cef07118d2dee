package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import unnamed.AccountServiceRepository
import unnamed.ResultCallback

/**
 * The coroutine ApiCallback3 starts on a busy answer to the cash-out details save: it waits, then sends the same
 * request again with the same callback.
 */
class SaveCashOutDetailsRetry(
    private val repository: AccountServiceRepository,
    private val first: String,
    private val second: CashOutPaymentInfo,
    private val third: BankDetailInfo?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.saveCashOutDetails(first, second, third, callback)
    }
}
