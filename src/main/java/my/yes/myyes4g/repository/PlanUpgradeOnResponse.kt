/*
 * Delays in the calling coroutine, then requests the plan upgrade status again for the stored
 * PlanUpgradeAndConversion, passing the same callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.CoroutineDelay

class PlanUpgradeOnResponse constructor(
  private val repository: MobileSelfCareRepository,
  private val conversion: PlanUpgradeAndConversion,
  private val callback: ApiCallback
) {
  suspend fun execute() {
    CoroutineDelay.waitBeforeRetry()
    repository.getPlanUpgradeStatus2(conversion, callback)
  }
}
