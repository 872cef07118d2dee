package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.SelfCareRepository

/**
 * The coroutine ApiCallback2 starts on a busy (739) answer to the recontract eligibility check: it waits, then sends the same
 * request again with the same callback.
 */
class CheckRecontractEligibilityRetry(
    private val repository: SelfCareRepository,
    private val first: String?,
    private val second: String?,
    private val third: Boolean?,
    private val fourth: Boolean?,
    private val fifth: String?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.checkRecontractEligibility(first, second, third, fourth, fifth, callback)
    }
}
