package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.SelfCareRepository

/**
 * The coroutine ApiCallback starts on a busy (739) answer to the customer TIN update: it waits, then sends the same
 * request again with the same callback.
 */
class UpdateCustomerTinDetailsRetry(
    private val repository: SelfCareRepository,
    private val request: String?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.updateCustomerTinDetails(request, callback)
    }
}
