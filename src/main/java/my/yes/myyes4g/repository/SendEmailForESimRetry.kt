package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.AccountServiceRepository
import unnamed.ResultCallback

/**
 * The coroutine ApiCallback starts on a busy (739) answer to the eSIM email: it waits, then sends the same
 * request again with the same callback.
 */
class SendEmailForESimRetry(
    private val repository: AccountServiceRepository,
    private val request: String?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.sendEmailForESim(request, callback)
    }
}
