package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.SelfCareRepository

/**
 * The coroutine ApiCallback starts on a busy (739) answer to the plan upgrade status request: it waits, then sends the same
 * request again with the same callback.
 */
class GetPlanUpgradeStatusRetry(
    private val repository: SelfCareRepository,
    private val request: PlanUpgradeAndConversion,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.getPlanUpgradeStatus(request, callback)
    }
}
