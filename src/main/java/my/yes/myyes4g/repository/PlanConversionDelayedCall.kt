package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.CoroutineDelay

class PlanConversionDelayedCall(
    private val repository: MobileSelfCareRepository,
    private val conversion: PlanUpgradeAndConversion,
    private val callback: ApiCallback
) {
    /**
     * Declared as an operator, so an instance can be called directly as a function inside a
     * coroutine.
     */
    suspend operator fun invoke() {
        CoroutineDelay.await()
        // Runs only after the delay above has returned.
        repository.submitPlanConversionOrder(conversion, callback)
    }
}
