package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.YtlServiceRepository

/**
 * The coroutine ApiCallback starts on a busy (739) answer to the receiver's Yes ID check: it waits, then sends the same
 * request again with the same callback.
 */
class VerifyYesIdOfReceiverRetry(
    private val repository: YtlServiceRepository,
    private val request: String,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.verifyYesId(request, callback)
    }
}
